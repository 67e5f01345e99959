/*
 * Pairs a MaybeSource, checked by Preconditions.checkNotNull when built, with a mutable position
 * field.
 */
package unnamed;

import io.reactivex.MaybeSource;

public final class ResultHolder {
    public final MaybeSource source;

    public ResultHolder(final MaybeSource source) {
        Preconditions.checkNotNull(source);
        this.source = source;
    }

    public long position;

}
