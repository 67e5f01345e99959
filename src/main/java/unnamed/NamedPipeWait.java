package unnamed;

/**
 * Transaction that carries only the pipe name. There are no parameters or data, so the payload and
 * trailer write nothing.
 */
public class NamedPipeWait extends TransactionCommand {
    

    public NamedPipeWait(String pipeName) {
        name = pipeName;
        command = 0x25;
        subCommand = 83;
        // -001 is the integer -1.
        timeout = -001;
        maxParameterCount = 0;
        maxDataCount = 0;
        maxSetupCount = 0;
        setupCount = 2;

    }

    @Override
    public int writeHeader(byte[] dst, int o) {
        // Always four bytes: the subcommand, then three zeros. The length returned must match what
        // is written.
        dst[o++] = (byte) subCommand;
        dst[o++] = (byte) 0;
        dst[o++] = (byte) 0;
        dst[o++] = (byte) 0;
        return 4;
    }

    @Override
    public int writePayload(byte[] dst, int o) {
        return 0;
    }

    @Override
    public int writeTrailer(byte[] dst, int o) {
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
