/*
 * Transaction command that waits on a named pipe and carries no parameters or data. Its header
 * holds only the subcommand byte followed by three zero bytes.
 */
package unnamed;

public class NamedPipeWait extends TransactionCommand {
    

    public NamedPipeWait(String pipeName) {
        name = pipeName;
        command = 0x25;
        subCommand = 83;
        // The literal -001 is octal and equals -1.
        timeout = -001;
        maxParameterCount = 0;
        maxDataCount = 0;
        maxSetupCount = 0;
        // The setup count of 2 matches the four header bytes written below.
        setupCount = 2;

    }

    @Override
    public int writeHeader(byte[] dst, int dstIndex) {
        // Only the low eight bits of subCommand are written, followed by three zero bytes, and the
        // method always reports 4 bytes written.
        dst[dstIndex++] = (byte) subCommand;
        dst[dstIndex++] = (byte) 0;
        dst[dstIndex++] = (byte) 0;
        dst[dstIndex++] = (byte) 0;
        return 4;
    }

    @Override
    public int writePayload(byte[] dst, int dstIndex) {
        return 0;
    }

    @Override
    public int writeTrailer(byte[] dst, int dstIndex) {
        return 0;
    }

    @Override
    public String toString() {
        return new StringBuilder(88)
                .append("TransWaitNamedPipe[")
                .append(super.toString())
                .append(",pipeName=")
                .append(name)
                .append("]")
                .toString();
    }

}
