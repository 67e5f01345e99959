package unnamed;

/** The firmware updater of the AuraHD model. */
public class AuraHdUpdater implements Updater {
}
