/*
 * Groups tracks by numeric type: 0 video, 1 audio, 2 subtitles and 3 metadata, each held in its
 * own TrackList. addTrack sends a TrackInfo to the matching group by its getType value, and
 * getTracks returns that group's list.
 */
package unnamed;

import java.util.Collection;

import lombok.Data;

@Data
public class TrackCollection {
    public final TrackGroup videoTracks;
    public final TrackGroup audioTracks;
    public final TrackGroup subtitleTracks;
    public final TrackGroup metadataTracks;

    public TrackCollection() {
        this.videoTracks = new TrackList(0);
        this.audioTracks = new TrackList(1);
        this.subtitleTracks = new TrackList(2);
        this.metadataTracks = new TrackList(3);
    }

    /**
     * Holds both this object's lock and the list's lock while adding, so it does not interleave
     * with other code that synchronizes on either.
     */
    public synchronized void addTrack(TrackInfo trackInfo) {
        TrackGroup list = getTrackList(trackInfo.getType());
        synchronized (list.tracks) {
            list.tracks.add(trackInfo);
        }
    }

    /**
     * Empties only the video, audio and subtitle groups, leaving metadata tracks in place; no lock
     * is taken here.
     */
    public void clearTracks() {
        videoTracks.tracks.clear();
        audioTracks.tracks.clear();
        subtitleTracks.tracks.clear();
    }

    public TrackGroup getTrackList(int type) {
        if (type == 0) {
            return videoTracks;
        } else if (type == 1) {
            return audioTracks;
        } else if (type == 2) {
            return subtitleTracks;
        } else if (type == 3) {
            return metadataTracks;
        } else {
            // An unknown type is logged and given a new TrackList that this collection does not
            // hold, so tracks added under that type are not kept here.
            Logger.tree.error("Track list type unknown: %d", type);
            return new TrackList(type);
        }
    }

    public synchronized Collection<TrackInfo> getTracks(int type) {
        // Returns the group's own list with no copy, so callers see later additions.
        return getTrackList(type).tracks;
    }

    @Override
    public String toString() {
        return new StringBuilder("video [\n")
                .append(videoTracks).append(']')
                .append("\naudio [\n")
                .append(audioTracks).append(']')
                .append("\nsubtitles [")
                .append(subtitleTracks).append(']').toString();
    }
}
