/*
 * A screen that converts between decimal numbers and text using EncodersLib. The toggle starts
 * checked, which decodes decimal input to text. Unchecked, it encodes text as decimals with an
 * optional separator typed into a field whose menu is shown only in that mode. The views are kept
 * in fields for the listeners. Copy, paste, clear, send and the incoming "data" extra work the
 * same way as on the other screens, through GUILib.
 */
package mx.velnolia.hck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mx.velnolia.lib.CheckFormat;
import mx.velnolia.lib.EncodersLib;

public class DecimalActivity extends AppCompatActivity {
	Context context;
	private EditText textInput;
	private EditText textOutput;
	private EditText separador;
	private LinearLayout menuSeparador;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.decimal_layout);
		// The base context is stored for the toasts and clipboard calls made by the listeners.
		context = getBaseContext();
		textInput = findViewById(R.id.textInput);
		textOutput = findViewById(R.id.textOutput);
		separador= findViewById(R.id.separador);
		menuSeparador= findViewById(R.id.menu_separador);
		
		Button mCopiar = findViewById(R.id.botonCopiar);
		mCopiar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String texto = textOutput.getText().toString();
				GUILib.copy(context, texto);
			}
		});
		
		Button mPegar = findViewById(R.id.botonPegar);
		mPegar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textInput.setText(GUILib.paste(context));
			}
		});
		
		Button mBorrar = findViewById(R.id.botonBorrar);
		mBorrar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textInput.setText("");
			}
		});
		
		final ToggleButton modo = findViewById(R.id.botonModo);
		// The listener is attached only after setChecked, so the call does not fire it, and the
		// separator menu is hidden by hand to match the checked state.
		modo.setChecked(true);
		menuSeparador.setVisibility(View.GONE);
		modo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(modo.isChecked()){
					menuSeparador.setVisibility(View.GONE);
				}
				else{
					menuSeparador.setVisibility(View.VISIBLE);
				}
			}
		});
		
		Button mEjecutar = findViewById(R.id.botonEjecutar);
		mEjecutar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = textInput.getText().toString();
				if(modo.isChecked()){
					// decimal2String
					if(CheckFormat.esDecimal(text)){
						textOutput.setText( EncodersLib.decimal2String(text) );
					}
					else if(CheckFormat.esDecimalEspacio(text)){
						String[] decimales= text.split(" ");
						if(EncodersLib.checkDecimal(decimales)){
							textOutput.setText(EncodersLib.decimalSeparador2String(decimales));
						}
						else{
							Toast.makeText(context, R.string.error_format, Toast.LENGTH_LONG).show();
						}
					}
					else if(CheckFormat.esDecimalComa(text)){
						String[] decimales= text.split(",");
						if(EncodersLib.checkDecimal(decimales)){
							textOutput.setText(EncodersLib.decimalSeparador2String(decimales));
						}
						else{
							Toast.makeText(context, R.string.error_format, Toast.LENGTH_LONG).show();
						}
					}
					else{
						// Input matching none of the three shapes gets only a toast, and the
						// previous output stays.
						Toast.makeText(context, R.string.error_format, Toast.LENGTH_LONG).show();
					}
				}
				else{
					// An empty separator field picks the one-argument overload; otherwise the
					// typed separator is passed through.
					if (separador.getText().toString().equals("")) {
						textOutput.setText(EncodersLib.string2Decimal(textInput.getText().toString()));
					}
					else{
						textOutput.setText(EncodersLib.string2Decimal(textInput.getText().toString(), separador.getText().toString()));
					}
				}
			}
		});
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		final Spinner spinner = findViewById(R.id.spinner);
		ArrayAdapter< CharSequence > adapter = ArrayAdapter.createFromResource(this, R.array.enviara, R.layout.support_simple_spinner_dropdown_item);
		adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		
		Button mEnviar = findViewById(R.id.botonEnvia);
		mEnviar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (textOutput.getText().toString().equals("")) {
					Toast.makeText(context, R.string.errorNoOutput, Toast.LENGTH_SHORT).show();
				} else {
					// A null result means this same screen was chosen, and then the output moves
					// back into the input.
					Intent jump = GUILib.spinnerJump(context, spinner.getSelectedItemPosition(), String.valueOf(getClass()));
					if (jump != null) {
						jump.putExtra("data", textOutput.getText().toString());
						finish();
						startActivity(jump);
					} else {
						textInput.setText(textOutput.getText());
						textOutput.setText("");
					}
				}
			}
		});
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			textInput.setText(bundle.getString("data"));
		}
	}
}
