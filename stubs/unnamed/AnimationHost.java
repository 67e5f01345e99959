package unnamed;

/** The host the renamed width animation is given; no member of it is called. */
public interface AnimationHost {
}
