package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What the host-not-found screen shows of the portal: its URL, whether the URL is shown and
 * whether it may be edited. notifyPropertyChanged(field) tells the bindings observing it that a value
 * changed.
 */
public class PortalState {

    public String url;
    public boolean showUrl;
    public boolean allowSetUrl;

    public final List<Runnable> observers = new ArrayList<>();

    public PortalState(String url, boolean showUrl, boolean allowSetUrl) {
        this.url = url;
        this.showUrl = showUrl;
        this.allowSetUrl = allowSetUrl;
    }

    public void notifyPropertyChanged(int fieldId) {
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }
}
