package auto.parcelgson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for auto-parcel-gson's {@code auto.parcelgson.AutoParcelGson} annotation (library not
 * served by any registry here). It marks an abstract model whose implementation is the class
 * {@code AutoParcelGson_<Name>} in the same package; it is kept at run time so that
 * {@link auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory} can find the marked models.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoParcelGson {

    /**
     * Marks the nested builder of an {@link AutoParcelGson} model.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface Builder {
    }
}
