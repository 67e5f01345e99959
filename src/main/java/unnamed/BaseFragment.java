package unnamed;

import androidx.fragment.app.Fragment;

/** The app's base fragment: a fragment that can be given a message to show. */
public class BaseFragment extends Fragment {

    public void setMessage(String message) {
    }
}
