package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stands in for the platform's RecentlyNonNull marker, which the served androidx.annotation jar lacks. */
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
