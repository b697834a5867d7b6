/*
 * Settings screen that edits values kept in the private "sharedprefs" preferences: the interface
 * language, the final shredding pass, the default number of shredding passes and a ping count.
 * onCreate wires the widgets and then calls loadData, which copies stored values into them.
 * saveData runs from the save button and writes back only what is set or valid. Each spinner marks
 * itself as changed through its selection listener, and saveData writes a spinner's value only
 * when its flag is set. The screen closes only once both numeric fields are empty or accepted.
 */
package mx.velnolia.hck;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class SettingsActivity extends AppCompatActivity{
    private Spinner idioma, shredFinal;
    private EditText pingContador, shredNum;
    /**
     * Set by the spinners' selection listeners; saveData writes the language or the final pass
     * only when the matching flag is true.
     */
    private boolean cambioIdioma, cambioShred;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);

        cambioIdioma = false;
        cambioShred = false;

        final Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        idioma = findViewById(R.id.spinner_idioma);
        ArrayAdapter<CharSequence> adaptador = ArrayAdapter.createFromResource(this, R.array.idiomas, R.layout.support_simple_spinner_dropdown_item);
        adaptador.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        idioma.setAdapter(adaptador);
        idioma.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                cambioIdioma = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        pingContador = findViewById(R.id.ping_count);
        shredNum = findViewById(R.id.num_pasadas);

        shredFinal = findViewById(R.id.spinner_shred);
        final ArrayAdapter<CharSequence> shredlast = ArrayAdapter.createFromResource(this, R.array.last_shred, R.layout.support_simple_spinner_dropdown_item);
        shredlast.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        shredFinal.setAdapter(shredlast);
        shredFinal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                cambioShred = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        final Button boton = findViewById(R.id.boton_guardar);
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
            }
        });

        // Runs after the adapters are attached, because setSelection needs the spinner entries to
        // exist.
        loadData();

    }

    private void loadData(){
        final SharedPreferences conf = getApplicationContext().getSharedPreferences("sharedprefs", Context.MODE_PRIVATE);
        final String lang = conf.getString("lang", "");
        // Position 0 is left for an empty or unknown code; "es" maps to position 1 and "en" to
        // position 2, the inverse of the switch in saveData.
        if (lang != null && !lang.equals("")){
            if (lang.equals("es")){
                idioma.setSelection(1);
            }   else if (lang.equals("en")){
                idioma.setSelection(2);
            }
        }

        // The default -1 marks an unset value; only 0 to 2 are applied, the three choices that the
        // shredder's final-pass switch handles.
        final int finalShred = conf.getInt("shredlastpass", -1);
        if (finalShred >= 0 && finalShred < 3){
            shredFinal.setSelection(finalShred);
        }

        // Zero, the default, means unset, so the field is left as the layout defines it; the same
        // rule holds for the ping count below.
        final int numShreds = conf.getInt("shrednumpasses", 0);
        if (numShreds > 0){
            shredNum.setText(String.format("%s", numShreds));
        }

        final int pingCount = conf.getInt("pingcount", 0);
        if (pingCount > 0){
            pingContador.setText(String.format("%s", pingCount));
        }
    }

    private void saveData(){
        final SharedPreferences conf = getApplicationContext().getSharedPreferences("sharedprefs", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = conf.edit();

        // Position 0 yields an empty code, which is not written, so choosing it leaves any stored
        // language unchanged.
        if (cambioIdioma) {
            String lang = "";
            switch (idioma.getSelectedItemPosition()) {
                case 0:
                    lang = "";
                    break;
                case 1:
                    lang = "es";
                    break;
                case 2:
                    lang = "en";
                    break;
            }

            if (!lang.equals("")) {
                edit.putString("lang", lang);
            }
        }

        if (cambioShred){
            final int finalShred = shredFinal.getSelectedItemPosition();
            edit.putInt("shredlastpass", finalShred);
        }

        // An empty field leaves the stored count untouched. A value that does not parse or is not
        // above zero shows a message, applies the edits staged so far and returns without closing,
        // so the user can correct it. For example, with passes "0" the language and final-pass
        // edits are still saved, but the pass count and ping count are not.
        if (!shredNum.getText().toString().equals("")){
            final int numShreds;
            try {
                numShreds = Integer.parseInt(shredNum.getText().toString());
            }   catch (NumberFormatException e){
                Toast.makeText(getApplicationContext(), R.string.conf_nan, Toast.LENGTH_SHORT).show();
                edit.apply();
                return;
            }
            if (numShreds > 0){
                edit.putInt("shrednumpasses", numShreds);
            }   else {
                Toast.makeText(getApplicationContext(), R.string.conf_nan, Toast.LENGTH_SHORT).show();
                edit.apply();
                return;
            }
        }

        // Checked after the pass count, so an invalid pass count returns before this field is
        // read; with passes "5" and ping "-2", 5 is saved and the message shows.
        if (!pingContador.getText().toString().equals("")){
            final int pingCount;
            try {
                pingCount = Integer.parseInt(pingContador.getText().toString());
            }   catch (NumberFormatException e){
                Toast.makeText(getApplicationContext(), R.string.conf_nan, Toast.LENGTH_SHORT).show();
                edit.apply();
                return;
            }
            if (pingCount > 0){
                edit.putInt("pingcount", pingCount);
            }   else {
                Toast.makeText(getApplicationContext(), R.string.conf_nan, Toast.LENGTH_SHORT).show();
                edit.apply();
                return;
            }
        }
        // apply writes asynchronously, and finish is reached only when both numeric fields were
        // empty or valid.
        edit.apply();
        finish();
    }

}
