package unnamed;

import com.telvovia.comet.emu.pro.R;

/** The view ids the players look up. */
public final class ViewIds {

    public static final int video_surface = R.id.video_surface;
    public static final int video_container = R.id.video_container;

    private ViewIds() {
    }
}
