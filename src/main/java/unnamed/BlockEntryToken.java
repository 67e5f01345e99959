package unnamed;

import org.yaml.snakeyaml.error.Mark;

/**
 * YAML token of kind BlockEntry, spanning the given start and end marks.
 */
public final class BlockEntryToken extends YamlToken {
  public BlockEntryToken(Mark startMark, Mark endMark) {
    super(startMark, endMark);
  }
  
  @Override
  public YamlToken.Kind getType() {
    return YamlToken.Kind.BlockEntry;
  }
}
