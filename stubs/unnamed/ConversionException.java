package unnamed;

/** Stands in for Cling's InvalidValueException (of a datatype) under the app's name: jUPnP's. */
public class ConversionException extends org.jupnp.model.types.InvalidValueException {

    public ConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
