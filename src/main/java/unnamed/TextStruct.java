package unnamed;

public class TextStruct extends MarshalledObject
{
	public String value;

	@Override
	public void decode(final MarshalBuffer buffer) throws MarshalException {
		buffer.align(4);
		// Zero means null. Otherwise the string body is read from the deferred section.
		if (buffer.readInt() != 0) {
			this.value = buffer.deferred.readString();
		}
	}

	@Override
	public void encode(final MarshalBuffer buffer) throws MarshalException {
		buffer.align(4);
		// Written for null too; decode expects this int before any deferred string.
		buffer.writeReferent(this.value, 1);
		if (this.value != null) {
			buffer.deferred.writeString(this.value);
		}
	}
}
