package unnamed;

import java.io.IOException;

/**
 * execute performs the call and may throw IOException; copy returns another call.
 */
public interface RequestCall<T> extends Cloneable {
    CallResult<T> execute() throws IOException;
    RequestCall<T> copy();
}
