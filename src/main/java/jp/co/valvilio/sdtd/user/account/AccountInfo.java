/*
 * Holds one user's ID, a private copy of string fields keyed as package_field, and a modification
 * time, with value equality over all three; instances sort newest first by lastModified.
 */
package jp.co.valvilio.sdtd.user.account;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Immutable representation of a user's information.
 * <p>
 * This class represents user information that is shared across multiple
 * applications. The user information can be any key-value pair, but the naming
 * of keys is limited to the following convention:
 * <tt>[packageName]_[fieldName]</tt>.
 *
 */
public class AccountInfo implements Serializable, Comparable {

  private static final long serialVersionUID = -7855524877689625113L;

  final String userId;
  final Map<String, String> values;
  final long lastModified;

  @Override
  public int compareTo(Object another) {
    // Compares the other object's time to this one's, reversing the natural order: with this at 5
    // and another at 10 the result is positive, so this sorts after it and lists go newest first.
    // Passing anything that is not an AccountInfo throws ClassCastException.
    return Long.valueOf(((AccountInfo) another).getLastModified()).compareTo(getLastModified());
  }

  public AccountInfo(String userId, Map<String, String> values, long lastModified) {
    this.userId = userId;
    // Copying the map keeps later changes by the caller out of this object; a null map becomes an
    // empty one.
    this.values = (values != null) ? new HashMap<String, String>(values) : Collections.<String, String>emptyMap();
    this.lastModified = lastModified;
  }

  public String getUserId() {
    return userId;
  }

  public Map<String, String> getValues() {
    // Returns a read-only view so callers cannot alter the stored fields.
    return (values == null) ? Collections.<String, String>emptyMap() : Collections.unmodifiableMap(values);
  }

  /**
   * Retrieve a value.
   *
   * @param name Field name.
   * @param def Default value.
   * @return Field value or default.
   */
  public final String getValueOrDefault(String name, String def) {
    String result = values.get(name);
    // A missing key and a key mapped to null both return def.
    return result == null ? def : result;
  }

  public long getLastModified() {
    return lastModified;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    AccountInfo that = (AccountInfo) o;

    if (lastModified != that.lastModified) return false;
    if (!userId.equals(that.userId)) return false;
    if (!values.equals(that.values)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = userId.hashCode();
    result = 31 * result + values.hashCode();
    result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "AccountInfo{" +
        "mUserId='" + userId + '\'' +
        ", mValues=" + values +
        ", mLastModified=" + lastModified +
        '}';
  }
}
