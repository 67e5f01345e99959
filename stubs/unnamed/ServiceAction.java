package unnamed;

/** Stands in for Cling's Action under the app's name: an action's name and its service. */
public class ServiceAction {

    public final ServiceEntry service;
    public final String name;

    public ServiceAction(ServiceEntry service, String name) {
        this.service = service;
        this.name = name;
    }
}
