package unnamed;

import android.app.Activity;

/** Base of the app's screens. */
public abstract class BaseActivity extends Activity {
}
