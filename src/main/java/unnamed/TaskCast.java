package unnamed;

import java.util.function.Function;

/** PvrTaskBridge's cast of a found task to a recording. */
public enum TaskCast implements Function<PvrTask, PvrRecordingTask> {
    INSTANCE;

    @Override
    public PvrRecordingTask apply(PvrTask task) {
        return (PvrRecordingTask) task;
    }
}
