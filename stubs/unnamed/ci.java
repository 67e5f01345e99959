package unnamed;

import android.transition.ChangeBounds;

/** AndroidX's ChangeBounds under its minified name, on the framework's. */
public class ci extends ChangeBounds {
}
