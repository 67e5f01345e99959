package unnamed;

/** Stands in for Apache Commons VFS's Cryptor (password encryption; nothing here uses it). */
public interface Cryptor {
}
