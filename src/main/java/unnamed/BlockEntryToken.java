package unnamed;

/**
 * YAML token of kind BlockEntry, spanning the given start and end marks.
 */
public final class BlockEntryToken extends YamlToken {
  public BlockEntryToken(SourceMark startMark, SourceMark endMark) {
    super(startMark, endMark);
  }
  
  @Override
  public YamlToken.Kind getType() {
    return YamlToken.Kind.BlockEntry;
  }
}
