package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for AppCompat's AppCompatActivity, in its package: an activity with AndroidX fragments
 * (getSupportFragmentManager) on the framework's window and theme.
 */
public class AppCompatActivity extends FragmentActivity {
}
