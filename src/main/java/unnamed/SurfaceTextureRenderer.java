/*
 * Handles new SurfaceTexture frames on the given Handler's thread. onFrameAvailable posts this
 * object as a Runnable, and run calls the optional callback and then latches the newest frame with
 * updateTexImage. surfaceTexture is set from outside and may be null, in which case only the
 * callback runs. The EGL handles and the attribute list are kept here, but run does not use them.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

public final class SurfaceTextureRenderer implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    public SurfaceTexture surfaceTexture;
    public final Handler handler;
    public final RenderCallback callback;
    public final int[] textureIds;

    public EGLDisplay eglDisplay;
    public EGLContext eglContext;
    public EGLSurface eglSurface;

    public SurfaceTextureRenderer(Handler handler) {
        this(handler, null);
    }

    public SurfaceTextureRenderer(Handler handler, RenderCallback callback) {
        this.handler = handler;
        this.callback = callback;
        textureIds = new int[1];
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The frame callback can arrive on any thread, while updateTexImage needs the texture's GL
        // context to be current, so the work is posted to the handler rather than done here.
        handler.post(this);
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onRender();
        }
        if (surfaceTexture != null) {
            // A RuntimeException from updateTexImage is swallowed so it does not propagate into
            // the handler's looper.
            try {
                surfaceTexture.updateTexImage();
            } catch (RuntimeException e) {
                // Ignore.
            }
        }
    }

    public interface RenderCallback {
        void onRender();
    }

    public static final class EglException extends RuntimeException {
        public EglException(String message) {
            super(message);
        }
    }

    /** Attribute list used when choosing an EGL config. */
    public static final int[] EGL_CONFIG_ATTRIBUTES =
            new int[] {
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_DEPTH_SIZE, 0, EGL14.EGL_CONFIG_CAVEAT,
                    EGL14.EGL_NONE, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT, EGL14.EGL_NONE
            };
}
