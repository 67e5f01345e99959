package unnamed;

import androidx.databinding.BaseObservable;

/** What the splash screen shows: the progress message and whether it is loading. */
public class SplashScreenViewModel extends BaseObservable {

    public String message;
    public boolean loading;
}
