/*
 * A GET request for the application whitelist. parseText turns the JSON object's
 * "permitted_clients" array into a list of strings, which BaseRequest hands to the listener.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.core.BaseRequest;

import org.json.JSONArray;
import org.json.JSONObject;

class WhitelistRequest extends BaseRequest {

   @Override
   protected final Object parseText(String responseText) throws Exception {
      JSONObject jsObj = new JSONObject(responseText);
      // A response without this array throws from parseText.
      JSONArray jsList = jsObj.getJSONArray("permitted_clients");
      List<String> list = new ArrayList<String>();
      // Keeps the server's order, and any duplicates become one entry once the list is turned into
      // a set.
      for (int i = 0; i < jsList.length(); i++) list.add(jsList.getString(i));
      return list;
   }

   public WhitelistRequest(Response.Listener listener, Response.ErrorListener errorListener) {
      super(listener, errorListener);
      setMethod(Request.Method.GET);
      setUrl("https://whitelist-server.example/file/android-user-whitelist.json");
   }
}
