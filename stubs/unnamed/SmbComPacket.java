package unnamed;

/**
 * Stands in for jcifs's ServerMessageBlock (package-private in jcifs, so not extended): a command
 * with the next AndX command chained to it; subclasses write and read their parameter words and data.
 */
public abstract class SmbComPacket {
    public byte command;
    public final SmbComPacket andx;

    public SmbComPacket(SmbComPacket andx) {
        this.andx = andx;
    }

    public abstract int writeParameters(byte[] buffer, int offset);

    public abstract int writeData(byte[] buffer, int offset);

    public abstract int readParameters(byte[] buffer, int offset);

    public abstract int readData(byte[] buffer, int offset);

    @Override
    public String toString() {
        return "command=0x" + jcifs.util.Hexdump.toHexString(command & 0xFF, 2) + ",andx=" + andx;
    }
}
