package unnamed;

/** A registered player as the menus list it: its shown name and its class. */
public interface PlayerDescriptor {

    String name();

    Class<? extends Player> getPlayerClass();
}
