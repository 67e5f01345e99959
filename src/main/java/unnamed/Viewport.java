package unnamed;

/** The video window the page asks for, in the page's 1920x1080 space. */
public class Viewport {
    public int x;
    public int y;
    public int width;
    public int height;
}
