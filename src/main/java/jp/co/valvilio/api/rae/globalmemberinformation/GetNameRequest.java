/*
 * Fetches a member's name with a GET request and turns the JSON reply into a GetNameResult,
 * raising the service's error instead when the reply carries one.
 */
package jp.co.valvilio.api.rae.globalmemberinformation;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.rae.globalmemberinformation.model.GetNameResult;

public class GetNameRequest extends GlobalMemberInformationBaseRequest<GetNameResult> {
    @Override
    protected final GetNameResult parseText(String text) throws Exception {
        JsonParser jp=new JsonParser();
        JsonObject json = jp.parse(text).getAsJsonObject();
        // Runs before mapping, so a reply with both error and error_description becomes a
        // GlobalMemberInformationException rather than a result object.
        RequestUtils.checkError(json);
        // The factory lets Gson build the abstract GetNameResult type.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory()).create();
        return gson.fromJson(json, GetNameResult.class);
    }

    public GetNameRequest(GlobalMemberInformationClient client, Response.Listener<GetNameResult> listener, Response.ErrorListener errorListener) {
        super(client, listener, errorListener);

        setMethod(Method.GET);
        setUrlPath("engine/api/GlobalMemberInformation/GetName/20140819");
    }
}
