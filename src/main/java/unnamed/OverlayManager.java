/*
 * Holds the main screen's activity and drives its splash screen from the host's progress messages:
 * each non-null message is set on the splash fragment, and when the stream completes the fragment
 * is removed. Both steps run on the main thread. attach must come first, since every other method
 * reads activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telvovia.comet.emu.pro.R;

import java.util.Objects;

/**
 * The layers of the main screen: the portal view, the video view and the splash screen, which
 * shows the start-up progress messages and goes away when they complete.
 */
public class OverlayManager {

    public Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void attach(PortalHost host) {
        // The host is cast to Activity, and the splash methods cast it further to
        // FragmentActivity, so the host must be both.
        this.activity = (Activity) host;
        host.getProgressMessages()
                .filter(Objects::nonNull)
                .subscribe(
                        message -> onMainThread(() -> showMessage(message)),
                        error -> Logger.log.exception(error),
                        () -> onMainThread(this::removeSplash),
                        RxDefaults.NO_OP_CONSUMER);
    }

    public Optional<View> getPortalView() {
        return Optional.ofNullable(activity.findViewById(R.id.portal_frame));
    }

    public Optional<View> getVideoView() {
        return Optional.ofNullable(activity.findViewById(R.id.video_container));
    }

    private Fragment splash() {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.splash_screen_fragment);
    }

    private void showMessage(String message) {
        Fragment splash = splash();
        if (splash instanceof BaseFragment) {
            ((BaseFragment) splash).setMessage(message);
        }
    }

    private void removeSplash() {
        Fragment splash = splash();
        // Skips removal when the splash is already gone or the activity is destroyed; commitNow
        // removes the fragment before it returns.
        if (splash != null && !activity.isDestroyed()) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().remove(splash).commitNow();
        }
    }

    private void onMainThread(Runnable r) {
        // Runs the step at once when already on the main looper; otherwise posts it to the main
        // handler to run later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
