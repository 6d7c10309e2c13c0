/*
 * Declares a reduced Parcelable profile, exposing prefecture, nickname, a GenderType gender and a
 * LocalDate birthday through abstract getters.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import org.threeten.bp.LocalDate;

@AutoParcelGson
public abstract class GetBasicInfoResult implements Parcelable {
    public abstract String getPrefecture();

    public abstract String getNickname();

    public abstract GenderType getGender();

    public abstract LocalDate getBirthDay();

    public abstract static class Builder {}
}
