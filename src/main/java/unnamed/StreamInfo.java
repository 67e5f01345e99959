package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The portal's list of what can be played, as the portal watchers find it: its type (1 TV
 * channels, 2 video on demand), its items and the content played.
 */
public class StreamInfo {

    public int type;
    public final List<Item> items = new ArrayList<>();
    public Integer contentId;

    public synchronized void setType(int type) {
        this.type = type;
    }

    public synchronized int getType() {
        return type;
    }

    public synchronized void clear() {
        items.clear();
    }

    public synchronized void addItem(Integer id, String name, String logo) {
        items.add(new Item(id, name, logo));
    }

    public synchronized List<Item> getItems() {
        return new ArrayList<>(items);
    }

    public synchronized void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public synchronized Integer getContentId() {
        return contentId;
    }

    /** A channel or a film: id, name, picture. */
    public static final class Item {
        public final Integer id;
        public final String name;
        public final String logo;

        public Item(Integer id, String name, String logo) {
            this.id = id;
            this.name = name;
            this.logo = logo;
        }

        @Override
        public String toString() {
            return id + ":" + name;
        }
    }
}
