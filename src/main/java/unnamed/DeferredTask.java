/*
 * Runnable that replays a dispatch later: run first prepares the request on its owner, then passes
 * the stored slot, delay and force flag to TaskDispatcher.dispatch, with the fifth argument fixed
 * to false.
 */
package unnamed;

public final class DeferredTask implements Runnable {
    public final TaskDispatcher owner;

    public final TaskRequest request;
    public final int slot;
    public final long delayMillis;
    public final boolean force;

    public DeferredTask(TaskDispatcher owner, TaskRequest request, int slot, long delayMillis, boolean force) {

        this.owner = owner;
        this.request = request;
        this.slot = slot;
        this.delayMillis = delayMillis;
        this.force = force;
    }

    @Override
    public final void run() {
        owner.prepare(request);
        TaskDispatcher.dispatch(owner, request, slot, delayMillis, false, force);
    }

}
