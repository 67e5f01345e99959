package unnamed;

/** Stand-in for the ad SDK's interstitial settings: analytics text, type, theme, screen type and ad id. */
public class InterstitialSettings {

    public enum Type {
    }

    public enum Theme {
    }

    public enum ScreenType {
    }

    public String customAnalytics;
    public Type type;
    public Theme theme;
    public ScreenType screenType;
    public AdIdentifier adId;
}
