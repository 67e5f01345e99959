package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Stands in for Gson's TypeToken under its minified name: b is the captured type. */
public abstract class g92<T> {
    public final Type b;

    protected g92() {
        b = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
