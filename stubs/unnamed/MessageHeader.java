package unnamed;

/** Cling's UpnpHeader under the name SoapActionRequest gives it; a plain one holds text. */
public class MessageHeader<T> extends ValueHolder<T> {

    @SuppressWarnings("unchecked")
    @Override
    public void parseValue(String value) {
        this.value = (T) value;
    }

    @Override
    public String asString() {
        return value == null ? null : value.toString();
    }
}
