/*
 * Holds a member's three phone values (telephone, mobile and fax), none of them null. Gson maps
 * them from the keys tel, keitai and fax, and the Parcel path writes and reads them in that order
 * through CREATOR and the private constructors.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetTelephoneResult extends GetTelephoneResult {

    static final class Builder extends GetTelephoneResult.Builder {

        private final BitSet propertiesSet = new BitSet();

    }

public static final Parcelable.Creator<AutoParcelGson_GetTelephoneResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetTelephoneResult>() {
	@Override
	public AutoParcelGson_GetTelephoneResult createFromParcel(android.os.Parcel in) {
		return new AutoParcelGson_GetTelephoneResult(in);
	}

	@Override
	public AutoParcelGson_GetTelephoneResult[] newArray (int size) {
		return new AutoParcelGson_GetTelephoneResult[size];
	}
};

private static final ClassLoader classLoader = AutoParcelGson_GetTelephoneResult.class.getClassLoader();

@SerializedName("tel") private final String telephoneNumber;
@SerializedName("keitai") private final String mobileNumber;
@SerializedName("fax") private final String faxNumber;

/**
 * Any null throws NullPointerException naming that parameter; empty strings are accepted.
 */
private AutoParcelGson_GetTelephoneResult(
	String telephoneNumber,
	String mobileNumber,
	String faxNumber) {
	
		if (telephoneNumber == null) {
			throw new NullPointerException("Null telephoneNumber");
		}
		this.telephoneNumber = telephoneNumber;
		if (mobileNumber == null) {
			throw new NullPointerException("Null mobileNumber");
		}
		this.mobileNumber = mobileNumber;
		if (faxNumber == null) {
			throw new NullPointerException("Null faxNumber");
		}
		this.faxNumber = faxNumber;
}

@Override
public String getTelephoneNumber() {
	return telephoneNumber;
}

@Override
public String getMobileNumber() {
	return mobileNumber;
}

@Override
public String getFaxNumber() {
	return faxNumber;
}

@Override
public String toString() {
	return "GetTelephoneResult{"
+ "telephoneNumber=" + telephoneNumber
+ ", mobileNumber=" + mobileNumber
+ ", faxNumber=" + faxNumber
+ "}";
}

@Override
public boolean equals(Object o) {
	if (o == this) {
		return true;
	}
	// Any GetTelephoneResult with equal strings from its getters compares equal.
	if (o instanceof GetTelephoneResult) {
		GetTelephoneResult that = (GetTelephoneResult) o;
		return (this.telephoneNumber.equals(that.getTelephoneNumber()))
&& (this.mobileNumber.equals(that.getMobileNumber()))
&& (this.faxNumber.equals(that.getFaxNumber()));
	}
	return false;
}

@Override
public int hashCode() {
	// The chain starts at 1, multiplies by 1000003 before each XOR, and wraps on overflow, so the
	// first step gives 1000003 ^ telephoneNumber.hashCode().
	int h = 1;
	h *= 1000003;
	h ^= telephoneNumber.hashCode();
	h *= 1000003;
	h ^= mobileNumber.hashCode();
	h *= 1000003;
	h ^= faxNumber.hashCode();
	return h;
}

/**
 * The read order must match writeToParcel; a null from the Parcel fails the constructor's check.
 */
private AutoParcelGson_GetTelephoneResult(Parcel in) {
	this(
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader));
}

@Override
public int describeContents() {
	return 0;
}

@Override
public void writeToParcel(android.os.Parcel out, int flags) {
	out.writeValue(telephoneNumber);
	out.writeValue(mobileNumber);
	out.writeValue(faxNumber);
}

}
