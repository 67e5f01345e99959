/*
 * Robolectric tests of AdViewFactory. Given a BannerConfig and a size in pixels, it returns null
 * when the banner cannot be shown. Otherwise it returns a ViewRecord whose label carries the
 * banner id, target package and placement. A click on the returned view opens the promo through
 * PromoNavigator and counts the click on the config. It passes the placement on only if that is
 * marked as an interstitial id, and reports it otherwise.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad banner's size classes and views, and the ad id its click opens with. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private BannerConfig banner() {
        BannerConfig config = new BannerConfig();
        config.layoutIndex = 3;
        config.styleIndex = 2;
        config.widthIndex = 1;
        config.heightIndex = 2;
        config.target = new PromoTarget("com.example.game");
        // false marks this id as not interstitial, which the click test relies on.
        config.placement = new AdIdentifier("home_banner", false);
        return config;
    }

    /**
     * Sizes are given in dp and converted, so the size classes hold at any screen density.
     */
    private static int dp(float dp) {
        return DensityUtil.dpToPx(dp);
    }

    @Test
    public void bannerIsHiddenFixedOrOfItsLayoutBySize() {
        AdViewFactory factory = new AdViewFactory(context, banner());

        // Zero width and 120 by 40 dp give no view; 120 by 120 dp and 250 by 10 dp give banners
        // with ids 2290 and 2226.
        assertNull(factory.measure(0, dp(100)));
        assertNull(factory.measure(dp(120), dp(40)));
        assertEquals("bt=2290&target=com.example.game&placement=home_banner", factory.measure(dp(120), dp(120)).label);
        LayoutPolicy.ViewRecord wide = factory.measure(dp(250), dp(10));
        assertEquals("bt=2226&target=com.example.game&placement=home_banner", wide.label);
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // The wide banner's text is two localized strings in the device language, joined by a
        // newline.
        assertEquals(LocalizedText.get(1, language) + "\n" + LocalizedText.get(24, language),
                ((TextView) wide.view).getText().toString());
    }

    @Test
    public void clickOpensThePromoKeepingOnlyAnInterstitialAdId() {
        BannerConfig config = banner();
        // Both lists are static, so entries from earlier tests are cleared first.
        AdErrorReporter.reported.clear();
        PromoNavigator.opened.clear();

        new AdViewFactory(context, config).measure(dp(250), dp(50)).view.performClick();

        PromoNavigator.Request request = PromoNavigator.opened.get(0);
        assertEquals(2226, request.bannerId);
        assertTrue(request.fromBanner);
        assertEquals(1, config.clicks);
        assertNull(request.options.getAdId());
        assertEquals("Ad id 'home_banner' is not an interstitial id. Using no ad id instead.", AdErrorReporter.reported.get(0));
        InterstitialSettings settings = new InterstitialSettings();
        settings.adId = new AdIdentifier("level_end", true);
        // An id marked interstitial is kept as the same object.
        assertSame(settings.adId, new InterstitialOptions(settings).getAdId());
    }
}
