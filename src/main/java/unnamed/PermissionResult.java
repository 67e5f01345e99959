package unnamed;

/** The answer to a permission request: its request code and whether all was granted. */
public final class PermissionResult {

    public final int requestCode;
    public final boolean granted;

    public PermissionResult(int requestCode, boolean granted) {
        this.requestCode = requestCode;
        this.granted = granted;
    }
}
