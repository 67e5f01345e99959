/*
 * Drives playback of a media source through libVLC onto an Android SurfaceView, behind the base
 * player's control methods. start() frees any previous instance and builds a LibVLC with
 * device-tuned options, then a MediaPlayer from it; it then attaches the views, configures a Media
 * from the stream settings and plays. Player events become numeric states through setState and
 * trigger track-list rebuilds. loadTracks and collectTracks build those lists by merging the
 * player's track descriptions with the media's track details. The libVlc and mediaPlayer fields
 * are the shared state: most methods reach the player through getPlayerOptional and do nothing
 * when it is null, and releasePlayer frees and nulls both, so start() must run again before
 * playback resumes.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.libvlc.util.VLCUtil;

/**
 * Registered with the libVLC video output in start() as both its surface callback and its layout
 * listener; the three callback bodies below are empty, so window sizing comes from
 * updateWindowSize and computeVideoWindow instead.
 */
public class VlcVideoPlayer extends VideoPlayerBase implements IVLCVout.Callback, IVLCVout.OnNewVideoLayoutListener {

    /**
     * Created in start() and released and set to null in releasePlayer(); the MediaPlayer is built
     * from it, and releasePlayer frees the player before it.
     */
    public LibVLC libVlc;

    /**
     * The active player: null before start() and after releasePlayer(); getPlayerOptional wraps it
     * so callers can skip work when none exists.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Invoked from the Buffering event; the percent is ignored and each buffering event sets state
     * 11.
     */
    public final BufferCallback onBuffering = (player, percent) -> setState(11);

    /**
     * Invoked on EndReached: sets state 5 and then frees the player and LibVLC, so after end of
     * media getPlayerOptional finds no player until start() runs again.
     */
    public final StopCallback onEndReached = player -> {
        setState(5);
        releasePlayer();
    };

    /**
     * Invoked on EncounteredError with 0 and 0 as codes; only the state changes, to 6, and the
     * player is kept.
     */
    public final ErrorCallback onEncounteredError = (player, errorCode, extra) -> setState(6);

    /**
     * Callback shapes matching how the event listener in start() hands events to the three fields
     * above.
     */
    public interface StopCallback {

        void accept(MediaPlayer mediaPlayer);
    }

    public interface BufferCallback {

        void accept(MediaPlayer mediaPlayer, int percent);
    }

    public interface ErrorCallback {

        void accept(MediaPlayer mediaPlayer, int errorCode, int extra);
    }

    public VlcVideoPlayer(PlayerContext playerContext) {
        super(playerContext);
    }

    /**
     * Volume, speed and subtitle encoding are not supported here; these setters only log a
     * warning.
     */
    @Override
    public void setVolume(float volume) {
        Logger.tree.warn("setVolume() not implemented", new Object[0]);
    }

    @Override
    public void setSpeed(float speed) {
        Logger.tree.warn("setSpeed() not implemented", new Object[0]);
    }

    /**
     * Current player time, or 0 when no player exists.
     */
    @Override
    public long getCurrentPosition() {
        Optional<MediaPlayer> player = getPlayerOptional();
        Optional time;
        if (!player.isPresent()) {
            time = Optional.EMPTY;
        } else {
            time = Optional.ofNullable(Long.valueOf(player.value.getTime()));
        }
        return (Long) time.orElse(0L);
    }

    /**
     * Same pattern as getCurrentPosition but with the media length; 0 without a player.
     */
    @Override
    public long getDuration() {
        Optional<MediaPlayer> player = getPlayerOptional();
        Optional length;
        if (!player.isPresent()) {
            length = Optional.EMPTY;
        } else {
            length = Optional.ofNullable(Long.valueOf(player.value.getLength()));
        }
        return (Long) length.orElse(0L);
    }

    /**
     * Fixed values: buffering is reported as complete, speed as 0 and the stream as not live,
     * whatever the player is doing.
     */
    @Override
    public int getBufferPercentage() {
        return 100;
    }

    @Override
    public String getEncoding() {
        return (String)orDefault("utf-8");
    }

