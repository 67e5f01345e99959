package unnamed;

/** Stands in for the response message type Cling's protocol steps give (only named as a bound). */
public interface StepOutput {
}
