package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for AppCompat's AppCompatActivity (renamed): an activity with AndroidX fragments
 * (getSupportFragmentManager) on the framework's window and theme.
 */
public class BaseActivity extends FragmentActivity {
}
