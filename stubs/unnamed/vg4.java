package unnamed;

/** Cling's InvalidHeaderException under its minified name (InvalidValueException elsewhere). */
public class vg4 extends InvalidValueException {

    public vg4(String message) {
        super(message);
    }
}
