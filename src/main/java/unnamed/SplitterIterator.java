/*
 * A piece iterator that keeps its split strategy next to the splitter and text it passes to the
 * parent.
 */
package unnamed;

public class SplitterIterator extends TextSplitter.PieceIterator {
  public final SplitStrategy splitter;
  
  public SplitterIterator(SplitStrategy splitter, TextSplitter base, CharSequence toSplit) {
    super(base, toSplit);
    this.splitter = splitter;
  }
}
