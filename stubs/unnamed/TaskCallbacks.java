package unnamed;

/** The callbacks tasks report to. */
public final class TaskCallbacks {
    private TaskCallbacks() {
    }

    public interface Callback<T> {
        void handle(T value);
    }
}
