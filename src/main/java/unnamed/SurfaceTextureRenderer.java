package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

/**
 * Frame callbacks are reposted to handler, so run executes on that handler's thread.
 */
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
        handler.post(this);
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onRender();
        }
        if (surfaceTexture != null) {
            // Any RuntimeException from updateTexImage is ignored.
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

    /**
     * Unchecked, so EGL failures need no throws clause.
     */
    public static final class EglException extends RuntimeException {
        public EglException(String message) {
            super(message);
        }
    }

    /** Attribute list used when choosing an EGL config. */
    public static final int[] EGL_CONFIG_ATTRIBUTES =
            new int[] {
                    12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0, 12327, 12344, 12339, 4,
                    12344
            };
}
