package unnamed;

/** Stand-in for the ad SDK's tracking parameters: key=value pairs joined with '&'. */
public final class TrackingParams {

    private TrackingParams() {
    }

    public static final class Builder {
        private final StringBuilder params = new StringBuilder();

        public Builder add(String key, String value) {
            params.append(params.length() == 0 ? "" : "&").append(key).append('=').append(value);
            return this;
        }

        public Builder setTarget(String target) {
            return add("target", target);
        }

        public Builder setPlacement(String placement) {
            return add("placement", placement);
        }

        @Override
        public String toString() {
            return params.toString();
        }
    }
}
