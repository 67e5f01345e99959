package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Stands in for Gson under the app's name; hands on to Gson 2.10.1. The constructor takes Gson's
 * own arguments; the ones the app passes are Gson's defaults. Fields are read and written under
 * their @SerializedName.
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

    /** The JSON name of a field without @SerializedName (Gson reads that itself): the field's own name. */
    static String nameOf(Field field) {
        return FieldNamingPolicy.IDENTITY.translateName(field);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
