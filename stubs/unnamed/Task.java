package unnamed;

/** A unit of work that runs when executed (CallbackTask hands itself to its callback). */
public abstract class Task {
    public abstract void execute();
}
