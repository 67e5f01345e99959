package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Stands in for Gson's TypeToken: type is the captured type. */
public abstract class TypeCapture<T> {
    public final Type type;

    protected TypeCapture() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
