package unnamed;

import android.media.AudioManager;

/** Holds the AudioManager that VolumeController sets the stream volume through. */
public class AudioManagerHolder {

    public final AudioManager audioManager;

    public AudioManagerHolder(AudioManager audioManager) {
        this.audioManager = audioManager;
    }
}