    @Override
    public float getSpeed() {
        return 0.0f;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    /**
     * The base class handles the lists first, then they are refilled from the current player's
     * media; without a player nothing is reloaded.
     */
    @Override
    public void resetTrackLists() {
        super.resetTrackLists();
        final MediaPlayer mediaPlayer = getPlayerOptional().value;
        if (mediaPlayer != null) {
            loadTracks(mediaPlayer);
        }
    }

    /**
     * False when there is no player.
     */
    @Override
    public boolean isPlaying() {
        Optional<MediaPlayer> player = getPlayerOptional();
        Optional playing;
        if (!player.isPresent()) {
            playing = Optional.EMPTY;
        } else {
            playing = Optional.ofNullable(Boolean.valueOf(player.value.isPlaying()));
        }
        return (Boolean) playing.orElse(Boolean.FALSE);
    }

    /**
     * Only disabling acts: true returns at once, false deselects subtitles by setting SPU track
     * -1. start() calls this before the media is set when the stream settings turn subtitles off.
     */
    @Override
    public void setSubtitlesEnabled(boolean enabled) {
        ensureMainThread();
        if (enabled) {
            return;
        }
        MediaPlayer mediaPlayer = getPlayerOptional().value;
        if (mediaPlayer != null) {
            disableSubtitles(mediaPlayer);
        }
    }

    /**
     * Builds TrackInfo entries for one type (0 video, 1 audio, 2 subtitle, as in getTrackByType)
     * from the player's track descriptions. Each entry is enriched with details from list, the
     * media tracks gathered by loadTracks, and those with a non-negative stream index are added to
     * trackLists.
     */
    public final void collectTracks(MediaPlayer mediaPlayer, int type, List<IMedia.Track> list) {
        list.size();
        // The player's currently selected id for this type, or -1 without a player; buildTrackInfo
        // uses it to mark the matching entry as selected.
        final Optional<MediaPlayer> player = getPlayerOptional();
        Optional track;
        if (!player.isPresent()) {
            track = Optional.EMPTY;
        } else {
            track = Optional.ofNullable(getTrackByType(type, player.value));
        }
        int slaveType = -1;
        final int selectedId = (Integer) orDefault((Integer) track.orElse(-1));
        IMedia media = mediaPlayer.getMedia();
        ArrayList trackInfos;
        // Without media nothing is built, so no tracks are added for this type.
        if (media == null) {
            trackInfos = new ArrayList<>();
        } else {
            // Maps the player-side type to the type numbers held by the media's tracks: 0 becomes
            // 1, 1 becomes 0, 2 stays 2, and anything else becomes -1.
            final int trackInfoType = type != 0 ? type != 1 ? type != 2 ? -1 : 2 : 0 : 1;
            // Slave type to count: audio (1) maps to 1, subtitles (2) map to 0, video keeps -1.
            if (type != 1) {
                if (type == 2) {
                    slaveType = 0;
                }
            } else {
                slaveType = 1;
            }
            // Counts the media's slaves of that type, treating a null slave array as none.
            ElementStream slaves = Optional.ofNullable(media.getSlaves()).asStream();
            Function flattenSlaves = (Function<IMedia.Slave[], ElementStream>) ElementStream::of;
            FlatMappingIterator slaveIterator = new FlatMappingIterator(slaves.iterator, flattenSlaves);
            final int wantedSlaveType = slaveType;
            Predicate slaveFilter = (Predicate<IMedia.Slave>) slave -> slave.type == wantedSlaveType;
            FilterIterator matchingSlaves = new FilterIterator<>(slaveIterator, slaveFilter);
            long slaveCount = 0L;
            while (matchingSlaves.hasNext()) {
                matchingSlaves.next();
                slaveCount += 1L;
            }
            MediaPlayer.TrackDescription[] trackDescriptionArr;
            if (type == 0) {
                trackDescriptionArr = mediaPlayer.getVideoTracks();
            } else if (type == 1) {
                trackDescriptionArr = mediaPlayer.getAudioTracks();
            } else if (type == 2) {
                trackDescriptionArr = mediaPlayer.getSpuTracks();
            } else {
                trackDescriptionArr = new MediaPlayer.TrackDescription[0];
            }
            int descriptionCount = trackDescriptionArr != null ? trackDescriptionArr.length : 0;
            ElementStream descriptions = trackDescriptionArr == null ? ElementStream.empty() : ElementStream.of(trackDescriptionArr);
            Consumer readDescriptionId = (Consumer<MediaPlayer.TrackDescription>) description -> {
                int id = description.id;
            };
            PeekIterator peeked = new PeekIterator<>(descriptions.iterator, readDescriptionId);
            // Tracks added as slaves of this type are left out of the list
            final long maxSize = descriptionCount - slaveCount;
            if (maxSize < 0L) {
                throw new IllegalArgumentException("maxSize cannot be negative");
            }
            // A limit of 0 yields nothing without reading the description iterator.
            ElementStream limited = maxSize == 0L ? ElementStream.empty() : new ElementStream<>(null, new LimitingIterator<>(peeked, maxSize));
            // Each kept description becomes a TrackInfo through buildTrackInfo, then passes
            // through ToTrackInfo.INSTANCE before being collected.
            Function toTrackInfo = (Function<MediaPlayer.TrackDescription, TrackInfo>) description -> buildTrackInfo(list, trackInfoType, type, selectedId, description);
            MappingIterator mapped = new MappingIterator<>(limited.iterator, toTrackInfo);
            MappingIterator converted = new MappingIterator<>(mapped, ToTrackInfo.INSTANCE);
            trackInfos = new ArrayList<>();
            while (converted.hasNext()) {
                trackInfos.add(converted.next());
            }
        }
        ElementStream listStream = ElementStream.of(trackInfos);
        // Entries with a negative stream index are dropped instead of being added to the track
        // lists.
        Predicate hasStreamIndex = (Predicate<TrackInfo>) trackInfo -> trackInfo.getStreamIndex() >= 0;
        FilterIterator tracks = new FilterIterator<>(listStream.iterator, hasStreamIndex);
        TrackCollection trackLists = this.trackLists;
        // Throws NullPointerException if trackLists has not been set up.
        Objects.requireNonNull(trackLists);
        while (tracks.hasNext()) {
            trackLists.addTrack((TrackInfo) tracks.next());
        }
    }

    /**
     * Computing the window also posts a parent-size viewport update; the vout window is then set
     * at once to the computed width and height. Without a player or vout only the post happens.
     */
    public final void updateWindowSize() {
        final VideoSize videoSize = computeVideoWindow();
        final Optional<MediaPlayer> player = getPlayerOptional();
        Object voutOptional;
        if (!player.isPresent()) {
            voutOptional = Optional.EMPTY;
        } else {
            voutOptional = Optional.ofNullable(((MediaPlayer)player.value).getVLCVout());
        }
        IVLCVout vlcVout = (IVLCVout)((Optional)voutOptional).value;
        if (vlcVout != null) {
            applyWindowSize(videoSize, vlcVout);
        }
    }

    public final void logEvent(MediaPlayer.Event event) {
        Integer.toHexString(event.type);
        event.getSeekable();
        event.getPausable();
        event.getBuffering();
        event.getLengthChanged();
        event.getPositionChanged();
        event.getTimeChanged();
        event.getVoutCount();
        event.getEsChangedID();
        event.getEsChangedType();
    }

    @Override
    public void onNewVideoLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
    }

