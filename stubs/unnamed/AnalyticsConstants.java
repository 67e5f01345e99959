package unnamed;

import java.util.Collections;
import java.util.Set;

/** Stand-in for the analytics connector's constants: it ignores no event names. */
public final class AnalyticsConstants {

    public static final Set<String> IGNORED_EVENTS = Collections.emptySet();
}
