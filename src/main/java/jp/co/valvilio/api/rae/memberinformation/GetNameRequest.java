/*
 * Defines the GET request that fetches the member's name. It takes its domain and Authorization
 * header from the base request, then decodes the response body into a GetNameResult.
 */
package jp.co.valvilio.api.rae.memberinformation;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.rae.memberinformation.model.GetNameResult;

/**
 * Request for getting the name of the member.
 */
public class GetNameRequest extends MemberInformationBaseRequest<GetNameResult> {

    public GetNameRequest(MemberInformationClient apiClient,
                          Response.Listener<GetNameResult> listener,
                          Response.ErrorListener errorListener) {
        super(apiClient, listener, errorListener);

        setMethod(Method.GET);
        setUrlPath("engine/api/MemberInformation/GetName/20110901");
    }

    @Override
    protected final GetNameResult parseText(String text) throws Exception {
        // The body must parse as a JSON object. checkForErrors runs before mapping, so an API
        // error body raises MemberInformationException instead of being turned into a result.
        JsonObject body = new JsonParser().parse(text).getAsJsonObject();
        RequestUtils.checkForErrors(body);
        // The AutoParcelGson type adapter factory is registered so Gson can produce the model
        // type. A new Gson instance is built on each call.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory()).create();
        return gson.fromJson(body, GetNameResult.class);
    }
}
