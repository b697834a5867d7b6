/*
 * Builds a readable report that guesses what kind of data a string holds, testing CheckFormat
 * predicates in a fixed order and taking its wording from Android string resources. hashID writes
 * the input and its length, then takes the first format that matches. For hex, base32 and base64
 * input it converts the content to hex and passes it to hexHash. hexHash sorts the bytes into
 * kinds and, for non-printable data, lists hash algorithms whose digest length fits.
 */
package mx.velnolia.lib;

import android.content.Context;

import mx.velnolia.hck.R;

public class HashIdentifier {
	
	public static StringBuilder hashID(String str, Context context){
		StringBuilder res = new StringBuilder();
		res.append(context.getString(R.string.hid_inicio));
		res.append(str);
		res.append("\n");
		res.append(context.getString(R.string.hid_longitud));
		res.append(str.length());
		res.append(context.getString(R.string.hid_caracteres));
		res.append("\n");
		// Order matters here: digits-only input is taken as a number before the hex test, so 1234
		// is reported as a number, not as two hex bytes.
		if(CheckFormat.esNumero(str)){
			res.append(context.getString(R.string.hid_numero));
			res.append("\n");
			res.append(context.getString(R.string.hid_base));
			// 0/1 strings whose length is a multiple of 8 count as full bytes; any other 0/1
			// string counts as truncated binary.
			if(CheckFormat.esBinario(str)){
				res.append(context.getString(R.string.hid_bin));
			}else if(CheckFormat.esBinarioTrunco(str)){
				res.append(context.getString(R.string.hid_bintrunco));
			}else{
				// Reports the smallest base from 3 to 10 whose digits fit; base 10 fits any digits.
				for(int i = 3;i<=10;i++) {
					if (CheckFormat.esBaseX(str, i)) {
						res.append(i);
						res.append(context.getString(R.string.hid_basemayor));
						res.append("\n");
						return res;
					}
				}
			}
		}else if(CheckFormat.esHex(str)){
			res.append(context.getString(R.string.hid_hex));
			res.append("\n");
			res.append(hexHash(str, context));
		}else if(CheckFormat.esHexTrunco(str)) {
			res.append(context.getString(R.string.hid_hextrunco));
			res.append("\n");
			res.append(context.getString(R.string.hid_hexappend));
			res.append("\n");
			// A leading 0 makes an odd digit count even so hexHash can read pairs: f00 becomes
			// 0f00, which is two bytes.
			res.append(hexHash("0"+str, context));
		}else if(CheckFormat.esBase32(str)){
			res.append(context.getString(R.string.hid_base32));
			res.append("\n");
			res.append(hexHash(EncodersLib.string2Hex(EncodersLib.base32Decode(str)), context));
		}else if(CheckFormat.esBase32Min(str)){
			res.append(context.getString(R.string.hid_base32min));
			res.append("\n");
			res.append(hexHash(EncodersLib.string2Hex(EncodersLib.base32Decode(str.toUpperCase())), context));
		}else if(CheckFormat.esBase64(str)){
			res.append(context.getString(R.string.hid_base64));
			res.append("\n");
			res.append(hexHash(EncodersLib.string2Hex(EncodersLib.base64Decode(str)), context));
		}else if(CheckFormat.esTexto(str)){
			res.append(context.getString(R.string.hid_texto));
			res.append("\n");
		}else if(CheckFormat.esTextoNum(str)){
			res.append(context.getString(R.string.hid_textonum));
			res.append("\n");
		}else if(CheckFormat.esAlfanumSimbolos(str)){
			res.append(context.getString(R.string.hid_ascii));
			res.append("\n");
		}else{
			res.append(context.getString(R.string.hid_desconocido));
			res.append("\n");
		}
		return res;
	}
	
	/**
	 * Expects an even number of hex digits and reads two per byte; an odd count would make
	 * charAt(i+1) fail on the last digit.
	 */
	private static String hexHash(String hexStr, Context context){
		StringBuilder res = new StringBuilder();
		res.append(context.getString(R.string.hid_hexlength));
		res.append(hexStr.length()/2);
		res.append(context.getString(R.string.hid_bytes));
		res.append("\n");
		boolean bin = false;
		boolean text = false;
		boolean num = false;
		boolean otro = false;
		for(int i=0; i<hexStr.length(); i+=2){
			int asciValue = Integer.parseInt(""+hexStr.charAt(i)+hexStr.charAt(i+1), 16);
			// Bytes outside printable ASCII 32–126 mark the data as binary. Digits are 48–57,
			// letters are 65–90 and 97–122, and other printable bytes set otro. The flags are not
			// exclusive, so mixed text reports several kinds.
			if(asciValue<32	|| asciValue>126){
				bin = true;
			}else if(asciValue<58 && asciValue>47){
				num = true;
			}else if((asciValue>64 && asciValue<91) || (asciValue>96 && asciValue<123)){
				text = true;
			}else{
				otro = true;
			}
		}
		res.append(context.getString(R.string.hid_contenido));
		res.append("\n");
		// Binary content takes priority, and the text, number and other flags are then not
		// reported. The hash guess depends only on the hex length at two digits per byte, so 32
		// digits, 16 bytes, lists MD5 and the other 16-byte digests.
		if(bin){
			res.append(context.getString(R.string.hid_datosbin));
			res.append("\n");
			res.append(context.getString(R.string.hid_posiblehash));
			res.append("\n");
			switch(hexStr.length()){
				case 32:
					res.append("- MD5\n");
					res.append("- MD4\n");
					res.append("- MD2\n");
					res.append("- RIPEMD\n");
					res.append("- RIPEMD-128\n");
					break;
				case 64:
					res.append("- SHA-256\n");
					res.append("- Blake-256\n");
					break;
				case 40:
					res.append("- SHA-1\n");
					res.append("- RIPEMD-160\n");
					break;
				case 56:
					res.append("- SHA-224\n");
					break;
				case 96:
					res.append("- SHA-384\n");
					break;
				case 128:
					res.append("- SHA-512\n");
					res.append("- Whirlpool\n");
					res.append("- SWIFFT\n");
					res.append("- Spectral Hash\n");
					res.append("- Blake-512\n");
					break;
				case 80:
					res.append("RIPEMD-320\n");
					break;
				case 16:
					res.append("- CRC-64\n");
					break;
				case 8:
					res.append("- CRC-32\n");
					break;
				case 4:
					res.append("- CRC-16\n");
					break;
				case 48:
					res.append("- Tiger\n");
					break;
				default:
					res.append(context.getString(R.string.hid_hashdesconocido));
					res.append("\n");
					break;
			}
		}else{
			if(text){
				res.append(context.getString(R.string.hid_datostexto));
				res.append("\n");
			}
			if(num){
				res.append(context.getString(R.string.hid_datosnum));
				res.append("\n");
			}
			if(otro){
				res.append(context.getString(R.string.hid_asciidata));
				res.append("\n");
			}
		}
		return res.toString();
	}

}
