package unnamed;

/** Stands in for Apache Commons VFS's FileType: what a path names. */
public enum FileType {
    FILE, FOLDER, FILE_OR_FOLDER, IMAGINARY
}
