/*
 * Robolectric tests for three analytics paths. The data collection component is built from a
 * dependency container and subscribes its change handler. Once its bridge is registered with the
 * crash reporting instance, it forwards events logged through the measurement client unless their
 * origin is crash. An EventSaveTask stores a transport event in a TaskStore and schedules its
 * first upload attempt; the stored EventConfig answers absent keys with defaults and copies
 * through toBuilder. Launching the main screen through Host makes the app log its installer event.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvovia.stbemu.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/** The measurement and transport pieces on their stand-in runtimes, and the app's own event. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void connectorForwardsLoggedEventsButNotCrashOnes() {
        Application app = RuntimeEnvironment.getApplication();
        EventSubscriber subscriber = new EventSubscriber();
        // The cast holds because this registrar's component builds an AnalyticsBridge from the
        // container's app instance, application and subscriber.
        AnalyticsBridge bridge = (AnalyticsBridge) DataCollectionRegistrar.COMPONENT.create(
                new BaseDependencyContainer(new AppInstance(true, true), app, subscriber));
        assertSame(DataCollectionChangeHandler.INSTANCE, subscriber.handlers.get(DataCollectionChange.class));

        FirebaseCrashlytics crashReports = FirebaseCrashlytics.getInstance();
        // The crash reporting instance is shared, so events left by other tests are cleared before
        // counting.
        crashReports.events.clear();
        bridge.register(crashReports);
        MeasurementClient sdk = FirebaseAnalytics.getInstance(app).measurementClient;
        Bundle params = new Bundle();
        params.putString("channel", "One");
        // The first argument is the origin: the app event is forwarded and the crash one is
        // dropped, which is why one event arrives below.
        sdk.logEvent("app", "play", params, false, true, 1234L);
        sdk.logEvent("crash", "fatal", new Bundle(), false, true, 99L);

        assertEquals(1, crashReports.events.size());
        Bundle forwarded = crashReports.events.get(0);
        assertEquals("play", forwarded.getString("name"));
        assertEquals(1234L, forwarded.getLong("timestampInMillis"));
        // The forwarded bundle holds the very params object logged, not a copy, next to the event
        // name and its timestamp.
        assertSame(params, forwarded.getBundle("params"));
    }

    @Test
    public void transportEventIsPersistedAndItsUploadScheduled() {
        // Only DEFAULT gets a config value, the priority the transport context below uses.
        Map<EventPriority, AbstractSchedulerConfig.ConfigValue> values = new EnumMap<>(EventPriority.class);
        AbstractSchedulerConfig.ConfigValue value = new AbstractSchedulerConfig.ConfigValue();
        values.put(EventPriority.DEFAULT, value);
        TaskStore store = new TaskStore(new SchedulerConfig(new TimeSource() {
        }, values));
        TransportContext context = new TransportContext("cct", EventPriority.DEFAULT);
        EventConfig event = new EventConfigImpl.EventConfigImplBuilder()
                .setName("logs").setTimestamp(5L).put("net", "wifi").put("retries", "3").build();

        new EventSaveTask(new EventScheduler(store), context, event).execute();

        assertEquals(Collections.singletonList(new PersistedEvent(1, context, event)), store.events);
        // The schedule entry reads backend/priority, the attempt number, then the config value set
        // for DEFAULT in the map above.
        assertEquals(Collections.singletonList("cct/DEFAULT attempt 1 " + value), store.scheduled);
        EventConfig saved = store.events.get(0).event;
        assertEquals(3, saved.getInt("retries"));
        // Absent keys read as an empty string and 0, not null or an exception.
        assertEquals("", saved.getString("absent"));
        assertEquals(0, saved.getInt("absent"));
        // Editing a builder made from the saved event leaves the saved event's net value at wifi.
        EventConfig copy = saved.toBuilder().put("net", "lte").build();
        assertEquals("lte", copy.getString("net"));
        assertEquals("wifi", saved.getString("net"));
    }

    @Test
    public void mainScreenRecordsTheInstaller() throws Exception {
        MeasurementClient sdk = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).measurementClient;
        // The measurement client is shared, so earlier events are cleared before waiting for the
        // first one.
        sdk.events.clear();
        Host.setPortalUrl("http://127.0.0.1:8080/stalker_portal/c/");
        Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true)).launch();

        // Polls until an event is logged or the 10000 limit passes; on failure the message shows
        // the events seen.
        assertTrue(sdk.events.toString(), host.waitFor(() -> !sdk.events.isEmpty(), 10000));
        assertEquals("Installer Bundle[{name=-sideload-}]", sdk.events.get(0));
    }
}
