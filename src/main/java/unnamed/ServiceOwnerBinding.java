/*
 * Binding that only keeps a reference to the ServiceOwner it was created for.
 */
package unnamed;

public class ServiceOwnerBinding implements ServiceOwner.Binding {

    public final ServiceOwner owner;

    public ServiceOwnerBinding(ServiceOwner owner) {
        this.owner = owner;
    }

}
