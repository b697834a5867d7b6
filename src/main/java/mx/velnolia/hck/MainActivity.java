/*
 * Builds the home menu as an expandable list whose group titles and child entries come from string
 * resources, and opens a tool screen when a child entry is tapped. onCreate first applies a
 * language saved in shared preferences, then inflates the layout, fills listDataHeader and
 * listDataChild, and hands both to an ExpandableListAdapter. The click listener picks the screen
 * only from the group and child positions. The order of the lists in prepareListData and the
 * switch cases must therefore be kept in step; reordering one without the other opens the wrong
 * screen.
 */
package mx.velnolia.hck;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

	/**
	 * Both collections are filled by prepareListData and then read by the adapter; the child map
	 * is keyed by header text, not by position.
	 */
	ExpandableListAdapter listAdapter;
	ExpandableListView expListView;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before setContentView so that the layout and the getString calls in prepareListData
		// resolve against the saved locale.
		setLanguage();
		setContentView(R.layout.activity_main);

		expListView = findViewById(R.id.elv);

		// Must come before the adapter is built, because the adapter receives the two collections
		// this call creates.
		prepareListData(); // preparing list data
		listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

		expListView.setAdapter(listAdapter);// setting list adapter

		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

				// Stays null when a position has no matching case, and then nothing is started.
				Intent intent = null;

				// Each outer case is a group index into listDataHeader and each inner case a child
				// index into that group's list; for example group 2, child 2 is the third entry of
				// the hash list and opens MD5Activity.
				switch(groupPosition)
				{
				case 0:
					switch(childPosition)
					{
					case 0:
						// MainActivity.super.getBaseContext() reaches the activity's base context
						// from inside the anonymous listener.
						intent = new Intent(MainActivity.super.getBaseContext(), AsciiTableActivity.class);
						break;
					case 1:
						intent = new Intent(MainActivity.super.getBaseContext(), PortsActivity.class);
						break;
					case 2:
						intent = new Intent(MainActivity.super.getBaseContext(), HTTPCodesActivity.class);
						break;
					case 3:
						intent = new Intent(MainActivity.super.getBaseContext(), HashTableActivity.class);
						break;
					case 4:
						intent = new Intent(MainActivity.super.getBaseContext(), RJ45Activity.class);
						break;
					}
					break;
				case 1:
					switch(childPosition)
					{
					case 0:
						intent = new Intent(MainActivity.super.getBaseContext(), ShiftActivity.class);
						break;
					case 1:
						intent = new Intent(MainActivity.super.getBaseContext(), VigenereActivity.class);
						break;
					case 2:
						intent = new Intent(MainActivity.super.getBaseContext(), DESActivity.class);
						break;
					case 3:
						intent = new Intent(MainActivity.super.getBaseContext(), AESActivity.class);
						break;
					case 4:
						intent = new Intent(MainActivity.super.getBaseContext(), XORActivity.class);
						break;
					case 5:
						intent = new Intent(MainActivity.super.getBaseContext(), SubstitutionActivity.class);
						break;
					}
					break;
				case 2:
					switch(childPosition)
					{
					case 0:
						intent = new Intent(MainActivity.super.getBaseContext(), MD2Activity.class);
						break;
					case 1:
						intent = new Intent(MainActivity.super.getBaseContext(), MD4Activity.class);
						break;
					case 2:
						intent = new Intent(MainActivity.super.getBaseContext(), MD5Activity.class);
						break;
					case 3:
						intent = new Intent(MainActivity.super.getBaseContext(), CRC16Activity.class);
						break;
					case 4:
						intent = new Intent(MainActivity.super.getBaseContext(), CRC32Activity.class);
						break;
					case 5:
						intent = new Intent(MainActivity.super.getBaseContext(), WhirlpoolActivity.class);
						break;
					case 6:
						intent = new Intent(MainActivity.super.getBaseContext(), SHA1Activity.class);
						break;
					case 7:
						intent = new Intent(MainActivity.super.getBaseContext(), SHA256Activity.class);
						break;
					case 8:
						intent = new Intent(MainActivity.super.getBaseContext(), SHA512Activity.class);
						break;
					case 9:
						intent = new Intent(MainActivity.super.getBaseContext(), CRC64Activity.class);
						break;
					}
					break;
				case 3:
					switch(childPosition)
					{
					case 0:
						intent = new Intent(MainActivity.super.getBaseContext(), BinaryActivity.class);
						break;
					case 1:
						intent = new Intent(MainActivity.super.getBaseContext(), HexActivity.class);
						break;
					case 2:
						intent = new Intent(MainActivity.super.getBaseContext(), URLActivity.class);
						break;
					case 3:
						intent = new Intent(MainActivity.super.getBaseContext(), URLAllActivity.class);
						break;
					case 4:
						intent = new Intent(MainActivity.super.getBaseContext(), HTMLActivity.class);
						break;
					case 5:
						intent = new Intent(MainActivity.super.getBaseContext(), Base64Activity.class);
						break;
					case 6:
						intent = new Intent(MainActivity.super.getBaseContext(), Base32Activity.class);
						break;
					case 7:
						intent = new Intent(MainActivity.super.getBaseContext(), MorseActivity.class);
						break;
					case 8:
						intent = new Intent(MainActivity.super.getBaseContext(), OctalActivity.class);
						break;
					case 9:
						intent = new Intent(MainActivity.super.getBaseContext(), DecimalActivity.class);
						break;
					}
					break;
				// Group 4 has a single child, so childPosition is not checked.
				case 4:
					intent = new Intent(MainActivity.super.getBaseContext(), WebHeaderActivity.class);
					break;
				case 5:
					intent = new Intent(MainActivity.super.getBaseContext(), StringsActivity.class);
					// The strings group shares one screen, and the tapped child's index is passed
					// as the "funcion" extra; for example the trim entry gives 0 and the fifth
					// entry, R.string.reverse, gives 4.
					intent.putExtra("funcion", childPosition);
					break;
				case 6:
					// Group 6 also has a single child, so any child tap opens the converter.
					intent = new Intent(MainActivity.super.getBaseContext(), NumConverter.class);
					break;
				case 7:
					switch(childPosition)
					{
					case 0:
						intent = new Intent(MainActivity.super.getBaseContext(), PingActivity.class);
						break;
					case 1:
						intent = new Intent(MainActivity.super.getBaseContext(), ShredderActivity.class);
						break;
					case 2:
						intent = new Intent(MainActivity.super.getBaseContext(), OCRActivity.class);
						break;
					case 3:
						intent = new Intent(MainActivity.super.getBaseContext(), IntegrityActivity.class);
						break;
					case 4:
						intent = new Intent(MainActivity.super.getBaseContext(), HashIDActivity.class);
						break;
					}
					break;
				// The last group maps the three entries of the acerca list; as the final case it
				// needs no trailing break.
				case 8:
					switch(childPosition)
					{
					case 0:
						intent = new Intent(MainActivity.super.getBaseContext(), SettingsActivity.class);
						break;
					case 1:
						intent = new Intent(MainActivity.super.getBaseContext(), AboutActivity.class);
						break;
					case 2:
						intent = new Intent(MainActivity.super.getBaseContext(), LicenciaActivity.class);
						break;
					}
				}

				if(intent != null) {
					startActivity(intent);
				}

				// Returning false reports the click as not consumed by this listener.
				return false;
			}
		});
	}

	/*
	 * Preparing the list data
	 */
	private void prepareListData() {
		// Fresh collections are created on each call, so a repeated call replaces the data instead
		// of appending to it.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// Adding header data
		listDataHeader.add(getString(R.string.consulta));
		listDataHeader.add(getString(R.string.cifradores));
		listDataHeader.add(getString(R.string.hash));
		listDataHeader.add(getString(R.string.codificadores));
		listDataHeader.add(getString(R.string.web));
		listDataHeader.add(getString(R.string.cadenas));
		listDataHeader.add(getString(R.string.conversor));
		listDataHeader.add(getString(R.string.herramientas));
		listDataHeader.add(getString(R.string.acercade));

		// Adding child data
		List<String> consulta = new ArrayList<String>();
		// The order of each child list must match the inner switch for its group; here indices 0
		// to 4 open the ASCII table, ports, HTTP codes, hash table and RJ45 screens.
		consulta.add(getString(R.string.ascii_table));
		consulta.add(getString(R.string.ports));
		consulta.add(getString(R.string.http_codes));
		consulta.add(getString(R.string.hash_table));
		consulta.add(getString(R.string.rj45));

		List<String> cifradores = new ArrayList<String>();
		cifradores.add(getString(R.string.cesar));
		cifradores.add(getString(R.string.vigenere));
		cifradores.add(getString(R.string.des));
		cifradores.add(getString(R.string.aes));
		cifradores.add(getString(R.string.xor));
		cifradores.add(getString(R.string.sustitucion));

		List<String> hash = new ArrayList<String>();
		hash.add(getString(R.string.md2));
		hash.add(getString(R.string.md4));
		hash.add(getString(R.string.md5));
		hash.add(getString(R.string.crc16));
		hash.add(getString(R.string.crc32));
		hash.add(getString(R.string.whirlpool));
		hash.add(getString(R.string.sha1));
		hash.add(getString(R.string.sha256));
		hash.add(getString(R.string.sha512));
		hash.add(getString(R.string.crc64));

		List<String> codificadores = new ArrayList<String>();
		codificadores.add(getString(R.string.binario));
		codificadores.add(getString(R.string.hexadecimal));
		codificadores.add(getString(R.string.url));
		codificadores.add(getString(R.string.urlall));
		codificadores.add(getString(R.string.html));
		codificadores.add(getString(R.string.base64));
		codificadores.add(getString(R.string.base32));
		codificadores.add(getString(R.string.morse));
		codificadores.add(getString(R.string.octal));
		codificadores.add(getString(R.string.decimal));

		List<String> web = new ArrayList<String>();
		web.add(getString(R.string.http_header));

		List<String> cadenas = new ArrayList<String>();
		cadenas.add(getString(R.string.trim));
		cadenas.add(getString(R.string.trimall));
		cadenas.add(getString(R.string.strip));
		cadenas.add(getString(R.string.replace));
		cadenas.add(getString(R.string.reverse));
		cadenas.add(getString(R.string.lower));
		cadenas.add(getString(R.string.upper));
		cadenas.add(getString(R.string.str_length));

		List<String> numeros = new ArrayList<String>();
		numeros.add(getString(R.string.conv_numeros));

		List<String> herramientas = new ArrayList<String>();
		herramientas.add(getString(R.string.ping));
		herramientas.add(getString(R.string.shredder));
		herramientas.add(getString(R.string.ocr));
		herramientas.add(getString(R.string.int_check));
		herramientas.add(getString(R.string.hashid));

		List<String> acerca = new ArrayList<String>();
		acerca.add(getString(R.string.config));
		acerca.add(getString(R.string.acercade));
		acerca.add(getString(R.string.licencia));

		// Header texts serve as map keys. If two headers resolved to the same translated string,
		// the later put would overwrite the earlier group's children. Indices 0 to 8 follow the
		// order in which the headers were added above.
		listDataChild.put(listDataHeader.get(0), consulta);
		listDataChild.put(listDataHeader.get(1), cifradores);
		listDataChild.put(listDataHeader.get(2), hash);
		listDataChild.put(listDataHeader.get(3), codificadores);
		listDataChild.put(listDataHeader.get(4), web);
		listDataChild.put(listDataHeader.get(5), cadenas);
		listDataChild.put(listDataHeader.get(6), numeros);
		listDataChild.put(listDataHeader.get(7), herramientas);
		listDataChild.put(listDataHeader.get(8), acerca);
	}

	/**
	 * Reads "lang" from the private "sharedprefs" preferences; an empty or absent value leaves the
	 * device locale as it is. Otherwise the method sets the JVM default locale and updates the
	 * base context's resources, which affects only resources loaded after this call.
	 */
	private void setLanguage()
	{
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("sharedprefs", Context.MODE_PRIVATE);
		String lang = prefs.getString("lang", "");

		if(!lang.equals("")) /* If lang is set */
		{
			Locale locale = new Locale(lang);
			Locale.setDefault(locale);

			Configuration config = new Configuration();
			config.setLocale(locale);
			getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
		}
	}


}
