package unnamed;

import org.yaml.snakeyaml.introspector.Property;

/** SnakeYAML's Property under the renamed name: getRawType() is getType(), getTypeArguments() the actual ones. */
public abstract class TypeToken extends Property {
    public TypeToken(String name, Class<?> type) {
        super(name, type);
    }

    public Class<?> getRawType() {
        return getType();
    }

    public abstract Class<?>[] getTypeArguments();

    @Override
    public Class<?>[] getActualTypeArguments() {
        return getTypeArguments();
    }
}