    @Override
    public void onSurfacesCreated(IVLCVout vout) {
    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vout) {
    }

    /**
     * After the base class takes the URL, it is also attached to the running player as a subtitle
     * slave and selected; with no player only the base class sees it.
     */
    @Override
    public void setMediaUrl(String url) {
        super.setMediaUrl(url);
        final MediaPlayer mediaPlayer = getPlayerOptional().value;
        if (mediaPlayer != null) {
            addSlave(url, mediaPlayer);
        }
    }

    /**
     * Runs on the main handler after computeVideoWindow and sizes the vout window to the parent
     * dimensions, not the video dimensions that applyWindowSize uses.
     */
    public void applyViewport(VideoSize videoSize) {
        Optional<MediaPlayer> player = getPlayerOptional();
        Object voutOptional;
        if (!player.isPresent()) {
            voutOptional = Optional.EMPTY;
        } else {
            voutOptional = Optional.ofNullable(((MediaPlayer)player.value).getVLCVout());
        }
        IVLCVout vlcVout = (IVLCVout)((Optional)voutOptional).value;
        if (vlcVout != null) {
            vlcVout.setWindowSize(videoSize.getParentWidth(), videoSize.getParentHeight());
        }
    }

    public void disableSubtitles(MediaPlayer mediaPlayer) {
        mediaPlayer.setSpuTrack(-1);
    }

