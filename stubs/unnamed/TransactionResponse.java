package unnamed;

/** Stands in for jcifs's SmbComTransactionResponse (package-private in jcifs): a response reads and writes its body. */
public abstract class TransactionResponse {

    public abstract int read(byte[] responseData, int offset, int length);

    public abstract int write(byte[] responseData, int offset, int length);

    @Override
    public String toString() {
        return "received=false";
    }
}
