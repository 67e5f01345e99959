package unnamed;

/** The portal's list being played (its type) and its current item, with the item's changes. */
public class StreamInfo {

    public final EventSink<PlaylistItem> items = new EventSink<>();
    public PlaylistItem currentItem;
    public Integer type;

    public EventSink<PlaylistItem> itemChanges() {
        return items;
    }

    public PlaylistItem getCurrentItem() {
        return currentItem;
    }

    public Integer getType() {
        return type;
    }

    public void setCurrentItem(PlaylistItem item) {
        currentItem = item;
        items.emit(item);
    }
}
