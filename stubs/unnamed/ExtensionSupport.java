package unnamed;

/**
 * Stand-in for the renamed three-constant enum whose switch map EnumSwitchMaps holds (ordinals 0 to
 * 2 map to cases 1 to 3). No file names its constants or switches over it.
 */
public final class ExtensionSupport {

    public enum ExtensionRegistryType { FIRST, SECOND, THIRD }
}
