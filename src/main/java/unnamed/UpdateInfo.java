package unnamed;

/** The update-check state as ConfigProvider hands it out; UpdateSettings stores it. */
public interface UpdateInfo {
}
