/*
 * Holds a device model's name, description, number and URI, each set by the constructor but left
 * public and changeable afterwards.
 */
package unnamed;

import java.net.URI;

public class ModelDetails {
    public String modelName;
    public String modelDescription;
    public String modelNumber;
    public URI modelURI;

    public ModelDetails(String modelName, String modelDescription, String modelNumber, URI modelURI) {
        this.modelName = modelName;
        this.modelDescription = modelDescription;
        this.modelNumber = modelNumber;
        this.modelURI = modelURI;
    }
}
