package unnamed;

import org.jupnp.support.model.item.Item;

/** Stands in for Cling's DIDL VideoItem under the app's name. */
public class VideoNode extends ItemNode {

    public VideoNode(Item item) {
        super(item);
    }
}
