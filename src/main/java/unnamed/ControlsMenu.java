package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The on-screen controls menu: which controls are active (screen buttons or touch controls),
 * whether they show, and the timer that hides them again.
 */
public final class ControlsMenu {

    /** On-screen controls that the menu shows and hides. */
    public interface Controls {
        void show();

        void hide();
    }

    private static final ControlsMenu INSTANCE = new ControlsMenu();

    public Activity activity;
    public Controls controls;
    public boolean visible;
    public boolean hideScheduled;
    public Timer hideTimer;
    public long hideDelay = 5000L;
    public final AtomicBoolean enabled = new AtomicBoolean(true);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ControlsMenu getInstance() {
        return INSTANCE;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (controls != null) {
            if (visible) {
                controls.show();
            } else {
                controls.hide();
            }
        }
    }

    /** After a menu pick: the controls show again as given, with no hide pending. */
    public void refresh(boolean visible) {
        cancelHideTimer();
        setVisible(visible);
    }

    public void cancelHideTimer() {
        hideScheduled = false;
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer.purge();
            hideTimer = null;
        }
    }

    /** Hides the controls after delay milliseconds, on the main thread. */
    public void scheduleHide(long delay) {
        cancelHideTimer();
        hideScheduled = true;
        hideTimer = new Timer("controls-hide", true);
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(() -> {
                    hideScheduled = false;
                    setVisible(false);
                });
            }
        }, delay);
    }
}
