package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;

/** Stands in for OkHttp's Headers under the app's name; Builder is Headers.Builder. */
public final class HeaderList {

    public final Headers headers;

    public HeaderList(Headers headers) {
        this.headers = headers;
    }

    public String get(String name) {
        return headers.get(name);
    }

    public Set<String> names() {
        return headers.names();
    }

    public int size() {
        return headers.size();
    }

    public String name(int index) {
        return headers.name(index);
    }

    public String value(int index) {
        return headers.value(index);
    }

    public Map<String, List<String>> toMultimap() {
        return headers.toMultimap();
    }

    @Override
    public String toString() {
        return headers.toString();
    }

    /**
     * Has no build(), unlike OkHttp's Headers.Builder; HttpRequest.RequestBuilder builds through
     * the builder field instead.
     */
    public static final class Builder {
        public final Headers.Builder builder = new Headers.Builder();

        public Builder add(String name, String value) {
            builder.add(name, value);
            return this;
        }

        public Builder set(String name, String value) {
            builder.set(name, value);
            return this;
        }

        public Builder removeAll(String name) {
            builder.removeAll(name);
            return this;
        }
    }
}
