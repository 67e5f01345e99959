/*
 * Immutable settings for one stream, built with Lombok's builder. Fields left unset get -1 for the
 * PIDs, 0 for the position, an empty subtitles URL and empty language arrays; the @NonNull fields
 * reject null.
 */
package unnamed;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

/**
 * Container for settings pertaining to a single stream.
 */
@Value
@Builder
@AllArgsConstructor
public class StreamSettings implements MediaSettings {
        @Builder.Default public int videoPid = -1;
        @Builder.Default public int audioPid = -1;
        @Builder.Default public int subtitlePid = -1;
        @Builder.Default public long playbackPosition = 0L;
        @Builder.Default @NonNull public String subtitlesUrl = "";
        @Builder.Default @NonNull public String[] preferredAudioLanguages = new String[0];
        @Builder.Default @NonNull public String[] preferredSubtitleLanguages = new String[0];
        public boolean subtitlesEnabled;
        public int subtitleSize;
        public int subtitleColor;

    public final String languageAt(String[] audioLanguages, int pos) {
        // A position past the end gives "" instead of throwing: pos 2 on a two-element array
        // returns "". A negative pos throws.
        if(pos < 0) throw new IllegalArgumentException("Index should be positive");
        return audioLanguages.length > pos ? audioLanguages[pos] : "";
    }
}
