/*
 * Holds one immutable member-rank answer: three rank values, point and purchase gauges, threshold
 * pairs for reaching next month's rank, reaching the higher rank and keeping the current rank, a
 * card flag and a month count. Gson fills the fields from the JSON keys named in the annotations.
 * The Parcel path writes all thirteen values in writeToParcel and reads them back through CREATOR
 * and the Parcel constructor, which hands them to the checking constructor. Equality and hashing
 * cover every field.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetRankResult extends GetRankResult {

    static final class Builder extends GetRankResult.Builder {

        private final BitSet propertiesSet = new BitSet();

    }

/**
 * Android rebuilds instances through this static CREATOR: createFromParcel passes the Parcel to
 * the private reading constructor, and newArray only allocates an empty array of the requested
 * size.
 */
public static final Parcelable.Creator<AutoParcelGson_GetRankResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetRankResult>() {
	@Override
	public AutoParcelGson_GetRankResult createFromParcel(android.os.Parcel in) {
		return new AutoParcelGson_GetRankResult(in);
	}

	@Override
	public AutoParcelGson_GetRankResult[] newArray (int size) {
		return new AutoParcelGson_GetRankResult[size];
	}
};

/**
 * One loader is shared by every readValue call so that values of this package's own types can be
 * resolved while unparcelling.
 */
private static final ClassLoader classLoader = AutoParcelGson_GetRankResult.class.getClassLoader();

/**
 * Gson uses the annotation value as the JSON key, so renaming a Java field keeps the wire format,
 * while changing an annotation breaks it; p_ keys below carry points and c_ keys carry purchases,
 * in pairs.
 */
@SerializedName("rank_id") private final RankType currentRank;
@SerializedName("next_month_rank_id") private final RankType nextMonthRank;
@SerializedName("higher_rank_id") private final RankType higherRank;
@SerializedName("p_gauge") private final int gaugePoints;
@SerializedName("c_gauge") private final int gaugePurchases;
@SerializedName("p_next_threshold") private final int thresholdPointsForNextMonthRank;
@SerializedName("c_next_threshold") private final int thresholdPurchasesForNextMonthRank;
@SerializedName("p_higher_threshold") private final int thresholdPointsForHigherRank;
@SerializedName("c_higher_threshold") private final int thresholdPurchasesForHigherRank;
@SerializedName("p_retain_threshold") private final int thresholdPointsForCurrentRank;
@SerializedName("c_retain_threshold") private final int thresholdPurchasesForCurrentRank;
/**
 * The card_status flag is read through the package-private getHasRakutenCard, so code outside this
 * package cannot reach it.
 */
@SerializedName("card_status") private final boolean hasRakutenCard;
@SerializedName("keep_months") private final int monthsInCurrentRank;

/**
 * Only the three rank references are checked; a null throws NullPointerException naming that
 * parameter. Because of this, equals and hashCode can call methods on the rank fields without
 * guards. The ints and the flag are stored as given, with no range check, so negative gauges or
 * thresholds pass through.
 */
private AutoParcelGson_GetRankResult(
	RankType currentRank,
	RankType nextMonthRank,
	RankType higherRank,
	int gaugePoints,
	int gaugePurchases,
	int thresholdPointsForNextMonthRank,
	int thresholdPurchasesForNextMonthRank,
	int thresholdPointsForHigherRank,
	int thresholdPurchasesForHigherRank,
	int thresholdPointsForCurrentRank,
	int thresholdPurchasesForCurrentRank,
	boolean hasRakutenCard,
	int monthsInCurrentRank) {
	
		if (currentRank == null) {
			throw new NullPointerException("Null currentRank");
		}
		this.currentRank = currentRank;
		if (nextMonthRank == null) {
			throw new NullPointerException("Null nextMonthRank");
		}
		this.nextMonthRank = nextMonthRank;
		if (higherRank == null) {
			throw new NullPointerException("Null higherRank");
		}
		this.higherRank = higherRank;
		this.gaugePoints = gaugePoints;
		this.gaugePurchases = gaugePurchases;
		this.thresholdPointsForNextMonthRank = thresholdPointsForNextMonthRank;
		this.thresholdPurchasesForNextMonthRank = thresholdPurchasesForNextMonthRank;
		this.thresholdPointsForHigherRank = thresholdPointsForHigherRank;
		this.thresholdPurchasesForHigherRank = thresholdPurchasesForHigherRank;
		this.thresholdPointsForCurrentRank = thresholdPointsForCurrentRank;
		this.thresholdPurchasesForCurrentRank = thresholdPurchasesForCurrentRank;
		this.hasRakutenCard = hasRakutenCard;
		this.monthsInCurrentRank = monthsInCurrentRank;
}

@Override
public RankType getCurrentRank() {
	return currentRank;
}

@Override
public RankType getNextMonthRank() {
	return nextMonthRank;
}

@Override
public RankType getHigherRank() {
	return higherRank;
}

@Override
public int getGaugePoints() {
	return gaugePoints;
}

@Override
public int getGaugePurchases() {
	return gaugePurchases;
}

/**
 * This getter and the next one have package access only, so callers must live in this package.
 */
@Override
int getThresholdPointsForNextMonthRank() {
	return thresholdPointsForNextMonthRank;
}

@Override
int getThresholdPurchasesForNextMonthRank() {
	return thresholdPurchasesForNextMonthRank;
}

@Override
public int getThresholdPointsForHigherRank() {
	return thresholdPointsForHigherRank;
}

@Override
public int getThresholdPurchasesForHigherRank() {
	return thresholdPurchasesForHigherRank;
}

@Override
public int getThresholdPointsForCurrentRank() {
	return thresholdPointsForCurrentRank;
}

