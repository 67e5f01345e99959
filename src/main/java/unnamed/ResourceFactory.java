package unnamed;

import java.net.URL;

/**
 * Only createPlaylist and createSampleReader declare FactoryException. The other factory methods
 * declare no checked exception.
 */
public interface ResourceFactory {
    PlaylistHandle createPlaylist(final StepInput source) throws FactoryException;

    SampleReader createSampleReader(final SampleSpec source) throws FactoryException;

    DrmSessionHandle createDrmSession(final FormatSpec format);

    AudioDecoder createAudioDecoder(final FormatSpec format);

    TrackChooser createTrackSelector(final ValueHolder result, final int rendererManager);

    TrackDecoder createTrackDecoder(final TrackSpec source);

    PacketWriter createPacketWriter(final PacketSpec destination);

    TrackEncoder createTrackEncoder(TrackSpec destination);

    StreamSourceHandle createStreamSource(StreamSpec source, URL drmLicenseUrl);
}
