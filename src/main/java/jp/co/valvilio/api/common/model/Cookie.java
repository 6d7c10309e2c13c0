/*
 * One HTTP cookie, built by parsing a Set-Cookie header value and written back in that header form
 * by toString. Parcelling stores that string in a Bundle, and reading the parcel parses it again.
 * Only the fields that toString emits and parse reads survive that round trip. Gson field names
 * are fixed by the SerializedName annotations.
 */
package jp.co.valvilio.api.common.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.co.valvilio.api.utils.ModelUtils;

public class Cookie
        implements Parcelable
{
    /**
     * Rebuilds a cookie by parsing the header string that writeToParcel stored under data.
     */
    public static final Parcelable.Creator<Cookie> CREATOR = new Parcelable.Creator()
    {
      public final Cookie createFromParcel(Parcel parcel)
      {
        return Cookie.parse(parcel.readBundle(getClass().getClassLoader()).getString("data"));
      }

      public final Cookie[] newArray(int size)
      {
        return new Cookie[size];
      }
    };
    @SerializedName(value="domain")
    String domain;
    @SerializedName(value="expires")
    Date expires;
    @SerializedName(value="name")
    String name = "";
    @SerializedName(value="path")
    String path;
    @SerializedName(value="secure")
    boolean secure = false;
    @SerializedName(value="value")
    String value = "";

    Cookie()
    {
    }

    public static Cookie parse(String header)
    {
        Cookie cookie = new Cookie();
        // i is 1 only for the first segment, which supplies the name and value; later segments are
        // matched as attributes case-insensitively, and unknown ones are ignored.
        int i = 1;
        // Example: "sid=abc; Path=/; Secure" gives name sid, value abc, path / and secure true.
        for (String segment : header.split(";"))
        {
            // The limit of 2 keeps any further '=' inside the value, so "a=b=c" yields name a and
            // value b=c.
            String[] pair = segment.split("=", 2);
            if (pair.length == 2)
            {
                String attrName = pair[0].trim();
                String attrValue = pair[1].trim();
                // the first segment carries the cookie's name and value
                if (i != 0)
                {
                    cookie.name = attrName;
                    cookie.value = attrValue;
                }
                else if (attrName.equalsIgnoreCase("domain"))
                    cookie.domain = attrValue;
                else if (attrName.equalsIgnoreCase("path"))
                    cookie.path = attrValue;
                else if (attrName.equalsIgnoreCase("expires"))
                    cookie.expires = ModelUtils.parseDate("EEEE, dd-MMM-yyyy HH:mm:ss z", attrValue);
            }
            else if ((pair.length == 1) && (pair[0].trim().equalsIgnoreCase("secure")))
                cookie.secure = true;
            // This reset happens after the first segment even if it had no '='; in that case name
            // and value stay empty.
            i = 0;
        }
        return cookie;
    }

    public int describeContents()
    {
      return 0;
    }

    public String getDomain()
    {
      return this.domain;
    }

    public Date getExpires()
    {
      return this.expires;
    }

    public String getName()
    {
      return this.name;
    }

    public String getPath()
    {
      return this.path;
    }

    public String getValue()
    {
      return this.value;
    }

    public void setDomain(String domain)
    {
      this.domain = domain;
    }

    public void setExpires(Date expires)
    {
      this.expires = expires;
    }

    public void setName(String name)
    {
      this.name = name;
    }

    public void setPath(String path)
    {
      this.path = path;
    }

    public void setSecure(boolean secure)
    {
      this.secure = secure;
    }

    public void setValue(String value)
    {
      this.value = value;
    }

  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(this.name).append("=").append(this.value);
    if (this.domain != null)
      builder.append("; domain=").append(this.domain);
    // Expires is written in the same pattern parse reads, with English day and month names.
    if (this.expires != null)
      builder.append("; expires=").append(new SimpleDateFormat("EEEE, dd-MMM-yyyy HH:mm:ss z", Locale.ENGLISH).format(this.expires));
    if (this.path != null)
      builder.append("; path=").append(this.path);
    if (this.secure)
      builder.append("; secure");
    return builder.toString();
  }

  /**
   * The whole cookie travels as its header string, which CREATOR parses back.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    Bundle bundle = new Bundle();
    bundle.putString("data", toString());
    parcel.writeBundle(bundle);
  }
}
