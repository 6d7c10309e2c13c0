/*
 * Static helpers for model classes. They offer null-aware equality and copy a Parcelable array
 * into an array of a concrete element type. They convert a list of string lists to and from a
 * Bundle. They also parse dates and numbers, returning a fallback instead of throwing.
 */
package jp.co.valvilio.api.utils;

import android.os.Bundle;
import android.os.Parcelable;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * A set of static utilities useful when handling
 * {@link android.os.Parcelable Parcelable}s or model objects.
 */
public final class ModelUtils {

    private static final String TAG = ModelUtils.class.getSimpleName();

    /**
     * A private default constructor, intended for static usage only.
     */
    private ModelUtils() {
    }

    /**
     * Compare objects for equality, checking for null values.
     *
     * @return Returns {@code true} if the two objects are both {@code null} or
     * 		{@link Object#equals(Object) equals}; returns {@code false} otherwise
     */
    public static boolean objectsEqual(Object a, Object b) {
        // The XOR is true when exactly one side is null, giving false; both null gives true;
        // otherwise a is non-null and its equals decides.
        return (a == null ^ b == null)
                ? false
                : (a == null && b == null)
                ? true
                : a.equals(b);
    }

    public static <T extends Parcelable> T[] copyParcelableArray(
            Class<T> klass, Parcelable[] src) {
        Parcelable[] out = null;
        if (src != null) {
            // The array's runtime type is klass[], so the cast on return holds; an element that is
            // not a klass throws ArrayStoreException, and a null src returns null.
            out = (Parcelable[]) Array.newInstance(klass, src.length);
            for (int i = 0; i < out.length; i++) {
                // Only the array is new; the elements themselves are shared with src.
                out[i] = src[i];
            }
        }
        return (T[]) out;
    }

    public static Bundle toBundle(ArrayList<ArrayList<String>> twoDimArray) {
        Bundle bundle = new Bundle();
        int i = 0;
        for (ArrayList<String> stringArray : twoDimArray) {
            // Keys are the list positions as strings, "0", "1" and so on, which fromBundle relies
            // on.
            bundle.putStringArrayList(String.valueOf(i++), stringArray);
        }
        return bundle;
    }

    public static ArrayList<ArrayList<String>> fromBundle(Bundle bundle) {
        ArrayList<ArrayList<String>> twoDimArray = new ArrayList<>();
        int i = 0;
        ArrayList<String> array;
        // Reading stops at the first missing or null key, so [[a], null, [b]] written by toBundle
        // comes back as [[a]].
        while ((array = bundle.getStringArrayList(String.valueOf(i++))) != null) {
            twoDimArray.add(array);
        }
        return twoDimArray;
    }

    public static Date parseDate(String pattern, String dateString) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        // Lenient parsing rolls out-of-range fields over; for example, day 32 of January becomes
        // February 1.
        sdf.setLenient(true);
        try {
            date = sdf.parse(dateString);
        } catch (ParseException | NullPointerException e) {
            String.format("Failed to parse date '%s' using format '%s': %s", dateString, pattern, e.getMessage());
        }
        return date;
    }

    public static int parseInt(String intString, int fallback) {
        // Null, non-numeric or out-of-range input returns the fallback; for example,
        // parseInt("12x", -1) gives -1.
        int i = fallback;
        try {
            i = Integer.parseInt(intString);
        } catch (NumberFormatException | NullPointerException e) {
            String.format("Failed to parse int '%s'", intString, e.getMessage());
        }
        return i;
    }

    public static long parseLong(String longString) {
        // With no fallback parameter, failed input gives 0, which cannot be told apart from a
        // parsed "0".
        long l = 0L;
        try {
            l = Long.parseLong(longString);
        } catch (NumberFormatException | NullPointerException e) {
            String.format("Failed to parse long '%s'", longString, e.getMessage());
        }
        return l;
    }
}
