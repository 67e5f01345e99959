package unnamed;

/** The video window a player computed: its size and the size of the view it sits in. */
public interface VideoSize {

    int getWidth();

    int getHeight();

    int getParentWidth();

    int getParentHeight();
}
