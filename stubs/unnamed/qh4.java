package unnamed;

import org.jupnp.model.message.header.UpnpHeader;

/**
 * Stands in for Cling's UpnpHeader under its minified name: jUPnP's, with its value in field a,
 * its string given by a() and read by c(String).
 */
public abstract class qh4<T> extends UpnpHeader<T> {

    public T a;

    public abstract String a();

    public abstract void c(String header) throws vg4;

    @Override
    public T getValue() {
        return a;
    }

    @Override
    public void setValue(T value) {
        a = value;
    }

    @Override
    public void setString(String header) {
        c(header);
    }

    @Override
    public String getString() {
        return a();
    }
}
