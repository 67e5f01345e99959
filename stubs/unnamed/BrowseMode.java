package unnamed;

import org.jupnp.support.model.BrowseFlag;

/** Stands in for Cling's BrowseFlag under the app's name: jUPnP's flag of each. */
public enum BrowseMode {
    METADATA,
    DIRECT_CHILDREN;

    public final BrowseFlag flag = BrowseFlag.valueOf(name());
}
