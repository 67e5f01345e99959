package unnamed;

import okhttp3.Request;

/**
 * Stands in for OkHttp's Request under the app's name: url, headers; RequestBuilder is its
 * Builder, with the header builder as the public field headers. Hands on to OkHttp 3.14.9.
 */
public final class HttpRequest {

    public final Request request;
    public final ParsedUrl url;
    public final HeaderList headers;

    public HttpRequest(Request request) {
        this.request = request;
        this.url = new ParsedUrl(request.url());
        this.headers = new HeaderList(request.headers());
    }

    public CachePolicy cacheControl() {
        return new CachePolicy(request.cacheControl());
    }

    public String method() {
        return request.method();
    }

    @Override
    public String toString() {
        return request.toString();
    }

    public static class RequestBuilder {
        public final HeaderList.Builder headers = new HeaderList.Builder();
        private String url;
        private String method = "GET";
        private RequestContent body;

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder method(String method, RequestContent body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public RequestBuilder header(String name, String value) {
            headers.set(name, value);
            return this;
        }

        /**
         * OkHttp's Request.Builder checks the URL and the method-body pair when they are set; here
         * url and method only store them, so those errors throw from build.
         */
        public HttpRequest build() {
            return new HttpRequest(new Request.Builder()
                    .url(url)
                    .headers(headers.builder.build())
                    .method(method, body == null ? null : body.body)
                    .build());
        }
    }
}
