/*
 * Declares one address-book contact as abstract getters on a Parcelable type. It covers names with
 * katakana forms, organization and job title, postal parts with country and state codes, phones,
 * emails, a memo, gender, nationality and birthday. It also records a contact id, a relation id,
 * the last use and a usage count.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

@AutoParcelGson
public abstract class GetAddressListEntry implements Parcelable {
    public abstract String getLastName();
    public abstract String getFirstName();
    public abstract String getOrganization();
    public abstract String getJobTitle();
    public abstract String getZip();
    public abstract String getCountryCode();
    public abstract String getStateCode();
    public abstract String getState();
    public abstract String getCity();
    public abstract String getStreet();
    public abstract String getTelephoneNumber();
    public abstract String getMobileNumber();
    public abstract String getFaxNumber();
    public abstract String getEmailAddress();
    public abstract String getMobileEmail();
    public abstract String getMemo();
    public abstract String getLastNameKatakana();
    public abstract String getFirstNameKatakana();
    public abstract GenderType getGender();
    public abstract String getNationality();
    /**
     * The birthday is a date with no time or zone, while getLastUseDate carries both a time and a
     * zone.
     */
    public abstract LocalDate getBirthday();
    public abstract int getContactId();
    public abstract ZonedDateTime getLastUseDate();
    public abstract String getRelationId();
    public abstract int getUsageCount();

    public abstract static class Builder {}

}
