package unnamed;

import org.jupnp.support.model.Res;
import org.jupnp.support.model.item.AudioItem;
import org.jupnp.support.model.item.ImageItem;
import org.jupnp.support.model.item.Item;
import org.jupnp.support.model.item.TextItem;
import org.jupnp.support.model.item.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Cling's DIDL Item under the app's name: a jUPnP item's fields and resources, as
 * VideoNode, AudioNode, ImageNode or TextNode by its class.
 */
public class ItemNode {

    public final String id;
    public final String title;
    public final String parentId;
    public final List<ResourceNode> resources = new ArrayList<>();

    public ItemNode(Item item) {
        this.id = item.getId();
        this.title = item.getTitle();
        this.parentId = item.getParentID();
        for (Res res : item.getResources()) {
            resources.add(new ResourceNode(res));
        }
    }

    public static ItemNode of(Item item) {
        if (item instanceof VideoItem) return new VideoNode(item);
        if (item instanceof AudioItem) return new AudioNode(item);
        if (item instanceof ImageItem) return new ImageNode(item);
        if (item instanceof TextItem) return new TextNode(item);
        return new ItemNode(item);
    }
}