@Override
public int getThresholdPurchasesForCurrentRank() {
	return thresholdPurchasesForCurrentRank;
}

@Override
boolean getHasRakutenCard() {
	return hasRakutenCard;
}

@Override
public int getMonthsInCurrentRank() {
	return monthsInCurrentRank;
}

@Override
public String toString() {
	return "GetRankResult{"
+ "currentRank=" + currentRank
+ ", nextMonthRank=" + nextMonthRank
+ ", higherRank=" + higherRank
+ ", gaugePoints=" + gaugePoints
+ ", gaugePurchases=" + gaugePurchases
+ ", thresholdPointsForNextMonthRank=" + thresholdPointsForNextMonthRank
+ ", thresholdPurchasesForNextMonthRank=" + thresholdPurchasesForNextMonthRank
+ ", thresholdPointsForHigherRank=" + thresholdPointsForHigherRank
+ ", thresholdPurchasesForHigherRank=" + thresholdPurchasesForHigherRank
+ ", thresholdPointsForCurrentRank=" + thresholdPointsForCurrentRank
+ ", thresholdPurchasesForCurrentRank=" + thresholdPurchasesForCurrentRank
+ ", hasRakutenCard=" + hasRakutenCard
+ ", monthsInCurrentRank=" + monthsInCurrentRank
+ "}";
}

@Override
public boolean equals(Object o) {
	if (o == this) {
		return true;
	}
	// Any GetRankResult is accepted and read through its getters, so another implementation
	// holding the same values compares equal; ranks compare with equals, numbers and the flag with
	// ==.
	if (o instanceof GetRankResult) {
		GetRankResult that = (GetRankResult) o;
		return (this.currentRank.equals(that.getCurrentRank()))
&& (this.nextMonthRank.equals(that.getNextMonthRank()))
&& (this.higherRank.equals(that.getHigherRank()))
&& (this.gaugePoints == that.getGaugePoints())
&& (this.gaugePurchases == that.getGaugePurchases())
&& (this.thresholdPointsForNextMonthRank == that.getThresholdPointsForNextMonthRank())
&& (this.thresholdPurchasesForNextMonthRank == that.getThresholdPurchasesForNextMonthRank())
&& (this.thresholdPointsForHigherRank == that.getThresholdPointsForHigherRank())
&& (this.thresholdPurchasesForHigherRank == that.getThresholdPurchasesForHigherRank())
&& (this.thresholdPointsForCurrentRank == that.getThresholdPointsForCurrentRank())
&& (this.thresholdPurchasesForCurrentRank == that.getThresholdPurchasesForCurrentRank())
&& (this.hasRakutenCard == that.getHasRakutenCard())
&& (this.monthsInCurrentRank == that.getMonthsInCurrentRank());
	}
	return false;
}

@Override
public int hashCode() {
	// Each step multiplies by 1000003 and XORs in one field, in a fixed order, letting int
	// overflow wrap. For example, the first step gives 1 × 1000003 = 1000003, which is then XORed
	// with currentRank.hashCode().
	int h = 1;
	h *= 1000003;
	h ^= currentRank.hashCode();
	h *= 1000003;
	h ^= nextMonthRank.hashCode();
	h *= 1000003;
	h ^= higherRank.hashCode();
	h *= 1000003;
	h ^= gaugePoints;
	h *= 1000003;
	h ^= gaugePurchases;
	h *= 1000003;
	h ^= thresholdPointsForNextMonthRank;
	h *= 1000003;
	h ^= thresholdPurchasesForNextMonthRank;
	h *= 1000003;
	h ^= thresholdPointsForHigherRank;
	h *= 1000003;
	h ^= thresholdPurchasesForHigherRank;
	h *= 1000003;
	h ^= thresholdPointsForCurrentRank;
	h *= 1000003;
	h ^= thresholdPurchasesForCurrentRank;
	h *= 1000003;
	// The flag folds in as 1231 for true and 1237 for false, the same values Boolean.hashCode
	// uses.
	h ^= hasRakutenCard ? 1231 : 1237;
	h *= 1000003;
	h ^= monthsInCurrentRank;
	return h;
}

/**
 * The values are read in exactly the order writeToParcel writes them. Each boxed value is cast and
 * then unboxed for the int and boolean parameters. If either side changes its order or count
 * alone, every later value shifts and the cast or unboxing fails.
 */
private AutoParcelGson_GetRankResult(Parcel in) {
	this(
			(RankType) in.readValue(classLoader),
			(RankType) in.readValue(classLoader),
			(RankType) in.readValue(classLoader),
			(Integer) in.readValue(classLoader),
			(Integer) in.readValue(classLoader),
			(Integer) in.readValue(classLoader),
			(Integer) in.readValue(classLoader),
			(Integer) in.readValue(classLoader),
			(Integer) in.readValue(classLoader),
			(Integer) in.readValue(classLoader),
			(Integer) in.readValue(classLoader),
			(Boolean) in.readValue(classLoader),
			(Integer) in.readValue(classLoader));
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
	// writeValue boxes the ints to Integer and the flag to Boolean, which is why the reading
	// constructor casts to those types.
	out.writeValue(currentRank);
	out.writeValue(nextMonthRank);
	out.writeValue(higherRank);
	out.writeValue(gaugePoints);
	out.writeValue(gaugePurchases);
	out.writeValue(thresholdPointsForNextMonthRank);
	out.writeValue(thresholdPurchasesForNextMonthRank);
	out.writeValue(thresholdPointsForHigherRank);
	out.writeValue(thresholdPurchasesForHigherRank);
	out.writeValue(thresholdPointsForCurrentRank);
	out.writeValue(thresholdPurchasesForCurrentRank);
	out.writeValue(hasRakutenCard);
	out.writeValue(monthsInCurrentRank);
}

}
