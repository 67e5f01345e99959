package unnamed;

/** The page's timeShift object of a box profile. */
public class TimeShiftApi extends StbJsInterface {

    public TimeShiftApi(JsCallback callback) {
        super(callback);
    }
}
