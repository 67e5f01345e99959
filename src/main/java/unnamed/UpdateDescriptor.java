package unnamed;

import java.util.Map;

/** An update as the update server describes it (JSON). */
public class UpdateDescriptor {

    public String version_name;
    public String hash;
    public Long update_size;
    /** The news text by language code. */
    public Map<String, String> news;
    /** Where the update's package is; the server gives it for one update asked by hash. */
    public Download download;

    public static class Download {
        public String url;
    }
}
