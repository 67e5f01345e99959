/*
 * Declares the operations a video engine offers to the app, and extends PlaybackController so the
 * state, the playing check and the track stepping come with it. Each abstract method must be
 * implemented by every engine. The defaults do nothing or return 0, false or null, so a caller
 * gets those values from an engine that does not override them and must not read them as real
 * measurements.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.List;

/**
 * A video player engine as the app drives it: the page's bridge, the manager, the menus and the
 * main screen. VideoPlayerBase implements the common part; the defaults here are what an engine
 * without that feature does.
 */
public interface Player extends PlaybackController {

    // surface and view

    void initSurface();

    void setParentView(View view);

    Optional<SurfaceView> getSurfaceView();

    Optional<SurfaceHolder> getSurfaceHolderOptional();

    Optional<Surface> getSurface();

    /**
     * The surface hand-over defaults do nothing, so on an engine that does not override them a
     * Surface passed in is ignored and a caller cannot assume it took effect.
     */
    default void setSurface(Surface surface) {
    }

    default void clearSurface() {
    }

    default void onSurfaceCreated(Surface surface) {
    }

    default void onSurfaceDestroyed() {
    }

    default void onSurfaceDetached() {
    }

    Drawable getBackgroundDrawable();

    void refreshSurface();

    void setSurfaceOffset(int x, int y);

    boolean isRendering();

    void setRenderEnabled(boolean enabled);

    void setEnableChromaKey(boolean enabled);

    default void setPictureInPicture(boolean enabled) {
    }

    // layout

    VideoLayoutConfig getLayoutConfig();

    void setLayoutConfig(VideoLayoutConfig layout);

    VideoSize computeVideoWindow();

    void updateVideoLayout(int videoWidth, int videoHeight, int x, int y);

    void setVideoRect(int width, int height, int x, int y);

    void applyLayoutParams();

    void refreshVideoSize();

    int getAspectMode();

    void setAspectMode(int aspectMode);

    boolean isFullScreen();

    void setFullScreen(boolean fullScreen);

    int getVideoWidth();

    int getVideoHeight();

    /**
     * Falls back to getVideoHeight, so the two agree unless an engine overrides this one.
     */
    default int getVideoHeight2() {
        return getVideoHeight();
    }

    default void setScalingMode(int mode) {
    }

    // source

    MediaSource getMediaSource();

    void setMediaSource(MediaSource mediaSource);

    StreamSettings getMediaParams();

    void setMediaParams(StreamSettings mediaParams);

    void setMediaUrl(String url);

    boolean setDataSource(String url, boolean proxyEnabled, String proxyBaseUrl);

    void openMedia(MediaSource source, StreamSettings mediaParams);

    String getUrl();

    /**
     * Falls back to getUrl, so both give the same URL unless an engine overrides this one.
     */
    default String getUrl2() {
        return getUrl();
    }

    default void setDataSourceUrl(String url) {
    }

    default void onDataSourceChanged(String url) {
    }

    default void setUserAgent(String userAgent) {
    }

    /**
     * Returns false by default, telling the caller the option was not applied; the key, value and
     * data are ignored.
     */
    default boolean setBoolOption(String key, boolean value, String data) {
        return false;
    }

    default void applyOptions(Object options) {
    }

    StreamInfo getStreamInfo();

    // transport

    void start();

    default void play() {
    }

    default void pause() {
    }

    void stop();

    default void suspendPlayback() {
    }

    default void restorePlayback() {
    }

    /**
     * By default seeking does nothing and supportsSeeking reports false, so check supportsSeeking
     * first; with the defaults the position and the duration both read 0.
     */
    default void seekTo(long position) {
    }

    default boolean supportsSeeking() {
        return false;
    }

    default long getCurrentPosition() {
        return 0;
    }

    default long getDuration() {
        return 0;
    }

    default int getBufferPercentage() {
        return 0;
    }

    default int getMinBufferMs() {
        return 0;
    }

    default boolean isLooping() {
        return false;
    }

    default boolean isLive() {
        return false;
    }

    default int getTimeDelay() {
        return 0;
    }

    /**
     * The default returns 0 even while an engine plays, so 0 here does not mean paused.
     */
    default float getSpeed() {
        return 0;
    }

    default void setSpeed(float speed) {
    }

    default int getPlayerType() {
        return 0;
    }

    default void setPriority(int priority) {
    }

    default void setAudioSessionId(int audioSessionId) {
    }

    default void onAudioSession(int audioSessionId) {
    }

    long getStatusCode();

    boolean isReady();

    void setReady(boolean ready);

    void onResume();

    default void onDestroy() {
    }

    /**
     * release and onDestroy default to nothing, while deinit is abstract, so every engine must
     * provide that teardown itself.
     */
    default void release() {
    }

    /** Detaches the player from its surface (and frees its engine) before it is released. */
    void deinit();

    default void stopResources() {
    }

    default void detachVout() {
    }

    void registerPlayer();

    void onPlaybackError(String message, String arguments);

    void onPlaybackWarning(String message, String arguments);

    default void onPlayerEvent(int event) {
    }

    EventSink<PlayerEvent> getStateEvents();

    EventSink<PlayerErrorEvent> getErrorEvents();

    // tracks

    List<TrackInfo> getAudioTracks();

    List<TrackInfo> getSubtitleTracks();

    Optional<TrackInfo> getSelectedAudioTrack();

    Optional<TrackInfo> getSelectedSubtitleTrack();

    Optional<TrackInfo> getSelectedVideoTrack();

    Optional<TrackInfo> selectTrack(int trackType, int trackId, int selector);

    /** Subtitles on or off (the engines that support it switch the subtitle stream). */
    void setSubtitlesEnabled(boolean enabled);

    /**
     * Reports false by default, so an engine counts as having no subtitles unless it overrides
     * this, though every engine must still implement setSubtitlesEnabled.
     */
    default boolean supportsSubtitles() {
        return false;
    }

    /** The subtitles' character encoding. */
    default String getEncoding() {
        // Null means no encoding is set; a caller must handle it before using the value.
        return null;
    }

    default void setEncoding(String encoding) {
    }

    // volume

    default boolean controlsVolume() {
        // controlsVolume and controlsMute default to false while isMuted and setMuted stay
        // abstract, so every engine must still answer and accept the mute state.
        return false;
    }

    default float getVolume() {
        return 0;
    }

    default void setVolume(float volume) {
    }

    default boolean controlsMute() {
        return false;
    }

    boolean isMuted();

    void setMuted(boolean muted);
}
