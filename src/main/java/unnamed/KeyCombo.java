package unnamed;

import java.util.Locale;

/**
 * A key as the page receives it: key code, character code and the modifier keys held, written as
 * the JSON key event that window.stb_injector.fireEvent takes.
 */
public final class KeyCombo {

    public final int keyCode;
    public final int charCode;
    public final boolean alt;
    public final boolean ctrl;
    public final boolean shift;

    public KeyCombo(int keyCode, int charCode, boolean alt, boolean ctrl, boolean shift) {
        this.keyCode = keyCode;
        this.charCode = charCode;
        this.alt = alt;
        this.ctrl = ctrl;
        this.shift = shift;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT,
                "{\"keyCode\":%d,\"which\":%d,\"charCode\":%d,\"altKey\":%b,\"shiftKey\":%b,\"ctrlKey\":%b}",
                keyCode, keyCode, charCode, alt, shift, ctrl);
    }
}
