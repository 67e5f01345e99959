/*
 * Response for a named-pipe wait transaction that carries no payload. read and write move zero
 * bytes, and toString wraps the parent's text in a labeled bracket.
 */
package unnamed;

public class NamedPipeWaitResponse extends TransactionResponse {
	@Override
	public int read(byte[] responseData, int offset, int length) {
		return 0;
	}
	
	@Override
	public int write(byte[] responseData, int offset, int length) {
		return 0;
	}
	
	@Override
	public String toString() {
		return new String(StringHelper.appendToString(StringHelper.newBuilder("TransWaitNamedPipeResponse["), super.toString(), "]"));
	}}
