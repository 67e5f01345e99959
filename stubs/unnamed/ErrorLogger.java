package unnamed;

/** The app's RxJava 2 error consumer: it logs the error. */
public final class ErrorLogger implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public void accept(Throwable error) {
        Logger.error(error);
    }
}
