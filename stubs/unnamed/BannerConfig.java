package unnamed;

/**
 * Stand-in for the ad SDK's banner settings: layout, style, width and height text indices, the
 * promoted target, the placement, and the clicks it is told of.
 */
public class BannerConfig {

    public int layoutIndex;
    public int styleIndex;
    public int widthIndex;
    public int heightIndex;
    public PromoTarget target;
    public AdIdentifier placement;
    public int clicks;

    public void notifyClicked() {
        clicks++;
    }
}
