package unnamed;

import java.io.IOException;

/** Stands in for OkHttp's Call.execute() under the app's name. */
public interface ExecutableCall extends CallHandle {
    RawResponse execute() throws IOException;
}
