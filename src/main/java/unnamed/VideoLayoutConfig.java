package unnamed;

import lombok.Data;

/**
 * The video's geometry as a player knows it: the stream's frame and display size and sample
 * aspect, the window it is shown in (size and margins in the parent view), the aspect mode and
 * whether it fills the screen.
 */
@Data
public class VideoLayoutConfig {
    public int videoWidth;
    public int videoHeight;
    public int width;
    public int height;
    public int leftMargin;
    public int topMargin;
    public int displayWidth;
    public int displayHeight;
    public int sarNum;
    public int sarDen;
    public int aspectMode;
    public int frameWidth;
    public int frameHeight;
    public int displayMode;
    public boolean fullScreen;
    public long updateTime;
}
