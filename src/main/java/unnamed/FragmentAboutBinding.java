package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telvovia.comet.emu.pro.R;

/** Binding of layout fragment_about: the copyright line, and the version the app's package gives. */
public class FragmentAboutBinding extends ViewDataBinding {

    public final TextView copyrightText;
    public final TextView versionText;

    public FragmentAboutBinding(View root) {
        super(null, root, 0);
        copyrightText = root.findViewById(R.id.copyright_text);
        versionText = root.findViewById(R.id.version_text);
        executeBindings();
    }

    public static FragmentAboutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return new FragmentAboutBinding(inflater.inflate(R.layout.fragment_about, root, attachToRoot));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        Context context = mRoot.getContext();
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            versionText.setText(context.getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException ignored) {
            // the app's own package is always installed
        }
    }
}
