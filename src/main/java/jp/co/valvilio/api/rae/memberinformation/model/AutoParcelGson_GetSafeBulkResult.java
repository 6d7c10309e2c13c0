/*
 * Holds one immutable member profile of twenty values: account identifiers, email addresses, names
 * with katakana readings, a nickname, gender, birth date, address parts, a country code and three
 * phone-type numbers. Gson maps the fields from the annotated JSON keys. The Parcel path writes
 * the values in declaration order and reads them back through CREATOR into the checking
 * constructor. Every field except birthDay must be non-null, and equals and hashCode rely on that
 * by guarding birthDay alone.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.LocalDate;

final class AutoParcelGson_GetSafeBulkResult extends GetSafeBulkResult {

    static final class Builder extends GetSafeBulkResult.Builder {

        private final BitSet propertiesSet = new BitSet();

    }

/**
 * createFromParcel hands the Parcel to the private reading constructor; newArray only sizes an
 * empty array.
 */
public static final Parcelable.Creator<AutoParcelGson_GetSafeBulkResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetSafeBulkResult>() {
	@Override
	public AutoParcelGson_GetSafeBulkResult createFromParcel(android.os.Parcel in) {
		return new AutoParcelGson_GetSafeBulkResult(in);
	}

	@Override
	public AutoParcelGson_GetSafeBulkResult[] newArray (int size) {
		return new AutoParcelGson_GetSafeBulkResult[size];
	}
};

/**
 * This class's own loader is passed to each readValue call, so values such as GenderType and
 * LocalDate resolve with it.
 */
private static final ClassLoader classLoader = AutoParcelGson_GetSafeBulkResult.class.getClassLoader();

@SerializedName("openId") private final String openId;
@SerializedName("pointAccount") private final String pointAccount;
@SerializedName("emailAddress") private final String emailAddress;
@SerializedName("mobileEmail") private final String mobileEmail;
@SerializedName("lastName") private final String lastName;
@SerializedName("firstName") private final String firstName;
/**
 * The JSON keys differ from the field names: firstNameKataKana maps to firstNameKatakana, nickName
 * to nickname, sex to gender, birthDay to birthDay and keitai to mobileNumber. The annotation, not
 * the field name, fixes the key.
 */
@SerializedName("firstNameKataKana") private final String firstNameKatakana;
@SerializedName("lastNameKataKana") private final String lastNameKatakana;
@SerializedName("nickName") private final String nickname;
@SerializedName("sex") private final GenderType gender;
/**
 * This is the only reference field the constructor leaves unchecked, so it is the one value that
 * may be absent.
 */
@SerializedName("birthDay") private final LocalDate birthDay;
@SerializedName("zip") private final String zip;
@SerializedName("prefecture") private final String prefecture;
@SerializedName("city") private final String city;
@SerializedName("street") private final String street;
@SerializedName("fullAddress") private final String fullAddress;
@SerializedName("countryCode") private final String countryCode;
@SerializedName("tel") private final String telephoneNumber;
@SerializedName("keitai") private final String mobileNumber;
@SerializedName("fax") private final String faxNumber;

/**
 * Checks run in parameter order, and the first null throws NullPointerException naming that
 * parameter. Only null is rejected, so empty strings are stored as they are. birthDay is stored
 * without a check.
 */
