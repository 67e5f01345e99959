package unnamed;

import android.content.Intent;

public final class UploadTask implements Runnable {
    public final MeasurementService service;
    public final int startId;
    public final Logger2 logger;
    public final Intent intent;

    public UploadTask(final MeasurementService service, final int startId, final Logger2 logger, final Intent intent) {
        this.service = service;
        this.startId = startId;
        this.logger = logger;
        this.intent = intent;
    }

    @Override
    public final void run() {
        final MeasurementService measurementService = this.service;
        final int id = this.startId;
        final Logger2 logger2 = this.logger;
        final Intent intent = this.intent;
        // The wakeful intent is completed only when shouldStop returns true for this startId.
        // Otherwise the task does nothing.
        if (((ServiceDelegate)measurementService.delegate).shouldStop(id)) {
            logger2.logChannel.info("Local AppMeasurementService processed last upload request. StartId", id);
            measurementService.getLogger().logChannel.info("Completed wakeful intent.");
            ((ServiceDelegate)measurementService.delegate).completeWakefulIntent(intent);
        }
    }
}
