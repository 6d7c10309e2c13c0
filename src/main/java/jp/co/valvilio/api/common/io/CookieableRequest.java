package jp.co.valvilio.api.common.io;

/**
 * Marks requests whose responses' cookies ExtendedNetwork collects.
 */
public interface CookieableRequest {
}
