/*
 * Builds the shared AnalyticsBridge from the container's app, context and event subscriber,
 * creating it at most once per process. All three dependencies and the application context must be
 * non-null before anything is built. Later calls return the same cached instance.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class DataCollectionRegistrar implements InstanceFactory {

  public static final InstanceFactory COMPONENT = new DataCollectionRegistrar();

  @Override
  public final Object create(DependencyContainer container) {
    BaseDependencyContainer dependencies = (BaseDependencyContainer) container;
    AppInstance firebaseApp = dependencies.get(AppInstance.class);
    Context context = dependencies.get(Context.class);
    EventSubscriber publisher = dependencies.get(EventSubscriber.class);
    Preconditions.checkNotNull(firebaseApp);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(publisher);
    Preconditions.checkNotNull(context.getApplicationContext());
    // Double-checked locking on the class keeps concurrent create calls from building two bridges;
    // the outer check skips the lock once the instance exists.
    if (AnalyticsBridge.instance == null) {
      synchronized (AnalyticsBridge.class) {
        if (AnalyticsBridge.instance == null) {
          Bundle bundle = new Bundle(1);
          // Only the default app subscribes to data-collection changes and passes its
          // default-enabled flag, so for other apps the bundle stays empty.
          if (firebaseApp.isDefaultApp()) {
            publisher.subscribe(
                    DataCollectionChange.class, Runnable::run, DataCollectionChangeHandler.INSTANCE);
            bundle.putBoolean("dataCollectionDefaultEnabled",
                    firebaseApp.isDataCollectionDefaultEnabled());
          }

          // The bundle is handed to MeasurementClient.getInstance, so for the default app it
          // carries the data-collection flag; the bridge wraps that client's sdk.
          AnalyticsBridge.instance = new AnalyticsBridge(
                  MeasurementClient.getInstance(context, null, null, null, bundle).sdk);
        }
      }
    }
    return AnalyticsBridge.instance;
  }

}
