package unnamed;

import org.jupnp.support.model.container.Container;

/** Stands in for Cling's DIDL Container under the app's name: a jUPnP container's fields. */
public class FolderNode {

    public final String id;
    public final String title;
    public final String parentId;

    public FolderNode(Container container) {
        this.id = container.getId();
        this.title = container.getTitle();
        this.parentId = container.getParentID();
    }
}
