package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stands in for Gson's @Expose under its minified name (the app's Gson does not require it). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface f72 {
    boolean serialize() default true;

    boolean deserialize() default true;
}
