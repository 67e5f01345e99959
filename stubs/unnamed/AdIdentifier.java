package unnamed;

/** Stand-in for the ad SDK's ad id: its name, and whether it names an interstitial placement. */
public final class AdIdentifier {

    public final String name;
    public final boolean interstitial;

    public AdIdentifier(String name, boolean interstitial) {
        this.name = name;
        this.interstitial = interstitial;
    }

    @Override
    public String toString() {
        return name;
    }
}
