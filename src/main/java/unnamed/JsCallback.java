package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/** The portal page's view (EmuWebView): runs script in the page and is laid out as a view. */
public interface JsCallback {

    void evaluate(String script);

    ViewGroup.LayoutParams getLayoutParams();

    void invalidate();

    Context getContext();
}
