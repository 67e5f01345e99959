package unnamed;

public class FloatConverter extends ValueConverter {

    @Override
    public Object convert(String value) throws ConversionException {
        // Only an exactly empty string gives null. A whitespace-only value is trimmed to empty and
        // fails to parse.
        if(value.equals("")) {
            return null;
        }
        try {
            return Float.parseFloat(value.trim());
        }
        catch (NumberFormatException e) {
            throw new ConversionException("Can't convert string to number: "+value,e);
        }
    }
}
