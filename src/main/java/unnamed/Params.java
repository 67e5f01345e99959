package unnamed;

/** Named parameters: a Param is a value kept under its name. */
public final class Params {
    private Params() {
    }

    public static class Param<T> {
        public final T value;
        public final String name;

        public Param(T value, String name) {
            this.value = value;
            this.name = name;
        }
    }
}
