package unnamed;

/** PlayerDescriptor under another name. */
public interface PlayerEntry extends PlayerDescriptor {
}
