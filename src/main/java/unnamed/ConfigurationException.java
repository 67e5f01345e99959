/*
 * Unchecked exception that carries only a message about a configuration problem.
 */
package unnamed;

public class ConfigurationException extends RuntimeException {

    public ConfigurationException(String message) {
        super(message);
    }
}
