package unnamed;

/** The location service the box's factory hands on; no member of it is called. */
public interface GeoService {
}
