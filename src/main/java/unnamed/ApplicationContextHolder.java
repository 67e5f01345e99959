/*
 * Resolves the application-wide Context from whatever Context it is given and exposes it through
 * two fields that point to the same object.
 */
package unnamed;

import android.content.Context;

public final class ApplicationContextHolder {
  public final Context applicationContext;

  public final Context appContext;
  
  public ApplicationContextHolder(Context context) {
    // Fails fast on a null argument before getApplicationContext is called on it.
    Preconditions.checkNotNull(context);
    Context applicationContext = context.getApplicationContext();
    Preconditions.checkNotNull(applicationContext, "Application context can't be null");
    this.applicationContext = applicationContext;
    // Both fields hold the same reference.
    this.appContext = this.applicationContext;
  }
}
