/*
 * Lets a job decide whether the job with a given id should retry, and report when a job has
 * finished and whether it needs rescheduling.
 */
package unnamed;

import android.app.job.JobParameters;

public interface JobController {
    boolean shouldRetry(int id);

    void finishJob(JobParameters params, boolean needsReschedule);
}
