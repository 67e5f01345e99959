package unnamed;

/** The store of a box's settings (DatabaseSession is one). */
public interface SettingsStorage {
}
