package unnamed;

/** Stands in for Cling's LocalDevice (notified) under the app's name (only named by ResourceFactory). */
public interface FormatSpec {
}
