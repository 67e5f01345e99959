/*
 * Updates the UrlStore in the owner's service registry with url. Without a name it calls
 * update(url, null); with a name it calls ensureReady first and then sets currentUrl while holding
 * the store's lock, so the write is serialized with other code synchronizing on that store.
 */
package unnamed;

/** The measurement service's task that makes url the current URL of its UrlStore. */
public final class CurrentUrlTask implements Runnable {
  public final TaskHost owner;

  public final String name;

  public final String url;

  public final String mac;

  public final long date;

  public CurrentUrlTask(TaskHost owner, String name, String url, String mac, long date) {
    this.owner = owner;
    this.name = name;
    this.url = url;
    this.mac = mac;
    this.date = date;
  }

  @Override
  public final void run() {
    if (name == null) {
      this.owner.service.registry.getUrlStore().update(this.url, null);
    } else {
      UrlStore store = this.owner.service.registry.getUrlStore();
      String url = this.url;
      store.ensureReady();
      synchronized (store) {
        String current = store.currentUrl;
        if (current != null) {
          current.equals(url);
        }
        store.currentUrl = url;
      }
    }
  }
}
