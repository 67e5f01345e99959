package unnamed;

import java.lang.reflect.Type;

/** Gson's TypeToken under another name (g92): type is the captured type. */
public abstract class TypeCapture<T> extends g92<T> {
    public final Type type = b;
}
