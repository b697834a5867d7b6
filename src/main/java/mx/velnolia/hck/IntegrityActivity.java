package mx.velnolia.hck;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import mx.velnolia.lib.CheckFormat;
import mx.velnolia.lib.HashLib;

/**
 * Compares the digest of a file on storage with a pasted hex hash, using the algorithm chosen in
 * the spinner.
 */
public class IntegrityActivity extends AppCompatActivity {

    private EditText archivo;
    private Context context;
    /**
     * Request code that matches the file chooser's result in onActivityResult.
     */
    private final int PICKFILE_RESULT_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integrity_layout);

        context = getBaseContext();

        // Action bar para volver a la lista
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                finish();
            }
        });

        // Entrada de texto para el path del archivo que se va a checar
        archivo = findViewById(R.id.archivo);

        // Entrada de texto para el hash
        final EditText hashpasted = findViewById(R.id.hashpasted);

        // Salida de texto para el hash calculado del archivo
        final EditText hashcalculated = findViewById(R.id.hashcalculated);

        // TextView para mostrar si los dos hashes coinciden
        final TextView resultado = findViewById(R.id.resultado);

        // Dropdown Menu para los diferentes tipos de algoritmos
        final Spinner algoritmo = findViewById(R.id.algoritmo);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.fi_algoritmos, R.layout.support_simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        algoritmo.setAdapter(adapter);

        // Botón para activar el file chooser
        Button examinar = findViewById(R.id.examinar);
        examinar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileChooser();
            }
        });

        // Botón para pegar
        Button boton_pegar = findViewById(R.id.boton_pegar);
        boton_pegar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hashpasted.setText(GUILib.paste(context));
            }
        });

        // Botón Ejecutar
        Button botonEjecutar = findViewById(R.id.exe);
        botonEjecutar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                File archivo_anal = new File(archivo.getText().toString());    // File object
                String hash = hashpasted.getText().toString(); //Guarda el hash pegado
                String hash_calculado; // String para el hash obtenido con getHash
                // Only the pasted hash is format-checked; the file path goes to getHash as typed.
                if(!CheckFormat.esHex(hash)){
                    Toast.makeText(getApplicationContext(), R.string.crypto_error_formato_hex, Toast.LENGTH_LONG).show();
                } else {
                    // "Case" de los números
                    switch (algoritmo.getSelectedItemPosition()) {
                        case 0: // MD5
                            hash_calculado = getHash("MD5", archivo_anal);
                            break;
                        case 1: // SHA1
                            hash_calculado = getHash("SHA1", archivo_anal);
                            break;
                        case 2: // SHA256
                            hash_calculado = getHash("SHA256", archivo_anal);
                            break;
                        default:    // En caso de error
                            // An unknown position shows "ERROR" in place of a digest.
                            hash_calculado = "ERROR";
                            break;
                    }
                    // Pone el contenido en el hash calculado
                    hashcalculated.setText(hash_calculado);
                    // Si los dos hashes coinciden
                    if(hash_calculado.equalsIgnoreCase(hash)) {
                        resultado.setTextColor(Color.GREEN);
                        resultado.setText(getString(R.string.fi_coincide));
                    } else {    // Prende el TextView que dice "No coinciden los hashes"
                        resultado.setTextColor(Color.RED);
                        resultado.setText(R.string.fi_no_coincide);
                    }
                }
            }
        });
        // Request permissions if they are not given
        requestPermissions();
        // The permission request above is asynchronous, so this check still sees the state from
        // before the dialog and shows the toast on first launch even if the user then grants
        // access.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), R.string.fi_no_perm, Toast.LENGTH_LONG).show();
        }
    }

    // Calls to get the hash of any hashing algorithm using the instance of MessageDigest
    private String getHash(String tipo, File archivoE){
        // Stays "" on any failure, so a failed read shows an empty calculated hash.
        String hash_f = "";
        MessageDigest digest;

        try {
            digest = MessageDigest.getInstance(tipo);   // Instance of MessageDigest
            FileInputStream fis = new FileInputStream(archivoE);    // Gets a FileInputStream of the file
            byte[] byteArray = new byte[1024];  // Byte array of 1 kB
            int bytesCount; // Length of the buffer
            // read() returns -1 only at end of file; the last chunk may be shorter than 1024
            // bytes, so only bytesCount bytes are fed to the digest.
            while ((bytesCount = fis.read(byteArray)) != -1) {  // FileInputStream gets bytes to this buffer as a byte array
                digest.update(byteArray, 0, bytesCount);    // Updates the digest
            }
            fis.close();
            // Gets the hash string from the byte array returned by digest.digest()
            hash_f = HashLib.bytes2Hex(digest.digest());
        } catch(FileNotFoundException fe) {
            // Also raised when the file exists but cannot be opened, hence the permission message.
            Toast.makeText(getApplicationContext(), R.string.fi_no_perm, Toast.LENGTH_LONG).show();
        } catch (NoSuchAlgorithmException | IOException e) {
            Log.e("ERROR", e.getMessage());
        }
        return hash_f;
    }

    // Permission requester
    private void requestPermissions() {
        // Permission to read storage
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            // Request code 0 is distinct from PICKFILE_RESULT_CODE.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    0);
        }
    }

    private void fileChooser(){
        Intent chooseFile;
        Intent intent;
        chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
        chooseFile.setType("*/*");
        intent = Intent.createChooser(chooseFile, "Choose a file");
        startActivityForResult(intent, PICKFILE_RESULT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICKFILE_RESULT_CODE:
                if (resultCode == RESULT_OK) {
                    // The last URI segment is split on ":", e.g. "primary:Download/a.txt" gives
                    // the path "Download/a.txt" on the primary shared storage, "ABCD-1234:a.txt"
                    // gives "/storage/ABCD-1234/a.txt", while "raw:/sdcard/a.txt" gives
                    // "/sdcard/a.txt" as is. An id without ":" names no path, and the field stays.
                    String[] uri_data = data.getData().getLastPathSegment().split(":");
                    String uri;
                    if(uri_data.length < 2){
                        Toast.makeText(getApplicationContext(), R.string.err_ruta_archivo, Toast.LENGTH_LONG).show();
                        break;
                    }
                    if(uri_data[0].equals("raw")){
                        uri = uri_data[1];
                    }else if(uri_data[0].equals("primary")){
                        uri = Environment.getExternalStorageDirectory() + "/" + uri_data[1];
                    }else{
                        uri = "/storage/" + uri_data[0] + "/" + uri_data[1];
                    }
                    // Only the path text is set; hashing waits for the Ejecutar button.
                    archivo.setText(uri);
                }
                break;
        }
    }
}
