package org.videolan.libvlc;

import android.net.Uri;

import org.videolan.libvlc.interfaces.IMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for libVLC's Media: records the URI, decoder flags and options it is given. No stream
 * is parsed here, so it has no tracks and no slaves and sends no events.
 */
public class Media implements IMedia {

    public final Uri uri;
    public final List<String> options = new ArrayList<>();
    public boolean hwDecoderEnabled;
    public boolean hwDecoderForced;
    public EventListener eventListener;
    public boolean released;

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
        return 0;
    }

    @Override
    public Track getTrack(int index) {
        return null;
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
