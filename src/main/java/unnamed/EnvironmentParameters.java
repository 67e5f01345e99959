package unnamed;

/** Values of the emulated box's environment. */
public final class EnvironmentParameters {
    public static String brandName;

    private EnvironmentParameters() {
    }
}
