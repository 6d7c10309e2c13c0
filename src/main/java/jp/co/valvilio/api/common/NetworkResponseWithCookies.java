/*
 * Volley response that also keeps the cookies the server set, keyed by the lowercased cookie name,
 * so a later cookie with the same name replaces an earlier one. Cookies are parsed from the header
 * map during construction and can be added from the full header array through
 * addCookiesFromHeaders. getCookies returns a new list in no set order.
 */
package jp.co.valvilio.api.common;

import com.android.volley.NetworkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.api.common.model.Cookie;

import org.apache.http.Header;

public class NetworkResponseWithCookies extends NetworkResponse
{
  Map<String, Cookie> cookies = new HashMap();

  public NetworkResponseWithCookies(int statusCode, byte[] data, Map<String, String> headers, boolean notModified)
  {
    super(statusCode, data, headers, notModified);
    parseSetCookieHeaders();
  }

  /**
   * The map holds at most one value per header name, so this step can yield only one cookie.
   */
  private void parseSetCookieHeaders()
  {
    if (headers == null)
      return;
    Iterator headerNames = headers.keySet().iterator();
    while (headerNames.hasNext())
    {
      String headerName = (String)headerNames.next();
      if ("Set-Cookie".equalsIgnoreCase(headerName))
      {
        Cookie cookie = Cookie.parse(headers.get(headerName));
        cookies.put(cookie.getName().toLowerCase(), cookie);
      }
    }
  }

  public final void addCookiesFromHeaders(Header[] headerArray)
  {
    if (headerArray == null)
      return;
    int count = headerArray.length;
    for (int j = 0; j < count; j++)
    {
      Header header = headerArray[j];
      if ("Set-Cookie".equalsIgnoreCase(header.getName()))
      {
        Cookie cookie = Cookie.parse(header.getValue());
       cookies.put(cookie.getName().toLowerCase(), cookie);
      }
    }
  }

  public List<Cookie> getCookies()
  {
    ArrayList cookieList = new ArrayList();
    Iterator iterator = this.cookies.values().iterator();
    while (iterator.hasNext())
      cookieList.add((Cookie)iterator.next());
    return cookieList;
  }
}
