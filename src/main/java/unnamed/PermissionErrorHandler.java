package unnamed;

import io.reactivex.functions.Consumer;

/** Logs an error of the permission results stream. */
public final class PermissionErrorHandler implements Consumer<Throwable> {

    public static final PermissionErrorHandler INSTANCE = new PermissionErrorHandler();

    @Override
    public void accept(Throwable error) {
        Logger.log.exception(error);
    }
}
