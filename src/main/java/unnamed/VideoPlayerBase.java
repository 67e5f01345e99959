package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.telvovia.comet.emu.pro.R;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import lombok.Generated;

/**
 * Base implementation of {@link Player} that renders video to a {@link SurfaceView}.
 */

public abstract class VideoPlayerBase implements Player  {
    public final PlayerContext playerContext;
    public VideoLayoutConfig layout;
    public MediaSource mediaSource;
    public StreamSettings mediaParams;
    public int state = 0;

    public WebViewProvider webViewProvider;
    public SoftReference<SurfaceView> surfaceRef = new SoftReference<>(null);
    public boolean urlRewritten = false;
    public SoftReference<View> parentViewRef = new SoftReference<>(null);

    public final EventSink<PlayerEvent> stateEvents = new EventSink<>();
    public EventSink<PlayerErrorEvent> errorEvents = new EventSink<>();

    public boolean fillsParent = false;
    public ViewRect lastMargins;
    public CoreSettings settings;
    public final TrackCollection trackLists = new TrackCollection();
    public boolean ready;
    public PlaybackEngine engine;
    public StreamInfo streamInfo;
    public Handler mainHandler;
    public String ffmpegVersion;

    public VideoPlayerBase(final PlayerContext playerContext) {
        final AppComponents components = (AppComponents) AppContext.component;
        this.settings = components.settings;
        this.streamInfo = components.streamInfoProvider.get();
        this.engine = components.engineProvider.get();
        this.webViewProvider = components.surfaceProvider;
        this.playerContext = playerContext;
        this.layout = new VideoLayoutConfig();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.ffmpegVersion = "Lavf53.32.100";

        lastMargins = new ViewRect(0, 0, 0, 0);
    }

    public static String getMediaErrorName(final Object mediaPlayer, final Integer errorCode) {
        for (Field f : MediaPlayer.class.getDeclaredFields()) {
            f.setAccessible(true);
            if (Modifier.isStatic(f.getModifiers())
                    && Modifier.isPublic(f.getModifiers())
                    && Modifier.isFinal(f.getModifiers())
                    && f.getName().startsWith("MEDIA_ERROR")) {
                try {
                    if (f.getInt(mediaPlayer) == errorCode) {
                        return f.getName();
                    }
                } catch (Exception ignored) {
                }
            }
        }

        return "no error";
    }

    public void onStateUpdated() {
    }

    /**
     * Updates video size and relative coordinates
     *
     * @param videoWidth  original width
     * @param videoHeight original height
     * @param x           expected x
     * @param y           expected y
     */
    @Override
    public void updateVideoLayout(int videoWidth, int videoHeight, final int x, final int y) {
        ensureMainThread();
        if (videoWidth * videoHeight == 0) {
            Logger.root.warn("Incorrect video size(" + videoWidth + ", " + videoHeight + ")");
            return;
        }

        View parentView = parentViewRef.get();
        if (parentView == null) {
            Logger.root.warn("Parent view not set");
            return;
        }

        final int frameX = x, frameY = y;
        JsCallback webView = webViewProvider.getJsCallback().value;
        if (webView != null) {
            updateVideoWindow(videoHeight, videoWidth, parentView, frameY, frameX, webView);
        }
    }

    public void updateVideoWindow(final int videoHeight, final int videoWidth, View parentView, final int frameY, final int frameX,
                                  JsCallback webView) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
        if (layout.videoWidth < layout.videoHeight) {
            int t = layout.videoWidth;
            layout.videoWidth = layout.videoHeight;
            layout.videoHeight = t;
        }

        if (layout.videoHeight <= 0) {
            layout.videoHeight = videoHeight;
        }
        if (layout.videoWidth <= 0) {
            layout.videoWidth = videoWidth;
        }
        final int recalcWidth = parentView.getWidth();
        final int recalcHeight = parentView.getHeight();
        if (layout.fullScreen) {
            layout.width = parentView.getWidth();
            layout.height = parentView.getHeight();
            layout.leftMargin = 0;
            layout.topMargin = 0;
        } else {
            // coordinates are given for a 1920x1080 screen
            double jsScaleFactor = (double) recalcHeight / 1080.0;
            double jsScaleFactorWidth = (double) recalcWidth / 1920.0;
            double finalScaleFactor = Math.min(jsScaleFactor, jsScaleFactorWidth);

            layout.topMargin = params.topMargin + (int) (finalScaleFactor * frameY);
            layout.leftMargin = params.leftMargin + (int) (finalScaleFactor * frameX);
            layout.width = (int) (finalScaleFactor * videoWidth);
            layout.height = (int) (finalScaleFactor * videoHeight);
        }


