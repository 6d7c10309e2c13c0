package auto.parcelgson.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import auto.parcelgson.AutoParcelGson;

/**
 * Stand-in for auto-parcel-gson's Gson factory (library not served by any registry here).
 * For a type marked {@link AutoParcelGson} it reads and writes the generated class
 * {@code AutoParcelGson_<Name>} of the same package (nested names joined by {@code _});
 * other types are left to Gson.
 */
public class AutoParcelGsonTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        if (!rawType.isAnnotationPresent(AutoParcelGson.class)) {
            return null;
        }
        String packageName = rawType.getPackage().getName();
        String simpleName = rawType.getName().substring(packageName.length() + 1).replace('$', '_');
        String generatedName = packageName + ".AutoParcelGson_" + simpleName;
        try {
            Class<?> generated = Class.forName(generatedName, true, rawType.getClassLoader());
            return (TypeAdapter<T>) gson.getAdapter(generated);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Could not load AutoParcelGson type " + generatedName, e);
        }
    }
}
