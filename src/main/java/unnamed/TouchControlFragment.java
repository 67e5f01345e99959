package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telvovia.comet.emu.pro.R;

/** The touch controls layer over the video, shown in controls mode 1. */
public class TouchControlFragment extends Fragment implements ControlsMenu.Controls {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_touch_control, container, false);
    }

    public void initialize() {
        // Nothing to set up: the layer has no views of its own yet.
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