private AutoParcelGson_GetSafeBulkResult(
	String openId,
	String pointAccount,
	String emailAddress,
	String mobileEmail,
	String lastName,
	String firstName,
	String firstNameKatakana,
	String lastNameKatakana,
	String nickname,
	GenderType gender,
	LocalDate birthDay,
	String zip,
	String prefecture,
	String city,
	String street,
	String fullAddress,
	String countryCode,
	String telephoneNumber,
	String mobileNumber,
	String faxNumber) {
	
		if (openId == null) {
			throw new NullPointerException("Null openId");
		}
		this.openId = openId;
		if (pointAccount == null) {
			throw new NullPointerException("Null pointAccount");
		}
		this.pointAccount = pointAccount;
		if (emailAddress == null) {
			throw new NullPointerException("Null emailAddress");
		}
		this.emailAddress = emailAddress;
		if (mobileEmail == null) {
			throw new NullPointerException("Null mobileEmail");
		}
		this.mobileEmail = mobileEmail;
		if (lastName == null) {
			throw new NullPointerException("Null lastName");
		}
		this.lastName = lastName;
		if (firstName == null) {
			throw new NullPointerException("Null firstName");
		}
		this.firstName = firstName;
		if (firstNameKatakana == null) {
			throw new NullPointerException("Null firstNameKatakana");
		}
		this.firstNameKatakana = firstNameKatakana;
		if (lastNameKatakana == null) {
			throw new NullPointerException("Null lastNameKatakana");
		}
		this.lastNameKatakana = lastNameKatakana;
		if (nickname == null) {
			throw new NullPointerException("Null nickname");
		}
		this.nickname = nickname;
		if (gender == null) {
			throw new NullPointerException("Null gender");
		}
		this.gender = gender;
		this.birthDay = birthDay;
		if (zip == null) {
			throw new NullPointerException("Null zip");
		}
		this.zip = zip;
		if (prefecture == null) {
			throw new NullPointerException("Null prefecture");
		}
		this.prefecture = prefecture;
		if (city == null) {
			throw new NullPointerException("Null city");
		}
		this.city = city;
		if (street == null) {
			throw new NullPointerException("Null street");
		}
		this.street = street;
		if (fullAddress == null) {
			throw new NullPointerException("Null fullAddress");
		}
		this.fullAddress = fullAddress;
		if (countryCode == null) {
			throw new NullPointerException("Null countryCode");
		}
		this.countryCode = countryCode;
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

/**
 * Each getter returns the stored reference; for instances built by the constructor, all except
 * getBirthDay are non-null.
 */
@Override
public String getOpenId() {
	return openId;
}

@Override
public String getPointAccount() {
	return pointAccount;
}

@Override
public String getEmailAddress() {
	return emailAddress;
}

@Override
public String getMobileEmail() {
	return mobileEmail;
}

@Override
public String getLastName() {
	return lastName;
}

@Override
public String getFirstName() {
	return firstName;
}

@Override
public String getFirstNameKatakana() {
	return firstNameKatakana;
}

@Override
public String getLastNameKatakana() {
	return lastNameKatakana;
}

@Override
public String getNickname() {
	return nickname;
}

@Override
public GenderType getGender() {
	return gender;
}

@Override
public LocalDate getBirthDay() {
	return birthDay;
}

@Override
public String getZip() {
	return zip;
}

@Override
public String getPrefecture() {
	return prefecture;
}

@Override
public String getCity() {
	return city;
}

@Override
public String getStreet() {
	return street;
}

@Override
public String getFullAddress() {
	return fullAddress;
}

@Override
public String getCountryCode() {
	return countryCode;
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

/**
 * All twenty values are listed in declaration order; a null birthDay prints as the text null.
 */
@Override
public String toString() {
	return "GetSafeBulkResult{"
+ "openId=" + openId
+ ", pointAccount=" + pointAccount
+ ", emailAddress=" + emailAddress
+ ", mobileEmail=" + mobileEmail
+ ", lastName=" + lastName
+ ", firstName=" + firstName
+ ", firstNameKatakana=" + firstNameKatakana
+ ", lastNameKatakana=" + lastNameKatakana
+ ", nickname=" + nickname
+ ", gender=" + gender
+ ", birthDay=" + birthDay
+ ", zip=" + zip
+ ", prefecture=" + prefecture
+ ", city=" + city
+ ", street=" + street
+ ", fullAddress=" + fullAddress
+ ", countryCode=" + countryCode
+ ", telephoneNumber=" + telephoneNumber
+ ", mobileNumber=" + mobileNumber
+ ", faxNumber=" + faxNumber
+ "}";
}

@Override
public boolean equals(Object o) {
	if (o == this) {
		return true;
	}
	// Any GetSafeBulkResult is accepted and read through its getters. The fields on this side are
	// non-null, so calling equals on them cannot throw, and a null from the other side simply
	// makes the result false.
	if (o instanceof GetSafeBulkResult) {
		GetSafeBulkResult that = (GetSafeBulkResult) o;
		return (this.openId.equals(that.getOpenId()))
&& (this.pointAccount.equals(that.getPointAccount()))
&& (this.emailAddress.equals(that.getEmailAddress()))
&& (this.mobileEmail.equals(that.getMobileEmail()))
&& (this.lastName.equals(that.getLastName()))
&& (this.firstName.equals(that.getFirstName()))
&& (this.firstNameKatakana.equals(that.getFirstNameKatakana()))
&& (this.lastNameKatakana.equals(that.getLastNameKatakana()))
&& (this.nickname.equals(that.getNickname()))
&& (this.gender.equals(that.getGender()))
&& ((birthDay == null) ? (that.getBirthDay() == null) : birthDay.equals(that.getBirthDay()))
&& (this.zip.equals(that.getZip()))
&& (this.prefecture.equals(that.getPrefecture()))
&& (this.city.equals(that.getCity()))
&& (this.street.equals(that.getStreet()))
&& (this.fullAddress.equals(that.getFullAddress()))
&& (this.countryCode.equals(that.getCountryCode()))
&& (this.telephoneNumber.equals(that.getTelephoneNumber()))
&& (this.mobileNumber.equals(that.getMobileNumber()))
&& (this.faxNumber.equals(that.getFaxNumber()));
	}
	return false;
}

@Override
public int hashCode() {
	// This uses the same multiply-by-1000003-then-XOR chain over all twenty fields in declaration
	// order, with int overflow wrapping.
	int h = 1;
	h *= 1000003;
	h ^= openId.hashCode();
	h *= 1000003;
	h ^= pointAccount.hashCode();
	h *= 1000003;
	h ^= emailAddress.hashCode();
	h *= 1000003;
	h ^= mobileEmail.hashCode();
	h *= 1000003;
	h ^= lastName.hashCode();
	h *= 1000003;
	h ^= firstName.hashCode();
	h *= 1000003;
	h ^= firstNameKatakana.hashCode();
	h *= 1000003;
	h ^= lastNameKatakana.hashCode();
	h *= 1000003;
	h ^= nickname.hashCode();
	h *= 1000003;
	h ^= gender.hashCode();
	h *= 1000003;
	// A null birthDay contributes 0, so two objects that equals treats as equal with null dates
	// also hash alike.
	h ^= (birthDay == null) ? 0 : birthDay.hashCode();
	h *= 1000003;
	h ^= zip.hashCode();
	h *= 1000003;
	h ^= prefecture.hashCode();
	h *= 1000003;
	h ^= city.hashCode();
	h *= 1000003;
	h ^= street.hashCode();
	h *= 1000003;
	h ^= fullAddress.hashCode();
	h *= 1000003;
	h ^= countryCode.hashCode();
	h *= 1000003;
	h ^= telephoneNumber.hashCode();
	h *= 1000003;
	h ^= mobileNumber.hashCode();
	h *= 1000003;
	h ^= faxNumber.hashCode();
	return h;
}

/**
 * Values are read in the same order writeToParcel writes them. A null birthDay survives the round
 * trip because a cast of null succeeds and the constructor accepts it. A null in any other slot
 * fails the constructor's check.
 */
private AutoParcelGson_GetSafeBulkResult(Parcel in) {
	this(
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader),
			(GenderType) in.readValue(classLoader),
			(LocalDate) in.readValue(classLoader),
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader),
			(String) in.readValue(classLoader));
}

/**
 * No file descriptors are written, so no content flags are reported.
 */
@Override
public int describeContents() {
	return 0;
}

@Override
public void writeToParcel(android.os.Parcel out, int flags) {
	// The write order must stay equal to the constructor's parameter order, which the reading
	// constructor follows.
	out.writeValue(openId);
	out.writeValue(pointAccount);
	out.writeValue(emailAddress);
	out.writeValue(mobileEmail);
	out.writeValue(lastName);
	out.writeValue(firstName);
	out.writeValue(firstNameKatakana);
	out.writeValue(lastNameKatakana);
	out.writeValue(nickname);
	out.writeValue(gender);
	out.writeValue(birthDay);
	out.writeValue(zip);
	out.writeValue(prefecture);
	out.writeValue(city);
	out.writeValue(street);
	out.writeValue(fullAddress);
	out.writeValue(countryCode);
	out.writeValue(telephoneNumber);
	out.writeValue(mobileNumber);
	out.writeValue(faxNumber);
}

}
