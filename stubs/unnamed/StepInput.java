package unnamed;

/** Stands in for the request message type Cling's protocol steps take (only named as a bound). */
public interface StepInput {
}
