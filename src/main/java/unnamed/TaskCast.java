package unnamed;

/** PvrTaskBridge's cast of a found task to a recording. */
public enum TaskCast implements Mapper<PvrTask, PvrRecordingTask> {
    INSTANCE;

    @Override
    public PvrRecordingTask apply(PvrTask task) {
        return (PvrRecordingTask) task;
    }
}
