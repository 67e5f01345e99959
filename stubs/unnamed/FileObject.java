package unnamed;

/** Stands in for Apache Commons VFS's FileObject. */
public interface FileObject {
}
