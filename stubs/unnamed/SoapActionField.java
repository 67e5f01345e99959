package unnamed;

import org.jupnp.model.message.header.SoapActionHeader;
import org.jupnp.model.types.SoapActionType;

/** Stands in for Cling's SoapActionHeader under the app's name; jUPnP's reads and writes its text. */
public class SoapActionField extends MessageHeader<SoapActionType> {

    public SoapActionField(SoapActionType value) {
        this.value = value;
    }

    @Override
    public void parseValue(String text) {
        value = new SoapActionHeader(text).getValue();
    }

    @Override
    public String asString() {
        return new SoapActionHeader(value).getString();
    }
}
