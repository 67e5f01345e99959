/*
 * Lists every DeviceConfig that the shared database session loads, one row of the given layout
 * each; getView fills a row and sends its click to that profile's settings.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvovia.comet.emu.pro.R;
import com.telvovia.stbemu.activities.AppSettings;

/** The stored profiles as rows of the given layout (name, portal URL); a row opens that profile's page. */
public class ProfileListAdapter extends ArrayAdapter<DeviceConfig> {

    private final int rowLayout;

    public ProfileListAdapter(Context context, int rowLayout) {
        super(context, rowLayout);
        this.rowLayout = rowLayout;
        reload();
    }

    /** Lists the stored profiles again. */
    public void reload() {
        // Cleared first, so calling reload again replaces the rows instead of adding duplicates.
        clear();
        addAll(AppContext.component.databaseSession.loadAll(DeviceConfig.class));
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A recycled row is reused, but its texts and listener are set again below, so nothing of
        // its former profile stays.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        }
        DeviceConfig profile = getItem(position);
        ((TextView) row.findViewById(R.id.profile_name)).setText(profile.name);
        ((TextView) row.findViewById(R.id.profile_url)).setText(profile.portal_url);
        row.setOnClickListener(v -> AppSettings.openProfileSettings((Activity) getContext(), profile.id));
        return row;
    }
}
