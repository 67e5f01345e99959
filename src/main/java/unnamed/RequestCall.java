/*
 * Wraps a Retrofit call: execute runs it synchronously, and copy yields a separate call.
 */
package unnamed;

import java.io.IOException;

import retrofit2.Response;

public interface RequestCall<T> extends Cloneable {
    Response<T> execute() throws IOException;
    RequestCall<T> copy();
}
