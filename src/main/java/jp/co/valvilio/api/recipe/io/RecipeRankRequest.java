/*
 * Parses a recipe ranking response into a list of RecipeDetail objects. The parser first checks an
 * optional header status, then maps the result array with Gson.
 */
package jp.co.valvilio.api.recipe.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.recipe.model.RecipeDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recipe ranking request.
 */
public class RecipeRankRequest extends BaseRequest {

    /**
     * The sort order.
     */
    public enum Order {
        /** Newest order.  */
        NEWEST(0),

        /** Total order.  */
        TOTAL(1),

        /** Cooking time order.  */
        COOKING_TIME(2),

        /** Price order.  */
        PRICE(3),

        /** Recent order.  */
        RECENT(4);

        public final int id;

        Order(int id) {
            this.id = id;
        }
    }

    /**
     * Protected, so only subclasses or classes in this package can create instances.
     */
    protected RecipeRankRequest() {
        super(null, null, null);
    }

    @Override
    protected final Object parseResponse(String responseString) throws JsonSyntaxException, JSONException, VolleyError {
        final JSONObject json = new JSONObject(responseString);
        // A missing header counts as success; a header whose status is not "0" raises a
        // VolleyError that carries the status and message.
        if (json.has("header")) {
            JSONObject header = json.getJSONObject("header");
            if (!"0".equals(header.getString("status"))) {
                //error
                throw new VolleyError("Error Response: " + header.getString("status") + " - " + header.getString("message"));
            }
        }
        JSONArray array = json.getJSONArray("result");

        final GsonBuilder builder = new GsonBuilder();
        // Date-typed fields must match this pattern; other formats fail with JsonSyntaxException.
        builder.setDateFormat("yyyy/MM/dd HH:mm:ss");

        Gson gson = builder.create();
        // The anonymous TypeToken subclass keeps the generic List<RecipeDetail> type, which a
        // plain class literal would erase.
        Type collectionType = new TypeToken<List<RecipeDetail>>() {}.getType();
        List<RecipeDetail> list = gson.fromJson(array.toString(), collectionType);
        return list;
    }
}
