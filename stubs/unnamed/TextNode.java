package unnamed;

import org.jupnp.support.model.item.Item;

/** Stands in for Cling's DIDL TextItem under the app's name. */
public class TextNode extends ItemNode {

    public TextNode(Item item) {
        super(item);
    }
}
