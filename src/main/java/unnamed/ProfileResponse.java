package unnamed;

/** The portal's answer to get_profile: {"js": {"status", "template", "info"}}. */
public class ProfileResponse {
    @h72("js")
    public StatusInfo data;
}
