package unnamed;

import com.google.gson.annotations.SerializedName;

/** What the page's play(json) asks for: the path or URL, the PIDs, the start and subtitles. */
public class PlayRequest {
    /** The stream: the page's "uri" key. */
    @SerializedName("uri")
    public String path;
    public int videoPid = -1;
    public int audioPid = -1;
    public int subtitlePid = -1;
    public long positionSeconds;
    public String subtitlesUrl;
}
