/*
 * A Parcelable member authentication record that holds only the username and is exposed through
 * GetMemberResult.getAuth.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class UserAuth implements Parcelable {

    /**
     * The user's username.
     */
    public abstract String getUsername();


    public abstract static class Builder {
    }

}
