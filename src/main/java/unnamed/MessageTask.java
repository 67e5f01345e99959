/*
 * Keeps context, title and message until run, so the dialog can be shown later, for example when
 * posted to a UI thread; each run shows it again.
 */
package unnamed;

import android.content.Context;

/** Shows a message dialog when run. */
public class MessageTask implements Runnable {

    public final Context context;
    public final String title;
    public final String message;

    public MessageTask(Context context, String title, String message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        AppDialogs.showInfoDialog(context, title, message);
    }
}
