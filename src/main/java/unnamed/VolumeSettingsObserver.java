/*
 * Forwards the music stream's current volume index to the VolumeController whenever the observed
 * content changes. ContentObserver runs onChange through the handler given to the constructor, and
 * each call reads the index afresh from the AudioManager instead of using the notification itself.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

/** Tells the volume controller the music stream's volume index when the system settings change. */
public class VolumeSettingsObserver extends ContentObserver {

    public final Context context;
    public final VolumeController controller;

    public VolumeSettingsObserver(Context context, Handler handler, VolumeController controller) {
        super(handler);
        this.context = context;
        this.controller = controller;
    }

    @Override
    public void onChange(boolean selfChange) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The raw stream index is passed unconverted. It is a volume step, not a percent.
        controller.setVolumeIndex(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
