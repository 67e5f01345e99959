/*
 * Runs an upload-completion check for a measurement service. It asks the service's delegate
 * whether the captured start id should stop the service. Only if so does it log and complete the
 * captured wakeful intent through the delegate; otherwise it does nothing.
 */
package unnamed;

import android.content.Intent;

public final class UploadTask implements Runnable {
    public final MeasurementService service;
    public final int startId;
    public final MeasurementLogger logger;
    public final Intent intent;

    public UploadTask(final MeasurementService service, final int startId, final MeasurementLogger logger, final Intent intent) {
        this.service = service;
        this.startId = startId;
        this.logger = logger;
        this.intent = intent;
    }

    @Override
    public final void run() {
        final MeasurementService measurementService = this.service;
        final int id = this.startId;
        final MeasurementLogger measurementLogger = this.logger;
        final Intent intent = this.intent;
        if (measurementService.delegate.shouldStop(id)) {
            // Logs first through the logger given at construction, then through the service's own
            // logger.
            measurementLogger.logChannel.info("Local AppMeasurementService processed last upload request. StartId", id);
            measurementService.getLogger().logChannel.info("Completed wakeful intent.");
            measurementService.delegate.completeWakefulIntent(intent);
        }
    }
}
