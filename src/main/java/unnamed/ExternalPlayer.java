package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * The "external" player: hands the stream's URL to another app (request 1002) and counts as
 * playing until it is stopped. When that app returns, MainActivity sends the page the key the
 * profile names.
 */
public class ExternalPlayer extends VideoPlayerBase {

    public static final int REQUEST_CODE = 1002;

    public ExternalPlayer(PlayerContext playerContext) {
        super(playerContext);
    }

    @Override
    public void start() {
        String url = getUrl();
        if (url.isEmpty()) {
            setState(5);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        try {
            getActivity().startActivityForResult(intent, REQUEST_CODE);
            setState(2);
        } catch (ActivityNotFoundException e) {
            setState(6);
            onPlaybackError("No app plays " + url, url);
        }
    }

    @Override
    public boolean isPlaying() {
        return state == 2;
    }
}
