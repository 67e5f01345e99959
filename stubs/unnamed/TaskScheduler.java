package unnamed;

/**
 * Stand-in for the scheduler Google datatransport's runtime pieces are built with, under the app's
 * name (ConfiguredStore's uploader, TaskRunnerConfig's and their factories' scheduler), which
 * their files only pass along.
 */
public abstract class TaskScheduler {
}
