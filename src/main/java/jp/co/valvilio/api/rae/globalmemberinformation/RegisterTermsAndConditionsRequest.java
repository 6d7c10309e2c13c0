/*
 * Posts the client's mall id as a JSON body to register acceptance of the terms and conditions,
 * succeeding only when the reply's result member is true.
 */
package jp.co.valvilio.api.rae.globalmemberinformation;

import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RegisterTermsAndConditionsRequest extends GlobalMemberInformationBaseRequest<Void> {

    @Override
    protected final Void parseText(String text) throws Exception {
        JsonParser jp=new JsonParser();
        JsonObject json = jp.parse(text).getAsJsonObject();
        RequestUtils.checkError(json);
        // A missing result member makes json.get return null and the call throw; false is turned
        // into an error with an empty code.
        boolean result = json.get("result").getAsBoolean();
        if (!result) {
            throw new GlobalMemberInformationException("", "Result is false.");
        }
        return null;
    }
    public RegisterTermsAndConditionsRequest(GlobalMemberInformationClient client, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(client, listener, errorListener);

        setMethod(Method.POST);
        setUrlPath("engine/api/GlobalMemberInformation/CreateRegsystem");
        setHeader("Content-Type", "application/json");
        setBodyParam("mallId", client.getMallId());
    }
}
