package unnamed;

import com.telvovia.comet.emu.pro.R;

/** The string resources the players use. */
public final class StringResources {

    public static final int internal_player_name = R.string.internal_player_name;
    public static final int external_player_name = R.string.external_player_name;
    public static final int auto_player_name = R.string.auto_player_name;
    public static final int MEDIA_ERROR_MALFORMED = R.string.MEDIA_ERROR_MALFORMED;
    public static final int MEDIA_ERROR_SERVER_DIED = R.string.MEDIA_ERROR_SERVER_DIED;
    public static final int MEDIA_ERROR_UNKNOWN = R.string.MEDIA_ERROR_UNKNOWN;
    public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = R.string.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
    public static final int MEDIA_ERROR_IO = R.string.MEDIA_ERROR_IO;
    public static final int MEDIA_ERROR_TIMED_OUT = R.string.MEDIA_ERROR_TIMED_OUT;
    public static final int MEDIA_ERROR_UNSUPPORTED = R.string.MEDIA_ERROR_UNSUPPORTED;

    private StringResources() {
    }
}
