package unnamed;

import org.jupnp.support.model.item.Item;

/** Stands in for Cling's DIDL AudioItem under the app's name. */
public class AudioNode extends ItemNode {

    public AudioNode(Item item) {
        super(item);
    }
}
