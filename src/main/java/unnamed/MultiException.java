/*
 * Gathers throwables into a single exception and rethrows them. addException flattens any
 * MultiException it is given, and throwIfAny decides what is thrown; toString and the
 * printStackTrace overloads show every nested throwable after this exception's own trace.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

import org.eclipse.jetty.util.LazyList;

/**
 * Collects several throwables in nested, which is managed only through Jetty's LazyList.
 */
public class MultiException extends Exception {
    // ========================================================================
    // Fields
    // ========================================================================

    public Object nested;

    // ========================================================================
    // Functions
    // ========================================================================

    public void addException(Throwable e) {
        // A nested MultiException is flattened: its members are added one by one, never the
        // wrapper itself.
        if (e instanceof MultiException) {
            for (int i = 0; i < LazyList.size(((MultiException) e).nested); i++) {
                nested = LazyList.add(nested, LazyList.get(((MultiException) e).nested, i));
            }
        } else {
            nested = LazyList.add(nested, e);
        }
    }

    public void throwIfAny() throws Exception {
        // With none collected this returns quietly. A single Error or Exception is rethrown as
        // itself, so callers see the original type. Anything else, including two or more
        // throwables, throws this MultiException.
        if (LazyList.size(nested) == 0) return;
        if (LazyList.size(nested) == 1) {
            if (LazyList.get(nested, 0) instanceof Error) throw (Error) LazyList.get(nested, 0);
            if (LazyList.get(nested, 0) instanceof Exception) throw (Exception) LazyList.get(nested, 0);
        }
        throw this;
    }

    @Override
    public void printStackTrace() {
        super.printStackTrace();
        // Each nested throwable prints after this exception's own trace, in the order it was
        // added.
        for (int i = 0; i < LazyList.size(nested); i++) {
            ((Throwable) LazyList.get(nested, i)).printStackTrace();
        }
    }

    @Override
    public String toString() {
        if (LazyList.size(nested) > 0) {
            // For example "MultiException[java.io.IOException: x]", built from the list's
            // toString.
            return MultiException.class.getSimpleName() + LazyList.getList(nested, false);
        } else {
            return MultiException.class.getSimpleName() + "[]";
        }
    }

    @Override
    public void printStackTrace(PrintStream s) {
        super.printStackTrace(s);
        for (int i = 0; i < LazyList.size(nested); i++) {
            ((Throwable) LazyList.get(nested, i)).printStackTrace(s);

        }
    }

    @Override
    public void printStackTrace(PrintWriter s) {
        super.printStackTrace(s);
        for (int i = 0; i < LazyList.size(nested); i++) {
            ((Throwable) LazyList.get(nested, i)).printStackTrace(s);
        }
    }

    // ========================================================================
    // Constructors
    // ========================================================================

    public MultiException() {
        super("Multiple exceptions");
    }
}