    /**
     * Pauses and sets state 4; does nothing without a player.
     */
    @Override
    public void pause() {
        MediaPlayer mediaPlayer = getPlayerOptional().value;
        if (mediaPlayer != null) {
            pausePlayer(mediaPlayer);
        }
    }

    /**
     * Only resumes a paused player: if a player exists and its getPlayerState() is not 4, the
     * optional is emptied and nothing starts. With no player nothing happens either.
     */
    @Override
    public void play() {
        final Optional<MediaPlayer> mediaOptional = getPlayerOptional();
        Object mediaPlayer = (mediaOptional.isPresent() && !isPaused((MediaPlayer)mediaOptional.value) ? Optional.EMPTY : mediaOptional).value;
        if (mediaPlayer != null) {
            startPlayer((MediaPlayer) mediaPlayer);
        }
    }

    /**
     * Sets the player time straight to position; ignored without a player.
     */
    @Override
    public void seekTo(long position) {
        MediaPlayer mediaPlayer = getPlayerOptional().value;
        if (mediaPlayer != null) {
            mediaPlayer.setTime(position);
        }
    }

    /**
     * The base class stop runs first, then the player is stopped and state 5 set; the player and
     * LibVLC are not released here.
     */
    @Override
    public void stop() {
        super.stop();
        final MediaPlayer mediaPlayer = getPlayerOptional().value;
        if (mediaPlayer != null) {
            stopPlayer(mediaPlayer);
        }
    }

    @Override
    public void setEncoding(String encoding) {
        Logger.tree.warn("setSubtitlesEncoding() not implemented", new Object[0]);
    }

    /**
     * Detaches the vout views only when a player exists and its views are still attached.
     */
    @Override
    public void detachVout() {
        final Optional<MediaPlayer> mediaOptional = getPlayerOptional();
        Optional voutOptional;
        if (!mediaOptional.isPresent()) {
            voutOptional = Optional.EMPTY;
        } else {
            voutOptional = Optional.ofNullable(((MediaPlayer)mediaOptional.value).getVLCVout());
        }
        Object attachedVout = (voutOptional.isPresent() && isVoutDetached((IVLCVout)voutOptional.value) ? Optional.EMPTY : voutOptional).value;
        if (attachedVout != null) {
            ((IVLCVout) attachedVout).detachViews();
        }
    }

    /**
     * Asks the player to switch the track of this type to streamIndex. On success it returns the
     * first entry of that type in trackLists with the same stream index, otherwise empty. A
     * missing player and a false answer from setTrackById both give an empty result.
     */
    @Override
    public Optional<TrackInfo> selectTrack(final int type, final int streamIndex, final int option) {
        ensureMainThread();
        final Optional<MediaPlayer> mediaOptional = getPlayerOptional();
        Optional selected;
        if (!mediaOptional.isPresent()) {
            selected = Optional.EMPTY;
        } else {
            selected = Optional.ofNullable(setTrackById(type, streamIndex, mediaOptional.value));
        }
        // A present false is turned into empty, so only a true result reaches the lookup below.
        ElementStream succeeded = (selected.isPresent() && !((Boolean) selected.value).booleanValue() ? Optional.EMPTY : selected).asStream();
        Function toTracks = (Function<Boolean, Collection>) aBoolean -> trackLists.getTracks(type);
        MappingIterator trackCollections = new MappingIterator<>(succeeded.iterator, toTracks);
        Function flattenTracks = (Function<Collection, ElementStream>) ElementStream::of;
        FlatMappingIterator allTracks = new FlatMappingIterator(trackCollections, flattenTracks);
        Predicate sameIndex = (Predicate<TrackInfo>) trackInfo -> trackInfo.getStreamIndex() == streamIndex;
        Iterator iterator = new FilterIterator<>(allTracks, sameIndex);
        Optional first;
        // Example: a successful switch to audio stream 3, with audio entries of stream index 1 and
        // 3 in trackLists, returns the index 3 entry. If the lists do not yet hold index 3, the
        // result is empty even though the player switched.
        if (iterator.hasNext()) {
            Object next = iterator.next();
            first = new Optional<>(next);
        } else {
            first = Optional.EMPTY;
        }
        return first;
    }

