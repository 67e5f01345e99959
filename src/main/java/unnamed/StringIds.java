package unnamed;

import com.telvovia.comet.emu.pro.R;

/** The app's string ids under another name (R.string). */
public final class StringIds {
    public static final int dialog_text_cannot_load_portal = R.string.dialog_text_cannot_load_portal;
    public static final int btn_dialog_reload_portal_timer = R.string.btn_dialog_reload_portal_timer;
    public static final int btn_dialog_save_url_and_reload_portal = R.string.btn_dialog_save_url_and_reload_portal;

    private StringIds() {
    }
}
