package unnamed;

/** Stands in for Cling's ActionInvocation under the app's name (only named by ResourceFactory). */
public interface StreamSpec {
}
