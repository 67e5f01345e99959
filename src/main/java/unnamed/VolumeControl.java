package unnamed;

/** The device's volume and mute as the page sets them (VolumeController). */
public interface VolumeControl {

    int getVolumePercent();

    void setVolumeIndex(int volumeIndex);

    /** Returns 0, or 1 when the percent is above 100. */
    int setVolumePercent(int percent);

    boolean isMuted();

    void setMuted(boolean muted);
}
