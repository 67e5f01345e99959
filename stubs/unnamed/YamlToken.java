package unnamed;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.tokens.Token;

/** SnakeYAML's Token under the renamed name: its kind is getType(), SnakeYAML's Token.ID by name. */
public abstract class YamlToken extends Token {
    public enum Kind { BlockEntry }

    public YamlToken(Mark startMark, Mark endMark) {
        super(startMark, endMark);
    }

    public abstract Kind getType();

    @Override
    public Token.ID getTokenId() {
        return Token.ID.valueOf(getType().name());
    }
}
