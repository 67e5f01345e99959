package unnamed;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Timber under its minified names: c(Tree) plants a tree, d is the forest that
 * hands every call to the planted trees, and b is Tree, whose f(priority, tag, message,
 * throwable) does the logging. On a tree, b logs a message at DEBUG and h at WARN; c logs a throwable at ERROR and i at WARN.
 */
public final class j25 {

    private static final List<b> FOREST = new ArrayList<>();

    public static final b d = new b() {
        @Override
        public void log(int priority, Throwable t, String message, Object... args) {
            synchronized (FOREST) {
                for (b tree : FOREST) {
                    tree.log(priority, t, message, args);
                }
            }
        }

        @Override
        public void f(int priority, String tag, String message, Throwable t) {
        }
    };

    public static void c(b tree) {
        if (tree == d) {
            throw new IllegalArgumentException("Cannot plant Timber into itself.");
        }
        synchronized (FOREST) {
            FOREST.add(tree);
        }
    }

    public abstract static class b {

        public void b(String message, Object... args) {
            log(Log.DEBUG, null, message, args);
        }

        public void c(Throwable t) {
            log(Log.ERROR, t, null);
        }

        public void h(String message, Object... args) {
            log(Log.WARN, null, message, args);
        }

        public void i(Throwable t) {
            log(Log.WARN, t, null);
        }

        public void log(int priority, Throwable t, String message, Object... args) {
            if (message != null && args != null && args.length > 0 && message.contains("%")) {
                message = String.format(message, args);
            }
            if (t != null) {
                StringWriter trace = new StringWriter();
                t.printStackTrace(new PrintWriter(trace));
                message = message == null ? trace.toString() : message + "\n" + trace;
            }
            f(priority, null, message == null ? "" : message, t);
        }

        public abstract void f(int priority, String tag, String message, Throwable t);
    }
}
