package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What the portal lists and plays: its channel or VOD list (type 1 or 2, filled by the portal
 * watcher), the content being played, and the changes of that item, which the players follow.
 */
public class StreamInfo {

    public final EventSink<PlaylistItem> changes = new EventSink<>();
    public PlaylistItem currentItem;
    public int type;
    public final List<Item> items = new ArrayList<>();
    public Integer contentId;

    public EventSink<PlaylistItem> itemChanges() {
        return changes;
    }

    public PlaylistItem getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(PlaylistItem item) {
        currentItem = item;
        changes.emit(item);
    }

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

    /** The portal plays this content: it becomes the current item of the list's type. */
    public void setContentId(Integer contentId) {
        synchronized (this) {
            this.contentId = contentId;
        }
        setCurrentItem(new PlaylistItem(String.valueOf(contentId), type));
    }

    public synchronized Integer getContentId() {
        return contentId;
    }

    /** One entry of the portal's list. */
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
