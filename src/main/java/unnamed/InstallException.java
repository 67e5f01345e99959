package unnamed;

/** An update cannot be installed: there is no directory to download it to. */
public class InstallException extends Exception {
}
