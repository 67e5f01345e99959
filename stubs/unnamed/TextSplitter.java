package unnamed;

import java.util.Iterator;

import com.google.common.base.Splitter;
import com.google.common.collect.UnmodifiableIterator;

/** Stands in for Guava's Splitter under the renamed name; hands on to Guava's Splitter. */
public final class TextSplitter {
    public final Splitter splitter;

    public TextSplitter(Splitter splitter) {
        this.splitter = splitter;
    }

    /** The pieces of the text, cut where the splitter finds its separator. */
    public static class PieceIterator extends UnmodifiableIterator<String> {
        public final Iterator<String> pieces;

        public PieceIterator(TextSplitter base, CharSequence toSplit) {
            this.pieces = base.splitter.split(toSplit).iterator();
        }

        @Override
        public boolean hasNext() {
            return pieces.hasNext();
        }

        @Override
        public String next() {
            return pieces.next();
        }
    }
}
