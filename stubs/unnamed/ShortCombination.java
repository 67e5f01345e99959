package unnamed;

/** A combination of two parts with their values and a third part without one. */
public class ShortCombination extends Combination {
    public final Part first;
    public final int firstValue;
    public final Part second;
    public final int secondValue;
    public final Part third;

    public ShortCombination(Part first, int firstValue, Part second, int secondValue, Part third) {
        this.first = first;
        this.firstValue = firstValue;
        this.second = second;
        this.secondValue = secondValue;
        this.third = third;
    }
}
