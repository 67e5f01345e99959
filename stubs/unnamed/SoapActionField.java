package unnamed;

import org.jupnp.model.message.header.SoapActionHeader;
import org.jupnp.model.types.SoapActionType;

/** Stands in for Cling's SoapActionHeader under the app's name; jUPnP's reads and writes its text. */
public class SoapActionField extends MessageHeader<SoapActionValue> {

    public SoapActionField(SoapActionValue value) {
        this.value = value;
    }

    @Override
    public void parseValue(String text) {
        SoapActionType type = new SoapActionHeader(text).getValue();
        value = new SoapActionValue(type.getNamespace(), type.getType(), type.getVersion(), type.getActionName());
    }

    @Override
    public String asString() {
        return new SoapActionHeader(value).getString();
    }
}
