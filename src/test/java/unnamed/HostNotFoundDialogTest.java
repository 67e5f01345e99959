/*
 * Robolectric tests for the host-not-found dialog: a failed portal load shows the error asset and
 * starts the dialog for a result, and the dialog counts down to a reload, lets the URL be edited
 * and saved, cancels, or closes when it has no arguments. setUp sends RxJava's computation
 * scheduler to a TestScheduler so tick() can move the countdown by hand and then drain the portal
 * fixture. open() builds the activity and wraps its database session in a proxy that records each
 * saved object in saved. tearDown resets the Rx plugins so later tests get the normal schedulers
 * back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.telvovia.stb.emu.core.ui.impl.dialogs.web.HostNotFoundDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HostNotFoundDialogTest {

    /**
     * Virtual time: work scheduled here runs only when advanceTimeBy moves the clock past it.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<Object> saved = new ArrayList<>();

    @Before
    public void setUp() {
        // The handler is installed before any test opens a dialog, so timers the dialog requests
        // from the computation scheduler run on clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        // Without this reset the handler would outlive the test and keep pointing at this
        // instance's clock.
        RxJavaPlugins.reset();
    }

    private static DeviceConfig profile(String url) {
        DeviceConfig profile = new DeviceConfig();
        profile.id = 1L;
        profile.portal_url = url;
        return profile;
    }

    private HostNotFoundDialog open(Intent intent) {
        HostNotFoundDialog dialog = Robolectric.buildActivity(HostNotFoundDialog.class, intent).setup().get();
        // With no session the dialog comes back unwrapped, and saves cannot be recorded.
        if (dialog.databaseSession != null) {
            DatabaseSession database = dialog.databaseSession;
            // keeps the profiles that are saved, and hands every other call to the app's database
            dialog.databaseSession = (DatabaseSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{DatabaseSession.class}, (proxy, method, args) -> {
                        // Any method named save is intercepted whatever its parameters. Its first
                        // argument is recorded and nothing reaches the real session. Returning
                        // null only works if save has a void or object return type.
                        if (method.getName().equals("save")) {
                            saved.add(args[0]);
                            return null;
                        }
                        // Any other call goes to the real session through reflection, so an
                        // exception it throws arrives wrapped rather than as thrown.
                        return method.invoke(database, args);
                    });
        }
        return dialog;
    }

    private HostNotFoundDialog open(DeviceConfig profile) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HostNotFoundDialog.class);
        // The first test reads the third flag back as canChangeUrl.
        intent.putExtra("args", new HostNotFoundDialog.Arguments(profile, "Connection error", true, true));
        return open(intent);
    }

    /**
     * Advancing the clock only queues the countdown's work; idling the fixture lets it run and
     * update the views before the asserts.
     */
    private void tick(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        PortalFixture.idle();
    }

    @Test
    public void unreachablePortalShowsTheErrorPageAndTheDialog() throws Exception {
        try (PortalFixture portal = new PortalFixture()) {
            EmuWebView webView = portal.load();
            String url = portal.pageUrl();
            // The URL is taken before shutdown, so it points at a server that no longer answers;
            // the error is then delivered by hand.
            portal.server.shutdown();

            webView.webViewClient.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", url);

            // The message is appended to the query as is; the space stays unencoded in the
            // expected URL.
            assertEquals("file:///android_asset/pages/error/network_error.html?message=Connection error",
                    shadowOf(webView).getLastLoadedUrl());
            ShadowActivity.IntentForResult launched = shadowOf(portal.activity).getNextStartedActivityForResult();
            assertEquals(1003, launched.requestCode);
            HostNotFoundDialog.Arguments args = (HostNotFoundDialog.Arguments) launched.intent.getSerializableExtra("args");
            // assertSame requires the extra to hand back the very profile object, not a copy of
            // it.
            assertSame(portal.profile, args.profile);
            assertEquals("Connection error", args.errorMessage);
            assertTrue(args.canChangeUrl);
        }
    }

    @Test
    public void countdownReloadsAfterThirtySeconds() {
        HostNotFoundDialog dialog = open(profile("http://127.0.0.1:9/portal/"));

        // Timeline: after 1 s the button reads 30, after 30 s in all the dialog is still open, and
        // at 31 s it finishes with RESULT_OK.
        tick(1);
        assertEquals("Reload (30)", dialog.binding.reloadButton.getText().toString());
        assertEquals("Cannot load the portal: Connection error", dialog.binding.messageText.getText().toString());
        tick(29);
        assertFalse(dialog.isFinishing());

        tick(1);
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    }

    @Test
    public void changeUrlSavesTheNewUrlThenReloads() throws Exception {
        try (PortalFixture portal = new PortalFixture()) {
            DeviceConfig profile = profile("http://127.0.0.1:9/stalker_portal/c/index.html");
            HostNotFoundDialog dialog = open(profile);
            // The URL field stays disabled until Change URL is pressed.
            assertFalse(dialog.binding.urlInput.isEnabled());

            dialog.binding.changeUrlButton.performClick();
            assertTrue(dialog.binding.urlInput.isEnabled());
            assertFalse(dialog.binding.changeUrlButton.isEnabled());
            assertEquals("Save URL and reload", dialog.binding.reloadButton.getText().toString());
            // Sixty seconds is well past the countdown, so the dialog still being open shows that
            // editing stopped it.
            tick(60);
            assertFalse("the countdown stopped", dialog.isFinishing());

            dialog.binding.urlInput.setText(portal.pageUrl());
            dialog.binding.reloadButton.performClick();

            assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
            assertTrue(dialog.isFinishing());
            // Exactly one save reached the proxy, and it holds the profile carrying the typed URL.
            assertEquals(1, saved.size());
            DeviceConfig changed = (DeviceConfig) saved.get(0);
            assertEquals(portal.pageUrl(), changed.getPortalUrl());

            // the main screen reloads the saved profile
            portal.profile.portal_url = changed.getPortalUrl();
            EmuWebView webView = portal.load();
            assertEquals(portal.pageUrl(), shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void cancelClosesWithoutReload() {
        HostNotFoundDialog dialog = open(profile("http://127.0.0.1:9/portal/"));

        dialog.binding.cancelButton.performClick();

        assertTrue(dialog.isFinishing());
        // Cancel gives RESULT_CANCELED and saves nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        assertTrue(saved.isEmpty());
    }

    @Test
    public void missingArgumentsCloseTheDialog() {
        // This intent has no args extra.
        HostNotFoundDialog dialog = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HostNotFoundDialog.class));

        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
    }
}
