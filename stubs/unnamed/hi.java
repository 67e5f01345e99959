package unnamed;

import com.telvovia.comet.emu.pro.R;

/** AndroidX transition's R.id under its minified name. */
public final class hi {
    public static final int save_overlay_view = R.id.save_overlay_view;

    private hi() {
    }
}
