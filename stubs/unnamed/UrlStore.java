package unnamed;

/** Stand-in for the measurement SDK's store of the current URL, ready once first used. */
public class UrlStore {

    public String currentUrl;
    public boolean ready;

    public synchronized void update(String url, String name) {
        currentUrl = url;
    }

    public void ensureReady() {
        ready = true;
    }
}
