/*
 * Wraps an Android MediaPlayer behind the VideoPlayerBase interface and drives it through a
 * prepare-then-play cycle. start rebuilds the platform player with recreatePlayer, sets the data
 * source and prepares it asynchronously. The prepared listener then marks the player ready, takes
 * audio focus, starts playback and seeks to any positive start position. The listener fields turn
 * platform callbacks into setState codes, and handleError and stop reset the player. Every query
 * (tracks, position, duration, playing, seek) reads the shared prepared flag and returns a default
 * while it is false.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.Surface;

import com.telvovia.comet.emu.pro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoPlayer extends VideoPlayerBase {

    /**
     * The readiness gate for every query and for seeking. It is set true only in handlePrepared
     * and cleared by completion, recreatePlayer and stop.
     */
    public boolean prepared = false;
    public MediaPlayer player = null;
    /**
     * Built from the player context's Android context; focus is requested in handlePrepared, just
     * before playback starts.
     */
    public final AudioFocus audioFocus;
    /**
     * When true, start builds a new player but throws instead of setting a data source on it.
     */
    public boolean disposed = false;

    public VideoPlayer(PlayerContext context) {
        super(context);
        final PlayerComponent injector = (PlayerComponent) Injector.from(this);
        audioFocus = new AudioFocus(context.getContext());

    }

    /**
     * Builds a label of the form "language, format"; String.format renders a null format as
     * "null".
     */
    public static String describeTrack(final MediaPlayer.TrackInfo trackInfo) {
        return String.format("%s, %s", trackInfo.getLanguage(), trackInfo.getFormat());
    }

    @Override
    public void setAudioSessionId(int audioSessionId) {
    }

    @Override
    public void setDataSourceUrl(String dataSourceUrl) {

    }

    @Override
    public void onDestroy() {

    }

    public final MediaPlayer.OnVideoSizeChangedListener videoSizeAction = this::handleVideoSizeChanged;

    /**
     * Buffering updates are ignored; getBufferPercentage reports 100 regardless.
     */
    public final MediaPlayer.OnBufferingUpdateListener bufferingAction = (mp, percent) -> {
    };

    public final MediaPlayer.OnErrorListener errorAction = this::handleError;

    /**
     * Reports state 9 once an asynchronous seekTo finishes, including the start-position seek made
     * from handlePrepared.
     */
    public final MediaPlayer.OnSeekCompleteListener seekCompleteAction = mp -> {
        setState(9);
    };

    /**
     * Maps info codes to states: buffering start goes to 11, buffering end and metadata updates go
     * back to 2, server-died goes to 6 as in handleError, and every other code leaves the state
     * unchanged.
     */
    public final MediaPlayer.OnInfoListener infoAction = (mp, what, extra) -> {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                setState(6);
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                break;
            // A stall is over: playing again.
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // The check keeps a state set during the stall, such as the pause state 4, from
                // being overwritten by 2.
                if (state == 11)
                    setState(2);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                setState(11);
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                setState(2);
                break;
            default: {
                String message = "default: " + what;
                break;
            }
        }

        // Returning true marks every info event as handled, known or not.
        return true;
    };

    public final MediaPlayer.OnPreparedListener preparedAction = this::handlePrepared;

    /**
     * reset returns the platform player to its idle state, so it needs a new data source and
     * prepare before it can play again. Clearing prepared makes the queries fall back to their
     * defaults until then.
     */
    public final MediaPlayer.OnCompletionListener completionAction = mp -> {
        mp.reset();
        prepared = false;
        setState(1);
    };

    public final boolean isPreparedState() {
        return prepared;
    }

    /**
     * Only this readiness check also tests the player for null; the others rely on
     * getPlayerOptional having been checked first.
     */
    public boolean isPlayerReadyForTracks(final MediaPlayer player) {
        return player != null && isPreparedState();
    }

    public boolean isPlayerReadyForPosition(final MediaPlayer player) {
        return isPreparedState();
    }

    public boolean isPlayerReadyForDuration(final MediaPlayer player) {
        return isPreparedState();
    }

    @Override
    public void stopResources() {
    }

    /**
     * Adds an entry only for audio tracks, but advances the counter for every track, so ids are
     * positions in the full track list. For example, the list [video, audio, audio] yields audio
     * ids 1 and 2.
     */
    public static void collectAudioTrack(final List<TrackInfo> trackInfos,
                                         final AtomicInteger trackId,
                                         final MediaPlayer.TrackInfo info) {
        if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
            int tid = trackId.get();
            trackInfos.add(
                    new TrackInfo(
                            false,
                            1,
                            tid,
                            describeTrack(info),
                            null,
                            new String[]{info.getLanguage()},
                            null,
                            null,
                            0, 0, 0, "", 0, false, 0));
        }
        trackId.getAndIncrement();
    }

    /**
     * Collects the audio tracks of the player; each track id is the track's index in the player's track list.
     */
    public static List<TrackInfo> collectAudioTracks(final MediaPlayer player) {
        final List<TrackInfo> result = new ArrayList<>();
        try {
            final AtomicInteger trackId = new AtomicInteger(0);
            // getTrackInfo may throw when the player is in the wrong state; the catch below logs
            // it and returns whatever was collected so far, possibly an empty list.
            final ElementStream trackInfos = ElementStream.of(player.getTrackInfo());
            while (trackInfos.iterator.hasNext()) {
                collectAudioTrack(result, trackId, (MediaPlayer.TrackInfo) trackInfos.iterator.next());
            }

        }  catch (Exception ex) {
            Logger.LOG.exception(ex);
        }

        return result;
    }

    /**
     * Clamps a position that lies past the end. For example, position 5000 with duration 4000 is
     * returned as 0. When the duration is 0 or negative, the position is returned unchanged.
     */
    public static Long getSafePosition(final MediaPlayer player) {
        long position = player.getCurrentPosition();
        final long duration = player.getDuration();
        if (duration > 0 && position > duration) {
            Logger.LOG.warn("Got incorrect position: %d, should be less than %d", position, duration);
            position = 0;
            Logger.LOG.warn("    -> fixed to %d", position);
        }
        return position;
    }

    @Override
    public List<TrackInfo> getAudioTracks() {
        OptionalValue player = getPlayerOptional();
        // A player that is not prepared is treated like a missing one, so its track list is never
        // read.
        if (player.isPresent() && !isPlayerReadyForTracks((MediaPlayer) player.value)) {
            player = OptionalValue.EMPTY;
        }
        OptionalValue tracks = !player.isPresent()
                ? OptionalValue.EMPTY
                : OptionalValue.ofNullable(collectAudioTracks((MediaPlayer) player.value));
        List<TrackInfo> fallback = new ArrayList<>();
        // collectAudioTracks never returns null, so the fallback empty list is used only when
        // there is no ready player.
        return tracks.value != null ? (List<TrackInfo>) tracks.value : fallback;
    }

    @Override
    public String getEncoding() {
        return "utf-8";
    }

    @Override
    public void play() {
        // With no URL, state 5 is set and the player is not touched. Otherwise start is attempted
        // only when a player exists.
        if (getUrl().isEmpty()) {
            setState(5);
        } else {
            if (player != null) {
                try {
                    player.start();
                    setState(2);
                }  catch (IllegalStateException ex) {
                    // An IllegalStateException, for example from a player that is not yet
                    // prepared, is logged and the state stays as it was.
                    Logger.LOG.error(String.valueOf(ex));
                }
            }

        }
    }

    public boolean isPlayerReadyForPlaying(final MediaPlayer player) {
        return isPreparedState();
    }

    @Override
    public boolean supportsSeeking() {
        return false;
    }

    @Override
    public float getSpeed() {
        return 0;
    }

    @Override
    public void setSpeed(float speed) {

    }

    /**
     * Names the error code, or joins the raw code for unknown values, then sets state 6 and
     * reports the name with the extra code to onPlaybackError. It then stops and resets the
     * player, which also clears prepared through stop.
     */
    public boolean handleError(MediaPlayer mp, int what, int extra) {
        final String statusText;
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                getContext().getString(R.string.MEDIA_ERROR_MALFORMED);
                statusText = "MEDIA_ERROR_MALFORMED";
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                getContext().getString(R.string.MEDIA_ERROR_SERVER_DIED);
                statusText = "MEDIA_ERROR_SERVER_DIED";
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                getContext().getString(R.string.MEDIA_ERROR_UNKNOWN);
                statusText = "MEDIA_ERROR_UNKNOWN";
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                getContext().getString(R.string.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK);
                statusText = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                getContext().getString(R.string.MEDIA_ERROR_IO);
                statusText = "MEDIA_ERROR_IO";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                getContext().getString(R.string.MEDIA_ERROR_TIMED_OUT);
                statusText = "MEDIA_ERROR_TIMED_OUT";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                getContext().getString(R.string.MEDIA_ERROR_UNSUPPORTED);
                statusText = "MEDIA_ERROR_UNSUPPORTED";
                break;

            default:
                statusText = LogFormatter.join("HZ what ", what);
                String unknownText = " unknown. Code " + what;
                break;
        }

        // The state is set before the player is stopped, so listeners see the error before the
        // reset.
        setState(6);
        onPlaybackError("Video error: " + statusText, String.valueOf(extra));
        Logger.LOG.error("Video error: " + statusText + ", what = " + VideoPlayerBase.getMediaErrorName(mp, what) + ", extra: " + extra);
        getUrl();

        try {
            stop();
            mp.reset();
        }  catch (IllegalStateException ex) {
            Logger.LOG.exception(ex);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }

    public static void setSurfaceOn(final Surface surface, final MediaPlayer player) {
        try {
            player.setSurface(surface);
        }  catch (Exception ex) {
            Logger.LOG.exception(ex);
        }
    }

    /**
     * Treats the decoded size as both the video size and the frame size, and keeps the display
     * mode from the current settings, before the layout is recomputed.
     */
    public void handleVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        final VideoLayoutConfig layoutConfig = getLayoutConfig();
        layoutConfig.displayMode = settings.getDisplayMode();
        layoutConfig.videoWidth = width;
        layoutConfig.videoHeight = height;
        layoutConfig.frameWidth = width;
        layoutConfig.frameHeight = height;
        refreshVideoSize();
    }

    /**
     * Runs when prepareAsync completes. The early return covers a player that was released before
     * preparation finished.
     */
    public void handlePrepared(final MediaPlayer player) {
        if (this.player == null) {
            return;
        }
        // This must be set before seekTo below, because seekTo only acts on a prepared player.
        prepared = true;
        if (!getUrl().isEmpty()) {
            audioFocus.request();
            this.player.start();

        }
        player.getDuration();
        setState(8);
        // Only a positive start position causes a seek. An absent, null, zero or negative value
        // leaves playback at the beginning.
        OptionalValue startPosition = mediaSource.getStartPosition();
        Object position = (startPosition.isPresent() && !isPositive((Long) startPosition.value)
                ? OptionalValue.EMPTY
                : startPosition).value;
        if (position != null) {
            seekTo((Long) position);
        }
        computeVideoWindow();
    }

    public static boolean isPositive(final Long value) {
        return value != null && value > 0;
    }


    /**
     * Throws on null; start calls it only once the path is known to be present.
     */
    public static boolean isNotEmpty(final String value) {
        return !value.isEmpty();
    }

    /**
     * Pauses unconditionally. The playing check is done by the caller, pause.
     */
    public void pausePlayer(final MediaPlayer player) {
        player.pause();
        setState(4);
    }

    public final OptionalValue<MediaPlayer> getPlayerOptional() {
        return OptionalValue.ofNullable(player);
    }

    public boolean isPlayerReadyForSeek(final MediaPlayer player) {
        return isPreparedState();
    }


    /**
     * Runs on the main handler after start. It does nothing unless both a surface and a player
     * exist at that moment.
     */
    public void applySurface() {
        Object surfaceValue = getSurface().value;
        if (surfaceValue != null) {
            Surface surface = (Surface) surfaceValue;
            Object playerValue = getPlayerOptional().value;
            if (playerValue != null) {
                setSurfaceOn(surface, (MediaPlayer) playerValue);
            }
        }
    }

    /**
     * Clears prepared first so that no query uses the old instance, then resets and releases it
     * before building a fresh one.
     */
    public void recreatePlayer() {
        prepared = false;
        if (player != null) {
            player.reset();
            player.release();
        }

        player = null;
        // Listeners are per instance, so every new MediaPlayer must be given all seven again;
        // otherwise its callbacks would never reach this class.
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnVideoSizeChangedListener(videoSizeAction);
        player.setOnBufferingUpdateListener(bufferingAction);
        player.setOnInfoListener(infoAction);
        player.setOnErrorListener(errorAction);
        player.setOnSeekCompleteListener(seekCompleteAction);
        player.setOnPreparedListener(preparedAction);
        player.setOnCompletionListener(completionAction);

    }

    /**
     * Drops the player, so later queries see no player and a late prepared callback returns early.
     */
    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public int getPlayerType() {
        return 1;
    }

    @Override
    public long getCurrentPosition() {
        OptionalValue player = getPlayerOptional();
        if (player.isPresent() && !isPlayerReadyForPosition((MediaPlayer) player.value)) {
            player = OptionalValue.EMPTY;
        }
        // Returns 0 with no player or before preparation; otherwise returns the clamped position
        // from getSafePosition.
        return (Long) (!player.isPresent()
                ? OptionalValue.EMPTY
                : OptionalValue.ofNullable(getSafePosition((MediaPlayer) player.value))).orElse(0L);
    }

    @Override
    public int getBufferPercentage() {
        return 100;
    }

    @Override
    public long getDuration() {
        OptionalValue player = getPlayerOptional();
        if (player.isPresent() && !isPlayerReadyForDuration((MediaPlayer) player.value)) {
            player = OptionalValue.EMPTY;
        }
        // Duration is reported while the player is prepared, playing or paused. Otherwise the
        // result is 0.
        return ((Integer) (!player.isPresent()
                ? OptionalValue.EMPTY
                : OptionalValue.ofNullable(Integer.valueOf(((MediaPlayer) player.value).getDuration()))).orElse(0))
                .intValue();
    }

    /**
     * Reports false while there is no prepared player, without asking the platform.
     */
    @Override
    public boolean isPlaying() {
        OptionalValue player = getPlayerOptional();
        if (player.isPresent() && !isPlayerReadyForPlaying((MediaPlayer) player.value)) {
            player = OptionalValue.EMPTY;
        }
        return (Boolean) (!player.isPresent()
                ? OptionalValue.EMPTY
                : OptionalValue.ofNullable(Boolean.valueOf(((MediaPlayer) player.value).isPlaying()))).orElse(Boolean.FALSE);
    }

    @Override
    public void pause() {
        // The pause state is set even when there is no player or it is not playing. The platform
        // pause call is made only on a player that is actually playing.
        setState(4);
        OptionalValue<MediaPlayer> player = getPlayerOptional();
        Object playing = (player.isPresent() && !player.value.isPlaying() ? OptionalValue.EMPTY : player).value;
        if (playing != null) {
            pausePlayer((MediaPlayer) playing);
        }
    }

    /**
     * Always returns a present value. When no real track can be found, it returns a placeholder
     * entry with id 0, the label "unknown" and no languages.
     */
    @Override
    public OptionalValue<TrackInfo> getSelectedAudioTrack() {
        // getSelectedTrack is only available from API level 21. Older versions fall back to the
        // first audio track in the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (this.player != null && prepared) {
                try {
                    MediaPlayer.TrackInfo[] trackInfos = this.player.getTrackInfo();
                    int selectedAudioTrack = this.player.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
                    // The index may be -1 when no audio track is selected; any out-of-range value
                    // yields the placeholder.
                    if (selectedAudioTrack >= 0 && selectedAudioTrack < trackInfos.length) {
                        MediaPlayer.TrackInfo track = trackInfos[selectedAudioTrack];
                        if (track == null) {
                            Logger.LOG.warn("Track is NULL");
                            return new OptionalValue<>(
                                    new TrackInfo(
                                            false,
                                            1,
                                            0,
                                            "unknown",
                                            null,
                                            new String[0],
                                            null,
                                            null,
                                            0, 0, 0, "", 0, false, 0));
                        } else {
                            return new OptionalValue<>(
                                    new TrackInfo(
                                            false,
                                            1,
                                            selectedAudioTrack,
                                            describeTrack(track),
                                            null,
                                            new String[]{track.getLanguage()},
                                            null,
                                            null,
                                            0, 0, 0, "", 0, false, 0));
                        }
                    } else {
                        return new OptionalValue<>(
                                new TrackInfo(
                                        false,
                                        1,
                                        0,
                                        "unknown",
                                        null,
                                        new String[0],
                                        null,
                                        null,
                                        0, 0, 0, "", 0, false, 0));
                    }
                } catch (Exception ex) {
                    Logger.LOG.exception(ex);
                }

                return new OptionalValue<>(
                        new TrackInfo(
                                false,
                                1,
                                0,
                                "unknown",
                                null,
                                new String[0],
                                null,
                                null,
                                0, 0, 0, "", 0, false, 0));
            }
        } else if (this.player != null && prepared) {
            // Below API 21, the first audio track found is reported with its list index as id and
            // the platform toString as label.
            try {
                MediaPlayer.TrackInfo[] trackInfos = this.player.getTrackInfo();

                for (int i = 0; i < trackInfos.length; ++i) {
                    MediaPlayer.TrackInfo track = trackInfos[i];
                    if (track.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                        return new OptionalValue<>(
                                new TrackInfo(
                                        false,
                                        1,
                                        i,
                                        track.toString(),
                                        null,
                                        new String[]{track.getLanguage()},
                                        null,
                                        null,
                                        0, 0, 0, "", 0, false, 0));
                    }
                }
            } catch (Exception ex) {
                Logger.LOG.exception(ex);
            }
        }

        // Reached when there is no prepared player, or on older versions when no audio track
        // exists or reading the list failed.
        return new OptionalValue<>(
                new TrackInfo(
                        false,
                        1,
                        0,
                        "unknown",
                        null,
                        new String[0],
                        null,
                        null,
                        0, 0, 0, "", 0, false, 0));
    }

    /**
     * Without a player the surface is not stored here. applySurface, posted from start, later
     * applies the base class's surface.
     */
    @Override
    public void setSurface(final Surface surface) {
        Object playerValue = getPlayerOptional().value;
        if (playerValue != null) {
            setSurfaceOn(surface, (MediaPlayer) playerValue);
        }
    }

    /**
     * The long position is cast to int, so values above Integer.MAX_VALUE wrap. For example,
     * 3000000000 becomes -1294967296.
     */
    @Override
    public void seekTo(long position) {
        OptionalValue player = OptionalValue.ofNullable(this.player);
        Object ready = (player.isPresent() && !isPlayerReadyForSeek((MediaPlayer) player.value)
                ? OptionalValue.EMPTY
                : player).value;
        if (ready != null) {
            ((MediaPlayer) ready).seekTo((int) position);
        }
    }

    @Override
    public void start() {
        OptionalValue url = mediaSource.getPath();
        // Proceeds only when the path is present and non-empty; an absent or empty path sets state
        // 5.
        if (!(!url.isPresent() || isNotEmpty((String) url.value) ? url : OptionalValue.EMPTY).isPresent()) {
            setState(5);
            return;
        }
        try {
            // Every start builds a new platform player, so a start that follows a completion or an
            // error begins from a fresh instance.
            recreatePlayer();
            if (player == null) {
                return;
            }
            if (!disposed) {
                player.setDataSource((String) url.get());
                url.get();
                mainHandler.post(this::applySurface);
                // State 13 covers the wait for preparation; handlePrepared moves it on to 8.
                setState(13);
                // Preparation is asynchronous; handlePrepared continues the sequence through
                // preparedAction.
                player.prepareAsync();
                return;
            }
        }  catch (IllegalStateException | IOException ex) {
            Logger.LOG.exception(ex);
            // The stream cannot be opened: an error, as the error listener reports one.
            setState(6);
            return;
        }
        // a disposed player cannot be started
        throw new NullPointerException();
    }

    @Override
    public void stop() {
        // The base stop runs before the platform player is touched.
        super.stop();
        if (player != null) {
            try {
                // A held multicast lock is released on every stop, paused or playing. The platform
                // stop is called only on a prepared, playing player; every other case just resets.
                final WifiManager.MulticastLock wifiMulticastLock = MulticastLocks.lock;
                if (wifiMulticastLock != null && wifiMulticastLock.isHeld()) {
                    MulticastLocks.lock.release();
                }
                if (prepared && player.isPlaying()) {
                    player.stop();
                    player.reset();

                } else {
                    player.reset();
                }
            } catch (Exception ex) {
                Logger.LOG.exception(ex);
            }

        }
        // Cleared even when stopping threw, so queries return defaults until the next preparation.
        prepared = false;
    }
}
