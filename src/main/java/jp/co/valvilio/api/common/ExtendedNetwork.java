/*
 * Volley network layer that treats requests in three ways. Image requests, when a nonzero lease is
 * set, run through BasicNetwork and then have their caching headers rewritten so the cached image
 * stays fresh for the lease in seconds. Requests implementing CookieableRequest run directly on an
 * HttpClientStack inside a retry loop; they send conditional cache headers and return a
 * NetworkResponseWithCookies carrying the parsed Set-Cookie headers. All other requests go to the
 * base class unchanged. Socket and connection timeouts and 401/403 replies are retried through the
 * request's retry policy, and other failures are thrown as Volley errors.
 */
package jp.co.valvilio.api.common;

import android.net.http.AndroidHttpClient;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.common.io.CookieableRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.cookie.DateUtils;

public class ExtendedNetwork extends BasicNetwork
{
  /**
   * Lease in seconds forced onto image responses; 0 turns the rewrite off.
   */
  int imageCacheLease = 0;

  /**
   * Stack used for cookie-aware requests, whose loop reads Apache HttpResponse headers from it.
   */
  final HttpClientStack httpClientStack;

  public ExtendedNetwork(HttpStack httpStack)
  {
    super(httpStack);
    // Reuses the given stack when it already is an HttpClientStack; otherwise it builds a separate
    // one, so cookie requests may use a different transport than the base class.
    if ((httpStack instanceof HttpClientStack))
      httpClientStack = ((HttpClientStack)httpStack);
    else
      httpClientStack = new HttpClientStack(AndroidHttpClient.newInstance("volley/0"));
  }

  public void setImageCacheLease(int imageCacheLease)
  {
    this.imageCacheLease = imageCacheLease;
  }

