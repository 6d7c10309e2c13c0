/*
 * Marks a request that can be handed a token string.
 */
package jp.co.valvilio.api.common.io;

public abstract interface TokenableRequest
{
  public abstract void setToken(String token);
}
