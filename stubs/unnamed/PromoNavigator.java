package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's promo screen: opens nothing, keeps each request it is given. */
public final class PromoNavigator {

    public static final List<Request> opened = new ArrayList<>();

    private PromoNavigator() {
    }

    public static synchronized void open(Context host, Request request) {
        opened.add(request);
    }

    public static String placementName(AdIdentifier placement) {
        return placement == null ? "" : placement.name;
    }

    public static final class Request {
        public final InterstitialOptions options;
        public final AdType type;
        public int bannerId;
        public boolean fromBanner;

        public Request(InterstitialOptions options, AdType type) {
            this.options = options;
            this.type = type;
        }
    }
}
