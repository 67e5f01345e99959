package unnamed;

/** Stands in for Apache Commons VFS's DecoratedFileObject: decorated is the wrapped file. */
public class FileObjectDecorator implements FileObject {
    public final FileObject decorated;

    public FileObjectDecorator(FileObject decorated) {
        this.decorated = decorated;
    }
}
