package unnamed;

import org.jupnp.model.types.AbstractDatatype;

/** Stands in for Cling's AbstractDatatype under the app's name: jUPnP's, valueOf being convert. */
public abstract class ValueConverter extends AbstractDatatype<Object> {

    public abstract Object convert(String value) throws ConversionException;

    @Override
    public Object valueOf(String value) throws ConversionException {
        return convert(value);
    }
}
