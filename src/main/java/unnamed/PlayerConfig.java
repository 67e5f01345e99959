package unnamed;

/**
 * The mpv player's settings, the columns of the mpv_settings row (DatabaseHelper's migrations 18
 * and later). Each value is read from the settings under the column's name; an unset one takes the
 * value the migration gives the row: hardware decoding on, no debanding, video-sync "audio",
 * interpolation, GPU debug and fast decoding off, and the scale filters empty (mpv's defaults).
 */
public class PlayerConfig {

    public final CoreSettings settings;

    public PlayerConfig(CoreSettings settings) {
        this.settings = settings;
    }

    public boolean isHardwareDecodingEnabled() {
        return settings.getBoolean("HARDWARE_DECODING", true);
    }

    public String getDebandMode() {
        return settings.getString("VIDEO_DEBANDING", "");
    }

    public String getVideoSync() {
        return settings.getString("VIDEO_SYNC", "audio");
    }

    public boolean isInterpolationEnabled() {
        return settings.getBoolean("VIDEO_INTERPOLATION", false);
    }

    public boolean isGpuDebugEnabled() {
        return settings.getBoolean("GPU_DEBUG", false);
    }

    public boolean isFastDecodingEnabled() {
        return settings.getBoolean("VIDEO_FAST_DECODE", false);
    }

    public String getScaleFilter() {
        return settings.getString("VIDEO_SCALE", "");
    }

    public String getDownscaleFilter() {
        return settings.getString("VIDEO_DOWNSCALE", "");
    }

    public String getTemporalScaleFilter() {
        return settings.getString("VIDEO_TSCALE", "");
    }
}
