package unnamed;

/**
 * Runs compute once per execute and keeps its value in result for later reads.
 */
public abstract class AsyncStep<IN extends StepInput, OUT extends StepOutput> extends BaseStep {
  public final IN input;
  public OUT result;

  public AsyncStep(StepContext context, IN input) {
    super(context);
    this.input = input;
  }

  public abstract OUT compute() throws StepException;

  @Override
  public final void execute() throws StepException {
    // If compute throws, result keeps its previous value, which is null before the first success.
    result = compute();
  }

  @Override
  public String toString() {
    return LogFormatter.builder("(")
        .append(getClass().getSimpleName())
        .append(")")
        .toString();
  }
}
