package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The ids of the open web windows, as windowList gives them to the page. */
public class WindowIdList {
    public final List<Integer> ids = new ArrayList<>();

    @Override
    public String toString() {
        return BaseBridge.GSON.toJson(this);
    }
}
