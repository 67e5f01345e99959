package unnamed;

/** Stands in for Google datatransport's work scheduler and uploader, which these files only pass along. */
public interface TaskScheduler {
}
