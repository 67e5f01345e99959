package unnamed;

import android.content.Context;
import android.view.ActionProvider;

/**
 * Stand-in for AndroidX core's ActionProvider under its renamed name: the framework's
 * ActionProvider does the work, so a menu XML's android:actionProviderClass creates it.
 */
public abstract class BaseActionProvider extends ActionProvider {

    public BaseActionProvider(Context context) {
        super(context);
    }
}
