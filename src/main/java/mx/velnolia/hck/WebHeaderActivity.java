/*
 * Fetches the HTTP response headers for an address typed by the user and shows them as plain text.
 * onCreate wires the toolbar and the copy, paste, clear and run buttons. The run button starts an
 * HTTPReq task, which reads the url field itself, opens a connection, and hands back one line per
 * header to the headers field through runOnUiThread. The url and headers fields are shared between
 * those listeners and the task. An empty address, a malformed address and other I/O failures each
 * end in a different message to the user.
 */
package mx.velnolia.hck;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class WebHeaderActivity extends AppCompatActivity {
    EditText url;
    EditText headers;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_header_layout);
        // Base context held for the clipboard helpers in the copy and paste listeners.
        final Context context = this.getBaseContext();
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebHeaderActivity.this.finish();
            }
        });
        url = findViewById(R.id.url_text);
        headers = findViewById(R.id.headers_text);
        final Button botonCopiar = findViewById(R.id.botonCopiar);
        botonCopiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String txt = headers.getText().toString();
                GUILib.copy(context, txt);
            }
        });
        final Button botonPegar = findViewById(R.id.botonPegar);
        botonPegar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                url.setText(GUILib.paste(context));
            }
        });
        final Button botonBorrar = findViewById(R.id.botonBorrar);
        botonBorrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing resets both the address and any headers or error text from an earlier
                // run.
                url.setText("");
                headers.setText("");
            }
        });
        Button exec = findViewById(R.id.botonEjecutar);
        exec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh task is built on each click because an AsyncTask instance can execute
                // only once; no arguments are passed, since the task reads the url field on its
                // own.
                new HTTPReq().execute();
            }
        });
    }
    /**
     * None of the type parameters carry data: args is unused and the result is always null, so all
     * output reaches the screen through runOnUiThread calls made from inside doInBackground.
     */
    private class HTTPReq extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... args) {
            String inputURL = url.getText().toString();
            if ( inputURL.equals("") || inputURL.equals("http://") ) {
                WebHeaderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WebHeaderActivity.this.getApplicationContext(),
                                R.string.wh_err_no_url, Toast.LENGTH_SHORT).show();
                    }
                });
                return null;
            }
            URL website;
            HttpURLConnection urlConnection = null;
            try {
                // A URL that already names its scheme, plain or secure, is used as typed.
                if (!inputURL.startsWith("http://") && !inputURL.startsWith("https://")) {
                    website = new URL("http://" + inputURL);
                } else {
                    website = new URL(inputURL);
                }
                urlConnection =
                        (HttpURLConnection)website.openConnection();
                // A fixed desktop-browser User-Agent string is sent in place of the platform
                // default.
                String USER_AGENT = "Mozilla/5.0 (Windows; U; Windows NT " +
                        "6.0; en-US; rv:1.9.0.10) Gecko/2009042316 Firefox/3.0.10 (.NET CLR 3.5.30729)";
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                // connect() sends the request. getHeaderFields() then gives each header name
                // mapped to all of its values.
                urlConnection.connect();
                Map<String, List<String>> headerF =
                        urlConnection.getHeaderFields();
                final StringBuilder headersList = new StringBuilder();
                for (Map.Entry<String, List<String>> entry : headerF.entrySet()) {
                    // The status line is stored under a null key, so it is printed bare, without a
                    // "name: " prefix.
                    if (entry.getKey() != null) {
                        headersList.append(entry.getKey()).append(": ");
                    }
                    List<String> values = entry.getValue();
                    // A header with two values, a and b, prints as "[a, b]"; the next line trims
                    // that to "a, b".
                    String text = values.toString();
                    // strip the surrounding brackets of the list representation
                    headersList.append(text.substring(1, text.length()-1)).append("\n");
                }
                WebHeaderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebHeaderActivity.this.headers.setText(headersList.toString());
                    }
                });
            } catch (final MalformedURLException e) {
                // MalformedURLException is a subclass of IOException, so its catch has to come
                // before the general one.
                WebHeaderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), R.string.wh_err_malformed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (final IOException e) {
                // Any other I/O failure, such as an unreachable host, puts the exception message
                // into the headers field and replaces earlier output.
                WebHeaderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebHeaderActivity.this.headers.setText(e.getMessage());
                    }
                });
            } finally {
                // Released on failure too, not only after the headers were read.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }
    }
}
