package unnamed;

/** Stand-in for the ad SDK's promoted target (an app), known by its id. */
public final class PromoTarget {

    public final String id;

    public PromoTarget(String id) {
        this.id = id;
    }
}
