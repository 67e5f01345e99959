/*
 * Calls post their events to the main looper, so a listener hears them later, on that thread. open
 * is itself posted after Opening and sends its events directly, and after release send delivers
 * nothing.
 */
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

import java.util.ArrayList;
import java.util.List;

import stubs.media.MediaDescription;
import stubs.media.Playback;

/**
 * Stands in for libVLC's MediaPlayer. No native decoder is here: it records the media and slaves
 * it is given; play() sends Opening and looks the stream up (stubs.media.MediaDescription): one
 * that is not found gets EncounteredError, as libVLC sends when it cannot open a stream; one that
 * is found gets ESAdded for each of its tracks, ESSelected for the first video and audio track,
 * then Playing, and is "played" for its length (stubs.media.Playback), then EndReached. Pause,
 * seek, time and track choices act on that; it shows no video.
 */
public class MediaPlayer {

    public final LibVLC libVLC;
    public final AWindow vout = new AWindow();
    public final List<Uri> slaves = new ArrayList<>();
    public IMedia media;
    public EventListener eventListener;
    public boolean released;
    public Playback playback;
    /** libvlc_state_t: 0 nothing, 1 opening, 3 playing, 4 paused, 5 stopped, 6 ended, 7 error. */
    private int state;
    /** The selected track of each IMedia.Track.Type (audio, video, text); -1 none. */
    private final int[] selected = {-1, -1, -1};

    private final Handler handler = new Handler(Looper.getMainLooper());

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    /**
     * Empty body: nothing is drawn, so there is no surface to update.
     */
    public void updateVideoSurfaces() {
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(IMedia media) {
        this.media = media;
    }

    public IMedia getMedia() {
        return media;
    }

    public void play() {
        if (playback != null) {
            if (!playback.isPlaying()) {
                playback.play();
                state = 3;
                handler.post(() -> send(new Event(Event.Playing)));
            }
            return;
        }
        state = 1;
        handler.post(() -> send(new Event(Event.Opening)));
        handler.post(this::open);
    }

    private void open() {
        MediaDescription stream = released || media == null ? null : MediaDescription.find(((Media) media).uri.toString());
        if (stream == null) {
            state = 7;
            send(new Event(Event.EncounteredError));
            return;
        }
        ((Media) media).description = stream;
        playback = new Playback(stream, () -> {
            state = 6;
            send(new Event(Event.EndReached));
        });
        for (MediaDescription.Track t : stream.tracks) {
            send(new Event(Event.ESAdded, typeOf(t), t.id));
        }
        for (int type : new int[] {IMedia.Track.Type.Video, IMedia.Track.Type.Audio}) {
            for (MediaDescription.Track t : stream.tracks) {
                if (typeOf(t) == type) {
                    selected[type] = t.id;
                    send(new Event(Event.ESSelected, type, t.id));
                    break;
                }
            }
        }
        playback.play();
        state = 3;
        send(new Event(Event.Playing));
    }

    static int typeOf(MediaDescription.Track t) {
        return "video".equals(t.type) ? IMedia.Track.Type.Video
                : "audio".equals(t.type) ? IMedia.Track.Type.Audio : IMedia.Track.Type.Text;
    }

    private void send(Event event) {
        if (!released && eventListener != null) {
            eventListener.onEvent(event);
        }
    }

    public void pause() {
        if (playback != null && playback.isPlaying()) {
            playback.pause();
            state = 4;
            handler.post(() -> send(new Event(Event.Paused)));
        }
    }

    public void stop() {
        if (playback != null) playback.pause();
        playback = null;
        state = 5;
        handler.post(() -> send(new Event(Event.Stopped)));
    }

    public boolean isPlaying() {
        return playback != null && playback.isPlaying();
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        // Frees nothing: it pauses the clock and marks the player. After that, send drops every
        // event, including those already posted.
        if (playback != null) playback.pause();
        released = true;
    }

    public long getTime() {
        return playback != null ? playback.position() : 0;
    }

    public long getLength() {
        // 0 until the stream is opened and again after stop, since both read playback.
        return playback != null ? playback.stream.durationMs : 0;
    }

    public void setTime(long time) {
        if (playback != null) playback.seek(time);
    }

    public int getPlayerState() {
        return state;
    }

    public TrackDescription[] getVideoTracks() {
        return tracks(IMedia.Track.Type.Video);
    }

    public TrackDescription[] getAudioTracks() {
        return tracks(IMedia.Track.Type.Audio);
    }

    public TrackDescription[] getSpuTracks() {
        return tracks(IMedia.Track.Type.Text);
    }

    /** libVLC's list of one type: "Disable" (-1) first, then each track; null with none. */
    private TrackDescription[] tracks(int type) {
        List<TrackDescription> list = new ArrayList<>();
        list.add(new TrackDescription(-1, "Disable"));
        for (MediaDescription.Track t : playback != null ? playback.stream.tracks : new ArrayList<MediaDescription.Track>()) {
            if (typeOf(t) == type) {
                list.add(new TrackDescription(t.id, t.title.isEmpty() ? "Track " + list.size() : t.title));
            }
        }
        return list.size() > 1 ? list.toArray(new TrackDescription[0]) : null;
    }

    public int getVideoTrack() {
        return selected[IMedia.Track.Type.Video];
    }

    public int getAudioTrack() {
        return selected[IMedia.Track.Type.Audio];
    }

    public int getSpuTrack() {
        return selected[IMedia.Track.Type.Text];
    }

    public boolean setVideoTrack(int index) {
        return select(IMedia.Track.Type.Video, index);
    }

    public boolean setAudioTrack(int index) {
        return select(IMedia.Track.Type.Audio, index);
    }

    public boolean setSpuTrack(int index) {
        return select(IMedia.Track.Type.Text, index);
    }

    /** Selects the track of that id (-1: none), and sends ESSelected as libVLC does; false for an unknown id. */
    private boolean select(int type, int id) {
        TrackDescription[] tracks = tracks(type);
        for (TrackDescription t : tracks != null ? tracks : new TrackDescription[0]) {
            if (t.id == id) {
                selected[type] = id;
                handler.post(() -> send(new Event(Event.ESSelected, type, id)));
                return true;
            }
        }
        return false;
    }

    /**
     * Type and select are ignored and it always answers true. The URI is only recorded and is
     * never loaded as a track.
     */
    public boolean addSlave(int type, Uri uri, boolean select) {
        slaves.add(uri);
        return true;
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        public TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int LengthChanged = 0x111;
        public static final int ESAdded = 0x114;
        public static final int ESDeleted = 0x115;
        public static final int ESSelected = 0x116;

        public final int type;
        private final int esChangedType;
        private final int esChangedId;

        public Event(int type) {
            this(type, -1, -1);
        }

        public Event(int type, int esChangedType, int esChangedId) {
            this.type = type;
            this.esChangedType = esChangedType;
            this.esChangedId = esChangedId;
        }

        /**
         * Apart from type and the ES pair, the getters give fixed values (0, false) here whatever
         * happened. libVLC fills them from the event.
         */
        public float getBuffering() {
            return 0;
        }

        public boolean getSeekable() {
            return false;
        }

        public boolean getPausable() {
            return false;
        }

        public long getLengthChanged() {
            return 0;
        }

        public float getPositionChanged() {
            return 0;
        }

        public long getTimeChanged() {
            return 0;
        }

        public int getVoutCount() {
            return 0;
        }

        public int getEsChangedID() {
            return esChangedId;
        }

        public int getEsChangedType() {
            return esChangedType;
        }
    }
}
