package unnamed;

import com.telvovia.comet.emu.pro.R;

/** The app's layout ids under another name (R.layout). */
public final class LayoutIds {
    public static final int activity_web_host_not_found_dialog = R.layout.activity_web_host_not_found_dialog;

    private LayoutIds() {
    }
}
