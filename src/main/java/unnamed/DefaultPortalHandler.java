package unnamed;

/** The portal watcher of a page that is no known portal: it does nothing. */
public class DefaultPortalHandler extends BaseStalkerLoader {
}