    /**
     * Rebuilds playback from scratch: the previous player and LibVLC are freed, new ones are
     * created with device-tuned options, and views are attached to the surface view. A Media is
     * then configured from mediaParams and played. The event listener is installed before the
     * media is set, so events from opening onward reach it.
     */
    @Override
    public void start() {
        releasePlayer();
        setState(13);
        resetSurfaceFormat();
        Object mediaSourceValue = this.mediaSource.getPath().value;
        // A missing path becomes an empty URI string rather than null.
        Uri uri = Uri.parse((String)(mediaSourceValue == null ? "" : mediaSourceValue));
        final Context applicationContext;
        applicationContext = getContext().getApplicationContext();
        final ArrayList options = new ArrayList(50);
        VLCUtil.MachineSpecs machineSpecs = VLCUtil.getMachineSpecs();
        // Loop-filter skip level from the CPU specs: unknown specs give -1, ARMv6 without ARMv7 or
        // MIPS give 4, and more than 2 processors with frequency or bogoMIPS of at least 1200 give
        // 1. Anything else gives 3. Example: 4 cores at 1000 with bogoMIPS 1300 give 1 through the
        // bogoMIPS branch; 2 cores at 2000 give 3 because processors must exceed 2.
        int skipLoopFilter = -1;
        if (machineSpecs == null) {
            skipLoopFilter = -1;
        } else if ((machineSpecs.hasArmV6 && !machineSpecs.hasArmV7) || machineSpecs.hasMips) {
            skipLoopFilter = 4;
        } else if ((machineSpecs.frequency >= 1200.0f && machineSpecs.processors > 2) || (machineSpecs.bogoMIPS >= 1200.0f && machineSpecs.processors > 2)) {
            skipLoopFilter = 1;
            if (machineSpecs.frequency >= 1200.0f && machineSpecs.processors > 2) {
                skipLoopFilter = 1;
            } else {
                skipLoopFilter = 1;
                if (machineSpecs.bogoMIPS >= 1200.0f && machineSpecs.processors > 2) {
                    Logger.tag("[player:vlc]").debug("Used bogoMIPS due to lack of frequency info");
                    skipLoopFilter = 1;
                }
            }
        } else {
            skipLoopFilter = 3;
        }
        // Flags that take a value are followed directly by it in the list, so moving an entry
        // would pair values with the wrong flag.
        options.add("--audio-time-stretch");
        options.add("--avcodec-skiploopfilter");
        options.add("" + String.valueOf(skipLoopFilter));
        options.add("--avcodec-skip-frame");
        options.add("0");
        options.add("--avcodec-skip-idct");
        options.add("0");
        options.add("--subsdec-encoding");
        options.add("");
        options.add("--stats");
        options.add("--network-caching=5000");
        options.add("--android-display-chroma");
        options.add("RV32");
        options.add("--audio-resampler");
        VLCUtil.MachineSpecs machineSpecs2 = VLCUtil.getMachineSpecs();
        // Fewer than 2 processors select the ugly resampler; unknown specs and 2 or more
        // processors select soxr.
        options.add((machineSpecs2 != null && machineSpecs2.processors < 2) ? "ugly" : "soxr");
        options.add("--vout=gles2,none");
        options.add("-v");
        options.add("--no-ts-trust-pcr");
        this.libVlc = new LibVLC(applicationContext, options);

        final LibVLC libVlc = this.libVlc;
        String ffmpegVersion = this.ffmpegVersion;
        // The ffmpegVersion field is passed as both user-agent arguments.
        libVlc.setUserAgent(ffmpegVersion, ffmpegVersion);
        this.mediaPlayer = new MediaPlayer(this.libVlc);
        this.mediaPlayer.updateVideoSurfaces();
        final MediaPlayer player = this.mediaPlayer;
        // Translates player events into state codes: Opening 13, Playing 2, Paused 4, Stopped 5.
        // Buffering, errors and end of media go through the callback fields. Stream add, delete
        // and select events rebuild the track lists, and selecting a video stream also resizes the
        // window and sets state 7.
        player.setEventListener((event) -> {
            switch (event.type) {
                case MediaPlayer.Event.Opening:
                    logEvent(event);
                    setState(13);
                    break;
                case MediaPlayer.Event.Buffering:
                    logEvent(event);
                    onBuffering.accept(player, (int) event.getBuffering());
                    break;
                case MediaPlayer.Event.Playing:
                    logEvent(event);
                    setState(2);
                    break;
                case MediaPlayer.Event.Paused:
                    logEvent(event);
                    setState(4);
                    break;
                case MediaPlayer.Event.Stopped:
                    logEvent(event);
                    setState(5);
                    break;
                case MediaPlayer.Event.EncounteredError:
                    logEvent(event);
                    onEncounteredError.accept(player, 0, 0);
                    break;
                case MediaPlayer.Event.EndReached:
                    logEvent(event);
                    // Passes the field rather than the captured player; onEndReached then releases
                    // it, so no player remains after this event.
                    onEndReached.accept(this.mediaPlayer);
                    break;
                case MediaPlayer.Event.LengthChanged:
                    logEvent(event);
                    break;
                case MediaPlayer.Event.ESAdded:
                case MediaPlayer.Event.ESDeleted:
                    logEvent(event);
                    resetTrackLists();
                    break;
                case MediaPlayer.Event.ESSelected:
                    logEvent(event);
                    resetTrackLists();
                    if (event.getEsChangedType() == IMedia.Track.Type.Video) {
                        updateWindowSize();
                        setState(7);
                    }
                    break;
                default:
                    break;
            }
        });
        final IVLCVout vlcVout = this.mediaPlayer.getVLCVout();
        final SurfaceView surfaceView = getSurfaceView().orElse(null);
        // Without a surface view the method stops here: LibVLC and the player already exist, but
        // no media is set and nothing plays.
        if (surfaceView == null) {
            Logger.tree.error("Surface view not set", new Object[0]);
            return;
        }
        vlcVout.setVideoView(surfaceView);
        vlcVout.addCallback(this);
        vlcVout.attachViews(this);
        Media media = new Media(this.libVlc, uri);
        media.setHWDecoderEnabled(true, true);
        media.addOption(":video-paused");
        StreamSettings params = this.mediaParams;
        // With no stream settings the media plays with only the hardware-decoding and paused-video
        // options above.
        if (params != null) {
            // An explicit audio PID wins over the preferred language list, which is joined with
            // commas: languages eng and deu give :audio-language=eng,deu.
            if (params.audioPid >= 0) {
                media.addOption(":audio-track-id=" + String.valueOf(this.mediaParams.audioPid));
            } else {
                media.addOption(":audio-language=" + TextUtils.join(",", this.mediaParams.preferredAudioLanguages));
            }
            // The position is in milliseconds and start-time takes whole seconds, so 90500 becomes
            // 90; zero or negative adds no option.
            long position = this.mediaParams.playbackPosition;
            if (position > 0) {
                media.addOption(":start-time=" + (position / 1000L));
            }
            if (this.mediaParams.subtitlesEnabled) {
                if (this.mediaParams.subtitlePid >= 0) {
                    media.addOption(":sub-track-id=" + String.valueOf(this.mediaParams.subtitlePid));
                } else {
                    media.addOption(":sub-language=" + TextUtils.join(",", this.mediaParams.preferredSubtitleLanguages));
                }
                // subtitlesUrl must be non-null here; an empty one adds no sub-file option.
                String subtitlesUrl = this.mediaParams.subtitlesUrl;
                if (!subtitlesUrl.isEmpty()) {
                    media.addOption(":sub-file=" + subtitlesUrl);
                }
            } else {
                // Runs before setMedia, so it acts on the freshly created player.
                setSubtitlesEnabled(false);
            }
        }
        // Media events of type 1 or 6 refresh the track lists; other types are ignored.
        media.setEventListener((event) -> {
            int type = event.type;
            event.getMetaId();
            event.getParsedStatus();
            if (type == 1 || type == 6) {
                resetTrackLists();
            }
        });
        // The player keeps its own reference to the media after setMedia, so the local reference
        // is released before play.
        this.mediaPlayer.setMedia(media);
        media.release();
        this.mediaPlayer.play();
    }

