package mx.velnolia.hck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

/**
 * Screen that AES-encrypts or decrypts the input field in CBC or ECB mode, with a key and IV typed
 * as plain text, hex or Base64.
 */
public class AESActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aes_layout);
        // The base context is captured once and reused by every listener for toasts and clipboard
        // calls.
        final Context context = getBaseContext();

        final EditText textoEntrada = findViewById(R.id.textInput);
        final EditText textoSalida = findViewById(R.id.textOutput);
        final EditText textoLlave = findViewById(R.id.texto_key);
        final EditText textoIv = findViewById(R.id.texto_iv);
        final ToggleButton modo = findViewById(R.id.botonModo);
        final LinearLayout layoutSalida = findViewById(R.id.layout_menu);

        //Barra de herramientas de AppCompat
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        //combobox formato llave
        final Spinner formatoLlave = findViewById(R.id.spinner_formato_llave);
        final Spinner formatoIV = findViewById(R.id.spinner_formato_iv);
        // The key and IV spinners share one adapter, so for both of them positions 0, 1 and 2 mean
        // plain, hex and Base64, matching the switch cases below.
        final ArrayAdapter<CharSequence> keyFormatAdapter = ArrayAdapter.createFromResource(this, R.array.key_iv_format, R.layout.support_simple_spinner_dropdown_item);
        keyFormatAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        formatoLlave.setAdapter(keyFormatAdapter);
        formatoIV.setAdapter(keyFormatAdapter);

        //combobox modo de cifrado
        final Spinner modoCifrado = findViewById(R.id.cipher_mode);
        final ArrayAdapter<CharSequence> cipherModeAdapter = ArrayAdapter.createFromResource(this, R.array.modo_cifrado, R.layout.support_simple_spinner_dropdown_item);
        cipherModeAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        modoCifrado.setAdapter(cipherModeAdapter);

        //Listener para el modo de cifrado (cbc, ecb)
        modoCifrado.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
            {
                // The execute handler also reads position 0 as CBC and 1 as ECB, so the order of
                // R.array.modo_cifrado must match.
                if(position==0) //Si es cbc
                {
                    textoIv.setEnabled(true);
                    formatoIV.setEnabled(true);
                }
                else if(position==1) //Si es ecb
                {
                    // ECB takes no IV, so the IV field and its format spinner are disabled.
                    textoIv.setEnabled(false);
                    formatoIV.setEnabled(false);
                }
            }

            public void onNothingSelected(AdapterView parent)
            {}

        });

        //combobox relleno
        final Spinner spinRelleno = findViewById(R.id.relleno);
        final ArrayAdapter<CharSequence> paddingAdapter = ArrayAdapter.createFromResource(this, R.array.relleno, R.layout.support_simple_spinner_dropdown_item);
        paddingAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinRelleno.setAdapter(paddingAdapter);

        //combobox salida
        final Spinner formatoSalida = findViewById(R.id.spinner_formato);
        final ArrayAdapter<CharSequence> outputFormatAdapter = ArrayAdapter.createFromResource(this, R.array.salida_cifrado, R.layout.support_simple_spinner_dropdown_item);
        outputFormatAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        formatoSalida.setAdapter(outputFormatAdapter);

        //Botón de modo (encriptar/desencriptar)
        modo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Checked means decrypt, and the output-format menu is hidden then because
                // decryption does not use it.
                if (modo.isChecked())
                {
                    layoutSalida.setVisibility(View.GONE);
                }
                else
                {
                    layoutSalida.setVisibility(View.VISIBLE);
                }
            }
        });

        //Botón para copiar el texto del campo de salida
        (findViewById(R.id.botonCopiar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = textoSalida.getText().toString();
                GUILib.copy(context, text);
            }
        });

        //Botón para pegar al campo de texto
        (findViewById(R.id.botonPegar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textoEntrada.setText(GUILib.paste(context));
            }
        });

        //Botón para borrar el campo de entrada
        (findViewById(R.id.botonBorrar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textoEntrada.setText("");
            }
        });

        //Botón para ejecutar el cifrado AES
        (findViewById(R.id.botonEjecutar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                byte[] llave, iv;

                //Interpreta la entrada según el formato seleccionado
                switch (formatoLlave.getSelectedItemPosition())
                {
                    case 0: //Plano
                        // A plain key is measured in bytes; 16, 24 or 32 correspond to AES-128,
                        // AES-192 and AES-256.
                        int largoLlave = textoLlave.getText().toString().getBytes().length;
                        if (largoLlave==16 || largoLlave==24 || largoLlave==32)
                        {
                            llave = textoLlave.getText().toString().getBytes();
                        }
                        else
                        {
                            Toast.makeText(context, R.string.crypto_error_tamano_llave, Toast.LENGTH_SHORT).show();
                            return; //Sale
                        }
                        break;

                    case 1: //Hexadecimal
                        if (CheckFormat.esHex(textoLlave.getText().toString()))
                        {
                            // A hex key is measured after decoding, so 32 hex digits give a
                            // 16-byte key.
                            llave = CiphersLib.hex2Bytes(textoLlave.getText().toString());
                            if (llave.length==16 || llave.length==24 || llave.length==32)
                            {
                                // This break leaves the switch with llave assigned; every other
                                // path in this case shows a toast and returns.
                                break;
                            }
                            else
                            {
                                Toast.makeText(context, R.string.crypto_error_tamano_llave, Toast.LENGTH_SHORT).show();
                                return; //Sale
                            }
                        }
                        else
                        {
                            Toast.makeText(context, R.string.crypto_error_formato_hex, Toast.LENGTH_SHORT).show();
                            return; //Sale
                        }

                    case 2: //Base64
                        if (CheckFormat.esBase64(textoLlave.getText().toString()))
                        {
                            // A Base64 key is also measured after decoding; for example, 24
                            // characters ending in "==" decode to 16 bytes.
                            llave = Base64.decode(textoLlave.getText().toString(), Base64.DEFAULT);
                            if (llave.length==16 || llave.length==24 || llave.length==32)
                            {
                                break;
                            }
                            else
                            {
                                Toast.makeText(context, R.string.crypto_error_tamano_llave, Toast.LENGTH_SHORT).show();
                                return; //Sale
                            }
                        }
                        else
                        {
                            Toast.makeText(context, R.string.crypto_error_formato_b64, Toast.LENGTH_SHORT).show();
                            return; //Sale
                        }

                    default:
                        // Keeps llave assigned for any position past 2, which gives a 1-byte key.
                        llave = new byte[1];
                        break;
                }

                //Obtiene el IV solo si está activado el modo CBC
                if (modoCifrado.getSelectedItemPosition()==0)
                {
                    //Interpreta la entrada según el formato seleccionado
                    switch (formatoIV.getSelectedItemPosition())
                    {
                        case 0: //Plano
                            // The IV follows the same three-format rules as the key, but is
                            // always one 16-byte AES block, whatever the key size.
                            int largoLlave = textoIv.getText().toString().getBytes().length;
                            if (largoLlave==16)
                            {
                                iv = textoIv.getText().toString().getBytes();
                            }
                            else
                            {
                                Toast.makeText(context, R.string.crypto_error_tamano_iv, Toast.LENGTH_SHORT).show();
                                return; //Sale
                            }
                            break;

                        case 1: //Hexadecimal
                            if (CheckFormat.esHex(textoIv.getText().toString()))
                            {
                                iv = CiphersLib.hex2Bytes(textoIv.getText().toString());
                                if (iv.length==16)
                                {
                                    break;
                                }
                                else
                                {
                                    Toast.makeText(context, R.string.crypto_error_tamano_iv, Toast.LENGTH_SHORT).show();
                                    return; //Sale
                                }
                            }
                            else
                            {
                                Toast.makeText(context, R.string.crypto_error_formato_hex, Toast.LENGTH_SHORT).show();
                                return; //Sale
                            }

                        case 2: //Base64
                            if (CheckFormat.esBase64(textoIv.getText().toString()))
                            {
                                iv = Base64.decode(textoIv.getText().toString(), Base64.DEFAULT);
                                if (iv.length==16)
                                {
                                    break;
                                }
                                else
                                {
                                    Toast.makeText(context, R.string.crypto_error_tamano_iv, Toast.LENGTH_SHORT).show();
                                    return; //Sale
                                }
                            }
                            else
                            {
                                Toast.makeText(context, R.string.crypto_error_formato_b64, Toast.LENGTH_SHORT).show();
                                return; //Sale
                            }

                        default:
                            iv = new byte[2];
                            break;
                    }
                }
                else
                {
                    // This placeholder only keeps iv assigned; the length comparison below is
                    // skipped when ECB is selected.
                    iv = new byte[2]; //Array irrelevante para el ECB
                }

                //Si el IV no mide un bloque (en CBC), sale
                if (iv.length != 16 && modoCifrado.getSelectedItemPosition()==0)
                {
                    // In CBC the IV must be one 16-byte block, for a key of any of the three
                    // sizes.
                    Toast.makeText(context, R.string.crypto_error_tam_llave_iv, Toast.LENGTH_SHORT).show();
                    return; //Sale
                }

                //Booleano que indica si se debe utilizar padding PKCS#7 o ninguno
                boolean autoRelleno;
                // Position 0 of R.array.relleno is PKCS#7, and any other position means no
                // padding.
                if (spinRelleno.getSelectedItemPosition()==0) //PKCS7
                {
                    autoRelleno = true;
                }
                else
                {
                    autoRelleno = false;
                    //Si el tamaño del texto no es múltiplo exacto del bloque, sale
                    if (!modo.isChecked() && textoEntrada.getText().toString().getBytes().length%16 != 0)
                    {
                        // Without padding, the text to encrypt must be a whole number of 16-byte
                        // blocks: 32 bytes pass and 20 do not. Decryption checks the decoded
                        // bytes below.
                        Toast.makeText(context, R.string.crypto_error_txt_long_llave, Toast.LENGTH_SHORT).show();
                        return; //Sale
                    }
                }

                if (modo.isChecked())//Desencriptar al entrar por Base64 o Hex
                {
                    //Obtiene el texto a desencriptar eliminando los saltos de linea
                    String textoEntradaString = textoEntrada.getText().toString().replaceAll("\n", "");
                    // Newlines are removed before format detection so that wrapped Base64 or hex
                    // still matches.
                    byte[] datosEntrada;

                    //Adivina (aguas con ASCII, Hex y Base64 se parecen mucho) el formato de lo que se quiere desencriptar
                    if (CheckFormat.esHex(textoEntradaString))
                    {
                        // Hex is tried before Base64, since hex text of whole blocks also passes
                        // the Base64 check; an input that both checks accept is decoded as hex.
                        datosEntrada = CiphersLib.hex2Bytes(textoEntradaString); //Convierte lo escrito en bytes
                    }
                    else if (CheckFormat.esBase64(textoEntradaString))
                    {
                        datosEntrada = Base64.decode(textoEntradaString, Base64.DEFAULT); //Convierte lo escrito en bytes
                    }
                    else //Formato desconocido, sale
                    {
                        // Input that fails both checks ends here and leaves the output unchanged.
                        Toast.makeText(context, R.string.crypto_error_formato_entrada, Toast.LENGTH_SHORT).show();
                        return; //Sale
                    }
                    //Sin relleno, el texto cifrado debe ser de bloques completos
                    if (!autoRelleno && datosEntrada.length%16 != 0)
                    {
                        Toast.makeText(context, R.string.crypto_error_txt_long_llave, Toast.LENGTH_SHORT).show();
                        return; //Sale
                    }

                    //CBC
                    if (modoCifrado.getSelectedItemPosition()==0)
                    {
                        // If the cipher spinner is at neither 0 nor 1, no output is written.
                        textoSalida.setText(CiphersLib.aesCbcDec(datosEntrada, llave, iv, autoRelleno));
                    }
                    //ECB
                    else if (modoCifrado.getSelectedItemPosition()==1)
                    {
                        textoSalida.setText(CiphersLib.aesEcbDec(datosEntrada, llave, autoRelleno));
                    }
                }
                else //Encriptar
                {
                    //Obtiene el texto a encriptar
                    String textoEntradaAES = textoEntrada.getText().toString();
                    // Output-format position 0 gives Base64 (false) and any other gives hex
                    // (true); the initial value is always overwritten.
                    boolean hexAsciiOut = true; //Indica si la salida será hex (true) o Base64 (false)

                    //Indica a la función de encriptación si la salida será hexadecimal (true) o Base64 (false)
                    if (formatoSalida.getSelectedItemPosition()!=0)
                    {
                        hexAsciiOut = true;
                    }
                    else
                    {
                        hexAsciiOut = false;
                    }

                    //CBC
                    if (modoCifrado.getSelectedItemPosition()==0)
                    {
                        textoSalida.setText(CiphersLib.aesCbcEnc(textoEntradaAES, llave, iv, autoRelleno, hexAsciiOut));
                    }
                    //ECB
                    else if (modoCifrado.getSelectedItemPosition()==1)
                    {
                        textoSalida.setText(CiphersLib.aesEcbEnc(textoEntradaAES, llave, autoRelleno, hexAsciiOut));
                    }
                }
            }
        });

        //Spinner de envíos
        final Spinner spinner = findViewById(R.id.spinner);
        final ArrayAdapter<CharSequence> sendAdapter = ArrayAdapter.createFromResource(this, R.array.enviara, R.layout.support_simple_spinner_dropdown_item);
        sendAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner.setAdapter(sendAdapter);

        //Botón de envío
        (findViewById(R.id.botonEnvia)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //Si no hay datos de salida
                if(textoSalida.getText().toString().equals(""))
                {
                    Toast.makeText(context, R.string.errorNoOutput, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // spinnerJump receives this class name; a null result means the output goes
                    // back into this screen's own input field.
                    Intent toIntent = GUILib.spinnerJump(context, spinner.getSelectedItemPosition(), String.valueOf(getClass()));
                    if (toIntent!=null)
                    {
                        toIntent.putExtra("data", textoSalida.getText().toString());
                        // finish() runs before startActivity, so this screen is closed and Back
                        // does not return to it.
                        finish();
                        startActivity(toIntent);
                    }
                    else //Si se debe enviar al campo de entrada
                    {
                        // Moving the output into the input and clearing the output means a second
                        // press with no new run hits the empty-output toast.
                        textoEntrada.setText(textoSalida.getText());
                        textoSalida.setText("");
                    }
                }
            }
        });

        //Recepción de args
        Bundle extras = getIntent().getExtras();
        // The "data" extra is what another screen's send button passes; a bundle without it
        // returns null, which the EditText shows as empty.
        if (extras != null)
        {
            textoEntrada.setText(extras.getString("data"));
        }
    }
}
