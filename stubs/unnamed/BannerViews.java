package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Stand-in for the ad SDK's banner layouts: every layout, the fixed one included, is a plain text
 * view showing the banner's two texts on its style's colour, at the given size, with its click.
 */
public final class BannerViews {

    public interface Renderer {
        View render(Context context, Spec spec);
    }

    public static final Renderer FIXED_RENDERER = BannerViews::plain;

    /** One for each layout index the banner id's size bits (4 to 6) hold below the fixed one, 7. */
    public static final Renderer[] RENDERERS = new Renderer[7];

    public static final int[] STYLES = {Color.DKGRAY, Color.BLUE, Color.rgb(0, 100, 0), Color.rgb(128, 0, 0)};

    static {
        Arrays.fill(RENDERERS, FIXED_RENDERER);
    }

    private BannerViews() {
    }

    private static View plain(Context context, Spec spec) {
        TextView view = new TextView(context);
        view.setText(spec.title + "\n" + spec.subtitle);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(spec.style);
        view.setLayoutParams(new ViewGroup.LayoutParams(spec.width, spec.height));
        view.setOnClickListener(spec.listener);
        return view;
    }

    public static final class Spec {
        public final String title;
        public final String subtitle;
        public final int style;
        public final int width;
        public final int height;
        public final View.OnClickListener listener;

        public Spec(String title, String subtitle, int style, int width, int height, View.OnClickListener listener) {
            this.title = title;
            this.subtitle = subtitle;
            this.style = style;
            this.width = width;
            this.height = height;
            this.listener = listener;
        }
    }
}
