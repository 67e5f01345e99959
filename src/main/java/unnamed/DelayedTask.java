/*
 * Runs a task after a delay on the main thread. Every instance shares one lazily created Handler,
 * and each instance posts its own runnable to it. scheduledTime is non-zero while a post is
 * pending; cancel sets it back to 0.
 */
package unnamed;

import android.os.Handler;

public abstract class DelayedTask {
  public static volatile Handler mainHandler;

  public final ServiceContext config;

  public final Runnable runnable;

  public volatile long scheduledTime;

  public DelayedTask(ServiceContext config) {
    Preconditions.checkNotNull(config);
    this.config = config;
    this.runnable = new DelayedTaskRunnable(this);
  }

  public abstract void runTask();

  public final void cancel() {
    this.scheduledTime = 0L;
    getHandler().removeCallbacks(this.runnable);
  }

  /**
   * Double-checked locking on the class creates the shared handler at most once. The field is
   * volatile, so a thread that skips the lock sees a fully built handler.
   */
  public final Handler getHandler() {
    if (mainHandler != null)
      return mainHandler;
    synchronized (DelayedTask.class) {
      if (mainHandler == null)
        mainHandler = new LooperHandler(this.config.context.getMainLooper());
      return mainHandler;
    }
  }

  public final boolean isScheduled() {
    return (this.scheduledTime != 0L);
  }

  public final void schedule(long delayInMillis) {
    // Cancelling first means only one post for this task is ever pending, and a negative delay
    // leaves the task unscheduled.
    cancel();
    if (delayInMillis >= 0L) {
      if (this.config.clock == null)
        throw null;
      this.scheduledTime = System.currentTimeMillis();
      if (!getHandler().postDelayed(this.runnable, delayInMillis))
        this.config
          .getLogger()
          .warn("Failed to schedule delayed post. time", delayInMillis);
    }
  }
}
