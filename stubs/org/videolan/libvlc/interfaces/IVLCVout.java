/*
 * Only the calls and callbacks listed here exist; libVLC's interface has more.
 */
package org.videolan.libvlc.interfaces;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** Stands in for libVLC's IVLCVout: the video output calls the app makes and its two callbacks. */
public interface IVLCVout {

    void setVideoView(SurfaceView view);

    void setVideoSurface(Surface surface, SurfaceHolder holder);

    void setWindowSize(int width, int height);

    void addCallback(Callback callback);

    void attachViews(OnNewVideoLayoutListener listener);

    void detachViews();

    boolean areViewsAttached();

    interface Callback {
        void onSurfacesCreated(IVLCVout vout);

        void onSurfacesDestroyed(IVLCVout vout);
    }

    interface OnNewVideoLayoutListener {
        void onNewVideoLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight,
                              int sarNum, int sarDen);
    }
}
