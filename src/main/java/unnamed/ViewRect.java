package unnamed;

/** A rectangle in a view: left, top, width and height. */
public class ViewRect {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public ViewRect(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
