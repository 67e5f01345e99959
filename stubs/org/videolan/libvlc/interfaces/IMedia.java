/*
 * Slave here keeps only its type; libVLC's also carries priority and URI.
 */
package org.videolan.libvlc.interfaces;

/** Stands in for libVLC's IMedia: its slaves and tracks as the app reads them. */
public interface IMedia {

    Slave[] getSlaves();

    int getTrackCount();

    Track getTrack(int index);

    class Track {
        public static class Type {
            public static final int Audio = 0;
            public static final int Video = 1;
            public static final int Text = 2;
        }

        public int type;
        public int id;
        public String description;
        public String language;
        public String codec;
        public String originalCodec;
        public int bitrate;
        public int profile;
        public int level;
    }

    class Slave {
        public static class Type {
            public static final int Subtitle = 0;
            public static final int Audio = 1;
        }

        public int type;
    }
}
