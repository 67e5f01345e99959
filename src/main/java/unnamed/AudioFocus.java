package unnamed;

import android.content.Context;
import android.media.AudioManager;

/** Asks the system for the music stream's audio focus before playback starts. */
public class AudioFocus {

    public final AudioManager audioManager;

    public AudioFocus(Context context) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean request() {
        return audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
