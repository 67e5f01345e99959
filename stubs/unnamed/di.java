package unnamed;

import android.transition.Fade;

/** AndroidX's Fade under its minified name, on the framework's: mode 1 fades in, 2 out. */
public class di extends Fade {
    public di(int fadingMode) {
        super(fadingMode);
    }
}
