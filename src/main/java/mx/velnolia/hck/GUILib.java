/*
 * Static helpers shared by the screens. copy and paste go through the system clipboard, and copy
 * confirms with a toast. spinnerJump turns a position in the send-to spinner into an Intent for
 * another screen, or returns null when the choice is the calling screen or an unmapped position,
 * and callers then move output back into input. readHTML reads an InputStream into a String.
 */
package mx.velnolia.hck;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GUILib {
	public static void copy(Context context, String texto){
		// The clip gets the plain-text label "text"; the toast is shown only after setPrimaryClip
		// returns.
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("text", texto);
		clipboard.setPrimaryClip(clip);
		Toast.makeText(context, R.string.textoCopiar, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns "" when the clipboard has no clip or its first item has no text. Only the first item
	 * is read.
	 */
	public static String paste(Context context) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip= clipboard.getPrimaryClip();
		ClipData.Item item= null ;
		if (clip!=null)
			item= clip.getItemAt(0);
		
		String pasteData="";
		if(item!=null && item.getText()!=null){
			pasteData= item.getText().toString();
		}
		
		// Only trailing newlines are removed, one at a time, so "ab\n\n" becomes "ab", while
		// newlines at the start or in the middle stay.
		while(pasteData.endsWith("\n"))
			pasteData= pasteData.substring(0,pasteData.length()-1);
		
		return pasteData;
	}
	
	public static Intent spinnerJump (Context context, int position, String activity) {
		Intent jump = null;
		// "class mx.velnolia.hck.Name$N" -> "Name"
		String[] clase= activity.split("\\.");
		// String.valueOf(getClass()) from an anonymous listener gives, for example, "class
		// mx.velnolia.hck.DESActivity$4". Splitting on "." puts the class name at index 3 only
		// because the package has three segments.
		String name= clase[3].split("\\$")[0];
		// Positions 0 to 18 and 27 to 32 each map to one screen, and each is skipped when its name
		// equals the caller's name. Positions outside 0 to 32 reach no case and return null.
		switch (position) {
			case 0:{
				if(!name.equals("ShiftActivity"))
					jump= new Intent(context, ShiftActivity.class);
				break;
			}
			case 1:{
				if(!name.equals("VigenereActivity"))
					jump= new Intent(context, VigenereActivity.class);
				break;
			}
			case 2:{
				if(!name.equals("DESActivity"))
					jump= new Intent( context, DESActivity.class);
				break;
			}
			case 3:{
				if(!name.equals("AESActivity"))
					jump= new Intent(context, AESActivity.class);
				break;
			}
			case 4:{
				if(!name.equals("MD2Activity"))
					jump= new Intent(context, MD2Activity.class);
				break;
			}
			case 5:{
				if(!name.equals("MD4Activity"))
					jump= new Intent(context, MD4Activity.class);
				break;
			}
			case 6:{
				if(!name.equals("MD5Activity"))
					jump= new Intent(context, MD5Activity.class);
				break;
			}
			case 7:{
				if(!name.equals("CRC16Activity"))
					jump= new Intent(context, CRC16Activity.class);
				break;
			}
			case 8:{
				if(!name.equals("CRC32Activity"))
					jump= new Intent(context, CRC32Activity.class);
				break;
			}
			case 9:{
				if(!name.equals("WhirlpoolActivity"))
					jump= new Intent(context, WhirlpoolActivity.class);
				break;
			}
			case 10:{
				if(!name.equals("SHA1Activity"))
					jump= new Intent(context, SHA1Activity.class);
				break;
			}
			case 11:{
				if(!name.equals("SHA256Activity"))
					jump= new Intent(context, SHA256Activity.class);
				break;
			}
			case 12:{
				if(!name.equals("SHA512Activity"))
					jump= new Intent(context, SHA512Activity.class);
				break;
			}
			case 13:{
				if(!name.equals("BinaryActivity"))
					jump= new Intent(context, BinaryActivity.class);
				break;
			}
			case 14:{
				if(!name.equals("HexActivity"))
					jump= new Intent(context, HexActivity.class);
				break;
			}
			case 15:{
				if(!name.equals("URLActivity"))
					jump= new Intent(context, URLActivity.class);
				break;
			}
			case 16:{
				if(!name.equals("URLAllActivity"))
					jump= new Intent(context, URLAllActivity.class);
				break;
			}
			case 17:{
				if(!name.equals("HTMLActivity"))
					jump= new Intent(context, HTMLActivity.class);
				break;
			}
			case 18:{
				if(!name.equals("Base64Activity"))
					jump= new Intent(context, Base64Activity.class);
				break;
			}
			case 27:{
				if(!name.equals("XORActivity"))
					jump= new Intent(context, XORActivity.class);
				break;
			}
			case 28:{
				if(!name.equals("PingActivity"))
					jump= new Intent(context, PingActivity.class);
				break;
			}
			case 29:{
				if(!name.equals("SubstitutionActivity"))
					jump= new Intent(context, SubstitutionActivity.class);
				break;
			}
			case 30:{
				if(!name.equals("MorseActivity"))
					jump= new Intent(context, MorseActivity.class);
				break;
			}
			case 31:{
				if(!name.equals("OctalActivity"))
					jump= new Intent(context, OctalActivity.class);
				break;
			}
			case 32:{
				if(!name.equals("DecimalActivity"))
					jump= new Intent(context, DecimalActivity.class);
				break;
			}
		}
		// Positions 19 to 26 all open StringsActivity with the function index
		if(position >=19 && position <=26) {
				jump = new Intent(context, StringsActivity.class);
				jump.putExtra("funcion", position - 19);
		}
		
		
		return jump;
	}
	
	/**
	 * Reads byte by byte until -1 and decodes with the platform default charset. On IOException
	 * the error is logged and whatever was read so far is returned; the stream is closed either way.
	 */
	public static String readHTML (InputStream in) {
		// The whole stream is buffered in memory before it is decoded.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		try{
			int c= in.read();
			while (c!=-1){
				bos.write(c);
				c= in.read();
			}
		}
		catch (IOException e){
			Log.e("HCK Error",e.getMessage());
		}
		finally {
			try {
				in.close();
			}
			catch (IOException e){
				Log.e("HCK Error",e.getMessage());
			}
		}
		
		return bos.toString();
	}
}
