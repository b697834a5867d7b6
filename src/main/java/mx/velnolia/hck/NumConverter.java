/*
 * Converts a number typed in one base into another base, each chosen from a spinner listing bases
 * 2 to 36. The run button first asks ToolsLib.baseMax whether the input fits the source base, and
 * only then calls ToolsLib.numConverter and writes the result into the destination field. Copy
 * reads the result field, while paste and clear act on the source field. Unlike MD5Activity and
 * MorseActivity, this screen has no send spinner and does not read an incoming extra.
 */
package mx.velnolia.hck;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import mx.velnolia.lib.ToolsLib;

public class NumConverter extends AppCompatActivity {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.num_converter_layout);
        context = getBaseContext();

        /* Toolbar */
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final Spinner baseOrigen = findViewById(R.id.base_src);
        final Spinner baseDestino = findViewById(R.id.base_dst);
        List<String> lista_bases = new ArrayList<>();

        // Labels run from "2" to "36", 35 entries in all, so spinner position p always stands for
        // base p + 2.
        for(int i = 2; i <= 36; i++) {
            lista_bases.add(i + "");
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lista_bases);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        baseOrigen.setAdapter(adapter);
        // Both spinners share one adapter and so show the same list of bases.
        baseDestino.setAdapter(adapter);

        final EditText numOrigen = findViewById(R.id.num_src);
        final EditText numDestino = findViewById(R.id.num_dst);
        Button buttonCopy = findViewById(R.id.copyButton);

        buttonCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String copyString = numDestino.getText().toString();
                GUILib.copy(context, copyString);
            }
        });
        Button buttonPaste = findViewById(R.id.pasteButton);
        buttonPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numOrigen.setText(GUILib.paste(context));
            }
        });
        Button buttonClear = findViewById(R.id.clearButton);
        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numOrigen.setText("");
            }
        });
        Button convertButton = findViewById(R.id.botonEjecutar);
        convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the position offset: choosing "16" selects position 14, and 14 + 2 gives
                // base 16. A false result shows the base error toast instead of converting.
                if(ToolsLib.baseMax(numOrigen.getText().toString(), (baseOrigen.getSelectedItemPosition() + 2)))
                {
                    // The same +2 mapping applies to both spinners, and the input text is read
                    // from the field again rather than reused from the check.
                    numDestino.setText(ToolsLib.numConverter(numOrigen.getText().toString(), baseOrigen.getSelectedItemPosition() + 2, baseDestino.getSelectedItemPosition() + 2));
                }
                else
                {
                    Toast.makeText(context, R.string.error_base_conv, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
