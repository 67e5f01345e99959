package unnamed;

/** Stand-in for the ad SDK's settings of a promo opened from a click: its target, and its placement as the ad id. */
public class ClickParams extends InterstitialSettings {

    public PromoTarget target;

    public void setPlacement(AdIdentifier placement) {
        this.adId = placement;
    }
}
