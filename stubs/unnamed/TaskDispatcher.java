package unnamed;

/**
 * Runs task requests: prepare readies one, dispatch runs it in a slot after a delay. The static
 * dispatch is the accessor through which DeferredTask reaches the owner's.
 */
public abstract class TaskDispatcher {

    public abstract void prepare(TaskRequest request);

    public abstract void dispatch(TaskRequest request, int slot, long delayMillis, boolean deferred, boolean force);

    public static void dispatch(TaskDispatcher owner, TaskRequest request, int slot, long delayMillis, boolean deferred, boolean force) {
        owner.dispatch(request, slot, delayMillis, deferred, force);
    }
}
