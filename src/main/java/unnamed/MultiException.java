package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Collects several throwables in nested, which is managed only through ExceptionList.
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
        // A nested MultiException is flattened: its entries are added one by one, never the
        // wrapper itself.
        if (e instanceof MultiException) {
            for (int i = 0; i < ExceptionList.size(((MultiException) e).nested); i++) {
                nested = ExceptionList.add(nested, ExceptionList.get(((MultiException) e).nested, i));
            }
        } else {
            nested = ExceptionList.add(nested, e);
        }
    }

    /**
     * No entries: returns normally. Exactly one Error or Exception: that one is rethrown
     * unwrapped. Anything else throws this aggregate.
     */
    public void throwIfAny() throws Exception {
        if (ExceptionList.size(nested) == 0) return;
        if (ExceptionList.size(nested) == 1) {
            if (ExceptionList.get(nested, 0) instanceof Error) throw (Error) ExceptionList.get(nested, 0);
            if (ExceptionList.get(nested, 0) instanceof Exception) throw (Exception) ExceptionList.get(nested, 0);
        }
        throw this;
    }

    @Override
    public void printStackTrace() {
        // Prints its own trace first, then each collected throwable in insertion order.
        super.printStackTrace();
        for (int i = 0; i < ExceptionList.size(nested); i++) {
            ((Throwable) ExceptionList.get(nested, i)).printStackTrace();
        }
    }

    @Override
    public String toString() {
        if (ExceptionList.size(nested) > 0) {
            return MultiException.class.getSimpleName() + ExceptionList.describe(nested, false);
        } else {
            return MultiException.class.getSimpleName() + "[]";
        }
    }

    @Override
    public void printStackTrace(PrintStream s) {
        super.printStackTrace(s);
        for (int i = 0; i < ExceptionList.size(nested); i++) {
            ((Throwable) ExceptionList.get(nested, i)).printStackTrace(s);

        }
    }

    @Override
    public void printStackTrace(PrintWriter s) {
        super.printStackTrace(s);
        for (int i = 0; i < ExceptionList.size(nested); i++) {
            ((Throwable) ExceptionList.get(nested, i)).printStackTrace(s);
        }
    }

    // ========================================================================
    // Constructors
    // ========================================================================

    public MultiException() {
        super("Multiple exceptions");
    }
}
