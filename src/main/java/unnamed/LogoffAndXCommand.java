/*
 * Builds an SMB logoff-and-X request that has no parameter or data bytes: all four read and write
 * hooks return zero, and only the command code is set.
 */
package unnamed;

import jcifs.smb.SmbTransport;

public class LogoffAndXCommand extends SmbComPacket {
    @Override
    public int writeParameters(byte[] buffer, int offset) {
        return 0;
    }

    @Override
    public int writeData(byte[] buffer, int offset) {
        return 0;
    }

    @Override
    public int readParameters(byte[] buffer, int offset) {
        return 0;
    }

    @Override
    public int readData(byte[] buffer, int offset) {
        return 0;
    }

    public LogoffAndXCommand(SmbTransport transport) {
        super(null);
        this.command = (byte) 116;
    }

    @Override
    public String toString() {
        // The text wraps the base packet's own description in "SmbComLogoffAndX[...]".
        return new String(StringHelper.appendToString(StringHelper.newBuilder("SmbComLogoffAndX["), super.toString(), "]"));
    }
}
