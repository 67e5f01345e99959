package unnamed;

/** A combination of three parts with their values. */
public class FullCombination extends Combination {
    public final Part first;
    public final int firstValue;
    public final Part second;
    public final int secondValue;
    public final Part third;
    public final int thirdValue;

    public FullCombination(Part first, int firstValue, Part second, int secondValue, Part third, int thirdValue) {
        this.first = first;
        this.firstValue = firstValue;
        this.second = second;
        this.secondValue = secondValue;
        this.third = third;
        this.thirdValue = thirdValue;
    }
}
