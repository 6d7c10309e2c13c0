/*
 * Defines a token-bearing request whose response handler turns a bookmark-add reply into an
 * IchibaBookmarkAddResponse, raising IchibaException unless the reply's status code is 92. The
 * access token travels in an Authorization header.
 */
package jp.co.valvilio.api.ichiba.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.ichiba.model.IchibaBookmarkAddResponse;
import jp.co.valvilio.api.ichiba.util.IchibaException;
import jp.co.valvilio.api.ichiba.util.IchibaJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use this API to add a product to your Bookmarks
 */
public class IchibaBookmarkAddRequest extends BaseRequest implements TokenableRequest {
    protected IchibaBookmarkAddRequest() {
        super(null, null, null);
    }

    public enum ItemCategory {
        ICHIBA ("ichiba"),
        PRODUCT ("product"),
        ALL ("all");

        private String tag;

        private ItemCategory(String tag) {
            this.tag = tag;
        }

        /**
         * Returns the lowercase text for the category, such as "product" for PRODUCT.
         */
        public final String getTag() {
            return tag;
        }
    }

    @Override
    protected final Object parseResponse(String data) throws JsonSyntaxException, JSONException, VolleyError {
        Gson gson = new Gson();

        JSONObject dataObj = new JSONObject(data);

        // The shared error check runs before the status block is read; the status code and message
        // are both required, so a missing key throws JSONException.
        IchibaJsonUtils.checkForError(dataObj);
        JSONObject status = dataObj.getJSONObject("status");
        int code = status.getInt("code");
        if(code != 92) {
            throw new IchibaException(String.valueOf(code), status.getString("message"));
        }
        JSONObject item = dataObj.getJSONObject("item");
        // Only the nested "item" object is mapped by Gson; other top-level keys are ignored.
        return gson.fromJson(item.toString(), IchibaBookmarkAddResponse.class);
    }

    @Override
    public void setToken(String token) {
        settings.setHeader("Authorization", "OAuth2 " + token);
    }
}
