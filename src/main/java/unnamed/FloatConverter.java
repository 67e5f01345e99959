/*
 * Datatype that turns a string into a Float. An empty string gives null, other text is trimmed and
 * parsed, and text that cannot be parsed, such as whitespace alone, raises InvalidValueException.
 */
package unnamed;

import org.jupnp.model.types.AbstractDatatype;
import org.jupnp.model.types.InvalidValueException;

public class FloatConverter extends AbstractDatatype {

    @Override
    public Object valueOf(String value) throws InvalidValueException {
        if(value.equals("")) {
            return null;
        }
        try {
            return Float.parseFloat(value.trim());
        }
        catch (NumberFormatException e) {
            throw new InvalidValueException("Can't convert string to number: "+value,e);
        }
    }
}
