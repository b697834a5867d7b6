/*
 * A DES encrypt and decrypt screen. onCreate fills the spinners, links the toggle to the
 * output-format menu and attaches button listeners. The execute listener does the real work: it
 * reads the key and, for CBC, the IV in text, hex or Base64, refuses any whose size is not 8
 * bytes, checks block alignment when padding is off, then calls the CiphersLib CBC or ECB routine.
 * The toggle sets the direction: checked decrypts hex or Base64 input, unchecked encrypts plain
 * text. Copy, paste, clear and send move text through GUILib, and a "data" extra in the starting
 * intent fills the input.
 */
package mx.velnolia.hck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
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

public class DESActivity extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.des_layout);
		// The anonymous listeners below capture this base context, so it must be a final local.
		final Context context = getBaseContext();
		
		final EditText textoEntrada= findViewById(R.id.textInput);
		final EditText textoSalida= findViewById(R.id.textOutput);
		final EditText textoLlave= findViewById(R.id.texto_key);
		final EditText textoIv= findViewById(R.id.texto_iv);
		final ToggleButton modo= findViewById(R.id.botonModo);
		final LinearLayout layoutSalida= findViewById(R.id.layout_menu);
		
		Toolbar toolbar= findViewById(R.id.toolbar);
		// The toolbar's navigation icon closes the screen without passing any result back.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		final Spinner formatoLlave= findViewById(R.id.spinner_formato_llave);
		final Spinner formatoIV= findViewById(R.id.spinner_formato_iv);
		// One adapter serves both the key and the IV format spinners, so both list the same
		// choices in the same order; the execute listener reads positions 0, 1 and 2 of each as
		// text, hex and Base64.
		ArrayAdapter<CharSequence> adapterFormato= ArrayAdapter.createFromResource(this, R.array.key_iv_format, R.layout.support_simple_spinner_dropdown_item);
		adapterFormato.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
		formatoLlave.setAdapter(adapterFormato);
		formatoIV.setAdapter(adapterFormato);
		
		final Spinner modoCifrado= findViewById(R.id.cipher_mode);
		ArrayAdapter<CharSequence> adapterModo= ArrayAdapter.createFromResource(this, R.array.modo_cifrado, R.layout.support_simple_spinner_dropdown_item);
		adapterModo.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
		modoCifrado.setAdapter(adapterModo);
		modoCifrado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Position 0 is the mode the execute listener sends to the CBC routines, which
				// take an IV, so the IV fields are enabled. Position 1 goes to ECB, which takes
				// none, so they are disabled.
				if (pos==0) {
					textoIv.setEnabled(true);
					formatoIV.setEnabled(true);
				}
				else if (pos==1) {
					textoIv.setEnabled(false);
					formatoIV.setEnabled(false);
				}
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
			
			}
		});
		
		final Spinner spinRelleno= findViewById(R.id.relleno);
		ArrayAdapter<CharSequence> adapterRelleno= ArrayAdapter.createFromResource(this, R.array.relleno, R.layout.support_simple_spinner_dropdown_item);
		adapterRelleno.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
		spinRelleno.setAdapter(adapterRelleno);
		
		final Spinner formatoSalida= findViewById(R.id.spinner_formato);
		ArrayAdapter<CharSequence> adapterSalida= ArrayAdapter.createFromResource(this, R.array.salida_cifrado, R.layout.support_simple_spinner_dropdown_item);
		adapterSalida.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
		formatoSalida.setAdapter(adapterSalida);
		
		modo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked means decrypt, and the output-format menu is only read when encrypting,
				// so it is hidden in that mode.
				if(modo.isChecked()) {
					layoutSalida.setVisibility(View.GONE);
				}
				else {
					layoutSalida.setVisibility(View.VISIBLE);
				}
			}
		});
		
		Button mCopiar= findViewById(R.id.botonCopiar);
		mCopiar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String texto= textoSalida.getText().toString();
				GUILib.copy(context,texto);
			}
		});
		
		Button mPegar= findViewById(R.id.botonPegar);
		mPegar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// GUILib.paste trims trailing newlines and gives "" for an empty clipboard.
				textoEntrada.setText( GUILib.paste(context) );
			}
		});
		
		Button mBorrar= findViewById(R.id.botonBorrar);
		mBorrar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textoEntrada.setText("");
			}
		});
		
		Button mEjecutar= findViewById(R.id.botonEjecutar);
		mEjecutar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This placeholder is replaced inside whichever format case runs; a bad format or
				// a size other than 8 bytes shows a toast and returns.
				byte[] key = new byte[1];
				switch (formatoLlave.getSelectedItemPosition()) {
					case 0:{
						// In text format the length is counted in the bytes that getBytes
						// gives, so a non-ASCII letter counts for more than one.
						if(textoLlave.getText().toString().getBytes().length!=8) {
							Toast.makeText(context, R.string.crypto_error_tamano_llave, Toast.LENGTH_SHORT).show();
							return;
						}
						key=textoLlave.getText().toString().getBytes();
						break;
					}
					case 1:{
						String hex= textoLlave.getText().toString();
						if(CheckFormat.esHex(hex)==false) {
							Toast.makeText(context, R.string.crypto_error_formato_hex, Toast.LENGTH_SHORT).show();
							return;
						}
						// For example, 16 hex digits stand for 8 bytes and pass, while 14 digits
						// stand for 7 and are refused with the key-size message.
						key= CiphersLib.hex2Bytes(hex);
						if(key.length!=8) {
							Toast.makeText(context, R.string.crypto_error_tamano_llave, Toast.LENGTH_SHORT).show();
							return;
						}
						break;
					}
					case 2:{
						String base64= textoLlave.getText().toString();
						if(CheckFormat.esBase64(base64)==false) {
							Toast.makeText(context, R.string.crypto_error_formato_b64, Toast.LENGTH_SHORT).show();
							return;
						}
						key= Base64.decode(base64,Base64.DEFAULT);
						if(key.length!=8) {
							Toast.makeText(context, R.string.crypto_error_tamano_llave, Toast.LENGTH_SHORT).show();
							return;
						}
						break;
					}
				}
				// In ECB mode this placeholder is never read, because only the CBC calls below
				// take the IV.
				byte[] iv= new byte[2];
				if (modoCifrado.getSelectedItemPosition()==0) {
					// The IV follows the same three formats and the same 8-byte rule as the key,
					// but with IV-specific messages.
					switch (formatoIV.getSelectedItemPosition()) {
						case 0: {
							if(textoIv.getText().toString().getBytes().length!=8) {
								Toast.makeText(context, R.string.crypto_error_tamano_iv, Toast.LENGTH_SHORT).show();
								return;
							}
							iv=textoIv.getText().toString().getBytes();
							break;
						}
						case 1:{
							String hex= textoIv.getText().toString();
							if(CheckFormat.esHex(hex)==false) {
								Toast.makeText(context, R.string.crypto_error_formato_hex, Toast.LENGTH_SHORT).show();
								return;
							}
							iv= CiphersLib.hex2Bytes(hex);
							if(iv.length!=8) {
								Toast.makeText(context, R.string.crypto_error_tamano_iv, Toast.LENGTH_SHORT).show();
								return;
							}
							break;
						}
						case 2:{
							String base64= textoIv.getText().toString();
							if(CheckFormat.esBase64(base64)==false) {
								Toast.makeText(context, R.string.crypto_error_formato_b64, Toast.LENGTH_SHORT).show();
								return;
							}
							iv= Base64.decode(base64,Base64.DEFAULT);
							if(iv.length!=8) {
								Toast.makeText(context, R.string.crypto_error_tamano_iv, Toast.LENGTH_SHORT).show();
								return;
							}
							break;
						}
					}
				}
				if(key.length!=iv.length && modoCifrado.getSelectedItemPosition()==0){
					Toast.makeText(context, R.string.crypto_error_tam_llave_iv, Toast.LENGTH_SHORT).show();
					return;
				}
				// Padding spinner position 0 turns padding on. Without padding, the text to
				// encrypt must be a multiple of the 8-byte block: 16 bytes pass, 20 give
				// 20 % 8 = 4 and are refused. Decryption checks the decoded bytes below.
				boolean relleno=false;
				if(spinRelleno.getSelectedItemPosition()==0)
					relleno=true;
				else {
					int tam = textoEntrada.getText().toString().getBytes().length % key.length;
					// When decrypting, the input is hex or Base64 text whose character count
					// differs from its byte count, so the length check waits until after decoding.
					if (tam!=0 && !modo.isChecked()) {
						Toast.makeText(context, R.string.crypto_error_txt_long_llave, Toast.LENGTH_SHORT).show();
						return;
					}
					relleno=false;
				}
					
				if(modo.isChecked()){
					// Newlines are stripped so that wrapped Base64 or hex still passes the format
					// checks. Hex is tried first, since hex text of whole blocks also passes the
					// Base64 check, so input that is valid in both (such as "abcd") is read as hex.
					String texto= textoEntrada.getText().toString().replaceAll("\n", "");
					byte[] plaintext;
					if(CheckFormat.esHex(texto)) {
						plaintext= CiphersLib.hex2Bytes(texto);
					}
					else if(CheckFormat.esBase64(texto)) {
						plaintext= Base64.decode(texto,Base64.DEFAULT);
					}
					else {
						Toast.makeText(context, R.string.crypto_error_formato_entrada, Toast.LENGTH_SHORT).show();
						return;
					}
					// The check is repeated on the decoded bytes. For example, 24 hex digits
					// decode to 12 bytes, 12 % 8 = 4, and the input is refused.
					if(!relleno && plaintext.length % key.length != 0) {
						Toast.makeText(context, R.string.crypto_error_txt_long_llave, Toast.LENGTH_SHORT).show();
						return;
					}
					
					if(modoCifrado.getSelectedItemPosition()==0) {
						// The decoded bytes, the key, the IV and the padding flag go to the CBC
						// decrypt routine, and its result is shown as is.
						textoSalida.setText(CiphersLib.desCbcDec(plaintext,key,iv,relleno));
					}
					else if(modoCifrado.getSelectedItemPosition()==1)
						textoSalida.setText(CiphersLib.desEcbDec(plaintext,key,relleno));
				}
				else{
					// Encryption takes the raw text of the field; the routine turns it into bytes
					// and formats the output.
					String texto= textoEntrada.getText().toString();
					boolean hex=false;
					// The hex flag is true for any output-format position other than 0.
					if (formatoSalida.getSelectedItemPosition()!=0) {
						hex = true;
					}
					else
						hex=false;
					// A position other than 0 or 1 writes nothing and leaves the previous output
					// in place.
					if(modoCifrado.getSelectedItemPosition()==0) {
						textoSalida.setText(CiphersLib.desCbcEnc(texto,key,iv,relleno, hex));
					}
					else if(modoCifrado.getSelectedItemPosition()==1)
						textoSalida.setText(CiphersLib.desEcbEnc(texto, key, relleno, hex));
				}
				
				
			}
		});
		
		Spinner spinner= findViewById(R.id.spinner);
		ArrayAdapter<CharSequence> adapter= ArrayAdapter.createFromResource(this, R.array.enviara, R.layout.support_simple_spinner_dropdown_item);
		adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		
		Button mEnviar= findViewById(R.id.botonEnvia);
		mEnviar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Send refuses an empty output.
				if(textoSalida.getText().toString().equals(""))
					Toast.makeText(context, R.string.errorNoOutput, Toast.LENGTH_SHORT).show();
				else{
					// getClass() here is the anonymous listener's class, for example
					// "DESActivity$N", which spinnerJump strips back to "DESActivity". A null
					// result means this screen itself was chosen.
					Intent jump= GUILib.spinnerJump(context,spinner.getSelectedItemPosition(),String.valueOf(getClass()));
					if(jump!=null) {
						jump.putExtra("data", textoSalida.getText().toString());
						// This screen is finished so the target screen replaces it instead of
						// stacking on top of it.
						finish();
						startActivity(jump);
					}
					else{
						// When this screen is the target, the output becomes the new input, so
						// steps can be chained here.
						textoEntrada.setText(textoSalida.getText());
						textoSalida.setText("");
					}
				}
			}
		});
		
		// Another screen's send button passes its output as the "data" extra, and that text fills
		// the input.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null) {
			textoEntrada.setText(bundle.getString("data"));
		}
	}
}
