package unnamed;

public abstract class Configurator {

    public abstract void apply(Settings2 settings);

    public static final class Settings2 {

        public String label;
        public int flags = 0;
        public int threads = 3;
        public int priority = 1;
        public int minVersion;
        public int maxVersion;
    }

}
