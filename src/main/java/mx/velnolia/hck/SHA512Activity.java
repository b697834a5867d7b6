/*
 * Screen that hashes the input text with HashLib.sha512 and shows the result in a second field,
 * with buttons to copy the output, paste into the input, clear the input and close through the
 * toolbar. The send button asks GUILib.spinnerJump for an Intent that matches the spinner choice.
 * If it gets one, it puts the output in the "data" extra and closes this screen before starting
 * the next. When no Intent comes back, the output is moved into the input instead so it can be
 * worked on again here. Text that arrives in a "data" extra fills the input at start.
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

import mx.velnolia.lib.HashLib;

public class SHA512Activity extends AppCompatActivity {
    private EditText textInput;
    private EditText textOutput;
    /**
     * Base context captured in onCreate and used by the clipboard helpers and toasts; it is null
     * until onCreate runs.
     */
    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sha512_layout);
        context = getBaseContext();
        textInput = findViewById(R.id.textInput);
        textOutput = findViewById(R.id.textOutput);
        final Button botonCopiar = findViewById(R.id.botonCopiar);
        final Button botonPegar = findViewById(R.id.botonPegar);
        final Button botonBorrar = findViewById(R.id.botonBorrar);
        final Button botonEjecutar = findViewById(R.id.botonEjecutar);
        final Toolbar toolbar = findViewById(R.id.toolbar);

        botonCopiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String data = textOutput.getText().toString();
                GUILib.copy(context, data);
            }
        });

        botonPegar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String data= GUILib.paste(context);
                textInput.setText(data);
            }
        });

        botonBorrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the input is cleared; the last output stays until the next run or send.
                textInput.setText("");
            }
        });

        botonEjecutar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hash is recomputed from the current input on each press, and an empty input
                // is still passed to the hash.
                final String output = HashLib.sha512(textInput.getText().toString());
                textOutput.setText(output);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final Spinner spinner = findViewById(R.id.spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.enviara, R.layout.support_simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        final Button botonEnvia = findViewById(R.id.botonEnvia);
        botonEnvia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty output means nothing has been computed yet, so there is nothing to send
                // and only a message is shown.
                if (textOutput.getText().toString().equals("")){
                    Toast.makeText(context, R.string.errorNoOutput, Toast.LENGTH_SHORT).show();
                } else {
                    // String.valueOf(getClass()) gives the form "class
                    // mx.velnolia.hck.SHA512Activity", which goes to the helper with the spinner
                    // position; a null result keeps the user on this screen.
                    final Intent envia = GUILib.spinnerJump(context, spinner.getSelectedItemPosition(), String.valueOf(getClass()));
                    if (envia != null) {
                        envia.putExtra("data", textOutput.getText().toString());
                        finish();
                        startActivity(envia);
                    } else {
                        textInput.setText(textOutput.getText());
                        textOutput.setText("");
                    }
                }
            }
        });

        // Filled when another screen forwarded its output here; a missing "data" key gives null,
        // which setText shows as empty text.
        final Bundle extras = getIntent().getExtras();
        if (extras != null){
            textInput.setText(extras.getString("data"));
        }

    }
}
