/*
 * Calls only store their arguments here. The stored callbacks and layout listener are never
 * called, while libVLC's window reports surfaces and layouts to them.
 */
package org.videolan.libvlc;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.videolan.libvlc.interfaces.IVLCVout;

import java.util.ArrayList;
import java.util.List;

/** Stands in for libVLC's AWindow (a MediaPlayer's video output): records the views and sizes it is given; draws nothing. */
public class AWindow implements IVLCVout {

    public SurfaceView videoView;
    public Surface videoSurface;
    public final List<Callback> callbacks = new ArrayList<>();
    public OnNewVideoLayoutListener layoutListener;
    public boolean attached;
    public int windowWidth;
    public int windowHeight;

    @Override
    public void setVideoView(SurfaceView view) {
        videoView = view;
    }

    @Override
    public void setVideoSurface(Surface surface, SurfaceHolder holder) {
        videoSurface = surface;
    }

    @Override
    public void setWindowSize(int width, int height) {
        windowWidth = width;
        windowHeight = height;
    }

    @Override
    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public void attachViews(OnNewVideoLayoutListener listener) {
        layoutListener = listener;
        attached = true;
    }

    @Override
    public void detachViews() {
        attached = false;
    }

    @Override
    public boolean areViewsAttached() {
        return attached;
    }
}
