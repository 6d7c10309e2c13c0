/*
 * Builds a list of Gson model objects from the value under a key, optionally looked up one level
 * deeper under childKey. The value may be a single JSON object or an array of them. A missing key,
 * a JSON null or a missing child key gives an empty list.
 */
package jp.co.valvilio.api.books.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookJsonUtils {
    public static List parseObjectList(JSONObject object, Gson gson, String key, String childKey, Class modelClass) throws JSONException {
        ArrayList list = new ArrayList();
        if (object.has(key))
        {
            Object value = object.get(key);
            if (!value.equals(JSONObject.NULL))
            {
                // When childKey is given, value is cast to a JSONObject, and the list stays empty
                // if that object lacks the child key.
                if (childKey != null)
                    if (!((JSONObject)value).has(childKey))
                        return list;
                    else
                        value = ((JSONObject)value).get(childKey);
                // a single object or an array of objects
                if (value instanceof JSONObject)
                    list.add(gson.fromJson(value.toString(), modelClass));
                else
                    for (int i = 0; i < ((JSONArray)value).length(); i++)
                        list.add(gson.fromJson(((JSONArray)value).getJSONObject(i).toString(), modelClass));

            }
        }
        return list;
    }
}