        mainHandler.post(() -> {
            computeVideoWindow();
            applyLayoutParams();
            webView.invalidate();
        });
    }

    /**
     * Sets the fixed size of the surface holder
     *
     * @param videoWidth    video width
     * @param videoHeight   video height
     * @param surfaceWidth  new surface width
     * @param surfaceHeight new surface height
     */
    public void setFixedSurfaceSize(int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight) {
        onStateUpdated();
        SurfaceHolder surfaceHolder = getSurfaceHolderOptional().value;
        if (surfaceHolder != null) {
            surfaceHolder.setFixedSize(surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    @Override
    public boolean isReady() {
        return (Boolean) orDefault(ready);
    }

    @Override
    public EventSink<PlayerErrorEvent> getErrorEvents() {
        return errorEvents;
    }

    @Override
    public EventSink<PlayerEvent> getStateEvents() {
        return stateEvents;
    }

    @Override
    public List<TrackInfo> getSubtitleTracks() {
        synchronized (trackLists) {
            return trackLists.subtitleTracks.tracks;
        }
    }

    @Override
    public StreamSettings getMediaParams() {
        return mediaParams;
    }

    @Override
    public void setMediaParams(StreamSettings mediaParams) {
        this.mediaParams = mediaParams;
    }

    @Override
    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    @Override
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    @Override
    public void setMediaUrl(final String url) {
        ensureMainThread();
        final StreamSettings args = this.mediaParams;
        this.mediaParams = new StreamSettings
                (args.videoPid, args.audioPid, args.subtitlePid, args.playbackPosition,
                        url, args.preferredAudioLanguages, args.preferredSubtitleLanguages,
                        args.subtitlesEnabled, args.subtitleSize, args.subtitleColor
                );
    }

    @Override
    public Optional<SurfaceView> getSurfaceView() {
        return Optional.ofNullable(surfaceRef.get());
    }

    public void resetTrackLists() {
        synchronized (trackLists) {
            trackLists.clearTracks();

            // audio
            trackLists.addTrack(createDisabledTrack(1));
            // subtitles
            trackLists.addTrack(createDisabledTrack(2));
        }
    }

    public TrackInfo createDisabledTrack(final int index) {
        final int selectedTrackId = getSelectedTrackId();
        return new TrackInfo(true, index, selectedTrackId, "Disabled",
                null, new String[]{"", ""}, null, null, 0, 0, 0, "", 0, false, 0);
    }

    /**
     * @return selected track id or -1 if not set
     */
    public int getSelectedTrackId() {
        return (Integer) orDefault(-1);
    }

    public <T> T orDefault(T defValue) {
        return defValue;
    }

    public void removeSurfaceCallback(SurfaceHolder surfaceHolder) {
        surfaceHolder.removeCallback(surfaceCallback);
    }

    public void ensureMainThread() {
    }

    @Override
    public boolean setDataSource(String url, boolean proxyEnabled, String proxyBaseUrl) {
        mediaSource.clear();
        ensureMainThread();
        if (url.isEmpty()) {
            Logger.root.warn("Url is empty");
            return false;
        }

        String finalUrl = null;
        urlRewritten = false;
        if (url.startsWith("/")) {
            // здесь емуль замапил локальный путь к медиатеке
            finalUrl = "file://" + url.replace("//", "/")
                    .replace("/media/USB-pseudo-1", Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            int protocolEnd = url.indexOf("://");
            String protocol = protocolEnd >= 0 ? url.substring(0, protocolEnd) : "";
            if (proxyEnabled || (!"udp".equals(protocol) && !"rtp".equals(protocol))) {
                final String proxyAddress = settings.getProxyAddress();
                if (!"0".equals(proxyAddress) && !proxyAddress.isEmpty()) {
                    finalUrl = url.replaceAll("(udp|rtp)://", proxyAddress + "://");
                } else if ("udp".equals(protocol)) {
                    finalUrl = url.replace("udp://", proxyBaseUrl + "/udp/");
                } else if ("rtp".equals(protocol)) {
                    finalUrl = url.replace("rtp://", proxyBaseUrl + "/rtp/");
                }

            } else {
                // multicast streams need a Wi-Fi multicast lock
                Context context = getContext();
                WifiManager.MulticastLock lock = MulticastLocks.lock;
                if (lock == null || !lock.isHeld()) {
                    MulticastLocks.lock = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                            .createMulticastLock("StbEmu MultiCast Lock");
                    MulticastLocks.lock.setReferenceCounted(true);
                    MulticastLocks.lock.acquire();
                    MulticastLocks.lock.isHeld();
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (url.charAt(url.indexOf("//") + 2) != '@') {
                    finalUrl = url.replace("//", "//@");
                }
            }
        }

        mediaSource.setUrl(finalUrl != null ? finalUrl : url);

        Optional.ofNullable(proxyBaseUrl);

        mediaSource.getPath().get();
        return true;
    }


    ///
    /// TRACKS
    ///
    @Override
    public void changeSubtitleTrack(int direction) {
        TrackInfo currentTrack = getSelectedSubtitleTrack().value;
        if (currentTrack != null)
            switchSubtitleTrack(direction, currentTrack);
    }

    @Override
    public void changeAudioTrack(int direction) {
        try {
            final TrackInfo selectedTrack = getSelectedAudioTrack().value;
            if (selectedTrack != null)
                switchAudioTrack(direction, selectedTrack);
        } catch (Exception e) {
            Logger.root.error(e);
        }
    }

    @Override
    public List<TrackInfo> getAudioTracks() {
        synchronized (trackLists) {
            return trackLists.audioTracks.tracks;
        }
    }

    @Override
    public Optional<TrackInfo> getSelectedAudioTrack() {
        synchronized (trackLists) {
            return trackLists.audioTracks.selected();
        }
    }

    public void switchAudioTrack(final int direction, final TrackInfo currentTrack) {
        final List<TrackInfo> tracks = getAudioTracks();
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i).getId() == currentTrack.getId()) {
                i += direction;
                if (i < 0)
                    i = tracks.size() - 1;
                selectTrack(1, tracks.get(i < tracks.size() ? i : 0).getId(), 2);
                break;
            }
        }
    }

    public void switchSubtitleTrack(final int direction, final TrackInfo currentTrack) {
        final List<TrackInfo> tracks = getSubtitleTracks();
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i).getId() == currentTrack.getId()) {
                i += direction;
                if (i < 0)
                    i = tracks.size() - 1;
                selectTrack(2, tracks.get(i < tracks.size() ? i : 0).getId(), 2);
                break;
            }
        }
    }

    @Override
    public Optional<TrackInfo> selectTrack(final int trackType, final int trackId, final int selector) {
        return (Optional<TrackInfo>) orDefault(Optional.EMPTY);
    }

    @Override
    public Optional<TrackInfo> getSelectedSubtitleTrack() {
        synchronized (trackLists) {
            return trackLists.subtitleTracks.selected();
        }
    }

    @Override
    public Optional<TrackInfo> getSelectedVideoTrack() {
        synchronized (trackLists) {
            return trackLists.videoTracks.selected();
        }
    }

    @Override
    public void registerPlayer() {
        playerContext.setCurrentPlayer(this);
    }

    @Override
    public void openMedia(final MediaSource source, final StreamSettings mediaParams) {
        ensureMainThread();

        synchronized (trackLists) {
            this.trackLists.clearTracks();
            trackLists.videoTracks.selectedIndex = 0;
            trackLists.audioTracks.selectedIndex = 0;
            trackLists.subtitleTracks.selectedIndex = 0;
        }

        this.mediaParams = mediaParams;

        Object sourceUrl = source.getPath().value;
        String url = (String) (sourceUrl != null ? sourceUrl : "");
        if (url.isEmpty()) {
            Logger.root.warn("URL is empty");
            return;
        }
        if ("http://blocked".equals(url))
            return;
        // do not open same url
        if (url.equals(getUrl()) && isPlaying())
            return;

        // the bare scheme reopens the previous stream, read before the source is replaced
        final String previousUrl = getUrl();
        this.mediaSource = source;

        setState(0);

        final boolean opened = setDataSource("http://".equals(url) ? previousUrl : url, settings.isProxyEnabled(), settings.getProxyBaseUrl());
        try {
            if (opened) {
                start();
            } else {
                stop();
            }
        } catch (Exception e) {
            Logger.root.error(e);
        }
    }

    @Override
    public void stop() {
        ensureMainThread();
        if (state == 5)
            return;
        state = 5;
        engine.stop();
        stateEvents.emit(new PlayerEvent(5));
        mainHandler.post(this::refreshSurface);
    }

    @Override
    public String getUrl() {
        Object sourceUrl = mediaSource.getPath().value;
        return (String) (sourceUrl == null ? "" : sourceUrl);
    }

    public MediaSource getCurrentSource() {
        return mediaSource;
    }

    /**
     * Saves current layout config
     *
     * @param width  The new layout's bounding box width.
     * @param height The new layout's bounding box height.
     * @param x      The new layout's horizontal offset.
     * @param y      The new layout's vertical offset.
     */
    @Override
    public void setVideoRect(final int width, final int height, final int x, final int y) {
        setFullScreen(false);
        updateVideoLayout(width, height, x, y);
        lastMargins = new ViewRect(x, y, width, height);
    }

    /**
     * Updates layout parameters of the parent of the video surface.
     */
    @Override
    public void applyLayoutParams() {
        ensureMainThread();
        final SurfaceView surface = getSurfaceView().orElse(null);
        if (surface == null)
            return;
        final FrameLayout parent = (FrameLayout) surface.getParent();
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) parent.getLayoutParams();
        p.leftMargin = layout.leftMargin;
        p.topMargin = layout.topMargin;
        p.width = layout.width;
        p.height = layout.height;
        parent.setLayoutParams(p);
    }

    @Override
    public void onResume() {
        ensureMainThread();

        restorePlayback();

        stateEvents.emit(new PlayerEvent(2));
    }

    /**
     * Removes the surface callback from the current surface holder
     */
    @Override
    public void deinit() {
        ensureMainThread();
        detachSurface();
    }

    /**
     * Removes the surface callback from the current surface holder
     */
    public void detachSurface() {
        SurfaceHolder holder = getSurfaceHolderOptional().value;
        if (holder != null) {
            detachSurfaceHolder(holder);
        }
    }

    /**
     * Sets the current player state and notifies listeners
     *
     * @param newState new player state
     */
    @SuppressLint("SwitchIntDef")
    public void setState(int newState) {
        ensureMainThread();
        if (state != newState) {
            state = newState;
            stateEvents.emit(new PlayerEvent(newState));
        }
    }

    /**
     * Switches the video between the whole parent view and the last saved video rect
     *
     * @param enabled true to fill the parent view
     */
    @Override
    public void setRenderEnabled(boolean enabled) {
        if (enabled == fillsParent)
            return;

        fillsParent = enabled;
        if (isFullScreen())
            return;
        View view = parentViewRef.get();
        if (view == null)
            return;
        if (enabled) {
            updateVideoLayout(view.getWidth(), view.getHeight(), 0, 0);
        } else {
            setVideoRect(lastMargins.width, lastMargins.height, lastMargins.left, lastMargins.top);
        }
    }

    /**
     * Stub implementation. Does nothing
     */
    @Override
    public void setSubtitlesEnabled(boolean enabled) {
        ensureMainThread();
    }

    @Override
    public void setEnableChromaKey(boolean enabled) {
        ensureMainThread();
    }

    /**
     * Not implemented, only logs the call.
     */
    @Override
    public void setMuted(boolean muted) {
        Logger.tag("[player:base]").warn("setMuted(%s). Not implemented!", muted);
    }

    /**
     * Not implemented.
     *
     * @return always false
     */
    @Override
    public boolean isMuted() {
        Logger.tag("[player:base]").warn("isMuted(). Not implemented!");
        return false;
    }

    @Override
    public void onPlaybackWarning(String message, String arguments) {
        onStateUpdated();
    }

    @Override
    public void onPlaybackError(String message, String arguments) {
        onStateUpdated();
        errorEvents.emit(new PlayerErrorEvent(message));
    }

    /**
     * @return player surface associated with view #video_surface
     */
    @Override
    public Optional<Surface> getSurface() {
        Optional<SurfaceHolder> holder = getSurfaceHolderOptional();
        return !holder.isPresent() ? Optional.EMPTY : Optional.ofNullable(holder.value.getSurface());
    }

    /**
     * @return current player state
     */
    @Override
    public int getState() {
        switch (state) {
            case 0:
                return 0;
            case 2:
            case 7:
            case 10:
                return 3;
            case 4:
                return 2;
            case 6:
                return 7;
            case 8:
            case 9:
            case 11:
                return 6;
            case 12:
            case 13:
                return 8;
            default:
                return 1;
        }
    }

    @Override
    public long getStatusCode() {
        return state == 2 ? 3586L : 3588L;
    }

    @Override
    public int getAspectMode() {
        return layout.aspectMode;
    }

    @Override
    public void setAspectMode(int aspectMode) {
        layout.aspectMode = aspectMode;
        ensureMainThread();
        computeVideoWindow();
        onLayoutChanged();
    }

    /**
     * @return true if player must stretch the video to surface size, false otherwise
     */
    public boolean isStretchMode() {
        return false;
    }

    /**
     * Computes video window size and position using {@link #isStretchMode()} method.
     *
     * @return a new instance of {@link VideoSize}
     */
    @Override
    @SuppressLint("SwitchIntDef")
    public VideoSize computeVideoWindow() {
        ensureMainThread();
        final SurfaceView surface = getSurfaceView().orElse(null);
        if (surface == null)
            return new VideoWindowInfo(0, 0, 0, 0);

        // set surface size
        int width = layout.width;
        int height = layout.height;

        int videoWidth = layout.videoWidth;
        int videoHeight = layout.videoHeight;
        int displayWidth = layout.displayWidth;
        int displayHeight = layout.displayHeight;
        int videoSarNum = layout.sarNum;
        int videoSarDen = layout.sarDen;
        int aspectMode = layout.aspectMode;
        if ((int) ((double) width * height) == 0 || videoWidth * videoHeight == 0) {
            return new VideoWindowInfo(0, 0, 0, 0);
        }

        if (displayWidth == 0 || displayHeight == 0) {
            layout.displayWidth = displayWidth = videoWidth;
            layout.displayHeight = displayHeight = videoHeight;
        }

        if (videoSarNum == 0 || videoSarDen == 0) {
            layout.sarNum = videoSarNum = 1;
            layout.sarDen = videoSarDen = 1;
        }

        double sarRatio = (double) videoSarNum / videoSarDen;
        double windowWidth;
        double windowHeight;
        double videoRatio;
        // video ratio
        if (Math.abs(sarRatio - 1.0) < 0.01) {
            videoRatio = (double) displayWidth / displayHeight;
        } else {
            videoRatio = (double) displayWidth * sarRatio / displayHeight;
        }

        if (isStretchMode()) {
            if (aspectMode == 301) {
                windowWidth = width;
                windowHeight = width / videoRatio;
            } else if (aspectMode == 302) {
                windowWidth = videoRatio * height;
                windowHeight = height;
            } else {
                windowWidth = width;
                windowHeight = height;
            }
        } else {
            double aspectRatio = width / (double) height;
            if (aspectMode == 0) {
                if (aspectRatio < videoRatio) {
                    windowWidth = width;
                    windowHeight = width / videoRatio;
                } else {
                    windowWidth = videoRatio * height;
                    windowHeight = height;
                }
            } else if (aspectMode == 301) {
                windowWidth = width;
                windowHeight = width / videoRatio;
            } else if (aspectMode == 302) {
                windowWidth = videoRatio * height;
                windowHeight = height;
            } else if (aspectMode == 303) {
                windowWidth = width;
                windowHeight = height;
            } else {
                double factor = -1;
                switch (aspectMode) {
                    case 11:
                        factor = 16.0 / 9;
                        break;
                    case 12:
                        factor = 16.0 / 10;
                        break;
                    case 13:
                        factor = 4.0 / 3;
                        break;
                    case 14:
                        factor = 2.1;
                        break;
                    case 15:
                        factor = 7.0 / 3;
                        break;
                    case 101:
                        factor = 1.0;
                        break;
                    case 102:
                        factor = 1.25;
                        break;
                    case 103:
                        factor = 11.0 / 8;
                        break;
                    case 104:
                        factor = 1.4;
                        break;
                    case 105:
                        factor = 1.5;
                        break;
                    case 106:
                        factor = 14.0 / 9;
                        break;
                    case 201:
                        factor = 2.35;
                        break;
                    case 202:
                        factor = 2.39;
                        break;
                    case 203:
                        factor = 2.414;
                        break;
                    case 204:
                        factor = 2.76;
                        break;
                }
                if (factor > 0) {
                    if (aspectRatio < factor) {
                        windowWidth = width;
                        windowHeight = width / factor;
                    } else {
                        windowWidth = factor * height;
                        windowHeight = height;
                    }
                } else {
                    windowWidth = width;
                    windowHeight = height;
                }
            }
        }

        // calculate video position
        int leftMargin = (int) ((width - windowWidth) / 2.0);
        int topMargin = (int) ((height - windowHeight) / 2.0);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surface.getLayoutParams();
        if (isStretchMode()) {
            params.width = (int) (videoWidth * windowWidth / displayWidth);
            params.height = (int) (videoHeight * windowHeight / displayHeight);
        } else {
            double widthScaleRatio = (double) videoWidth / displayWidth;
            double heightScaleRatio = (double) videoHeight / displayHeight;

            params.width = (int) (videoWidth * windowWidth / displayWidth / widthScaleRatio);
            params.height = (int) (videoHeight * windowHeight / displayHeight / heightScaleRatio);
        }

        params.leftMargin = leftMargin;
        params.topMargin = topMargin;

        setFixedSurfaceSize(displayWidth, displayHeight, params.width, params.height);

        final SurfaceView target = surface;
        mainHandler.post(() -> target.setLayoutParams(params));

        return new VideoWindowInfo((int) windowWidth, (int) windowHeight, width, height);
    }

    public void addSurfaceCallback(SurfaceHolder surfaceHolder) {
        surfaceHolder.addCallback(surfaceCallback);
    }

    public boolean needsVisibilityRefresh() {
        return false;
    }

    public void refreshSurfaceView(SurfaceView surfaceView) {
        if (surfaceView != null && needsVisibilityRefresh()) {
            surfaceView.setVisibility(View.INVISIBLE);
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    public Context getContext() {
        Optional<View> view = Optional.ofNullable(parentViewRef.get());
        Context context = (Context) (!view.isPresent() ? Optional.EMPTY : Optional.ofNullable(view.value.getContext())).orElse(null);
        if (context == null)
            throw new IllegalStateException("Parent view not set. Cannot get context");
        return context;
    }

    public Activity getActivity() {
        return (Activity) getContext();
    }

    public void attachSurfaceHolder(SurfaceHolder surfaceHolder) {
        SurfaceHolder holder = Optional.ofNullable(surfaceHolder).value;
        if (holder != null) {
            addSurfaceCallback(holder);
        }
    }

    @Override
    public Optional<SurfaceHolder> getSurfaceHolderOptional() {
        Optional<SurfaceView> view = getSurfaceView();
        return !view.isPresent() ? Optional.EMPTY : Optional.ofNullable(view.value.getHolder());
    }

    public void detachSurfaceHolder(SurfaceHolder surfaceHolder) {
        SurfaceHolder holder = Optional.ofNullable(surfaceHolder).value;
        if (holder != null) {
            removeSurfaceCallback(holder);
        }
    }

    public void refreshSurface() {
        SurfaceView surfaceView = getSurfaceView().value;
        if (surfaceView != null) {
            refreshSurfaceView(surfaceView);
        }
    }

    /**
     * Called after the video window has been recomputed for a new aspect mode
     */
    public void onLayoutChanged() {
    }

    @Override
    public void refreshVideoSize() {
        if (isFullScreen())
            updateVideoLayout(layout.videoWidth, layout.videoHeight, 0, 0);
    }

    @Override
    public int getVideoWidth() {
        return getLayoutConfig().videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return getLayoutConfig().videoHeight;
    }

    @Override
    public void setParentView(View view) {
        parentViewRef = new SoftReference<>(view);
    }

    @Override
    public boolean isFullScreen() {
        return (Boolean) orDefault(layout.fullScreen);
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        ensureMainThread();
        layout.fullScreen = fullScreen;
    }

    @Override
    public void setSurfaceOffset(int x, int y) {
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        p.leftMargin = x;
        p.topMargin = y;
        SurfaceView view = getSurfaceView().value;
        if (view != null) {
            view.setLayoutParams(p);
        }
    }

    @Override
    public VideoLayoutConfig getLayoutConfig() {
        return layout;
    }

    @Override
    public void setLayoutConfig(VideoLayoutConfig layout) {
        this.layout = layout;
    }

    /**
     * Called when the surface changes
     */
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public boolean isRendering() {
        return (Boolean) orDefault(Boolean.FALSE);
    }

    @Override
    public Drawable getBackgroundDrawable() {
        Optional<SurfaceView> view = getSurfaceView();
        return (Drawable) (view.isPresent() ? Optional.ofNullable(view.value.getBackground()) : Optional.EMPTY).orElse(null);
    }

    @Override
    public void setReady(boolean ready) {
        ensureMainThread();
        this.ready = ready;
    }

    @Override
    public void initSurface() {
        ensureMainThread();

        final View rootView = Optional.ofNullable(parentViewRef.get()).orElse(null);

        if (rootView == null)
            throw new IllegalStateException("Parent view not found. Have you forgot to call setParentView(View)?");
        final SurfaceView surface = (SurfaceView) rootView.findViewById(R.id.video_surface);
        final SurfaceHolder holder = surface.getHolder();
        holder.setFormat(PixelFormat.RGBX_8888);

        attachSurfaceHolder(holder);

        surfaceRef = new SoftReference<>(surface);
        mediaSource = new DefaultMediaSource();

        rootView.getWidth();
        rootView.getHeight();
        layout.width = rootView.getWidth();
        layout.height = rootView.getHeight();

        layout.aspectMode = settings.getDefaultAspectMode();
        ensureMainThread();
        computeVideoWindow();
        onLayoutChanged();
    }

    public static void toggleSurfaceFormat(final SurfaceHolder holder) {
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.setFormat(PixelFormat.OPAQUE);
    }

    public void resetSurfaceFormat() {
        SurfaceHolder holder = getSurfaceHolderOptional().value;
        if (holder != null) {
            toggleSurfaceFormat(holder);
        }
    }

    public static final class VideoWindowInfo implements VideoSize {
        public final int width, height, parentWidth, parentHeight;

        @Generated
        public VideoWindowInfo(int width, int height, int parentWidth, int parentHeight) {
            this.width = width;
            this.height = height;
            this.parentWidth = parentWidth;
            this.parentHeight = parentHeight;
        }

        @Override
        @Generated
        public int getHeight() {
            return height;
        }

        @Override
        @Generated
        public int getParentHeight() {
            return parentHeight;
        }

        @Override
        @Generated
        public int getWidth() {
            return width;
        }

        @Override
        @Generated
        public int getParentWidth() {
            return parentWidth;
        }

        @Override
        @Generated
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof VideoWindowInfo)) return false;
            final VideoWindowInfo other = (VideoWindowInfo) o;
            if (this.width != other.width) return false;
            if (this.height != other.height) return false;
            if (this.parentWidth != other.parentWidth) return false;
            if (this.parentHeight != other.parentHeight) return false;
            return true;
        }

        @Override
        @Generated
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + width;
            result = result * PRIME + height;
            result = result * PRIME + parentWidth;
            result = result * PRIME + parentHeight;
            result = result * PRIME + 0;
            return result;
        }

        @Override
        @Generated
        public String toString() {
            return "AppMediaPlayer.VideoWindowInfo(width=" + this.width + ", height=" + this.height + ", parentWidth=" + this.parentWidth + ", parentHeight=" + this.parentHeight + ", aspectRatio=" + 0 + ")";
        }
    }

    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
            holder.getSurface();
            ensureMainThread();
            onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
            ensureMainThread();
            onSurfaceCreated(holder.getSurface());
            refreshVideoSize();
        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder holder) {
            ensureMainThread();
            onSurfaceDestroyed();
        }
    };
}
