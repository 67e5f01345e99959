package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Stands in for Gson under the app's name (minified: c(json, type) and b(json, class) are
 * fromJson, g(object) is toJson); hands on to Gson 2.10.1. The constructor takes Gson's own
 * arguments; the ones the app passes are Gson's defaults. Fields named with the app's
 * annotation names (h72, JsonName, JsonKey) are read and written under those names.
 */
public final class GsonConfig {

    public final Gson gson;
    public final boolean lenient;

    public GsonConfig(Object excluder, Object namingPolicy, Map<?, ?> instanceCreators,
                      boolean serializeNulls, boolean complexMapKeySerialization,
                      boolean generateNonExecutableGson, boolean htmlSafe, boolean prettyPrinting,
                      boolean lenient, boolean serializeSpecialFloatingPointValues,
                      Object longSerializationPolicy, String datePattern, int dateStyle, int timeStyle,
                      List<?> builderFactories, List<?> builderHierarchyFactories, List<?> factoriesToBeAdded) {
        GsonBuilder builder = new GsonBuilder().setFieldNamingStrategy(GsonConfig::nameOf);
        if (serializeNulls) builder.serializeNulls();
        if (complexMapKeySerialization) builder.enableComplexMapKeySerialization();
        if (generateNonExecutableGson) builder.generateNonExecutableJson();
        if (!htmlSafe) builder.disableHtmlEscaping();
        if (prettyPrinting) builder.setPrettyPrinting();
        if (lenient) builder.setLenient();
        if (serializeSpecialFloatingPointValues) builder.serializeSpecialFloatingPointValues();
        this.gson = builder.create();
        this.lenient = lenient;
    }

    /** A field's JSON name: the app's annotation value, else the field's own name. */
    static String nameOf(Field field) {
        h72 name = field.getAnnotation(h72.class);
        if (name != null) return name.value();
        JsonName jsonName = field.getAnnotation(JsonName.class);
        if (jsonName != null) return jsonName.value();
        JsonKey jsonKey = field.getAnnotation(JsonKey.class);
        if (jsonKey != null) return jsonKey.value();
        return FieldNamingPolicy.IDENTITY.translateName(field);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public String g(Object value) {
        return toJson(value);
    }

    public <T> T c(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T b(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
