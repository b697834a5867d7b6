/*
 * Converts text to and from Morse through EncodersLib, with a toggle choosing the direction, plus
 * copy, paste and clear buttons. Decoding runs only when CheckFormat.esMorse accepts the input;
 * otherwise a toast reports the error and the output is left unchanged. The send spinner and
 * button pass the output to another screen as a "data" extra. An incoming "data" extra prefills
 * the input, so results can be chained between screens.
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

import mx.velnolia.lib.CheckFormat;
import mx.velnolia.lib.EncodersLib;

public class MorseActivity extends AppCompatActivity
{
  Context context;
  private EditText textInput;
  private EditText textOutput;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.morse_layout);
    // Kept as a field for the listeners' clipboard, toast and intent calls.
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
    final ToggleButton modo = findViewById(R.id.botonModo);
    // The toggle starts checked, so the screen opens in decode mode.
    modo.setChecked(true);
    Button buttonRun = findViewById(R.id.botonEjecutar);
    buttonRun.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Read once at click time, so the check and the decode work on the same text.
        String data = textInput.getText().toString();
        if(modo.isChecked()) /* Decode? (MODE: ON) */
        {
          if(CheckFormat.esMorse(data))
          {
            textOutput.setText(EncodersLib.morseDecode(data));
          }
          else
          {
            Toast.makeText(context, R.string.error_no_morse, Toast.LENGTH_SHORT).show();
          }
        }
        else
        {
          // Encoding is attempted on any input, including an empty string, without a format check.
          textOutput.setText(EncodersLib.morseEncode(data));
        }
      }
    });
    /* Action Bar */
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
        // There is nothing to send until a run has filled the output.
        if(textOutput.getText().toString().equals("")) {
          Toast.makeText(context, R.string.errorNoOutput, Toast.LENGTH_SHORT).show();
          }
          else
          {
          // GUILib.spinnerJump receives the spinner index and this class's toString text, such as
          // "class mx.velnolia.hck.MorseActivity"; a null result means there is no screen to jump
          // to.
          Intent jump = GUILib.spinnerJump(context, spinner.getSelectedItemPosition(), String.valueOf(getClass()));
            if(jump != null) {
              jump.putExtra("data", textOutput.getText().toString());
              // Finishing first removes this screen from the back stack, so leaving the target
              // screen does not return here.
              finish();
              startActivity(jump);
              }
            else {
              // Without a target, the output becomes the new input and the output is emptied.
              textInput.setText(textOutput.getText());
              textOutput.setText("");
              }
            }
          }
        });

    // Prefills the input when another screen has sent its result here under the same "data" key.
    Bundle extras = getIntent().getExtras();
    if (extras != null) 
    {
      String message_extra = extras.getString("data");
      textInput.setText(message_extra);
    }
  }

}
