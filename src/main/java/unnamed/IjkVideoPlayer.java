/*
 * Adapts IjkMediaPlayer to the VideoPlayerBase contract. start checks the media source path,
 * builds a fresh native player through initPlayer, sets the data source and prepares
 * asynchronously; the prepared listener then starts playback and seeks to any saved start
 * position. Player callbacks become numeric states through setState, and work that touches views
 * or surfaces is posted to mainHandler. Most getters read the single player field through
 * getPlayerOptional, so a missing player gives a default value instead of an exception.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;
import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import com.telvovia.comet.emu.pro.R;

public class IjkVideoPlayer extends VideoPlayerBase {
    /**
     * Null until start calls initPlayer; each rebuild replaces it.
     */
    public IjkMediaPlayer player = null;

    public IjkVideoPlayer(PlayerContext context) {
        super(context);
    }

    /**
     * Takes the larger of the player's duration and the metadata's, in milliseconds. For example,
     * max(5000, 7000000 / 1000) gives 7000.
     */
    public static Long getDurationMillis(IjkMediaPlayer player) {
        return Math.max(player.getDuration(), player.getMediaInfo().mMeta.mDurationUS / 1000L);
    }

    public static void toggleVisibility(SurfaceView surfaceView) {
        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    public void refreshSurfaceView() {
        SurfaceView surfaceView = getSurfaceView().value;
        if (surfaceView != null) {
            toggleVisibility(surfaceView);
        }
    }

    /**
     * Posted from start after the data source is set, so the current surface, if there is one, is
     * attached to the new player on the main thread.
     */
    public void applySurface() {
        Surface surface = getSurface().value;
        if (surface != null) {
            setSurface(surface);
        }
    }

    public static void seekPlayer(long pos, IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.seekTo((int) pos);
    }

    /**
     * Throws NullPointerException on null; start calls it only after confirming the path is
     * present.
     */
    public static boolean isNotEmpty(String value) {
        return !value.isEmpty();
    }

    @Override
    public Optional<TrackInfo> selectTrack(int trackType, int trackId, int selector) {
        return (Optional) orDefault(Optional.EMPTY);
    }

    /**
     * Wraps the nullable player so callers test isPresent or read value instead of touching the
     * field directly.
     */
    public final Optional<IjkMediaPlayer> getPlayerOptional() {
        return Optional.ofNullable(player);
    }

    public final void initPlayer() {
        // Teardown order: the surface is detached and cleared from the old player before reset and
        // release, then the surface format is reset and the SurfaceView refresh is posted to the
        // main thread.
        if (player != null) {
            detachSurface();
            player.setSurface(null);
            player.reset();
            player.release();
            resetSurfaceFormat();
            mainHandler.post(this::refreshSurfaceView);
            player = null;
        }
        // The new player is wired to the listener fields below before any option is set.
        player = new IjkMediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        player.setOnBufferingUpdateListener(onBufferingUpdateListener);
        player.setOnInfoListener(onInfoListener);
        player.setOnErrorListener(onErrorListener);
        player.setOnSeekCompleteListener(onSeekCompleteListener);
        player.setOnPreparedListener(onPreparedListener);
        player.setOnCompletionListener(onCompletionListener);
        // Debug builds log at info level and others log errors only; the call is static, so it is
        // not tied to this player instance.
        if (Injector.isDebug()) {
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_INFO);
        } else {
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);
        }

        // Turns on MediaCodec hardware decoding in general and for each listed codec, installs the
        // yadif deinterlacing filter as vf0, and sends ffmpegVersion as the user-agent.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-all-videos", 1);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-mpeg2", 1);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-mpeg4", 1);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-avc", 1);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "vf0", "yadif=1:-1:1");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user-agent", ffmpegVersion);
    }

    @Override
    public void play() {
        // With no URL the state becomes 5 and the player is left alone. Otherwise start is called
        // directly, and a null or unprepared player is only logged, with the state unchanged.
        if (getUrl().isEmpty()) {
            setState(5);
        } else {
            try {
                player.start();
                setState(2);
            } catch (IllegalStateException | NullPointerException e) {
                Logger.tree.error(String.valueOf(e));
            }
        }
    }

    @Override
    public void clearSurface() {
        try {
            // Any error while detaching the display is logged rather than thrown.
            IjkMediaPlayer current = getPlayerOptional().value;
            if (current != null) {
                current.setDisplay(null);
            }
        } catch (Exception e) {
            Logger.tree.exception(e);
        }
    }

    /**
     * Volume is not supported. controlsVolume returns false so callers can check before
     * calling this.
     */
    @Override
    public void setVolume(float value) {
        Logger.tree.warn("IjkPlayer doesn't support volume control");
    }

    @Override
    public boolean controlsVolume() {
        return false;
    }

    @Override
    public float getVolume() {
        return 0.0f;
    }

    @Override
    public int getBufferPercentage() {
        // Buffer progress is not tracked, because onBufferingUpdateListener ignores updates, so
        // this always reports a full buffer.
        return 100;
    }

    @Override
    public long getCurrentPosition() {
        Optional<IjkMediaPlayer> optional = getPlayerOptional();
        // With no player the chain yields EMPTY and orElse gives 0; otherwise the player's
        // position is boxed as a Long.
        return (Long) (!optional.isPresent() ? Optional.EMPTY : Optional.ofNullable(Long.valueOf(optional.value.getCurrentPosition()))).orElse(0L);
    }

    @Override
    public long getDuration() {
        // In milliseconds, as getCurrentPosition.
        Optional<IjkMediaPlayer> optional = getPlayerOptional();
        // No player gives 0; otherwise getDurationMillis chooses between the two duration sources.
        return (Long) (!optional.isPresent() ? Optional.EMPTY : Optional.ofNullable(getDurationMillis(optional.value))).orElse(0L);
    }

    @Override
    public boolean isPlaying() {
        Optional<IjkMediaPlayer> optional = getPlayerOptional();
        // Gives false when no player exists, so pause, stop and start can call it before a player
        // has been built.
        return (Boolean) (!optional.isPresent() ? Optional.EMPTY : Optional.ofNullable(Boolean.valueOf(optional.value.isPlaying()))).orElse(Boolean.FALSE);
    }

    @Override
    public void pause() {
        // Only a playing player is paused and moved to state 4; calling pause when nothing is
        // playing changes nothing, the state included.
        if (isPlaying()) {
            IjkMediaPlayer current = getPlayerOptional().value;
            if (current != null) {
                current.pause();
            }
            setState(4);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            // Given a valid surface and an existing player, the surface is cleared and then set,
            // so the player moves off any old surface. Otherwise only a warning is logged, and a
            // null surface throws inside the try and is logged by the catch.
            if (surface.isValid() && getPlayerOptional().isPresent()) {
                player.setSurface(null);
                player.setSurface(surface);
            } else {
                Logger.tree.warn("Surface: %s, player: %s", surface, getPlayerOptional().get());
            }
        } catch (Exception e) {
            Logger.tree.exception(e);
        }
    }

    @Override
    public void release() {
        // Releases the native player, but the field keeps its reference afterwards.
        IjkMediaPlayer current = getPlayerOptional().value;
        if (current != null) {
            current.release();
        }
    }

    @Override
    public void seekTo(long pos) {
        IjkMediaPlayer current = getPlayerOptional().value;
        if (current != null) {
            seekPlayer(pos, current);
        }
    }

    @Override
    public void start() {
        Optional url = mediaSource.getPath();
        // Playback needs the path to be present and non-empty. An empty string is mapped to EMPTY
        // and a missing path stays missing, so either case sets state 5 and creates no player.
        if (!(!url.isPresent() || isNotEmpty((String) url.value) ? url : Optional.EMPTY).isPresent()) {
            setState(5);
        } else {
            // A playing player is stopped before initPlayer tears it down.
            if (isPlaying()) {
                stop();
            }
            try {
                initPlayer();
                if (!urlRewritten) {
                    // An empty header map adds no request headers. Playback continues in
                    // onPreparedListener once prepareAsync completes, after the surface attach is
                    // posted and the state is set to 13.
                    HashMap<String, String> urlHeader = new HashMap<>();
                    player.setDataSource((String) url.get(), urlHeader);
                    url.get();
                    mainHandler.post(this::applySurface);
                    setState(13);
                    engine.notifyPreparing();
                    player.prepareAsync();
                    return;
                }
            } catch (IllegalStateException | IOException e) {
                // A failure from setDataSource or a bad player state is logged, and start returns
                // without a further state change.
                Logger.tree.exception(e);
                return;
            }
            throw new NullPointerException();
        }
    }

    @Override
    public void stop() {
        // The base stop runs first. A playing player also releases the multicast lock if it is
        // held, then stops and resets, while an idle one is only reset; errors in this block are
        // logged, not thrown.
        super.stop();
        try {
            if (isPlaying()) {
                if (MulticastLocks.lock != null && MulticastLocks.lock.isHeld()) {
                    MulticastLocks.lock.release();
                }
                player.stop();
                player.reset();
            } else {
                IjkMediaPlayer current = getPlayerOptional().value;
                if (current != null) {
                    current.reset();
                }
            }
        } catch (Exception e) {
            Logger.tree.exception(e);
        }
    }

    @Override
    public int getPlayerType() {
        return 1;
    }

    @Override
    public String getEncoding() {
        return "utf-8";
    }

    @Override
    public void onPlayerEvent(int event) {
    }

    @Override
    public void onDataSourceChanged(String url) {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Acts only when the reported size differs from the stored one, so repeated reports of the
     * same size cause no relayout. sarNum and sarDen are ignored, so the display size is set to
     * the raw pixel size, the change time is stored, and computeVideoWindow is posted to the main
     * thread.
     */
    public IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = (mp, width, height, sarNum, sarDen) -> {
        long duration = mp.getDuration();
        VideoLayoutConfig rect = getLayoutConfig();
        if (rect.getVideoWidth() != width || rect.getVideoHeight() != height) {
            rect.setUpdateTime(Injector.now());
            rect.setVideoWidth(width);
            rect.setVideoHeight(height);
            rect.setDisplayWidth(width);
            rect.setDisplayHeight(height);
            mainHandler.post(this::computeVideoWindow);
        }
    };
    /**
     * Buffering percentages are dropped; getBufferPercentage relies on this.
     */
    public IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = (mp, percent) -> {
    };
    /**
     * Maps info codes to states; returning true marks each code as handled.
     */
    public IMediaPlayer.OnInfoListener onInfoListener = (mp, what, extra) -> {
        switch (what) {
            // These two error codes also arrive as info codes here, where they set states 14 and
            // 6.
            case IMediaPlayer.MEDIA_ERROR_UNSUPPORTED: {
                setState(14);
                break;
            }
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                mainHandler.post(this::computeVideoWindow);
                break;
            }
            case IMediaPlayer.MEDIA_ERROR_SERVER_DIED: {
                setState(6);
                break;
            }
            // State 11 is the value the buffering-end case checks before moving back to 2.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START: {
                setState(11);
                break;
            }
            case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE: {
                // A metadata update sets state 2 whether or not the player is playing.
                if (isPlaying()) {
                    getDuration();
                }
                setState(2);
                break;
            }
            case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                break;
            // A stall is over: playing again.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                // Any state other than 11 is left as it is.
                if (state == 11)
                    setState(2);
                break;
            case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH: {
                String bitrate = "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra;
                break;
            }
            default:
                break;
        }
        return true;
    };
    /**
     * Each known error code gets a name and a localized description from string resources, while
     * unknown codes get their number in both. After logging, the player is stopped and reset and
     * the state is set to 6; returning true reports the error as handled.
     */
    public IMediaPlayer.OnErrorListener onErrorListener = (mp, what, extra) -> {
        String whatMsg;
        String extraMsg;
        switch (what) {
            case IMediaPlayer.MEDIA_ERROR_UNKNOWN:
                whatMsg = "MEDIA_ERROR_UNKNOWN";
                extraMsg = getContext().getString(R.string.MEDIA_ERROR_UNKNOWN);
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                whatMsg = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                extraMsg = getContext().getString(R.string.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK);
                break;
            case IMediaPlayer.MEDIA_ERROR_SERVER_DIED:
                whatMsg = "MEDIA_ERROR_SERVER_DIED";
                extraMsg = getContext().getString(R.string.MEDIA_ERROR_SERVER_DIED);
                break;
            case IMediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                whatMsg = "MEDIA_ERROR_UNSUPPORTED";
                extraMsg = getContext().getString(R.string.MEDIA_ERROR_UNSUPPORTED);
                break;
            case IMediaPlayer.MEDIA_ERROR_TIMED_OUT:
                whatMsg = "MEDIA_ERROR_TIMED_OUT";
                extraMsg = getContext().getString(R.string.MEDIA_ERROR_TIMED_OUT);
                break;
            case IMediaPlayer.MEDIA_ERROR_IO:
                whatMsg = "MEDIA_ERROR_IO";
                extraMsg = getContext().getString(R.string.MEDIA_ERROR_IO);
                break;
            case IMediaPlayer.MEDIA_ERROR_MALFORMED:
                whatMsg = "MEDIA_ERROR_MALFORMED";
                extraMsg = getContext().getString(R.string.MEDIA_ERROR_MALFORMED);
                break;
            default:
                whatMsg = "HZ what " + what;
                extraMsg = " unknown. Code " + what;
                break;
        }
        Logger.logError("Video error: %s, what = %s, extra: %d, description: %s", whatMsg, getMediaErrorName(mp, what), extra, extraMsg);
        getUrl();
        // The call is guarded even though stop logs its own errors, because super.stop runs
        // outside stop's try block.
        try {
            stop();
        } catch (IllegalStateException e) {
            Logger.logException(e);
        }
        // mp is reset here too, in case stop threw before reaching its own reset.
        mp.reset();
        setState(6);
        return true;
    };
    /**
     * After every seek the state becomes 9 and the video window is recomputed on the main thread.
     */
    public IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener = mp -> {
        setState(9);
        mainHandler.post(this::computeVideoWindow);
    };
    /**
     * Playback starts as soon as preparation finishes unless the URL is empty, and state 8 is set
     * either way. A saved start position above 0 is then used, so 30000 leads to seekTo(30000),
     * while 0 or null keeps playback at the beginning.
     */
    public IMediaPlayer.OnPreparedListener onPreparedListener = mp -> {
        if (!getUrl().isEmpty()) {
            player.start();
        }
        setState(8);
        getCurrentSource().getStartPosition().filter(position -> position != null && position > 0L).ifPresent(this::seekTo);
        mainHandler.post(this::computeVideoWindow);
    };
    /**
     * When the media ends, the player is reset and the state set to 1, so the source has to be set
     * again, as start does, before it can play.
     */
    public IMediaPlayer.OnCompletionListener onCompletionListener = mp -> {
        mp.reset();
        setState(1);
    };
}