    /**
     * Detaches the surface before freeing the player and LibVLC.
     */
    @Override
    public void deinit() {
        ensureMainThread();
        detachSurface();
        releasePlayer();
        final MediaPlayer mediaPlayer = getPlayerOptional().value;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Teardown: detaches views, stops the player if it is playing and releases it, then releases
     * LibVLC, nulling each field. The player goes first because it was built from that LibVLC.
     * Repeated calls find null fields and only reset the surface format again.
     */
    public final void releasePlayer() {
        if (this.mediaPlayer != null) {
            IVLCVout vlcVout = this.mediaPlayer.getVLCVout();
            vlcVout.detachViews();
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            if (!this.mediaPlayer.isReleased()) {
                this.mediaPlayer.release();
            }
            this.mediaPlayer = null;
        }
        LibVLC libVLC = this.libVlc;
        if (libVLC != null) {
            if (!libVLC.isReleased()) {
                this.libVlc.release();
            }
            this.libVlc = null;
        }

        resetSurfaceFormat();
    }

    @Override
    public void release() {
        releasePlayer();
    }

    /**
     * Returns the base class's size at once; the parent-size viewport is applied later on the main
     * handler, so it may not be in effect when this returns.
     */
    @Override
    public VideoSize computeVideoWindow() {
        final VideoSize videoSize = super.computeVideoWindow();
        this.mainHandler.post(() -> {
            applyViewport(videoSize);
        });
        return videoSize;
    }

    /**
     * Routes the new surface to the vout; without a player the surface is not applied here.
     */
    @Override
    public void setSurface(Surface surface) {
        Optional<MediaPlayer> player = getPlayerOptional();
        Object voutOptional;
        if (!player.isPresent()) {
            voutOptional = Optional.EMPTY;
        } else {
            voutOptional = Optional.ofNullable(((MediaPlayer)player.value).getVLCVout());
        }
        IVLCVout vlcVout = (IVLCVout)((Optional)voutOptional).value;
        if (vlcVout != null) {
            vlcVout.setVideoSurface(surface, null);
        }
    }

    /**
     * Fixed values: no time delay and no selected track id are reported.
     */
    @Override
    public int getTimeDelay() {
        return 0;
    }

    @Override
    public int getSelectedTrackId() {
        return -1;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * True when the vout has no attached views; detachVout uses it to skip a second detach.
     */
    public static boolean isVoutDetached(IVLCVout vlcVout) {
        return !vlcVout.areViewsAttached();
    }

    public static void readTrackId(final IMedia.Track track) {
        final int id = track.id;
    }

    public static void applyWindowSize(VideoSize videoSize, IVLCVout vlcVout) {
        vlcVout.setWindowSize(videoSize.getWidth(), videoSize.getHeight());
    }

    /**
     * Currently selected track id of the given type from the player, or -1 for any other type.
     */
    public static Integer getTrackByType(int type, MediaPlayer mediaPlayer) {
        switch (type) {
            case 0:
                return mediaPlayer.getVideoTrack();
            case 1:
                return mediaPlayer.getAudioTrack();
            case 2:
                return mediaPlayer.getSpuTrack();
            default:
                return -1;
        }
    }

    /**
     * Adds url as a subtitle slave and selects it at once.
     */
    public static void addSlave(String url, MediaPlayer mediaPlayer) {
        mediaPlayer.addSlave(IMedia.Slave.Type.Subtitle, Uri.parse(url), true);
    }

    /**
     * Merges a player track description with the first media track in list that matches trackType
     * and the description's id. With no match only id and name are filled, the languages are two
     * empty strings and the numbers are 0. A match's language fills both language slots. selected
     * is true when selectedId equals the description's id, e.g. 2 and 2; type is stored as given.
     */
    public static TrackInfo buildTrackInfo(List list, final int trackType, int type, int selectedId, final MediaPlayer.TrackDescription trackDescription) {
        ElementStream tracks = ElementStream.of(list);
        Predicate sameType = (Predicate<IMedia.Track>) entry -> entry.type == trackType;
        FilterIterator typedTracks = new FilterIterator<>(tracks.iterator, sameType);
        Consumer readId = (Consumer<IMedia.Track>) VlcVideoPlayer::readTrackId;
        PeekIterator peeked = new PeekIterator<>(typedTracks, readId);
        Predicate sameId = (Predicate<IMedia.Track>) entry -> entry.id == trackDescription.id;
        Iterator iterator = new FilterIterator<>(peeked, sameId);
        Optional found;
        if (iterator.hasNext()) {
            Object next = iterator.next();
            found = new Optional<>(next);
        } else {
            found = Optional.EMPTY;
        }
        IMedia.Track track = (IMedia.Track) found.orElse(null);
        int id = trackDescription.id;
        String name = trackDescription.name;
        String[] emptyLanguages = {"", ""};
        boolean selected = selectedId == trackDescription.id;
        if (track == null) {
            return new TrackInfo(false, type, id, name, null, emptyLanguages, null, null, 0, 0, 0, "", 0, selected, 0);
        }
        String description = track.description;
        String[] languages = new String[2];
        languages[1] = languages[0] = track.language;
        String codec = track.codec;
        String originalCodec = track.originalCodec;
        int bitrate = track.bitrate;
        int profile = track.profile;
        int level = track.level;
        return new TrackInfo(false, type, id, name, description, languages, codec, originalCodec, bitrate, profile, level, "", 0, selected, 0);
    }

    public static boolean isPaused(MediaPlayer mediaPlayer) {
        return mediaPlayer.getPlayerState() == 4;
    }

    /**
     * Returns the player's answer for types 0 to 2 and false for anything else, which selectTrack
     * treats as failure.
     */
    public static Boolean setTrackById(int type, int trackId, MediaPlayer mediaPlayer) {
        switch (type) {
            case 0:
                return mediaPlayer.setVideoTrack(trackId);
            case 1:
                return mediaPlayer.setAudioTrack(trackId);
            case 2:
                return mediaPlayer.setSpuTrack(trackId);
            default:
                return false;
        }
    }

    /**
     * These three set the state right after the call; the matching player event later sets the
     * same state again.
     */
    public void pausePlayer(MediaPlayer mediaPlayer) {
        mediaPlayer.pause();
        setState(4);
    }

    public void startPlayer(MediaPlayer mediaPlayer) {
        mediaPlayer.play();
        setState(2);
    }

    public void stopPlayer(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        setState(5);
    }

    public final Optional<MediaPlayer> getPlayerOptional() {
        return Optional.ofNullable(mediaPlayer);
    }

    /**
     * Reads every track of the current media by index into a list, then builds the video, audio
     * and subtitle lists in that order from it; without media nothing is added.
     */
    public void loadTracks(MediaPlayer mediaPlayer) {
        IMedia media = mediaPlayer.getMedia();
        if (media == null) {
            return;
        }
        ElementStream indices = ElementStream.range(0, media.getTrackCount());
        Function toTrack = (Function<Integer, IMedia.Track>) index -> media.getTrack(index);
        MappingIterator trackIterator = new MappingIterator<>(indices.iterator, toTrack);
        Collectors.CollectorImpl collector = (Collectors.CollectorImpl) Collectors.toList();
        Object container = collector.supplier.get();
        while (trackIterator.hasNext()) {
            Object track = trackIterator.next();
            collector.accumulator.accept(container, track);
        }
        Function finisher = collector.finisher;
        List list = (List) (finisher != null ? finisher.apply(container) : container);
        ElementStream trackStream = ElementStream.of(list);
        while (trackStream.iterator.hasNext()) {
            int trackId = ((IMedia.Track) trackStream.iterator.next()).id;
        }

        collectTracks(mediaPlayer, 0, list);
        collectTracks(mediaPlayer, 1, list);
        collectTracks(mediaPlayer, 2, list);
    }

    /**
     * After the base class prepares the surface, any existing player and LibVLC are freed, so
     * start() has to run afterwards for playback.
     */
    @Override
    public void initSurface() {
        super.initSurface();
        releasePlayer();
    }
}
