package unnamed;

import android.content.Context;

/** Downloads a stored update and hands it to the package installer; ApkUpdateManager is the one. */
public interface UpdateInstaller {

    /** The language of the update news shown: the app's language where the news have it, else "en". */
    String getLanguage();

    void startUpdate(Context context, long updateId) throws InstallException;
}
