/*
 * Builds a clickable promotional banner view for a requested width and height, returning null when
 * the size is classified as INVALID. The layout mode picks a renderer and size code, and the
 * config indices are packed into one banner id. The click request and the tracking string both
 * carry that id, so clicks and impressions can be matched.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class AdViewFactory extends LayoutPolicy
{
	public static final int widthCodes[] = new int[]
			{
					0,
					1,
					2,
					3
			};

	public static final int[] heightCodes = new int[]
			{
					23,
					4,
					24
			};
	public final Context context;
	public final BannerConfig config;

	public AdViewFactory(Context context, BannerConfig config)
	{
		this.context = context;
		this.config = config;
	}

	@Override
	public final ViewRecord measure(int width, int height)
	{
		final LayoutMode layoutMode = classify(width, height);
		BannerViews.Renderer viewFactory;

		int adSize;
		// VERTICAL always uses the fixed renderer with size code 7; other valid modes index
		// RENDERERS by config.layoutIndex.
		switch(layoutMode)
		{
			case INVALID:
				return null;
			case VERTICAL:
				viewFactory = BannerViews.FIXED_RENDERER;
				adSize = 7;
				break;
			default:
				adSize = config.layoutIndex;
				viewFactory = BannerViews.RENDERERS[adSize];
				break;
		}

		final PromoTarget target = config.target;
		// Packs four indices into one number, e.g. style 2, size 3, width 1, height 2 gives 2 + 48
		// + 128 + 2048 = 2226; the fields stay separable only while style < 16 and size < 8.
		final int bannerId =
				config.styleIndex
				+ 16 * adSize
				+ 128 * config.widthIndex
				+ 1024 * config.heightIndex;


		final View.OnClickListener listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{

				ClickParams customParams = new ClickParams();
				customParams.target = target;

				customParams.setPlacement(config.placement);
				PromoNavigator.Request options = new PromoNavigator.Request(new InterstitialOptions(customParams), AdType.BANNER);

				options.bannerId = bannerId;
				options.fromBanner = true;
				PromoNavigator.open(HostResolver.from(context), options);
				config.notifyClicked();
			}
		};
		// widthIndex and heightIndex must stay within widthCodes (4 entries) and heightCodes (3
		// entries), or the lookup throws.
		final BannerViews.Spec sizingInfo =
				new BannerViews.Spec(
						LocalizedText.get(widthCodes[config.widthIndex], context.getResources().getConfiguration().locale.getLanguage()),
						LocalizedText.get(heightCodes[config.heightIndex], context.getResources().getConfiguration().locale.getLanguage()),
						BannerViews.STYLES[config.styleIndex],
						width,
						height,
						listener
				);
		View view = viewFactory.render(context, sizingInfo);
		TrackingParams.Builder adsTrackBuilder = new TrackingParams.Builder();
		adsTrackBuilder.add("bt", String.valueOf(bannerId));
		if(target != null)
		{
			adsTrackBuilder.setTarget(target.id);
			adsTrackBuilder.setPlacement(PromoNavigator.placementName(config.placement));
		}
		return new ViewRecord(view, adsTrackBuilder.toString());
	}
}
