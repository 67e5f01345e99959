package unnamed;

/**
 * Turns a path the page gives into what a player opens. The players map the box's local paths
 * themselves (VideoPlayerBase.setDataSource), so a path is passed on as it is.
 */
public class PathResolver {

    public String resolve(String path) {
        return path;
    }
}
