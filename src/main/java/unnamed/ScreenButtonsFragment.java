/*
 * Shows a toolbar of controls: onCreateView inflates the layout and keeps the toolbar, initialize
 * then fills and wires it, and show and hide switch the whole view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.telvovia.comet.emu.pro.R;
import com.telvovia.stbemu.activities.MainActivity;

/** The on-screen buttons: a toolbar whose menu items go to the activity's menu handling. */
public class ScreenButtonsFragment extends Fragment implements ControlsMenu.Controls {

    public Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_buttons, container, false);
        toolbar = view.findViewById(R.id.controls_toolbar);
        return view;
    }

    /**
     * Needs onCreateView to have run, as toolbar is null before it; each call inflates the menu's
     * items again.
     */
    public void initialize() {
        toolbar.setTitle(R.string.application_name);
        toolbar.inflateMenu(R.menu.controls_menu);
        ((MainActivity) requireActivity()).mainScreen.menuHolder.menu = toolbar.getMenu();
        toolbar.setOnMenuItemClickListener(item -> requireActivity().onOptionsItemSelected(item));
    }

    @Override
    public void show() {
        requireView().setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        requireView().setVisibility(View.GONE);
    }
}
