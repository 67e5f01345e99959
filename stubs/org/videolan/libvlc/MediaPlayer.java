package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for libVLC's MediaPlayer. No native decoder is here: it records the media, slaves and
 * track choices it is given, and play() sends Opening and then EncounteredError from the looper,
 * as libVLC does when it cannot open the stream. It never plays and shows no video.
 */
public class MediaPlayer {

    public final LibVLC libVLC;
    public final AWindow vout = new AWindow();
    public final List<Uri> slaves = new ArrayList<>();
    public IMedia media;
    public EventListener eventListener;
    public boolean released;
    public int playCount;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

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
        playCount++;
        handler.post(() -> send(Event.Opening));
        handler.post(() -> send(Event.EncounteredError));
    }

    private void send(int type) {
        if (!released && eventListener != null) {
            eventListener.onEvent(new Event(type));
        }
    }

    public void pause() {
    }

    public void stop() {
    }

    public boolean isPlaying() {
        return false;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }

    public long getTime() {
        return 0;
    }

    public long getLength() {
        return 0;
    }

    public void setTime(long time) {
    }

    /** libvlc_state_t: 7 is Error. */
    public int getPlayerState() {
        return playCount > 0 ? 7 : 0;
    }

    public TrackDescription[] getVideoTracks() {
        return null;
    }

    public TrackDescription[] getAudioTracks() {
        return null;
    }

    public TrackDescription[] getSpuTracks() {
        return null;
    }

    public int getVideoTrack() {
        return -1;
    }

    public int getAudioTrack() {
        return -1;
    }

    public int getSpuTrack() {
        return -1;
    }

    public boolean setVideoTrack(int index) {
        return false;
    }

    public boolean setAudioTrack(int index) {
        return false;
    }

    public boolean setSpuTrack(int index) {
        return false;
    }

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

        public Event(int type) {
            this.type = type;
        }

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
            return -1;
        }

        public int getEsChangedType() {
            return -1;
        }
    }
}
