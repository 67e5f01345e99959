package unnamed;

/** Stands in for Cling's ProtocolCreationException under the app's name. */
public class FactoryException extends Exception {
}
