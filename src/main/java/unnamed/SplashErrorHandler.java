package unnamed;

/** Logs an error of the start-up progress stream. */
public final class SplashErrorHandler implements ValueCallback<Throwable> {

    public static final SplashErrorHandler INSTANCE = new SplashErrorHandler();

    @Override
    public void call(Throwable error) {
        Logger.log.exception(error);
    }
}
