/*
 * Adapts SnapshotTask.takeSnapshot to Callable so it can run on an executor; its result and any
 * exception pass to the caller unchanged.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class SnapshotCallable
        implements Callable
{
    public final SnapshotTask task;

    @Override
    public final Object call()
            throws Exception
    {
        return this.task.takeSnapshot();
    }

    public SnapshotCallable(SnapshotTask task)
    {
        this.task = task;
    }
}
