package unnamed;

/**
 * Stands in for jcifs's SmbComTransaction (package-private in jcifs): the transaction's name, command,
 * subcommand, timeout and counts; subclasses write its setup words (header), parameters (payload)
 * and data (trailer).
 */
public abstract class TransactionCommand {
    public String name;
    public byte command;
    public int subCommand;
    public int timeout;
    public int maxParameterCount;
    public int maxDataCount;
    public byte maxSetupCount;
    public int setupCount;

    public abstract int writeHeader(byte[] dst, int offset);

    public abstract int writePayload(byte[] dst, int offset);

    public abstract int writeTrailer(byte[] dst, int offset);

    @Override
    public String toString() {
        return "command=0x" + jcifs.util.Hexdump.toHexString(command & 0xFF, 2) + ",subCommand=0x"
                + jcifs.util.Hexdump.toHexString(subCommand, 2) + ",maxParameterCount=" + maxParameterCount
                + ",maxDataCount=" + maxDataCount + ",maxSetupCount=" + maxSetupCount + ",timeout=" + timeout
                + ",setupCount=" + setupCount + ",name=" + name;
    }
}
