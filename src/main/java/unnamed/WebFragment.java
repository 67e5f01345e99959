/*
 * Shows one portal page. onCreateView builds a new EmuWebView for the browser and loads the URI,
 * and the resume, pause and view-destroy callbacks pass the lifecycle on to that view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.net.URI;

/** The fragment that shows a profile's portal page: its view is the portal web view. */
public class WebFragment extends Fragment {

    public final PortalBrowser browser;
    public final URI uri;
    public EmuWebView webView;

    public WebFragment(PortalBrowser browser, URI uri) {
        this.browser = browser;
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new EmuWebView(getActivity(), browser);
        webView.initAndLoad(uri);
        return webView;
    }

    @Override
    public void onResume() {
        if (webView != null) webView.onResume();
    }

    @Override
    public void onPause() {
        if (webView != null) webView.onPause();
    }

    @Override
    public void onDestroyView() {
        // release is called before destroy. Nulling the field afterwards keeps a later onResume or
        // onPause from reaching the destroyed view, and a recreated view gets a new one from
        // onCreateView.
        if (webView != null) {
            webView.release();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
