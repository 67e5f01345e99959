/*
 * Task whose execute step hands the task itself to the stored callback's handle method.
 */
package unnamed;

public final class CallbackTask extends Task {

  public final TaskCallbacks.Callback<Task> callback;

  public CallbackTask(TaskCallbacks.Callback<Task> callback) {
    this.callback = callback;
  }

  @Override
  public final void execute() {
    callback.handle(this);
  }
}
