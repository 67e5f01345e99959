package unnamed;

import org.jupnp.model.message.header.InvalidHeaderException;
import org.jupnp.model.message.header.UpnpHeader;

/**
 * Stands in for Cling's UpnpHeader under the app's name: jUPnP's, with its value as a field and
 * its string read and written by parseValue and asString.
 */
public abstract class ValueHolder<T> extends UpnpHeader<T> {

    public T value;

    public abstract void parseValue(String value) throws InvalidHeaderException;

    public abstract String asString();

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public void setString(String value) {
        parseValue(value);
    }

    @Override
    public String getString() {
        return asString();
    }
}
