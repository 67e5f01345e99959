/*
 * Builds an unmodifiable copy of entries on the first call and then returns it, so later changes
 * to entries never show.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LazySnapshotMap {
  public final Map<String, String> entries = new HashMap<>();
  public Map<String, String> snapshot;

  public synchronized Map<String, String> getSnapshot() {
    if (snapshot == null) {
      snapshot = Collections.unmodifiableMap(new HashMap<>(entries));
    }
    return snapshot;
  }
}