  @Override
  public final NetworkResponse performRequest(Request<?> request)
    throws VolleyError
  {
      HttpResponse httpResponse;

      // image requests get cache headers derived from the image cache lease
      if (request instanceof ImageRequest && this.imageCacheLease != 0)
      {
          NetworkResponse networkResponse = super.performRequest(request);
          SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");
          if (networkResponse.headers.get("Date") != null)
              networkResponse.headers.put("Date", dateFormat.format(new Date()));
          networkResponse.headers.put("Cache-Control", "public, max-age=" + this.imageCacheLease);
          // Expires is now plus the lease in milliseconds; for example, a lease of 3600 gives a
          // time 3,600,000 ms ahead, matching max-age=3600.
          networkResponse.headers.put("Expires", dateFormat.format(new Date(1000L * this.imageCacheLease +System.currentTimeMillis())));
          return networkResponse;
      }
    if (!(request instanceof CookieableRequest))
      return super.performRequest(request);
    // Each pass is one attempt; the loop repeats only when attemptRetry returns normally, and
    // otherwise ends by returning a response or throwing.
    while (true)
    {
      // These are reset on every attempt so the IOException handler can tell whether a response
      // and a body arrived before the failure.
      byte[] responseBody = null;
      httpResponse = null;
      Object responseHeaders = new HashMap();
      try
      {
        // The conditional headers let the server answer 304 when the cached copy is still current.
        HashMap cacheHeaders = new HashMap();
        Cache.Entry cacheEntry = request.getCacheEntry();
        if (cacheEntry != null)
        {
          if (cacheEntry.etag != null)
            cacheHeaders.put("If-None-Match", cacheEntry.etag);
          if (cacheEntry.serverDate > 0L)
            cacheHeaders.put("If-Modified-Since", DateUtils.formatDate(new Date(cacheEntry.serverDate)));
        }
        httpResponse = this.httpClientStack.performRequest(request, cacheHeaders);
        int statusCode = httpResponse.getStatusLine().getStatusCode();
        responseHeaders = headersToMap(httpResponse.getAllHeaders());
        NetworkResponseWithCookies responseWithCookies;
        // On 304 the body is taken from the cache entry, or is null when there is none, and the
        // response is flagged notModified.
        if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED)
        {
          byte[] cachedData;
          if (request.getCacheEntry() == null)
            cachedData = null;
          else
            cachedData = request.getCacheEntry().data;
          responseWithCookies = new NetworkResponseWithCookies(HttpURLConnection.HTTP_NOT_MODIFIED, cachedData, (Map)responseHeaders, true);
          // The header map keeps one value per name, so cookies are also read from the raw header
          // array to catch every Set-Cookie line.
          responseWithCookies.addCookiesFromHeaders(httpResponse.getAllHeaders());
          return responseWithCookies;
        }
        // A missing entity counts as an empty body, so a non-2xx reply still reaches the error
        // handler with a non-null body.
        if (httpResponse.getEntity() != null)
          responseBody = readEntity(httpResponse.getEntity());
        else
          responseBody = new byte[0];
        // A non-2xx status becomes an IOException, so the handler below deals with it using the
        // body already read.
        if (statusCode < 200 || statusCode > 299)
          throw new IOException();
        responseWithCookies = new NetworkResponseWithCookies(statusCode, responseBody, (Map)responseHeaders, false);
        responseWithCookies.addCookiesFromHeaders(httpResponse.getAllHeaders());
        return responseWithCookies;
      }
      catch (SocketTimeoutException e)
      {
        attemptRetry("socket", request, new TimeoutError());
      }
      catch (ConnectTimeoutException e)
      {
        attemptRetry("connection", request, new TimeoutError());
      }
      catch (MalformedURLException e)
      {
        throw new RuntimeException("Bad URL " + request.getUrl(), e);
      }
      catch (IOException e)
      {
        // No response at all means the connection itself failed.
        if (httpResponse == null)
          throw new NoConnectionError(e);
        int statusCode = httpResponse.getStatusLine().getStatusCode();
        Object[] logArgs = new Object[2];
        logArgs[0] = Integer.valueOf(statusCode);
        logArgs[1] = request.getUrl();
        VolleyLog.e("Unexpected response code %d for %s", logArgs);
        // A null body here means reading the entity failed after the status line arrived.
        if (responseBody == null)
          throw new NetworkError();
        NetworkResponseWithCookies responseWithCookies = new NetworkResponseWithCookies(statusCode, responseBody, (Map)responseHeaders, false);
        responseWithCookies.addCookiesFromHeaders(httpResponse.getAllHeaders());
        // 401 and 403 are retried as auth failures; any other status, such as 404 or 500, throws
        // ServerError carrying the response and its cookies.
        if ((statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) || (statusCode == HttpURLConnection.HTTP_FORBIDDEN))
          attemptRetry("auth", request, new AuthFailureError(responseWithCookies));
        else
          throw new ServerError(responseWithCookies);
      }
    }
  }

  /**
   * Asks the request's retry policy for another attempt. A normal return makes performRequest loop
   * again, while the policy's VolleyError is rethrown after the request is marked as given up. The
   * timeout in the marker is read before the policy changes it.
   */
  private static void attemptRetry(String prefix, Request<?> request, VolleyError exception)
      throws VolleyError
  {
    RetryPolicy retryPolicy = request.getRetryPolicy();
    int timeoutMs = request.getTimeoutMs();
    try
    {
      retryPolicy.retry(exception);
      Object[] retryArgs = new Object[2];
      retryArgs[0] = prefix;
      retryArgs[1] = Integer.valueOf(timeoutMs);
      request.addMarker(String.format("%s-retry [timeout=%s]", retryArgs));
      return;
    }
    catch (VolleyError e)
    {
      Object[] giveUpArgs = new Object[2];
      giveUpArgs[0] = prefix;
      giveUpArgs[1] = Integer.valueOf(timeoutMs);
      request.addMarker(String.format("%s-timeout-giveup [timeout=%s]", giveUpArgs));
      throw e;
    }
  }

  private byte[] readEntity(HttpEntity entity)
    throws IOException, ServerError
  {
    // Buffers are borrowed from the inherited pool mPool, and the output stream is presized from
    // Content-Length.
    PoolingByteArrayOutputStream outputStream = new PoolingByteArrayOutputStream(this.mPool, (int)entity.getContentLength());
    byte[] buffer = null;
    try
    {
      InputStream inputStream = entity.getContent();
      if (inputStream == null)
      {
        throw new ServerError();
      }
      buffer = this.mPool.getBuf(1024);
      do
      {
        int count = inputStream.read(buffer);
        if (count == -1)
        {
          return outputStream.toByteArray();
        }
        outputStream.write(buffer, 0, count);
      }
      while (true);
    }
    finally
    {
      // The entity is consumed and the pooled buffer is returned even when reading throws, so both
      // the connection and the pool are released.
      try
      {
        entity.consumeContent();
      }
      catch (IOException e)
      {
        VolleyLog.v("Error occured when calling consumingContent");
      }
      this.mPool.returnBuf(buffer);
      outputStream.close();
    }
  }

  /**
   * When a header name repeats, the later value replaces the earlier one.
   */
  private static Map<String, String> headersToMap(Header[] headers)
  {
    HashMap<String, String> headerMap = new HashMap<String, String>();
    for (int i = 0; i < headers.length; i++)
      headerMap.put(headers[i].getName(), headers[i].getValue());
    return headerMap;
  }
}
