/*
 * Immutable, serializable bundle of interstitial ad choices: type, theme, screen type, custom
 * analytics text and ad id. It is built from InterstitialSettings, using defaults when the
 * settings are null, or copied from another instance with new analytics text. getAdId runs the
 * stored id through validateAdId on every call.
 */
package unnamed;

import android.util.Log;

import java.io.Serializable;

public final class InterstitialOptions implements Serializable {
    /**
     * A non-interstitial id is reported, logged at Log.ERROR and replaced by null. A null id passes
     * through unchanged.
     */
    public static AdIdentifier validateAdId(AdIdentifier adId) {
        if (adId != null && !adId.interstitial) {
            String message = "Ad id '" + adId + "' is not an interstitial id. Using no ad id instead.";
            AdErrorReporter.report(message);
            Log.println(Log.ERROR, "AppBrain", message);
            adId = null;
        }
        return adId;
    }

    public final InterstitialSettings.Type type;
    public final InterstitialSettings.Theme theme;
    public final InterstitialSettings.ScreenType screenType;
    public final String customAnalytics;
    public final AdIdentifier adId;

    /**
     * Copies every choice except customAnalytics, which the argument replaces; a null source
     * throws NullPointerException.
     */
    public InterstitialOptions(InterstitialOptions interstitialOptions, String customAnalytics) {
        this.customAnalytics = customAnalytics;
        this.type = interstitialOptions.type;
        this.theme = interstitialOptions.theme;
        this.screenType = interstitialOptions.screenType;
        this.adId = interstitialOptions.adId;
    }

    public InterstitialOptions(InterstitialSettings settings) {
        // Null settings are replaced by a default InterstitialSettings, which is how the
        // no-argument constructor gets its defaults.
        settings = settings == null ? new InterstitialSettings() : settings;
        this.customAnalytics = settings.customAnalytics;
        this.type = settings.type;
        this.theme = settings.theme;
        this.screenType = settings.screenType;
        this.adId = settings.adId;
    }

    public InterstitialOptions() {
        this(null);
    }

    public final AdIdentifier getAdId() {
        // The stored id is kept exactly as given, so a non-interstitial id is rejected, reported
        // and logged again on every call.
        return validateAdId(this.adId);
    }

    public final String toString() {
        return "InterstitialOptions{customAnalytics='" + this.customAnalytics + "', type=" + this.type + ", theme=" + this.theme + ", screenType=" + this.screenType + ", adId=" + this.adId + '}';
    }
}
