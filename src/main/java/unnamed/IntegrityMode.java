package unnamed;

/** SettingsMessage's enum of field 12; value is the number written on the wire. */
public enum IntegrityMode {
    INTEGRITY_ONLY(1);

    public final int value;

    IntegrityMode(int value) {
        this.value = value;
    }
}
