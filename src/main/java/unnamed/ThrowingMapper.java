/*
 * Shares one stateless mapper; apply never returns normally, because either propagate throws or
 * the next statement throws.
 */
package unnamed;

public final class ThrowingMapper implements RetryHelper.Mapper {
    public static final ThrowingMapper INSTANCE = new ThrowingMapper();

    @Override
    public Object apply(Object throwable) {
        RetryHelper.propagate((Throwable) throwable);
        throw null;
    }
}
