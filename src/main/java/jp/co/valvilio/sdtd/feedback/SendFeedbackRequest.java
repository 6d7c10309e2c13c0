/*
 * Builds the JSON body of a feedback POST once, in the constructor, from a SendFeedbackParam. It
 * then gives Volley that body as UTF-8 bytes and turns the server's text reply into a
 * SendFeedbackResult. The body is filled before the request can be queued, and after that it is
 * only read, by getBody.
 */
package jp.co.valvilio.sdtd.feedback;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.sdtd.feedback.model.SendFeedbackParam;
import jp.co.valvilio.sdtd.feedback.model.SendFeedbackResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POSTs one feedback as JSON; the reply {"feedback_id": ...} becomes a SendFeedbackResult.
 */
class SendFeedbackRequest extends BaseRequest<SendFeedbackResult> {

    private final JSONObject body = new JSONObject();

    SendFeedbackRequest(String url, SendFeedbackParam param,
                        Response.Listener<SendFeedbackResult> listener,
                        Response.ErrorListener errorListener) {
        super(listener, errorListener);
        setMethod(Method.POST);
        setUrl(url);
        try {
            // The category is sent as its constant name, e.g. REPORT_BUG. org.json removes a key
            // whose value is null, so an unset title or user id is simply absent from the body.
            body.put("category", param.getCategory().name());
            body.put("rating", param.getRating());
            body.put("title", param.getTitle());
            body.put("description", param.getDescription());
            body.put("user_id", param.getUserId());
            body.put("device_model", param.getDeviceModel());
            body.put("os_version", param.getDeviceOs());
            body.put("regional_settings", param.getRegionalSettings());
        } catch (JSONException e) {
            // keep the body built so far
        }
    }

    @Override
    protected SendFeedbackResult parseText(String text) throws Exception {
        // getString throws when "feedback_id" is missing, and a numeric id comes back as its text.
        return new SendFeedbackResult(new JSONObject(text).getString("feedback_id"));
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        byte[] bytes = null;
        try {
            bytes = body.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // the request is sent without a body
        }
        return bytes;
    }
}
