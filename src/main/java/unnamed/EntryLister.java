/*
 * Fetches playlist entries; DEFAULT forwards every argument to PlaylistLoader.load.
 */
package unnamed;

import java.util.List;

public interface EntryLister {
    List<PlaylistEntry> fetchEntries(String path, boolean extract, boolean forceReload) throws PlaylistLoader.LoadException;

    EntryLister DEFAULT = PlaylistLoader::load;
}
