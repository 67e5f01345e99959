package unnamed;

public class ServiceOwnerBinding implements ServiceOwner.Binding {

    public final ServiceOwner owner;

    public ServiceOwnerBinding(ServiceOwner context) {
        this.owner = context;
    }

}
