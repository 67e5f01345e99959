package timber.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Timber (timber.log.Timber, as Java sees its version 5): plant(Tree) plants a tree,
 * Forest is the tree that hands every call to the planted trees, and Tree's log(priority, tag,
 * message, throwable) does the logging. On a tree, d logs a message at DEBUG and w at WARN; e
 * logs a throwable at ERROR and w at WARN.
 */
public final class Timber {

    private static final List<Tree> TREES = new ArrayList<>();

    public static final Tree Forest = new Tree() {
        @Override
        public void log(int priority, Throwable t, String message, Object... args) {
            synchronized (TREES) {
                for (Tree tree : TREES) {
                    tree.log(priority, t, message, args);
                }
            }
        }

        @Override
        public void log(int priority, String tag, String message, Throwable t) {
        }
    };

    public static void plant(Tree tree) {
        if (tree == Forest) {
            throw new IllegalArgumentException("Cannot plant Timber into itself.");
        }
        synchronized (TREES) {
            TREES.add(tree);
        }
    }

    public abstract static class Tree {

        public void d(String message, Object... args) {
            log(Log.DEBUG, null, message, args);
        }

        public void e(Throwable t) {
            log(Log.ERROR, t, null);
        }

        public void w(String message, Object... args) {
            log(Log.WARN, null, message, args);
        }

        public void w(Throwable t) {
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
            log(priority, null, message == null ? "" : message, t);
        }

        public abstract void log(int priority, String tag, String message, Throwable t);
    }
}
