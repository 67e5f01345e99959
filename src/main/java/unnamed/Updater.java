package unnamed;

/** A device model's firmware updater. */
public interface Updater {
}
