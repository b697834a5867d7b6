/*
 * Hashes the text in the input field with HashLib.md5 and shows the result in the output field,
 * with copy, paste and clear buttons around those two fields. A spinner and a send button pass the
 * output to another screen chosen by GUILib.spinnerJump, using a "data" extra. The same extra is
 * read at startup to prefill the input, so results can be chained from screen to screen. All the
 * handlers share the two EditText fields that are set up at the start of onCreate.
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

public class MD5Activity extends AppCompatActivity 
{
  Context context;
  private EditText textInput;
  private EditText textOutput;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.md5_layout);
    // Stored in a field because the click listeners below use it for clipboard calls, toasts and
    // building the send intent.
    context = getBaseContext();

    textInput = findViewById(R.id.textInput);
    textOutput = findViewById(R.id.textOutput);
    Button buttonCopy = findViewById(R.id.botonCopiar);
    buttonCopy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String copyString = textOutput.getText().toString();
        GUILib.copy(context, copyString);
      }
    });
    Button buttonPaste = findViewById(R.id.botonPegar);
    buttonPaste.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        textInput.setText(GUILib.paste(context));
      }
    });
    Button buttonClear = findViewById(R.id.botonBorrar);
    buttonClear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        textInput.setText("");
      }
    });
    Button buttonRun = findViewById(R.id.botonEjecutar);
    buttonRun.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Hashes whatever the input holds at click time, including an empty string, with no format
        // check.
        textOutput.setText(HashLib.md5(textInput.getText().toString()));
      }
    });

    /* Toolbar */
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
    @Override
      public void onClick(View v) {
        finish();
      }
    });

    Spinner spinner = findViewById(R.id.spinner);
    ArrayAdapter<CharSequence> adapter = ArrayAdapter.
            createFromResource(this, R.array.enviara, R.layout.support_simple_spinner_dropdown_item);
    adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
    spinner.setAdapter(adapter);

    Button buttonSend = findViewById(R.id.botonEnvia);
    buttonSend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // An empty output means nothing has been computed yet, so a toast is shown instead of
        // sending.
        if(textOutput.getText().toString().equals("")) {
          Toast.makeText(context, R.string.errorNoOutput, Toast.LENGTH_SHORT).show();
          }
          else
          {
          // The class is passed in its toString form, e.g. "class mx.velnolia.hck.MD5Activity",
          // together with the spinner index; a null result keeps the user on this screen.
          Intent jump = GUILib.spinnerJump(context, spinner.getSelectedItemPosition(), String.valueOf(getClass()));
          if(jump != null) {
            jump.putExtra("data", textOutput.getText().toString());
            finish();
            startActivity(jump);
            }
          else {
            // With no target screen, the output is moved back into the input and cleared, so the
            // next run works on the previous result.
            textInput.setText(textOutput.getText());
            textOutput.setText("");
            }
          }
        }
      });

    Bundle extras = getIntent().getExtras();
    if (extras != null) 
    {
      String message_extra = extras.getString("data");
      textInput.setText(message_extra);
    }
  }

}
