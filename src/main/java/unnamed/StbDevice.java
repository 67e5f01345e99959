package unnamed;

/** An emulated box. */
public interface StbDevice extends StbHost {
}
