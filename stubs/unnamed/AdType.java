package unnamed;

/** Stands in for the ad SDK's ad kinds. */
public enum AdType {
    BANNER
}
