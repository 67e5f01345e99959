package unnamed;

/** javax.inject's Provider under the app's name. */
public interface InstanceProvider<T> extends javax.inject.Provider<T> {
}
