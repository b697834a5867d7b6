/*
 * Screen that overwrites a chosen file in place several times and then deletes it. The user picks
 * a file through the system chooser, whose result onActivityResult turns into a filesystem path in
 * the path field, or types a path by hand. The start button opens a confirmation dialog whose yes
 * button runs callShred. callShred checks the path and the pass count, runs randomShred for each
 * pass but the last, runs zeroShred, oneShred or randomShred for the last pass as the spinner
 * says, and then calls borraArchivo. The write methods share the errorPasada flag, which callShred
 * clears first and checks between passes. Defaults for the pass count and the final pass come from
 * the same "sharedprefs" store that SettingsActivity writes.
 */
package mx.velnolia.hck;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Erase data with multiple passes.
 *
 * When asked to shred a file, it is overwritten the specified number of times before its final
 * deletion: every pass but the last writes random data, and the last pass writes the data
 * selected by the user.
 */

public class ShredderActivity extends AppCompatActivity {
    /**
     * Request code that ties the chooser started in fileChooser to its result in onActivityResult.
     */
    private final int PICKFILE_RESULT_CODE = 1;
    private Context context;
    /**
     * Path field, filled by the chooser or by hand, and pass count field, which callShred reads as
     * an integer.
     */
    private EditText file, pasadas;
    /**
     * Final pass choice: position 0 writes zero bytes, 1 writes bytes of 255, and 2 writes random
     * data.
     */
    private Spinner ultima;
    /**
     * Set when an overwrite pass fails, so the file is then kept rather than deleted unshredded.
     */
    private boolean errorPasada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shredder_layout);

        // Application context, used for the permission checks and for the toasts raised by the
        // write methods and the deletion.
        context = getApplicationContext();
        final Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        file = findViewById(R.id.archivo);
        pasadas = findViewById(R.id.numpasadas);

        ultima = findViewById(R.id.ultimo);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.last_shred, R.layout.support_simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        ultima.setAdapter(adapter);

        final Button botonExaminar = findViewById(R.id.examinar);
        botonExaminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileChooser();
            }
        });

        final Button botonIniciar = findViewById(R.id.iniciar);
        botonIniciar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert();
            }
        });

        // The request is asynchronous, so the check just below sees the state before the user
        // answers and can warn even if access is then granted.
        requestPermissions();

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            Toast.makeText(getApplicationContext(), R.string.perm_neg_files, Toast.LENGTH_LONG).show();
        }

        final SharedPreferences conf = getApplicationContext().getSharedPreferences("sharedprefs", Context.MODE_PRIVATE);

        // Values written by SettingsActivity; 0 and -1 are the unset defaults, and only a final
        // pass of 0 to 2, the spinner's three choices, is applied.
        final int shredPass = conf.getInt("shrednumpasses", 0);
        if (shredPass > 0){
            pasadas.setText(String.format("%s", shredPass));
        }

        final int shredLast = conf.getInt("shredlastpass", -1);
        if (shredLast >= 0 && shredLast < 3){
            ultima.setSelection(shredLast);
        }

    }

    private void requestPermissions(){
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Only asked when not yet granted, so opening the screen after access was given shows
            // no prompt.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    private void alert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.shred_popup);
        // Not cancelable, so back or a tap outside cannot dismiss it; only yes, which starts the
        // shred, or no, which just closes the dialog, ends it.
        builder.setCancelable(false);
        builder.setIcon(R.drawable.alert);
        builder.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callShred();
            }
        });
        builder.setNegativeButton(R.string.no, null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void fileChooser(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type is accepted, and CATEGORY_OPENABLE limits the results to items that can be
        // opened as a stream.
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "Choose a file"), PICKFILE_RESULT_CODE);
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);

        switch (reqCode) {
            case PICKFILE_RESULT_CODE:
                // A cancelled chooser leaves the path field as it was.
                if (resCode == RESULT_OK) {
                    final String FilePath;
                    // The last path segment is split on ':' and only the first two parts are used.
                    // For example, "ABCD-1234:docs/a.txt" becomes "/storage/ABCD-1234/docs/a.txt",
                    // "primary:docs/a.txt" is "docs/a.txt" on the primary shared storage, while
                    // "raw:/x/a.txt" becomes "/x/a.txt". A segment without ':' names no path.
                    final String filex = data.getData().getLastPathSegment();
                    final String[] files = filex.split(":");
                    if (files.length < 2) {
                        Toast.makeText(context, R.string.err_ruta_archivo, Toast.LENGTH_LONG).show();
                        break;
                    }
                    if (files[0].equals("raw")) {
                        FilePath = (files[1]);
                    }   else if (files[0].equals("primary")) {
                        FilePath = Environment.getExternalStorageDirectory() + "/" + files[1];
                    }   else {
                        FilePath = "/storage/" + files[0] + "/" + files[1];
                    }
                    file.setText(FilePath);

                }
                break;
        }
    }

    private void callShred(){
        // The path is read from the field as it stands, so a path edited by hand is used as it is.
        final String data = file.getText().toString();

        if (data.equals("")){
            Toast.makeText(context, R.string.shred_err_noarchivo, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only existence is checked here; a file that exists but cannot be opened for writing is
        // caught later by the first pass's IOException.
        if (!new File(data).exists()){
            Toast.makeText(context, R.string.shred_err_404, Toast.LENGTH_SHORT).show();
            return;
        }

        int intPasadas;
        try {
            // An empty or non-numeric field, such as "" or "three", throws here and stops before
            // anything is written.
            intPasadas = Integer.parseInt(pasadas.getText().toString());
        }   catch (NumberFormatException e) {
            Toast.makeText(context, R.string.shred_err_num, Toast.LENGTH_SHORT).show();
            return;
        }

        // With 3 passes, two random passes run, then the chosen final pass, then deletion. With 1,
        // only the final pass runs. With 0 or a negative count, nothing is written or deleted and
        // no message is shown. A failed pass stops the run.
        errorPasada = false;
        while (intPasadas > 1 && !errorPasada){
            randomShred(data);
            intPasadas -= 1;
        }

        if (intPasadas == 1 && !errorPasada){
            switch (ultima.getSelectedItemPosition()) {
                case 0:
                    zeroShred(data);
                    break;
                case 1:
                    oneShred(data);
                    break;
                case 2:
                    randomShred(data);
                    break;
            }
            // Deletion runs only when every write pass succeeded; a failed one has shown its error.
            if (!errorPasada)
                borraArchivo(data);
        }
    }
    /**
     * The length is read once at open and the file pointer starts at 0, so the loop covers exactly
     * the existing bytes without growing the file. Each write sends one byte, and "rwd" mode has
     * content updates written synchronously to the device. An empty file gets no writes but still
     * counts as a successful pass.
     */
    public void randomShred(String filename){
        RandomAccessFile fichero;
        long length;

        try {
            fichero = new RandomAccessFile(filename, "rwd");
            length = fichero.length();

            for (long i = 0; i < length; i++) {
                // A new value is drawn for each byte, so no pattern repeats across the file.
                final int randomInt = (int)(Math.random() * 255);
                fichero.write(randomInt);
            }

            fichero.close();
        }   catch (IOException e){
            errorPasada = true;
            Toast.makeText(context, R.string.shred_err_borrar, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same pattern as randomShred, except that each byte becomes 255, with all bits set.
     */
    public void oneShred(String filename){
        RandomAccessFile fichero;
        long length;

        try {
            fichero = new RandomAccessFile(filename, "rwd");
            length = fichero.length();

            for (long i = 0; i < length; i++) {
                fichero.write(255);
            }

            fichero.close();
        }   catch (IOException e){
            errorPasada = true;
            Toast.makeText(context, R.string.shred_err_borrar, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same pattern as randomShred, with each byte set to 0.
     */
    public void zeroShred(String filename){
        RandomAccessFile fichero;
        long length;

        try {
            fichero = new RandomAccessFile(filename, "rwd");
            length = fichero.length();

            for (long i = 0; i < length; i++) {
                fichero.write(0);
            }

            fichero.close();
        }   catch (IOException e){
            errorPasada = true;
            Toast.makeText(context, R.string.shred_err_borrar, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports the result of File.delete with a toast; the error message is the same one the write
     * passes use, and errorPasada is not touched because no later step reads it.
     */
    public void borraArchivo(String filename){
        final File archivoUsuario = new File(filename);
        if (archivoUsuario.delete()){
            Toast.makeText(context, R.string.shred_success, Toast.LENGTH_SHORT).show();
        }   else {
            Toast.makeText(context, R.string.shred_err_borrar, Toast.LENGTH_SHORT).show();
        }
    }

}
