/*
 * Loads a web page in a WebView, with the device's Firebase Cloud Messaging registration token
 * appended to its URL. At startup it checks connectivity. If the device is offline, it shows an
 * alert and a toast, and the alert's OK button relaunches the app. If it is online, it requests
 * the token asynchronously, and only when the token arrives does it build the URL and set up the
 * WebView. The WebView client shows a progress bar, swaps failed loads for a retry page and
 * cancels SSL errors. The back key walks the WebView history.
 */
package com.sytator.satelital;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainActivity extends Activity {
    /**
     * Assigned only in setWebView, which runs after a successful token fetch; until then it is
     * null, which is why onKeyDown checks it.
     */
    private WebView wv;
    private ProgressBar pb;
    /**
     * Written by the token callback just before setDefaultSite reads it, so it is never read
     * unset.
     */
    private String token;
    private String INFO_TAG;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        INFO_TAG = getString(R.string.INFO_TAG);
        // This is the only connectivity check. When offline, no token is requested and nothing
        // loads until the user taps OK.
        if(!isNetworkStatusAvialable(getApplicationContext())){
            setAlert("Algo ha ocurrido", "Tu equipo no tiene acceso a INTERNET, por favor verifica tus datos o tu conexión a WiFi, para utilizar el aplicativo","No hay acceso a Internet");
        }else{
            notification();
        }



    }

    private void notification(){
        // The listener runs later, once the fetch completes. On failure it only logs, so the
        // WebView is never loaded.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w(INFO_TAG, "Fetching FCM registration token failed", task.getException());
                    return;
                }

                // Get new FCM registration token
                token = task.getResult();

                // Called inside the callback so the URL is built only after the token exists.
                setDefaultSite();
            }
        });
    }



    /**
     * The title and text go into the dialog, and the message is shown as a toast at the same
     * moment.
     */
    private void setAlert(String title, String text, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                restaurar();
            }
        });
        builder.show();
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
    public void restaurar(){
        // Re-launches the app's own launcher activity; with CLEAR_TOP, activities above an
        // existing instance in the task are closed.
        Intent restartIntent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage( getBaseContext().getPackageName() );
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(restartIntent);
    }
    private void setDefaultSite(){
        //set a default site
        String url= this.getString(R.string.target)+token;
        Log.d(INFO_TAG,url);
        setWebView(url);
    }
    private void setWebView(String url){
        wv = findViewById(R.id.webView);
        pb = findViewById(R.id.progressBar);
        // The retry page's button relies on an onclick script, so it only works with JavaScript
        // enabled.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        // The client stays attached for every later navigation, including loads started from the
        // retry page.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int error, String description, final String url){

                // The failing URL is embedded in the button, so a retry reloads that page rather
                // than the default site.
                String html = "<html><body style='padding:10px'><center> <b>Lo sentimos</b>, tu conexión a Internet ha fallado, verifica la conexión a WiFi y/o Datos he intenta nuevamente.<br><br>"+
                        " <button onclick=\"window.location='"+url+"';\">Intentar nuevamente</button>"+
                        "</center></body></html>";

                wv.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                Toast.makeText(getApplicationContext(), "No hay acceso a Internet", Toast.LENGTH_SHORT).show();
                Log.i("WEB_VIEW_TEST", "error code:" + error);
                super.onReceivedError(webView, error, description, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar is shown from page start to page finish; INVISIBLE keeps its layout
                // space.
                pb.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                pb.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Never load pages whose certificate failed validation
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }
        });
        wv.loadUrl(url);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back walks the WebView history first, and closes the activity when there is no
            // history or no WebView yet; returning true consumes the key.
            if (wv != null && wv.canGoBack()) wv.goBack();
            else finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Returns true only when a connectivity manager and an active network both exist and the
     * network reports connected; every other case falls through to false.
     */
    public static boolean isNetworkStatusAvialable(Context applicationContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null)
                if (networkInfo.isConnected())
                    return true;
        }
        return false;
    }
    public static void doRestart(Activity c) {

    }
}
