/*
 * Runs MainActivity under Robolectric and checks what it does online, offline and on page,
 * certificate and back-key events. Each test first sets up state the activity reads while
 * starting: for example, setNetwork replaces the active network in the shared ConnectivityManager,
 * so it must come before launch to take the offline path. launch then drives the whole start-up
 * and drains the main looper. After that, the tests call the WebView's client or the key handler
 * directly and read the results back through Robolectric shadows.
 */
package com.sytator.satelital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts MainActivity through the package's launcher intent, as the manifest declares it. */
    private MainActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs the activity through create, start, resume and becoming visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Running what was posted to the main looper during setup lets the asserts see work the
        // activity deferred while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void setNetwork(NetworkInfo info) {
        // A null info leaves no active network, which is how the tests make the device offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    private static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.webView);
    }

    private static boolean pressBack(MainActivity activity) {
        // Calls the handler directly rather than dispatching the event, so the test sees the
        // handler's own boolean.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void onlineLaunchLoadsTargetWithToken() {
        MainActivity activity = launch();
        // FirebaseMessaging is a single shared instance whose task is already complete, so this is
        // the same token the activity read.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        WebView wv = webView(activity);
        // The expected URL is the target string with the token appended directly, with nothing
        // between them.
        assertEquals(activity.getString(R.string.target) + token, shadowOf(wv).getLastLoadedUrl());
        assertTrue(wv.getSettings().getJavaScriptEnabled());
        assertTrue(wv.getSettings().getDomStorageEnabled());
    }

    @Test
    public void progressBarFollowsPageLoad() {
        MainActivity activity = launch();
        WebView wv = webView(activity);
        View pb = activity.findViewById(R.id.progressBar);
        WebViewClient client = shadowOf(wv).getWebViewClient();
        // Finishing before starting makes each assert prove a change in visibility, not just the
        // bar's initial state.
        client.onPageFinished(wv, "http://localhost/");
        assertEquals(View.INVISIBLE, pb.getVisibility());
        client.onPageStarted(wv, "http://localhost/", null);
        assertEquals(View.VISIBLE, pb.getVisibility());
    }

    @Test
    public void offlineLaunchAlertsAndOkRelaunches() {
        setNetwork(null);
        MainActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("Algo ha ocurrido", shadow.getTitle().toString());
        assertTrue(shadow.getMessage().toString().startsWith("Tu equipo no tiene acceso a INTERNET"));
        assertEquals("No hay acceso a Internet", ShadowToast.getTextOfLatestToast());
        // Offline, no URL may be loaded at all.
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's effects are posted, so the looper must run before the started intent can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void loadErrorShowsRetryPageForFailedUrl() {
        WebView wv = webView(launch());
        // Uses the four-argument error callback; the retry page must send the browser back to the
        // URL that failed.
        shadowOf(wv).getWebViewClient().onReceivedError(wv, WebViewClient.ERROR_HOST_LOOKUP, "lookup", "http://localhost/fail");
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(wv).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("<button onclick=\"window.location='http://localhost/fail';\">"));
        assertEquals("No hay acceso a Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void certificateErrorIsRefused() {
        WebView wv = webView(launch());
        // One-element arrays let the anonymous handler record calls, since it can only capture
        // effectively final locals.
        final boolean[] cancelled = {false};
        final boolean[] proceeded = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }

            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        };
        // The SslError is null, so this also checks that the client refuses without reading the
        // error.
        shadowOf(wv).getWebViewClient().onReceivedSslError(wv, handler, null);
        assertTrue(cancelled[0]);
        assertFalse(proceeded[0]);
    }

    @Test
    public void backKeyWalksHistoryThenFinishes() {
        MainActivity activity = launch();
        ShadowWebView wv = shadowOf(webView(activity));
        wv.setCanGoBack(true);
        // With history, back goes one page back and the activity stays open.
        assertTrue(pressBack(activity));
        assertEquals(1, wv.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        wv.setCanGoBack(false);
        // Without history, back still counts as handled but closes the activity.
        assertTrue(pressBack(activity));
        assertTrue(activity.isFinishing());

        setNetwork(null);
        MainActivity offline = launch();
        // An offline activity loaded nothing, and back closes it as well.
        assertTrue(pressBack(offline));
        assertTrue(offline.isFinishing());
    }

    @Test
    public void networkStatusNeedsConnectedActiveNetwork() {
        // Robolectric starts with a connected active network, so the check passes before any
        // change.
        assertTrue(MainActivity.isNetworkStatusAvialable(app));
        // A network that exists but is disconnected must count as unavailable, not just a missing
        // one.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(MainActivity.isNetworkStatusAvialable(app));
        setNetwork(null);
        assertFalse(MainActivity.isNetworkStatusAvialable(app));
    }

    @Test
    public void pushServiceResolvesForMessagingEvent() {
        // setPackage limits the query to this app's own services, so exactly one match means only
        // MyFirebaseMessagingService handles the event.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent, 0);
        assertEquals(1, services.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);
    }
}
