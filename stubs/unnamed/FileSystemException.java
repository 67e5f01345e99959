package unnamed;

/** Stands in for Apache Commons VFS's FileSystemException: a message code and its values. */
public class FileSystemException extends java.io.IOException {

    public final String code;
    public final Object[] info;

    public FileSystemException(String code, Throwable cause, Object[] info) {
        super(code, cause);
        this.code = code;
        this.info = info;
    }

    public FileSystemException(String code, Object info) {
        this(code, null, new Object[]{info});
    }
}
