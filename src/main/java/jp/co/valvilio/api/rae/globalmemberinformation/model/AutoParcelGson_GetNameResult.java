/*
 * Immutable value holding a member's last, first and middle names and the two kana readings, read
 * from a JSON reply with all five fields required. Constructor parameters and getters call the
 * readings Katakana while the fields and JSON keys say Kana, so both names refer to the same two
 * values. equals, hashCode and Parcel support cover all five fields in one fixed order.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetNameResult extends GetNameResult {
    /**
     * The JSON keys match the field names exactly, so a reply key such as firstNameKatakana would
     * not fill firstNameKana.
     */
    @SerializedName("lastName")
    private final String lastName;
    @SerializedName("firstName")
    private final String firstName;
    @SerializedName("firstNameKana")
    private final String firstNameKana;
    @SerializedName("lastNameKana")
    private final String lastNameKana;
    @SerializedName("middleName")
    private final String middleName;

    /**
     * Each null argument throws NullPointerException, middleName included, so a name without a
     * middle part still needs a non-null value here.
     */
    private AutoParcelGson_GetNameResult(String lastName, String firstName, String firstNameKatakana, String lastNameKatakana, String middleName) {
        if (lastName == null) throw new NullPointerException("Null lastName");
        this.lastName = lastName;
        if (firstName == null) throw new NullPointerException("Null firstName");
        this.firstName = firstName;
        if (firstNameKatakana == null) throw new NullPointerException("Null firstNameKatakana");
        this.firstNameKana = firstNameKatakana;
        if (lastNameKatakana == null) throw new NullPointerException("Null lastNameKatakana");
        this.lastNameKana = lastNameKatakana;
        if (middleName == null) throw new NullPointerException("Null middleName");
        this.middleName = middleName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getFirstNameKatakana() {
        return this.firstNameKana;
    }

    public final String getLastNameKatakana() {
        return this.lastNameKana;
    }

    public final String getMiddleName() {
        return this.middleName;
    }

    /**
     * Labels the kana fields with their Katakana getter names.
     */
    public final String toString() {
        return "GetNameResult{lastName=" + this.lastName + ", firstName=" + this.firstName + ", firstNameKatakana=" + this.firstNameKana + ", lastNameKatakana=" + this.lastNameKana + ", middleName=" + this.middleName + "}";
    }

    public final boolean equals(Object o) {
        boolean z = true;
        if (o != this) {
            if (o instanceof GetNameResult) {
                GetNameResult that = (GetNameResult) o;
                // Compares each field to the other object's getter directly, since all five are
                // non-null; this accepts any GetNameResult, not only this class.
                if (!(this.lastName.equals(that.getLastName()) && this.firstName.equals(that.getFirstName()) && this.firstNameKana.equals(that.getFirstNameKatakana()) && this.lastNameKana.equals(that.getLastNameKatakana()) && this.middleName.equals(that.getMiddleName()))) {
                    z = false;
                }
            } else {
                z = false;
            }
        }
        return z;
    }

    public final int hashCode() {
        // Folds the five hashes in declaration order; swapping first and last name gives a
        // different hash, because each step multiplies by 1000003 before the next XOR.
        return ((((((((this.lastName.hashCode() ^ 1000003) * 1000003) ^ this.firstName.hashCode()) * 1000003) ^ this.firstNameKana.hashCode()) * 1000003) ^ this.lastNameKana.hashCode()) * 1000003) ^ this.middleName.hashCode();
    }

    /**
     * The argument order lastName, firstName, the two readings, then middleName matches
     * writeToParcel, so the positional constructor receives each value in its own slot.
     */
    private AutoParcelGson_GetNameResult(Parcel in) {
        this(
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader)
        );
    }

    private static final ClassLoader classLoader = AutoParcelGson_GetNameResult.class.getClassLoader();

    public final void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.lastName);
        out.writeValue(this.firstName);
        out.writeValue(this.firstNameKana);
        out.writeValue(this.lastNameKana);
        out.writeValue(this.middleName);
    }

    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AutoParcelGson_GetNameResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetNameResult>() {
        public AutoParcelGson_GetNameResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetNameResult(in);
        }

        public AutoParcelGson_GetNameResult[] newArray(int size) {
            return new AutoParcelGson_GetNameResult[size];
        }
    };

    static final class Builder extends GetNameResult.Builder {
        private final BitSet propertiesSet = new BitSet();
    }
}
