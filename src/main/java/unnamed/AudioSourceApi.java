package unnamed;

/** The page's stbAudioSource0 object of a box profile. */
public class AudioSourceApi extends StbJsInterface {

    public AudioSourceApi(JsCallback callback) {
        super(callback);
    }
}
