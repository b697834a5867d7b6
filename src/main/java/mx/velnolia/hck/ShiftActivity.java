/*
 * Screen that runs the input text through LegacyCiphersLib.cambioEnc or cambioDec with an integer
 * key, chosen by a toggle, and shows the result in the output field. Copy, paste, clear and the
 * toolbar's close work as on the other tool screens. The send button either forwards the output to
 * the screen that GUILib.spinnerJump picks, or moves it back into the input when the helper
 * returns null. Text that arrives in a "data" extra becomes the input at start.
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
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mx.velnolia.lib.LegacyCiphersLib;

public class ShiftActivity extends AppCompatActivity {
    /**
     * Base context set in onCreate and used by the clipboard helpers and toasts.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shift_layout);
        context = getBaseContext();

        // The views are local finals captured by the listeners below, so the class keeps no view
        // fields.
        final EditText entrada = findViewById(R.id.textInput);
        final EditText salida = findViewById(R.id.textOutput);
        final EditText llave = findViewById(R.id.llave);
        final ToggleButton modo = findViewById(R.id.botonModo);
        final Button botonCopiar = findViewById(R.id.botonCopiar);
        final Button botonPegar = findViewById(R.id.botonPegar);
        final Button botonBorrar = findViewById(R.id.botonBorrar);
        final Button botonEjecutar = findViewById(R.id.botonEjecutar);
        final Toolbar toolbar = findViewById(R.id.toolbar);

        botonCopiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String data = salida.getText().toString();
                GUILib.copy(context, data);
            }
        });

        botonPegar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String data=  GUILib.paste(context);
                entrada.setText(data);
            }
        });

        botonBorrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entrada.setText("");
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        botonEjecutar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The try covers the whole press: a key that is not a whole number in int range,
                // such as "abc", "2.5" or "99999999999", ends in the catch with a message
                // different from the empty-key one. Negative keys like "-3" parse and are passed
                // on as they are.
                try {
                    final String llaveS = llave.getText().toString();
                    // The empty check comes first because parseInt would also fail on "", and this
                    // way the user gets the more specific empty-key message.
                    if (llaveS.equals("")){
                        Toast.makeText(context, R.string.error_llave_vacia, Toast.LENGTH_SHORT).show();
                    }   else {
                        // Checked means cambioDec and unchecked means cambioEnc; both get the same
                        // parsed key and the current input.
                        if (modo.isChecked()){
                            final int llaveInt = Integer.parseInt(llaveS);
                            final String output = LegacyCiphersLib.cambioDec(entrada.getText().toString(), llaveInt);
                            salida.setText(output);
                        }   else {
                            final int llaveInt = Integer.parseInt(llaveS);
                            final String output = LegacyCiphersLib.cambioEnc(entrada.getText().toString(), llaveInt);
                            salida.setText(output);
                        }
                    }
                }   catch (NumberFormatException e){
                    Toast.makeText(context, R.string.error_no_llave, Toast.LENGTH_SHORT).show();
                }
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
                // Same send flow as SHA512Activity: with no output only a message shows; otherwise
                // the helper's Intent carries the output as "data" and this screen closes, while a
                // null Intent moves the output into the input and clears the output.
                if (salida.getText().toString().equals("")){
                    Toast.makeText(context, R.string.errorNoOutput, Toast.LENGTH_SHORT).show();
                } else {
                    final Intent envia = GUILib.spinnerJump(context, spinner.getSelectedItemPosition(), String.valueOf(getClass()));
                    if (envia != null) {
                        envia.putExtra("data", salida.getText().toString());
                        finish();
                        startActivity(envia);
                    } else {
                        entrada.setText(salida.getText());
                        salida.setText("");
                    }
                }
            }
        });

        // Forwarded text becomes the input, not the output, so it is ready to be processed with a
        // key.
        final Bundle extras = getIntent().getExtras();
        if (extras != null){
            entrada.setText(extras.getString("data"));
        }

    }
}
