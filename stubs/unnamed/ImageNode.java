package unnamed;

import org.jupnp.support.model.item.Item;

/** Stands in for Cling's DIDL ImageItem under the app's name. */
public class ImageNode extends ItemNode {

    public ImageNode(Item item) {
        super(item);
    }
}
