/*
 * XORs text with a key in two directions, chosen by the modo toggle. The key is read as plain
 * text, hex or Base64, depending on spinnerLlave. With the toggle off, input text bytes are XORed,
 * and the result is written as Base64 or hex, as chosen by formatoSalida. With the toggle on, the
 * input is decoded as hex, else Base64, else raw text, and the XOR result is shown as a string.
 * All views are final locals of onCreate captured by the listeners. The send spinner works as on
 * the other tool screens, passing the output in a "data" extra.
 */
package mx.velnolia.hck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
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
import mx.velnolia.lib.CiphersLib;
import mx.velnolia.lib.HashLib;

public class XORActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xor_layout);
        // Application context, captured by the clipboard helpers and the toasts.
        final Context context = getApplicationContext();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XORActivity.this.finish();
            }
        });
        final EditText textInput = findViewById(R.id.textInput);
        final EditText llave = findViewById(R.id.llave);
        final EditText textOutput = findViewById(R.id.textOutput);
        Button botonCopiar = findViewById(R.id.botonCopiar);
        botonCopiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String txt = textOutput.getText().toString();
                GUILib.copy(context, txt);
            }
        });
        Button botonPegar = findViewById(R.id.botonPegar);
        botonPegar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textInput.setText(GUILib.paste(context));
            }
        });
        Button botonBorrar = findViewById(R.id.botonBorrar);
        botonBorrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the input is cleared; the output and key stay.
                textInput.setText("");
            }
        });
        final LinearLayout formatoMenu = findViewById(R.id.layout_menu);
        final ToggleButton modo = findViewById(R.id.botonModo);
        // This runs before the listener is set, so it fires no callback; the menu keeps the
        // visibility set in the layout until the toggle changes.
        modo.setChecked(false);
        modo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // When checked, the input is decoded rather than encoded, and the output format no
                // longer applies, so its menu is hidden.
                if ( modo.isChecked() ) {
                    formatoMenu.setVisibility(View.GONE);
                } else {
                    formatoMenu.setVisibility(View.VISIBLE);
                }
            }
        });
        final Spinner formatoSalida = findViewById(R.id.spinner_formato);
        ArrayAdapter<CharSequence> format = ArrayAdapter.createFromResource(this, R.array.salida_cifrado,
                R.layout.support_simple_spinner_dropdown_item);
        format.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        formatoSalida.setAdapter(format);
        final Spinner spinnerLlave = findViewById(R.id.spinner_llave);
        ArrayAdapter<CharSequence> keyFormat = ArrayAdapter.createFromResource(this, R.array.key_iv_format,
                R.layout.support_simple_spinner_dropdown_item);
        keyFormat.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinnerLlave.setAdapter(keyFormat);
        Button ejecuta = findViewById(R.id.botonEjecutar);
        ejecuta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks return early, before any key parsing or XOR.
                if ( textInput.getText().toString().equals("") ) {
                    Toast.makeText(context, R.string.error_no_input,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if ( llave.getText().toString().equals("") ) {
                    Toast.makeText(context, R.string.error_llave_vacia,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                byte[] k;
                // Position 1 reads the key as hex and position 2 as Base64; any other position
                // takes the raw text bytes. For example, "0aff" is 2 key bytes as hex but 4 bytes
                // as text.
                if ( spinnerLlave.getSelectedItemPosition() == 1 ) {
                    if ( !CheckFormat.esHex(llave.getText().toString()) ) {
                        Toast.makeText(context, R.string.crypto_error_formato_hex,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    k = CiphersLib.hex2Bytes(llave.getText().toString());
                } else if ( spinnerLlave.getSelectedItemPosition() == 2 ) {
                    if ( !CheckFormat.esBase64(llave.getText().toString()) ) {
                        Toast.makeText(context, R.string.crypto_error_formato_b64,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    k = Base64.decode(llave.getText().toString(), Base64.DEFAULT);
                } else {
                    // getBytes() uses the platform default charset.
                    k = llave.getText().toString().getBytes();
                }
                if ( modo.isChecked() ) {
                    String mensaje = textInput.getText().toString();
                    // Line breaks, such as those Base64.DEFAULT output carries, are left out of
                    // the format checks.
                    String sinSaltos = mensaje.replaceAll("\n", "");
                    byte[] data;
                    // Hex is tried first, so input that passes both format checks is decoded as
                    // hex.
                    if ( CheckFormat.esHex(sinSaltos) ) {
                        data = CiphersLib.hex2Bytes(sinSaltos);
                    } else if ( CheckFormat.esBase64(sinSaltos) ) {
                        data = Base64.decode(sinSaltos, Base64.DEFAULT);
                    } else {
                        // Fallback bytes come from the original input, line breaks included.
                        data = mensaje.getBytes();
                    }
                    // The same xorCypher call serves both directions; only the handling of input
                    // and output differs.
                    byte[] cifrado = CiphersLib.xorCypher(data, k);
                    // The XOR bytes are turned back into text with the default charset for
                    // display.
                    textOutput.setText(new String(cifrado));
                } else {
                    byte[] cifrado =
                            CiphersLib.xorCypher(textInput.getText().toString().getBytes(), k);
                    // Position 0 gives Base64.DEFAULT output, which wraps lines; the decode branch
                    // removes those breaks before its format checks.
                    if ( formatoSalida.getSelectedItemPosition() == 0 ) {
                        textOutput.setText(Base64.encodeToString(cifrado, Base64.DEFAULT));
                    } else {
                        // Any position other than 0 gives hex output.
                        textOutput.setText(HashLib.bytes2Hex(cifrado));
                    }
                }
            }
        });
        final Spinner enviar = findViewById(R.id.spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.enviara,
                R.layout.support_simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        enviar.setAdapter(adapter);
        Button enviaButton = findViewById(R.id.botonEnvia);
        enviaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty output field means there is nothing to send.
                if ( textOutput.getText().toString().equals("") ) {
                    Toast.makeText(context, R.string.errorNoOutput, Toast.LENGTH_SHORT).show();
                } else {
                    // spinnerJump returns the target screen's Intent, or null when none is chosen.
                    Intent intent = GUILib.spinnerJump(context, enviar.getSelectedItemPosition(),
                            String.valueOf(this.getClass()));
                    if ( intent != null ) {
                        intent.putExtra("data", textOutput.getText().toString());
                        // Finishing first keeps this screen off the back stack beneath the target.
                        XORActivity.this.finish();
                        XORActivity.this.startActivity(intent);
                    } else {
                        // With no target, the output moves to the input, so a ciphertext can be
                        // run back through the toggle's other direction.
                        textInput.setText(textOutput.getText());
                        textOutput.setText("");
                    }
                }
            }
        });
        // A "data" extra from an earlier screen prefills the input.
        Bundle bundle = this.getIntent().getExtras();
        if ( bundle != null) {
            textInput.setText(bundle.getString("data"));
        }
    }
}
