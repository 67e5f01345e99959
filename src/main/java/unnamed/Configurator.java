/*
 * Declares an abstract hook that fills in a mutable Options holder, which starts with flags 0,
 * threads 3, priority 1, no label and both version bounds at 0.
 */
package unnamed;

public abstract class Configurator {

    public abstract void apply(Options options);

    public static final class Options {

        public String label;
        public int flags = 0;
        public int threads = 3;
        public int priority = 1;
        public int minVersion;
        public int maxVersion;
    }

}
