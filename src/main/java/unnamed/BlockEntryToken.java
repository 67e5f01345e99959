/*
 * Defines a SnakeYAML token for a block sequence entry, spanning two marks and reporting itself as
 * BlockEntry.
 */
package unnamed;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.tokens.Token;

public final class BlockEntryToken extends Token {
  public BlockEntryToken(Mark startMark, Mark endMark) {
    super(startMark, endMark);
  }
  
  @Override
  public Token.ID getTokenId() {
    return Token.ID.BlockEntry;
  }
}
