package unnamed;

/** Stands in for Apache Commons VFS's DefaultCryptor. */
public class DefaultCryptor implements Cryptor {
}
