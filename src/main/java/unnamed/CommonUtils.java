/*
 * Static helpers with no shared state apart from two lazily filled static fields: the cached
 * Cryptor and the URI-style flag that path normalization reads. The groups work independently of
 * each other: RxJava error routing and request counters, Dagger injection for activities and
 * fragments, guarded scripts pushed to web views through JsCallback, network and Wi-Fi address
 * lookup, byte packing, percent escaping and path normalization, DOM-to-text XML output, hashing
 * and HMAC, key-store and CRL loading, and resource reading. Within a group the helpers call one
 * another. The web-view senders build their argument lists with describeArgs. documentToString
 * recurses through serializeNode and escapeXml. decrementRequested reports overdraws through
 * reportError. Both digest helpers format their output through toHexString.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.DataInput;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CRL;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.util.ExceptionHelper;
import rx.exceptions.OnCompletedFailedException;
import rx.exceptions.OnErrorFailedException;

import okhttp3.HttpUrl;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

public class CommonUtils {

    /**
     * Null means not yet decided; isUriStyle settles it to false on first use. When it is true,
     * normalizePath keeps a trailing slash.
     */
    public static Boolean uriStyle;
    /**
     * Instance cached by getCryptor; once non-null it is returned as is, so assigning it
     * beforehand bypasses the system-property lookup.
     */
    public static Cryptor cryptor;

    // -------------------------------------------------------------------------
    // Fatal exception handling
    // -------------------------------------------------------------------------
    public static void rethrowFatal(Throwable throwable) {
        // Rethrows the RxJava 1 errors that mean a subscriber itself failed, then the JVM-level
        // errors; any other throwable falls through and the method returns normally, so callers
        // continue with their own handling.
        if (throwable instanceof rx.exceptions.OnErrorNotImplementedException) throw (rx.exceptions.OnErrorNotImplementedException) throwable;
        if (throwable instanceof OnErrorFailedException) throw (OnErrorFailedException) throwable;
        if (throwable instanceof OnCompletedFailedException) throw (OnCompletedFailedException) throwable;
        if (throwable instanceof VirtualMachineError) throw (VirtualMachineError) throwable;
        if (throwable instanceof ThreadDeath) throw (ThreadDeath) throwable;
        if (throwable instanceof LinkageError) throw (LinkageError) throwable;
    }

    /**
     * Same JVM-level checks as rethrowFatal without the RxJava 1 types, for callers that only need
     * virtual-machine, thread-death and linkage errors to escape.
     */
    public static void rethrowSevere(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) throw (VirtualMachineError) throwable;
        if (throwable instanceof ThreadDeath) throw (ThreadDeath) throwable;
        if (throwable instanceof LinkageError) throw (LinkageError) throwable;
    }

    public static void reportError(Throwable error) {
        // A null error is replaced rather than rejected, so the handler below always receives a
        // throwable.
        if (error == null) {
            error = new NullPointerException(
                    "onError called with null. Null values are generally not allowed " +
                    "in 2.x operators and sources."
            );
        } else if (!(error instanceof OnErrorNotImplementedException ||
                     error instanceof MissingBackpressureException ||
                     error instanceof IllegalStateException ||
                     error instanceof NullPointerException ||
                     error instanceof IllegalArgumentException ||
                     error instanceof CompositeException)) {
            error = new UndeliverableException(error);
        }

        error.printStackTrace();

        Thread currentThread = Thread.currentThread();
        // The current thread's uncaught-exception handler receives the error; the Java thread API
        // returns the thread group when no handler was set, so a live thread always yields a
        // handler here.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    public static Throwable getRootCause(Throwable throwable) throws IllegalArgumentException {
        if (throwable == null) {
            throw new IllegalArgumentException("Cannot unwrap null throwable");
        }
        Throwable root = throwable;
        // Follows getCause until it returns null and keeps the last non-null link; for A caused by
        // B caused by C the result is C, and a throwable without a cause is its own root.
        for (Throwable current = throwable; current != null; current = current.getCause()) {
            root = current;
        }
        return root;
    }

    public static void throwIfAny(List<? extends Throwable> errors) {
        // Null or empty lists are a no-op, so callers can pass an error collection unconditionally
        // after a batch of work.
        if (errors != null && !errors.isEmpty()) {
            if (errors.size() != 1) {
                // Two or more errors are thrown together in MultipleErrorsException instead of
                // picking one of them.
                throw new MultipleErrorsException(errors);
            }
            Throwable error = errors.get(0);
            if (error instanceof RuntimeException) {
                throw (RuntimeException) error;
            }
            if (error instanceof Error) {
                throw (Error) error;
            }
            // A single checked exception cannot be thrown from this signature, so it is wrapped in
            // RuntimeException; unchecked exceptions and Errors keep their own type.
            throw new RuntimeException(error);
        }
    }

    public static Scheduler callRequireNonNull(Callable<Scheduler> callable) {
        try {
            // The callable runs once per call; a null result fails the non-null check with a
            // NullPointerException carrying the message below.
            Object result = callable.call();
            ObjectHelper.requireNonNull(result, "Scheduler Callable result can't be null");
            return (Scheduler) result;
        } catch (Throwable e) {
            // Every failure, including that NullPointerException, goes through
            // ExceptionHelper.wrapOrThrow, which rethrows Errors and turns checked exceptions into
            // unchecked ones, so the method needs no throws clause.
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    // -------------------------------------------------------------------------
    // Error wrapping / emitting
    // -------------------------------------------------------------------------
    public static void emitError(Throwable original, ResultEmitter<?> emitter, Object value) {
        // Fatal errors escape here before reaching the emitter; only recoverable ones go to
        // onError, with the value being processed attached as the last cause so the report shows
        // which item failed.
        rethrowFatal(original);
        emitter.onError(ErrorWrapper.addValueAsLastCause(original, value));
    }

    // -------------------------------------------------------------------------
    // Context / Activity utilities
    // -------------------------------------------------------------------------
    public static void runOnMainThread(Context context, Runnable runnable) {
        // Posting always queues the runnable on the main looper, even when already on the main
        // thread, so it runs after the current message finishes rather than inline.
        new Handler(context.getMainLooper()).post(runnable);
    }

    public static void injectActivity(Activity activity) {
        // Checked first so that a null activity fails with the message "activity" rather than at
        // the first dereference below.
        requireNonNullMessage(activity, "activity");

        Application application = activity.getApplication();

        // The Application must supply the injector; the exception names both the application class
        // and the interface it lacks.
        if (!(application instanceof HasAndroidInjector)) {
            throw new RuntimeException(String.format(
                    "%s does not implement %s",
                    application.getClass().getCanonicalName(),
                    HasAndroidInjector.class.getCanonicalName()
            ));
        }

        final HasAndroidInjector hasAndroidInjector = (HasAndroidInjector) application;

        AndroidInjector<Object> injector = hasAndroidInjector.androidInjector();
        // A null injector fails with a NullPointerException whose message has %s replaced by the
        // application's canonical class name.
        checkNotNullTemplate(injector, "%s.androidInjector() returned null", hasAndroidInjector.getClass());
        injector.inject(activity);
    }

    public static void injectFragment(Fragment fragment) {
        requireNonNullMessage(fragment, "fragment");

        HasAndroidInjector hasAndroidInjector = null;

        // Walks up the parent-fragment chain and stops at the nearest ancestor that provides an
        // injector, so a nested fragment uses its closest providing parent rather than the
        // activity.
        Fragment parentFragment = fragment.mParentFragment;
        while (parentFragment != null) {
            if (parentFragment instanceof HasAndroidInjector) {
                hasAndroidInjector = (HasAndroidInjector) parentFragment;
                break;
            }
            parentFragment = parentFragment.mParentFragment;
        }

        // parentFragment is null here only when no ancestor fragment provides an injector; the
        // activity is then tried before the application, and failing both throws
        // IllegalArgumentException naming the fragment class.
        if (parentFragment == null) {
            Activity parentActivity = fragment.getActivity();
            if (parentActivity instanceof HasAndroidInjector) {
                hasAndroidInjector = (HasAndroidInjector) parentActivity;
            } else {
                Application application = parentActivity.getApplication();
                if (application instanceof HasAndroidInjector) {
                    hasAndroidInjector = (HasAndroidInjector) parentActivity.getApplication();
                } else {
                    throw new IllegalArgumentException(
                            String.format(
                                    "No injector was found for %s",
                                    fragment.getClass().getCanonicalName()
                            )
                    );
                }
            }
        }

        if (Log.isLoggable("dagger.android.support", Log.DEBUG)) {
            String.format(
                    "An injector for %s was found in %s",
                    fragment.getClass().getCanonicalName(),
                    hasAndroidInjector.getClass().getCanonicalName()
            );
        }

        // Same null check and injection as injectActivity, using whichever holder the search above
        // chose.
        AndroidInjector<Object> injector = hasAndroidInjector.androidInjector();
        checkNotNullTemplate(injector, "%s.androidInjector() returned null", hasAndroidInjector.getClass());
        injector.inject(fragment);
    }

    @SuppressLint("DefaultLocale")
    public static void broadcastToWebView(WebViewProvider surfaceProvider, int widgetId,
                                          String methodName, String jsValue) {
        String message;
        // Without a value the argument list has two entries, with one it has three: widget 3,
        // method "show" and value "on" give "3, 'show', 'on'", and a null value gives "3, 'show'".
        if (jsValue == null) {
            message = describeArgs(widgetId, methodName);
        } else {
            message = describeArgs(widgetId, methodName, jsValue);
        }

        ElementStream elementStream = surfaceProvider.getCallbacks();
        // A widgetId of -1 matches every callback; any other id selects only callbacks whose web
        // view id equals it.
        Predicate<JsCallback> entryPredicate = jsCallback -> widgetId == -1 || jsCallback.getWebViewId() == widgetId;

        // FilterIterator yields only the callbacks the predicate accepts, and each receives the
        // same prebuilt message through the onBroadcastMessage handler.
        for (Iterator<JsCallback> iterator =
                    new FilterIterator(elementStream.iterator, entryPredicate);
            iterator.hasNext(); ) {
            sendBroadcastMessage(message, iterator.next());
        }
    }

    @SuppressLint("DefaultLocale")
    public static void sendOnEvent(WebViewProvider surfaceProvider, int widgetId,
                                   String eventName) {
        // Builds the argument list directly, e.g. widget 5 and event "focus" give "5, 'focus'";
        // the event name is placed between single quotes as given.
        String jsValue = String.format("%1$d, '%2$s'", widgetId, eventName);
        // Unlike the message senders, this reaches every callback regardless of widgetId, since
        // broadcastScript applies no filter.
        broadcastScript(surfaceProvider, "onEvent", jsValue);
    }

    @SuppressLint("DefaultLocale")
    public static void sendMessageToWebView(WebViewProvider surfaceProvider, int widgetId,
                                            String methodName, String jsValue) {
        // The value is always included, so a null jsValue becomes a third null argument through
        // describeArgs instead of being left out as in broadcastToWebView.
        String message = describeArgs(widgetId, methodName, jsValue);

        ElementStream elementStream = surfaceProvider.getCallbacks();
        Predicate<JsCallback> entryPredicate = jsCallback -> widgetId == -1 || jsCallback.getWebViewId() == widgetId;

        for (Iterator<JsCallback> iterator =
                    new FilterIterator(elementStream.iterator, entryPredicate);
            iterator.hasNext(); ) {
            // Delivers to the onMessage handler where broadcastToWebView uses onBroadcastMessage;
            // filtering by widgetId works the same way.
            sendMessage(message, iterator.next());
        }
    }

    public static void sendMessage(String message, JsCallback jsCallback) {
        // The typeof guard makes the call a no-op on pages that do not define the handler on
        // stbEvent, instead of a script error. With message "3, 'show'" the script is: if(typeof
        // stbEvent.onMessage == 'function') { stbEvent.onMessage(3, 'show'); }
        String jsValue = String.format(
                "if(typeof stbEvent.%1$s == 'function') { stbEvent.%1$s(%2$s); }",
                "onMessage", message
        );
        jsCallback.evaluateJs(jsValue);
    }

    public static void sendBroadcastMessage(String message, JsCallback jsCallback) {
        // Same guarded call as sendMessage, but aimed at stbEvent.onBroadcastMessage.
        String jsValue = String.format(
                "if(typeof stbEvent.%1$s == 'function') { stbEvent.%1$s(%2$s); }",
                "onBroadcastMessage", message
        );
        jsCallback.evaluateJs(jsValue);
    }

    public static void broadcastScript(WebViewProvider surfaceProvider, final String methodName,
                                       final String jsValue) {
        // Iterates the callback stream's iterator directly with no widget filter, casting each
        // element to JsCallback.
        for (ElementStream elementStream =
                    surfaceProvider.getCallbacks();
            elementStream.iterator.hasNext(); ) {
            sendEventScript(methodName, jsValue, (JsCallback) elementStream.iterator.next());
        }
    }

    public static void sendEventScript(String methodName, String jsValue, JsCallback jsCallback) {
        // The method name goes into both the guard and the call, and jsValue is inserted unquoted
        // as the argument list, so callers must pass already formatted JavaScript arguments.
        String script = String.format(
                "if(typeof stbEvent.%1$s == 'function') { stbEvent.%1$s(%2$s); }",
                methodName,
                jsValue
        );
        jsCallback.evaluateJs(script);
    }

    // -------------------------------------------------------------------------
    // Network interface
    // -------------------------------------------------------------------------
    public static class NetInterfaceInfo {
        /**
         * Colon-separated uppercase hex pairs such as "AA:BB:CC:00:11:22"; null when no interface
         * qualified.
         */
        public String macAddress;
        /**
         * Name of the interface the MAC came from; it is set together with macAddress.
         */
        public String interfaceName;
    }

    public static NetInterfaceInfo getFirstNetworkInterface() {
        NetInterfaceInfo result = new NetInterfaceInfo();

        try {
            List<NetworkInterface> interfaces =
                    Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface networkInterface : interfaces) {
                String macAddress = networkInterface.getName();
                String interfaceName = networkInterface.getName();

                if (networkInterface.isLoopback()) {
                    continue;
                }

                byte[] mac = networkInterface.getHardwareAddress();

                // An interface without a hardware address is skipped rather than reported with an
                // empty MAC.
                if (mac == null) {
                    continue;
                }

                StringBuilder buf = new StringBuilder();
                for (byte b : mac) {
                    // The %02X conversion on a byte prints its unsigned value, so a byte of -1
                    // gives "FF" rather than a sign-extended value; each pair gets a trailing
                    // colon.
                    buf.append(String.format("%02X:", b));
                }

                if (buf.length() > 0) {
                    // Drops the colon after the last pair; an empty hardware address leaves an
                    // empty string.
                    buf.deleteCharAt(buf.length() - 1);
                }

                macAddress = buf.toString();
                interfaceName = networkInterface.getName();

                result.macAddress = macAddress;
                result.interfaceName = interfaceName;

                return result;
            }

        } catch (Exception ex) {
            // Ignored
        }

        // Reached when nothing qualified or an exception was swallowed; both fields are then null.
        return result;
    }

    public static String getLocalIpAddress() {
        try {
            // Scans every address of every interface in enumeration order and returns the first
            // IPv4 address that is not loopback, as dotted text; IPv6 addresses are skipped.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address)
                        return inetAddress.getHostAddress();
                }
            }
        } catch (Exception ex) {
            // Failures are logged and fall through to the empty-string result, so callers cannot
            // tell an error apart from having no address.
            Logger.instance.logMessage("IP Address %s", new Object[] {ex.toString()});
        }
        return "";
    }

    public static Optional<WifiManager> getWifiManager(Context context) {
        // The service comes from the application context and is wrapped in this code's Optional,
        // with Optional.EMPTY when the system offers no Wi-Fi service.
        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null)
            return new Optional<>(wifiManager);
        else
            return (Optional<WifiManager>) Optional.EMPTY;
    }

    @SuppressLint({"DefaultLocale", "squid:S1313"})
    public static String getWifiIpAddress(Context context) {
        // Default returned whenever any step below yields nothing.
        String ipAddress = "127.0.0.1";

        // Each step runs only if the previous one produced a value: system service, WifiManager,
        // connection info, the raw address, then its dotted form.
        Optional service = Optional.ofNullable(context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        Optional wifiManager = service.isPresent()
                ? Optional.ofNullable((WifiManager) service.value)
                : Optional.EMPTY;
        Optional connectionInfo = wifiManager.isPresent()
                ? Optional.ofNullable(((WifiManager) wifiManager.value).getConnectionInfo())
                : Optional.EMPTY;
        // getIpAddress returns a primitive int, so once connection info exists this step always
        // has a value.
        Optional rawIp = connectionInfo.isPresent()
                ? Optional.ofNullable(((WifiInfo) connectionInfo.value).getIpAddress())
                : Optional.EMPTY;
        // The last step's value is read directly; it is null only when an earlier step was empty.
        Object ip = (rawIp.isPresent()
                ? Optional.ofNullable(intToIpAddress((Integer) rawIp.value))
                : Optional.EMPTY).value;

        if (ip != null)
            ipAddress = (String) ip;

        return ipAddress;
    }

    public static String intToIpAddress(Integer ip) {
        return String.format(
                "%d.%d.%d.%d",
                (ip & 0xff),
                (ip >> 8 & 0xff),
                (ip >> 16 & 0xff),
                (ip >> 24 & 0xff));
    }

    public static String formatIpv4(int ip) {
        // Same byte order as intToIpAddress, but takes a primitive and formats with an explicit
        // default locale.
        return String.format(
                Locale.getDefault(),
                "%d.%d.%d.%d",
                (ip & 0xff),
                (ip >> 8 & 0xff),
                (ip >> 16 & 0xff),
                (ip >> 24 & 0xff));
    }

    public static String getMacAddressByInterface(String name) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Matching ignores case, so "WLAN0" finds "wlan0"; only the first matching
                // interface is examined.
                if (!nif.getName().equalsIgnoreCase(name)) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // A matching interface without a hardware address returns an empty string at
                    // once.
                    return "";
                }

                StringBuilder macText = new StringBuilder();
                for (byte b : macBytes) {
                    // Same formatting as getFirstNetworkInterface: uppercase pairs separated by
                    // colons.
                    macText.append(String.format("%02X:", b));
                }

                if (macText.length() > 0) {
                    macText.deleteCharAt(macText.length() - 1);
                }
                return macText.toString();
            }
        } catch (Exception ex) {
            // Errors are printed and the method returns an empty string, the same result as no
            // match.
            ex.printStackTrace();
        }
        return "";
    }

    // -------------------------------------------------------------------------
    // Null checks
    // -------------------------------------------------------------------------
    public static <T> T requireNonNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    public static <T> T requireNonNullMessage(T reference, String message) {
        if (reference == null) throw new NullPointerException(message);
        return reference;
    }

    public static <T> void requireSet(T value, Class<T> type) {
        // Only null is checked; the message uses the canonical name of the given type, e.g.
        // "java.lang.String must be set".
        if (value == null) throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }

    public static <T> T checkNotNullTemplate(T reference, String errorMessageTemplate, Object errorMessageArg) {
        if (reference == null) {
            // The template is checked only once the reference turns out to be null; a non-null
            // reference is returned at once.
            if (!errorMessageTemplate.contains("%s")) {
                throw new IllegalArgumentException("errorMessageTemplate has no format specifiers");
            }
            // Equal first and last positions mean exactly one "%s". A Class argument is shown by
            // its canonical name, anything else through String.valueOf, so a null argument prints
            // "null".
            if (errorMessageTemplate.indexOf("%s") == errorMessageTemplate.lastIndexOf("%s")) {
                String argString = errorMessageArg instanceof Class
                        ? ((Class<?>) errorMessageArg).getCanonicalName()
                        : String.valueOf(errorMessageArg);
                throw new NullPointerException(errorMessageTemplate.replace("%s", argString));
            }
            throw new IllegalArgumentException("errorMessageTemplate has more than one format specifier");
        }
        return reference;
    }

    // -------------------------------------------------------------------------
    // Bit manipulation
    // -------------------------------------------------------------------------
    public static int nextPowerOfTwo(int n) {
        // Gives the smallest power of two not below n for n from 1 to 2^30. For n = 5, n - 1 = 4
        // has 29 leading zeros, so the result is 1 << 3 = 8; for n = 8, n - 1 = 7 also has 29,
        // giving 8; for n = 1 the shift is 0 and the result is 1.
        return 1 << (32 - Integer.numberOfLeadingZeros(n - 1));
    }

    public static short readShortBigEndian(byte[] arr, int offset) {
        // Masking each byte with 255 stops sign extension before combining, so bytes 0x12, 0x34
        // give 0x1234; offset + 1 must lie inside the array.
        return (short) (((arr[offset] & 255) << 8) | (arr[offset + 1] & 255));
    }

    public static short readShortLittleEndian(byte[] arr, int offset) {
        // Low byte first: bytes 0x34, 0x12 give 0x1234.
        return (short) ((arr[offset] & 255) | ((arr[offset + 1] & 255) << 8));
    }

    public static int readIntLittleEndian(byte[] buffer, int offset) {
        // Four bytes, least significant first: 0x78, 0x56, 0x34, 0x12 give 0x12345678. A top byte
        // of 0x80 or more lands in bit 31 and makes the result negative.
        return (buffer[offset] & 255) |
               ((buffer[offset + 1] & 255) << 8) |
               ((buffer[offset + 2] & 255) << 16) |
               ((buffer[offset + 3] & 255) << 24);
    }

    public static int writeIntBigEndian(int value, byte[] buffer, int offset) {
        // Writes the bytes at offset through offset + 3, most significant first, so 0x01020304
        // becomes 01 02 03 04. The increments only track the index; the caller's offset is
        // untouched and must be advanced by the returned count.
        offset++;
        buffer[offset - 1] = (byte) ((value >> 24) & 255);
        offset++;
        buffer[offset - 1] = (byte) ((value >> 16) & 255);
        int position = offset + 1;
        buffer[position + -1] = (byte) ((value >> 8) & 255);
        position++;
        buffer[position + -1] = (byte) (value & 255);
        // The number of bytes written, always 4.
        return 4;
    }

    public static int writeIntLittleEndian(int value, byte[] buffer, int offset) {
        // Same positions in reverse byte order, least significant first: 0x01020304 becomes 04 03
        // 02 01 at offset through offset + 3.
        offset++;
        buffer[offset - 1] = (byte) (value & 255);
        offset++;
        buffer[offset - 1] = (byte) ((value >> 8) & 255);
        int position = offset + 1;
        buffer[position + -1] = (byte) ((value >> 16) & 255);
        position++;
        buffer[position + -1] = (byte) ((value >> 24) & 255);
        return 4;
    }

    public static long readUnsignedLong(DataInput input, int bytes) throws IOException {
        // More than eight bytes cannot fit in a long; a count of zero or less reads nothing and
        // returns 0.
        if (bytes > 8) {
            throw new IllegalArgumentException("can't read more than eight bytes into a long value");
        } else {
            long l = 0L;

            for(int i = 0; i < bytes; ++i) {
                // Little-endian: the i-th byte read fills bits 8i to 8i+7, so reading 0x34 then
                // 0x12 with bytes = 2 gives 0x1234. With eight bytes and a high last byte the long
                // comes out negative.
                l |= (long) input.readUnsignedByte() << i * 8;
            }

            return l;
        }
    }

    // -------------------------------------------------------------------------
    // String / encoding utilities
    // -------------------------------------------------------------------------
    public static String charsToString(char[] chars) {
        // Null passes through as null, so callers can convert optional secrets without their own
        // check.
        if (chars == null) return null;
        return new String(chars);
    }

    public static char[] toCharArrayOrNull(String text) {
        if (text == null) return null;
        return text.toCharArray();
    }

    /**
     * Escapes each entry and writes the result back into the same array, which is also returned;
     * null entries stay null.
     */
    public static String[] escapeAll(String[] texts) {
        if (texts == null) return null;

        for (int i = 0; i < texts.length; i++) {
            texts[i] = escapeChars(texts[i], null);
        }
        return texts;
    }

    /**
     * Works on a copy, so the argument string is unchanged; null returns null.
     */
    public static String escapeChars(String text, char[] extra) {
        if (text == null) return null;

        StringBuilder sb = new StringBuilder(text);
        escapeInPlace(sb, 0, sb.length(), extra);
        return sb.toString();
    }

    public static void escapeInPlace(StringBuilder buf, int pos, int len, char[] extra) {
        // Walks len original characters starting at pos; every '%' is escaped, plus any character
        // listed in extra.
        while (len > 0) {
            char ch = buf.charAt(pos);
            boolean escape = false;

            if (ch == '%') {
                escape = true;
            } else if (extra != null) {
                for (int i = 0; !escape && i < extra.length; i++) {
                    if (ch == extra[i]) {
                        escape = true;
                    }
                }
            }

            if (escape) {
                char[] hex = new char[2];
                // Character.forDigit yields lowercase digits taken from the character's low eight
                // bits, so "50%" becomes "50%25" and a space listed in extra becomes "%20".
                hex[0] = Character.forDigit((ch >> 4) & 0xF, 16);
                hex[1] = Character.forDigit(ch & 0xF, 16);

                buf.setCharAt(pos, '%');
                buf.insert(pos + 1, hex);
                // The escape turns one character into three, so pos skips the two inserted digits;
                // len counts only original characters and still drops by one.
                pos += 2;
            }
            pos++;
            len--;
        }
    }

    public static boolean regionMatchesAscii(String text, byte[] buffer, int offset, int len) {
        byte[] bytes = new byte[0];

        try {
            // Non-ASCII characters are replaced by the encoder's replacement byte before
            // comparing; US-ASCII is required on every Java platform, so the catch is not reached
            // in practice.
            bytes = text.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        int bytesLen = bytes.length;
        // Compares only the overlapping prefix, then requires equal lengths: "GET" against a
        // 3-byte region matches, but against a 4-byte region beginning "GET" it does not.
        int cmpLen = bytesLen < len ? bytesLen : len;

        for (int i = 0; i < cmpLen; i++) {
            if (bytes[0 + i] != buffer[offset + i]) {
                return false;
            }
        }

        return bytesLen == len;
    }

    // -------------------------------------------------------------------------
    // File / URI utilities
    // -------------------------------------------------------------------------
    public static String extractScheme(String uri) {
        // Passing null for the remainder returns only the scheme.
        return extractSchemeInto(uri, null);
    }

    public static String extractSchemeInto(String uri, StringBuilder remainder) {
        // The remainder first receives the whole URI and is trimmed only when a scheme is found,
        // so on a null result it still holds the full input.
        if (remainder != null) {
            remainder.setLength(0);
            remainder.append(uri);
        }

        char ch;
        int len = uri.length();

        for (int i = 0; i < len; i++) {
            ch = uri.charAt(i);

            if (ch == ':') {
                String scheme = uri.substring(0, i);

                // On the Windows family a one-letter scheme is taken as a drive letter, so
                // "C:/dir" returns null; an empty scheme from a leading colon is rejected there as
                // well.
                if ((scheme.length() <= 1 && Os.isFamily(Os.OS_FAMILY_WINDOWS))) {
                    return null;
                }

                if (remainder != null) {
                    remainder.delete(0, i + 1);
                }
                // Interning lets callers compare schemes by reference.
                return scheme.intern();
            }

            // Letters are allowed anywhere; digits, '+', '-' and '.' only after the first
            // character. Any other character before the first colon means there is no scheme, e.g.
            // "/a:b" returns null at the slash.
            if (((ch < 'a') || (ch > 'z')) &&
                    ((ch < 'A') || (ch > 'Z'))) {
                if ((i <= 0) ||
                        ((ch == '+') || (ch == '-') || (ch == '.') ||
                                ((ch >= '0') && (ch <= '9'))) == false) {
                    return null;
                }
            }
        }

        // No colon at all means no scheme.
        return null;
    }

    public static FileType normalizePath(StringBuilder path) throws FileSystemException
    {
        // A trailing slash marks a folder, and an empty path counts as a folder too.
        FileType fileType = FileType.FILE;
        if (path.length() == 0)
        {
            return FileType.FOLDER;
        }

        if (path.charAt(path.length() - 1) == '/')
        {
            fileType = FileType.FOLDER;
        }

        int pos = 0;
        // A leading slash is stepped over and kept, so an absolute path's root is never removed;
        // "/" alone returns at once.
        if (path.charAt(pos) == '/')
        {
            pos++;

            if (path.length() == 1)
            {
                return fileType;
            }
        }
        // ".." may not climb above this position
        final int rootPos = pos;

        int maxPos = path.length();
        // Each pass takes the segment from pos up to the next slash or the end. Edits shrink the
        // buffer in place, so maxPos is refreshed after each deletion and pos stays on the next
        // unprocessed segment.
        while (pos < maxPos)
        {
            int endPos = pos;
            while (endPos < maxPos && path.charAt(endPos) != '/')
            {
                endPos++;
            }
            int len = endPos - pos;
            if (len == 0)
            {
                // An empty segment comes from doubled slashes; deleting the extra slash turns
                // "a//b" into "a/b".
                path.delete(endPos, endPos + 1);
                maxPos = path.length();
                continue;
            }

            if (len == 1 && path.charAt(pos) == '.')
            {
                // A "." segment is removed with its following slash, so "a/./b" becomes "a/b".
                path.delete(pos, endPos + 1);
                maxPos = path.length();
                continue;
            }

            if (len == 2 && path.charAt(pos) == '.' && path.charAt(pos + 1) == '.')
            {
                // ".." as the first segment has nothing to climb to and raises the
                // invalid-relative-path error, so "/../a" and "../a" both fail.
                if (pos == rootPos)
                {
                    throw new FileSystemException("vfs.provider/invalid-relative-path.error", (Throwable) null, (Object[]) null);
                }

                // Starts two characters back to skip the slash before "..", walks back to the
                // previous slash, then deletes the previous segment together with "..". For
                // "a/b/../c", ".." starts at 4, the scan stops at the slash at 1, and deleting 2
                // to 7 leaves "a/c".
                int startPos = pos - 2;
                while (startPos >= 0 && path.charAt(startPos) != '/')
                {
                    startPos--;
                }
                pos = startPos + 1;
                path.delete(pos, endPos + 1);
                maxPos = path.length();
                continue;
            }

            // A normal segment is kept; pos moves past it and its slash.
            pos = endPos + 1;
        }

        // Outside URI style a trailing slash is dropped unless the path is just "/"; the folder
        // type recorded earlier is still returned.
        if (!isUriStyle() && maxPos > 1 && path.charAt(maxPos - 1) == '/')
        {
            path.delete(maxPos - 1, maxPos);
        }

        return fileType;
    }

    public static boolean isUriStyle()
    {
        // First use settles the flag to false; later writes to the public field change it for
        // every caller.
        if (uriStyle == null)
        {
            uriStyle = Boolean.FALSE;
        }
        return uriStyle;
    }

    public static boolean replaceBackslashes(StringBuilder uri) {
        boolean replaced = false;
        final int maxpos = uri.length();

        for (int pos = 0; pos < maxpos; pos++) {
            // Every backslash becomes a forward slash in place, and the result tells whether
            // anything changed: a\b becomes "a/b" and returns true.
            if (uri.charAt(pos) == '\\') {
                uri.setCharAt(pos, '/');
                replaced = true;
            }
        }

        return replaced;
    }

    public static void encodeUriChars(StringBuilder uri, int pos, int len, CharFilter filter)
            throws FileSystemException
    {
        // Processes len characters from pos: existing escapes are decoded unless the decoded
        // character still needs escaping, and raw characters the filter accepts get escaped.
        while (len > 0)
        {
            char ch = uri.charAt(pos);

            if (ch == '%')
            {
                // A '%' needs two more characters inside the range; a shorter tail fails with the
                // remaining text in the error.
                if (len < 3)
                {
                    throw new FileSystemException(
                            "vfs.provider/invalid-escape-sequence.error",
                            uri.substring(pos, pos + len));
                }

                int digit1 = Character.digit(uri.charAt(pos + 1), 16);
                int digit2 = Character.digit(uri.charAt(pos + 2), 16);
                if (digit1 == -1 || digit2 == -1)
                {
                    throw new FileSystemException(
                            "vfs.provider/invalid-escape-sequence.error",
                            uri.substring(pos, pos + 3));
                }

                ch = (char) ((digit1 << 4) | digit2);
                // A decoded '%' must stay escaped, otherwise a later decoding pass would read it
                // as the start of a new escape.
                boolean escape = ch == '%' || filter.accept(ch);

                if (escape)
                {
                    // Keeps the three-character escape as it is and steps over it; pos moves two
                    // here and one more at the bottom.
                    len -= 2;
                    pos += 2;
                }
                else
                {
                    // Replaces the escape with its character, e.g. "%41" becomes "A" when the
                    // filter rejects 'A'; the buffer shrinks by two, so only len is reduced.
                    uri.setCharAt(pos, ch);
                    uri.delete(pos + 1, pos + 3);
                    len -= 2;
                }
            }
            else if (filter.accept(ch))
            {
                // Escapes with lowercase hex, so a space the filter accepts becomes "%20".
                char[] escaped = new char[2];
                escaped[0] = Character.forDigit((ch >> 4) & 0xF, 16);
                escaped[1] = Character.forDigit(ch & 0xF, 16);

                uri.setCharAt(pos, '%');
                uri.insert(pos + 1, escaped);
                pos += 2;
            }

            pos++;
            len--;
        }
    }

    public static String decodePercent(String path) throws FileSystemException {
        if (path == null) {
            return null;
        }

        // Strings without '%' are returned as they are, skipping the copy.
        if (path.indexOf('%') < 0) {
            return path;
        }

        StringBuilder builder = new StringBuilder(path);

        int pos = 0;
        int len = builder.length();
        // Each "%XY" collapses into one character in place, so "a%20b" becomes "a b". The decoded
        // character is not examined again, so "%2541" gives "%41", not "A".
        while (len > 0) {
            final char ch = builder.charAt(pos);

            if (ch == '%') {
                // Fewer than three characters left from a '%' means a truncated escape, reported
                // with the rest of the string.
                if (len < 3) {
                    throw new FileSystemException(
                            "vfs.provider/invalid-escape-sequence.error",
                            builder.substring(pos, pos + len));
                }

                final int digit1 = Character.digit(builder.charAt(pos + 1), 16);
                final int digit2 = Character.digit(builder.charAt(pos + 2), 16);
                if (digit1 == -1 || digit2 == -1) {
                    throw new FileSystemException(
                            "vfs.provider/invalid-escape-sequence.error",
                            builder.substring(pos, pos + 3));
                }

                final char decodedChar = (char) ((digit1 << 4) | digit2);
                builder.setCharAt(pos, decodedChar);
                builder.delete(pos + 1, pos + 3);
                len -= 2;
            }

            pos++;
            len--;
        }

        return builder.toString();
    }

    public static LocalFileObject findLocalFileObject(FileObject file) throws FileSystemException {
        FileObject current = file;
        // Strips every decorator layer by following its decorated field down to the underlying
        // object.
        while(current instanceof FileObjectDecorator) {
            current = ((FileObjectDecorator)current).decorated;
        }

        // A local file object is returned, a null file or null decorated object gives null, and
        // any other type fails with an error naming the original argument's class.
        if(current instanceof LocalFileObject) {
            return (LocalFileObject)current;
        } else if(current == null) {
            return null;
        } else {
            throw new FileSystemException("vfs.util/find-abstract-file-object.error", file == null?"null":file.getClass().getName());
        }
    }

    public static String sha1Hex(String text) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            // ISO-8859-1 encodes one byte per char, so text.length() covers exactly the encoded
            // bytes; characters above 0xFF are replaced by the encoder first.
            messageDigest.update(text.getBytes(StandardCharsets.ISO_8859_1), 0, text.length());
            byte[] bytes = messageDigest.digest();
            return toHexString(bytes);
        } catch (NoSuchAlgorithmException ex) {
            Logger.instance.logError(ex);
        }
        // Returned only when SHA-1 is unavailable, after logging.
        return "";
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        // Adding 0x100 forces three hex digits so substring(1) always leaves two, keeping leading
        // zeros: 0x0A gives "10a" then "0a", and -1 gives 511, "1ff", then "ff". Output is
        // lowercase.
        for (byte b : bytes) { stringBuilder.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1)); }
        return stringBuilder.toString();
    }

    public static String documentToString(Document document) throws Exception {
        // The declaration always says utf-8 and standalone yes, whatever the document itself
        // declares.
        final StringBuilder xmlBuilder = new StringBuilder(
                "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"" + "yes" + "\"?>");

        final Element documentElement = document.getDocumentElement();
        // Starts with no prefixes declared and passes the root's own namespace, so a root in a
        // namespace gets a default xmlns attribute, since its parent, the document, has none.
        xmlBuilder.append(serializeNode(documentElement, new HashSet<String>(), documentElement.getNamespaceURI()));

        return xmlBuilder.toString();
    }

    /**
     * uses holds the prefixes already declared on enclosing elements; both callers pass this
     * node's own namespace as parentNamespace, which is then compared with the DOM parent's
     * namespace.
     */
    public static String serializeNode(Node node, Set<String> uses, String parentNamespace) throws Exception {
        StringBuilder xmlBuilder = new StringBuilder();

        if (node == null)
            return "";

        if (node instanceof Element) {
            Element element = (Element)node;
            xmlBuilder.append("<");
            xmlBuilder.append(element.getNodeName());

            Map<String, String> namespaceToPrint = new HashMap<>();
            // An element prefix not yet declared higher up is queued for an xmlns declaration on
            // this element.
            if (element.getPrefix() != null) {
                if (!uses.contains(element.getPrefix())) {
                    namespaceToPrint.put(element.getPrefix(), element.getNamespaceURI());
                }
            }

            if (element.hasAttributes()) {
                NamedNodeMap nodeMap = element.getAttributes();
                for (int i = 0; i < nodeMap.getLength(); i++) {
                    Node attr = nodeMap.item(i);
                    // Existing xmlns attributes are skipped because declarations are regenerated
                    // below from the prefixes in use.
                    if (attr.getNodeName().startsWith("xmlns")) continue;
                    if (attr.getPrefix() != null) {
                        if (!uses.contains(attr.getPrefix())) {
                            namespaceToPrint.put(attr.getPrefix(), attr.getNamespaceURI());
                        }
                    }
                    xmlBuilder.append(" ");
                    xmlBuilder.append(attr.getNodeName());
                    xmlBuilder.append("=\"");
                    // Attribute values escape quotes as well, since they are written inside double
                    // quotes.
                    xmlBuilder.append(escapeXml(attr.getNodeValue(), true));
                    xmlBuilder.append("\"");
                }
            }
            if (parentNamespace != null) {
                // A default xmlns is written only when the namespace is not already declared
                // through a prefix here and differs from the parent's, so a child in its parent's
                // namespace repeats nothing.
                if (!namespaceToPrint.containsValue(parentNamespace) && !parentNamespace.equals(element.getParentNode().getNamespaceURI())) {
                    xmlBuilder.append(" xmlns=\"");
                    xmlBuilder.append(parentNamespace);
                    xmlBuilder.append("\"");
                }
            }
            for (Map.Entry<String, String> entry : namespaceToPrint.entrySet()) {
                xmlBuilder.append(" xmlns:");
                xmlBuilder.append(entry.getKey());
                xmlBuilder.append("=\"");
                xmlBuilder.append(entry.getValue());
                xmlBuilder.append("\"");
                // Recording the prefix stops descendants from declaring it again.
                uses.add(entry.getKey());
            }

            NodeList children = element.getChildNodes();
            boolean isEmpty = true;

            // Any child that is not an attribute node makes the element non-empty and gives it a
            // separate closing tag.
            for (int i = 0; i < children.getLength(); i++) {
                if (children.item(i).getNodeType() != Node.ATTRIBUTE_NODE) {
                    isEmpty = false;
                    break;
                }
            }
            if (!isEmpty) {
                xmlBuilder.append(">");
                for (int i = 0; i < children.getLength(); i++) {
                    // Each child is passed its own namespace to compare and shares the same prefix
                    // set.
                    xmlBuilder.append(serializeNode(children.item(i), uses, children.item(i).getNamespaceURI()));
                }
                xmlBuilder.append("</");
                xmlBuilder.append(element.getNodeName());
                xmlBuilder.append(">");
            } else {
                xmlBuilder.append("/>");
            }
            // Prefixes declared here go out of scope after the closing tag, so they are removed to
            // let siblings declare them again.
            for (String key : namespaceToPrint.keySet()) {
                uses.remove(key);
            }
        } else {
            // Other node kinds write only their escaped value; quotes are escaped only for
            // attribute nodes.
            if (node.getNodeValue() != null)
                xmlBuilder.append(escapeXml(node.getNodeValue(), node instanceof Attr));
        }
        return xmlBuilder.toString();
    }

    public static String escapeXml(String text, boolean escapeQuotes) {
        // '&' is replaced first so the entities added next are not escaped twice: "a<b" becomes
        // "a&lt;b", not "a&amp;lt;b".
        text = text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
        if (escapeQuotes)
            text = text.replaceAll("'", "&apos;").replaceAll("\"", "&quot;");
        return text;
    }

    // -------------------------------------------------------------------------
    // XML element helpers
    // -------------------------------------------------------------------------
    public static Element appendElementNs(Document doc, Element parent, String name, Object text, String namespaceURI) {
        // A null namespace creates a plain element; otherwise the element is created in that
        // namespace with the name as given, prefix included.
        Element element = (namespaceURI == null) ?
                doc.createElement(name) :
                doc.createElementNS(namespaceURI, name);
        // Text is added through toString as one text node; null adds none and leaves an empty
        // element.
        if (text != null) {
            element.appendChild(doc.createTextNode(text.toString()));
        }
        parent.appendChild(element);
        return element;
    }

    public static Element appendElementIfPresent(Document doc, Element parent, String name, Object text, String namespaceURI) {
        // Nothing is added for a null value and the parent is returned instead of a new element,
        // so a caller chaining on the result keeps adding to the parent.
        if (text == null) return parent;
        return appendElementNs(doc, parent, name, text, namespaceURI);
    }

    public static Element appendTextElement(Document doc, Element parent, String name, Object text) {
        return appendElementNs(doc, parent, name, text, null);
    }

    public static Element appendEnumElement(Document doc, Element parent, Enum<?> enumVal) {
        // The enum's toString becomes the tag name, and the element is left empty.
        Element element = doc.createElement(enumVal.toString());
        parent.appendChild(element);
        return element;
    }

    public static Element appendEnumValue(Document doc, Element parent, Enum<?> enumVal, Object value) {
        // Adds a child named after the enum only when value is non-null.
        return appendElementIfPresent(doc, parent, enumVal.toString(), value, null);
    }

    // -------------------------------------------------------------------------
    // Text extraction
    // -------------------------------------------------------------------------
    public static String getTextContent(Node node) {
        StringBuffer result = new StringBuffer();
        NodeList children = node.getChildNodes();
        // Collects only direct text children, skipping CDATA sections and text inside child
        // elements, so "<a>x<b>y</b>z</a>" gives "xz".
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE) {
                result.append(child.getNodeValue());
            }
        }
        return result.toString();
    }

    public static String describeArgs(Object... args) {
        StringBuilder sb = new StringBuilder();

        for (Object arg : args) {
            if (sb.length() > 0) {
                sb.append(", ");
            }

            // Null and values whose text is "null" both become a bare null; numbers are written
            // bare and anything else inside single quotes. For 3, "show" and null the result is
            // "3, 'show', null".
            if (arg == null || "null".equals(arg.toString())) {
                sb.append("null");
            } else if (arg instanceof Number) {
                sb.append(arg);
            } else {
                sb.append("'");
                sb.append(arg.toString());
                sb.append("'");
            }
        }

        return sb.toString();
    }

    // -------------------------------------------------------------------------
    // MessageDigest / HMAC
    // -------------------------------------------------------------------------
    public static String sha256Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Hashes the UTF-8 bytes and returns lowercase hex; any failure is logged and gives an
            // empty string.
            digest.update(text.getBytes("utf-8"));
            return toHexString(digest.digest());
        } catch (NoSuchAlgorithmException |
                java.io.UnsupportedEncodingException e) {
            Logger.instance.logError(e);
            return "";
        }
    }

    public static String hmacSha256Base64(String text, String key) {
        try {
            SecretKeySpec secretKeySpec = null;

            try {
                // The key's UTF-8 bytes become the HMAC-SHA256 key.
                secretKeySpec = new SecretKeySpec(
                        key.getBytes("utf-8"),
                        "HmacSHA256");
            } catch (java.io.UnsupportedEncodingException e) {
                Logger.instance.logError(e);
            }

            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKeySpec);
            byte[] byteArray = new byte[0];

            try {
                // The message is encoded as UTF-8 as well.
                byteArray = mac.doFinal(text.getBytes("utf-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                Logger.instance.logError(e);
            }

            // Base64.DEFAULT adds line breaks, so the text ends with a newline that callers
            // comparing it must account for.
            return new String(Base64.encode(byteArray, Base64.DEFAULT), "utf-8");

        } catch (NoSuchAlgorithmException |
                InvalidKeyException |
                java.io.UnsupportedEncodingException e) {
            // Algorithm or key failures are logged and return an empty string.
            Logger.instance.logError(e);
            return "";
        }
    }

    // -------------------------------------------------------------------------
    // HTTP-related
    // -------------------------------------------------------------------------
    public static boolean hasRequestBody(String method) {
        // Matching is case-sensitive, so "post" is not recognised; GET, HEAD and OPTIONS return
        // false.
        return method.equals("POST")
                || method.equals("PATCH")
                || method.equals("PUT")
                || method.equals("DELETE")
                || method.equals("MOVE");
    }

    public static boolean isUnsafeMethod(String method) {
        // Any method other than GET and HEAD counts, including OPTIONS and unknown verbs; the
        // comparison is case-sensitive.
        return !method.equals("GET")
                && !method.equals("HEAD");
    }

    public static String getFullPath(HttpUrl httpUrl) {
        String encodedPath = httpUrl.encodedPath();
        String query = httpUrl.encodedQuery();
        // Keeps the encoded forms: path "/a/b" with query "x=1" gives "/a/b?x=1", and an absent
        // query gives just the path.
        return query != null
                ? encodedPath + "?" + query
                : encodedPath;
    }

    // -------------------------------------------------------------------------
    // Security / crypto
    // -------------------------------------------------------------------------
    public static synchronized Cryptor getCryptor() {
        // Synchronization lets the first creation happen once; later calls return the cached
        // instance.
        if (cryptor != null) {
            return cryptor;
        }

        // When set, this system property names a class that is loaded by reflection and created
        // through its no-argument constructor.
        String cryptorName = System.getProperty("org.apache.commons.vfs2.cryptor");

        if (cryptorName != null) {
            try {
                cryptor = (Cryptor) Class.forName(cryptorName).newInstance();
            } catch (Exception e) {
                // Any failure to load or build that class is rethrown as RuntimeException naming
                // it.
                throw new RuntimeException("Unable to create Cryptor " + cryptorName, e);
            }
        } else {
            cryptor = new DefaultCryptor();
        }

        return cryptor;
    }

    public static char[] resolveKey(KeyStoreHolder keyStore, KeyStoreHolder.KeyId keyId, char[] typedKey) {
        // A key typed by the user takes precedence over the stored one; with neither a store nor a
        // typed key the result is null.
        if (typedKey != null) return typedKey;
        if (keyStore == null) return null;
        // Returns the stored array itself, so a later wipeKeys zeroes what callers hold.
        return keyStore.data.get(keyId);
    }

    public static void wipeKeys(KeyStoreHolder keyStore) {
        if (keyStore == null) return;
        // Overwrites each stored key's characters with zeros before clearing the map, so the
        // secret does not linger in arrays still referenced elsewhere.
        for (char[] keyValue : keyStore.data.values()) {
            if (keyValue != null && keyValue.length >= 0) {
                for (int j = 0; j < keyValue.length; j++) {
                    keyValue[j] = 0;
                }
            }
        }
        keyStore.data.clear();
    }

    public static KeyStore loadKeyStore(
            java.io.InputStream in, String uri, String type, String provider, String password) throws Exception {
        // With neither a stream nor a URI there is nothing to load, and null is returned.
        if (in != null || uri != null) {
            try {
                // A supplied stream takes precedence over the URI.
                if (in == null) {
                    in = UrlResolver.resolve(uri).openStream();
                }

                // Load
                KeyStore store;
                // Uses the named provider when one is given, otherwise the default provider for
                // the type.
                if (provider != null) {
                    store = KeyStore.getInstance(type, provider);
                } else {
                    store = KeyStore.getInstance(type);
                }

                // A null password passes null to KeyStore.load.
                store.load(in, (password != null) ? password.toCharArray() : null);

                return store;
            } finally {
                // The stream is closed in every outcome, including a stream passed in by the
                // caller.
                if (in != null) {
                    in.close();
                }
            }
        } else {
            return null;
        }
    }

    public static Collection<? extends CRL> loadCrls(String uri) throws Exception {
        java.io.InputStream in = null;

        // A null URI returns null; otherwise every X.509 CRL in the resource is parsed and the
        // stream closed.
        if (uri != null) {
            try {
                in = UrlResolver.resolve(uri).openStream();
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                return cf.generateCRLs(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } else {
            return null;
        }
    }

    // -------------------------------------------------------------------------
    // Collections
    // -------------------------------------------------------------------------
    public static <K, V> LinkedHashMap<K, V> newLinkedHashMapWithCapacity(int cap) {
        // Sizes the map so cap entries fit under the 0.75 load factor without a resize: cap = 10
        // gives (int)(10 / 0.75 + 1) = 14. Below 3 the capacity is cap + 1, and from 2^30 up it is
        // Integer.MAX_VALUE.
        return new LinkedHashMap<K, V>(
                (cap < 3) ? (cap + 1)
                          : (cap < (1 << 30))
                            ? ((int)((float) cap / 0.75f + 1.0f))
                            : Integer.MAX_VALUE);
    }

    // -------------------------------------------------------------------------
    // Miscellaneous utilities
    // -------------------------------------------------------------------------
    public static Object getStaticFieldValue(Class<?> type, String fieldName) throws IllegalArgumentException {
        Class<?> currentClass = type;
        do {
            try {
                // getField finds public fields only; when this class lacks the field, the search
                // moves on to the superclass.
                Field field = currentClass.getField(fieldName);
                field.setAccessible(true);
                // Reads with a null receiver, so the field must be static.
                return field.get(null);
            } catch (NoSuchFieldException e) {
                currentClass = currentClass.getSuperclass();
            } catch (IllegalAccessException e) {
                Logger.instance.logError(e);
            }
        } while (currentClass != null);
        // Reached once the superclass chain runs out without finding the field.
        throw new IllegalArgumentException("Field '" + fieldName + "' not found on class " + type);
    }

    public static Combination createCombination(Combination.Part first, int firstValue,
                                                Combination.Part second, int secondValue,
                                                Combination.Part third, int thirdValue) {
        // A negative third value selects the variant without it
        if (thirdValue >= 0) {
            return new FullCombination(first, firstValue, second, secondValue, third, thirdValue);
        }
        // The third part is still passed to the short variant; only its value is left out.
        return new ShortCombination(first, firstValue, second, secondValue, third);
    }

    public static long decrementRequested(AtomicLong requested, long n) {
        for (;;) {
            // Retries with compare-and-set until no other thread changed the count in between.
            long r = requested.get();

            // Long.MAX_VALUE means unbounded demand and is never decremented.
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }

            long u = r - n;
            // Emitting more than requested is reported through reportError and the count is
            // clamped at 0: r = 5, n = 3 stores 2, while r = 2, n = 3 reports -1 and stores 0.
            if (u < 0) {
                reportError(new IllegalStateException("More produced than requested: " + u));
                u = 0;
            }

            if (requested.compareAndSet(r, u)) {
                // Returns the new remaining count.
                return u;
            }
        }
    }

    public static long addSaturated(AtomicLong requested, long n) {
        for (;;) {
            long r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            // An unbounded count stays unbounded; otherwise the sum is capped at Long.MAX_VALUE.
            long u = saturatedAdd(r, n);
            if (requested.compareAndSet(r, u)) {
                // Returns the count before the addition, so a caller can see whether demand was
                // zero beforehand.
                return r;
            }
        }
    }

    public static long saturatedAdd(long a, long b) {
        long u = a + b;
        // Assumes non-negative inputs: an overflow wraps to a negative sum, which is replaced by
        // Long.MAX_VALUE, so Long.MAX_VALUE - 1 plus 5 gives Long.MAX_VALUE.
        if (u < 0) {
            return Long.MAX_VALUE;
        }
        return u;
    }

    public static void updateMax(AtomicLong max, long newValue) {
        // Loops until the stored value is at least newValue, either through this thread's
        // compare-and-set or because another thread already stored something as large.
        for (;;) {
            long r = max.get();
            if (newValue > r) {
                if (max.compareAndSet(r, newValue)) {
                    return;
                }
            } else {
                return;
            }
        }
    }

    public static String readRawResourceAsString(Context context, int resourceId) {
        try {
            // Read failures are logged and give an empty string, the same result as an empty
            // resource.
            return readStreamAsString(context.getResources().openRawResource(resourceId));
        } catch (IOException ex) {
            Logger.instance.logError(ex);
        }

        return "";
    }

    public static String readAssetAsString(Context context, String assetFileName) {
        AssetManager assetManager = context.getAssets();

        try {
            // The name is relative to the assets folder; a missing asset is logged and gives an
            // empty string.
            InputStream iStream = assetManager.open(assetFileName);
            return readStreamAsString(iStream);
        } catch (IOException ex) {
            Logger.instance.logError(ex);
        }

        return "";
    }

    /**
     * Decodes as UTF-8 and rebuilds the text with "\r\n" after every line, the last included, so
     * "a\nb" becomes "a\r\nb\r\n".
     */
    public static String readStreamAsString(InputStream iStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(
                new InputStreamReader(
                        iStream,
                        StandardCharsets.UTF_8));

        String line;
        while ((line = br.readLine()) != null) {
            sb.append(line);
            sb.append("\r\n");
        }
        // The stream is closed here once every line has been read.
        iStream.close();
        return sb.toString();
    }

    public static <T> void blockingSubscribe(
            Observable<? extends T> observable,
            Consumer<? super T> onNext,
            Consumer<? super Throwable>
                    onError,
            Action onComplete) {
        // All three callbacks are required; the fourth LambdaObserver argument, for onSubscribe,
        // is a no-op consumer.
        ObjectHelper.requireNonNull(onNext, "onNext is null");
        ObjectHelper.requireNonNull(onError, "onError is null");
        ObjectHelper.requireNonNull(onComplete, "onComplete is null");
        // LambdaObserver routes events to the given callbacks; events reach it only from the loop
        // below, on the calling thread.
        LambdaObserver<T> observer = new LambdaObserver(onNext, onError, onComplete, RxDefaults.NO_OP_CONSUMER);
        LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        // QueueObserver is what the source subscribes to, built over the queue this loop drains;
        // passing it to observer.onSubscribe first means disposing the LambdaObserver disposes it
        // too.
        QueueObserver<T> qo = new QueueObserver(queue);
        observer.onSubscribe(qo);
        observable.subscribe(qo);
        // Blocks the calling thread until a terminal event is delivered, the subscription is
        // disposed, or the wait is interrupted.
        while (!qo.isDisposed()) {
            // poll avoids blocking when an entry is already waiting; take blocks only when the
            // queue is empty.
            Object o = queue.poll();
            if (o == null) {
                try {
                    o = queue.take();
                } catch (InterruptedException e) {
                    // An interrupt disposes the subscription and is delivered to onError as the
                    // InterruptedException.
                    qo.dispose();
                    observer.onError(e);
                    return;
                }
            }
            // A disposed subscription or the TERMINATED marker ends the loop without calling any
            // callback.
            if (qo.isDisposed() || o == QueueObserver.TERMINATED) {
                return;
            }
            // done stays non-null only for the terminal events, completion or error, after which
            // the method returns; a subscription notice or a plain item sets it to null and the
            // loop goes on.
            Object done = 1;
            if (o == NotificationLite.COMPLETE) {
                observer.onComplete();
            } else if (o instanceof NotificationLite.ErrorNotification) {
                observer.onError(((NotificationLite.ErrorNotification) o).e);
            } else if (o instanceof NotificationLite.DisposableNotification) {
                // The upstream Disposable carried by the notification is handed to the
                // LambdaObserver's onSubscribe.
                observer.onSubscribe(((NotificationLite.DisposableNotification) o).upstream);
                done = null;
            } else {
                // Anything that is not a notification is an item and goes to onNext.
                observer.onNext((T) o);
                done = null;
            }
            if (done != null) {
                return;
            }
        }
    }
}
