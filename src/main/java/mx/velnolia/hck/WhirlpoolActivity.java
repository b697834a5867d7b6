/*
 * Hashes the input text with Whirlpool.whirlpoolHash and can pass the result on to another screen.
 * Copy, paste and clear act on the text fields. The send button gives the spinner's chosen
 * position to GUILib.spinnerJump. A "data" extra in the starting intent is placed in the input
 * field, so screens can be chained together.
 */
package mx.velnolia.hck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mx.velnolia.lib.Whirlpool;

public class WhirlpoolActivity extends AppCompatActivity {
	/**
	 * Base context kept in a field so the clipboard and send listeners can reach it.
	 */
	Context context;
	private EditText textInput, textOutput;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whirlpool_layout);
		context = this.getBaseContext();
		textInput = findViewById(R.id.textInput);
		textOutput = findViewById(R.id.textOutput);
		Button botonCopiar = findViewById(R.id.botonCopiar);
		botonCopiar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String txt = textOutput.getText().toString();
				GUILib.copy(context, txt);
			}
		});
		Button botonPegar = findViewById(R.id.botonPegar);
		botonPegar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textInput.setText(GUILib.paste(context));
			}
		});
		Button botonBorrar = findViewById(R.id.botonBorrar);
		botonBorrar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the input is cleared; the last hash stays so it can still be copied or
				// sent.
				textInput.setText("");
			}
		});
		Button ejecuta = findViewById(R.id.botonEjecutar);
		ejecuta.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String msg = textInput.getText().toString();
				// The hash is recomputed from the current text on every click. Empty input is not
				// rejected.
				textOutput.setText(Whirlpool.whirlpoolHash(msg));
			}
		});
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WhirlpoolActivity.this.finish();
			}
		});
		final Spinner spinner = findViewById(R.id.spinner);
		// The entries of R.array.enviara list the destinations. Only the selected position is
		// used.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.enviara,
				R.layout.support_simple_spinner_dropdown_item);
		adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		Button enviar = findViewById(R.id.botonEnvia);
		enviar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if ( textOutput.getText().toString().equals("") ) {
					Toast.makeText(context, R.string.errorNoOutput, Toast.LENGTH_SHORT).show();
				} else {
					// spinnerJump returns either an Intent for the chosen screen or null.
					Intent intent = GUILib.spinnerJump(context, spinner.getSelectedItemPosition(),
							String.valueOf(this.getClass()));
					if ( intent != null ) {
						intent.putExtra("data", textOutput.getText().toString());
						// Finishing before starting keeps this screen off the back stack beneath
						// the target. The hash travels in the "data" extra.
						WhirlpoolActivity.this.finish();
						WhirlpoolActivity.this.startActivity(intent);
					} else {
						// With no target, the hash becomes the new input, so the next run hashes
						// the previous result.
						textInput.setText(textOutput.getText());
						textOutput.setText("");
					}
				}
			}
		});
		// Extras are present only when another screen started this one with data.
		Bundle bundle = this.getIntent().getExtras();
		if ( bundle != null) {
			textInput.setText(bundle.getString("data"));
		}
	}
}
