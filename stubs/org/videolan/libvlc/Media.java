package org.videolan.libvlc;

import android.net.Uri;

import org.videolan.libvlc.interfaces.IMedia;

import java.util.ArrayList;
import java.util.List;

import stubs.media.MediaDescription;

/**
 * Stands in for libVLC's Media: records the URI, decoder flags and options it is given. Its tracks
 * are those of the stream's description (stubs.media.MediaDescription) once a MediaPlayer has
 * opened it; it has no slaves and sends no events.
 */
public class Media implements IMedia {

    public final Uri uri;
    public final List<String> options = new ArrayList<>();
    public boolean hwDecoderEnabled;
    public boolean hwDecoderForced;
    public EventListener eventListener;
    public boolean released;
    /** The stream as the player that opened it found it; null before. */
    public MediaDescription description;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoderEnabled = enabled;
        hwDecoderForced = force;
    }

    public void addOption(String option) {
        options.add(option);
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public void release() {
        released = true;
    }

    @Override
    public Slave[] getSlaves() {
        return new Slave[0];
    }

    @Override
    public int getTrackCount() {
        return description == null ? 0 : description.tracks.size();
    }

    @Override
    public Track getTrack(int index) {
        MediaDescription.Track t = description.tracks.get(index);
        Track track = new Track();
        track.type = MediaPlayer.typeOf(t);
        track.id = t.id;
        track.description = t.title;
        track.language = t.language;
        track.codec = t.codec;
        return track;
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public final int type;

        public Event(int type) {
            this.type = type;
        }

        public int getMetaId() {
            return -1;
        }

        public int getParsedStatus() {
            return 0;
        }
    }
}
