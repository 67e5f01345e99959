package unnamed;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Loads and saves cookies per URL.
 */
public interface DataStore {
    /**
     * Loads nothing and discards every store call.
     */
    DataStore EMPTY = new DataStore() {
        @Override
        public List<Cookie> load(HttpUrl url) {
            return Collections.emptyList();
        }

        @Override
        public void store(HttpUrl url, List<Cookie> cookies) {
        }
    };

    List<Cookie> load(HttpUrl httpUrl);

    void store(HttpUrl httpUrl, List<Cookie> list);
}
