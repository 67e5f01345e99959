package unnamed;

/** Stands in for Apache Commons VFS's LocalFile: a file of the local file system. */
public class LocalFileObject implements FileObject {
    public final java.io.File file;

    public LocalFileObject(java.io.File file) {
        this.file = file;
    }
}
