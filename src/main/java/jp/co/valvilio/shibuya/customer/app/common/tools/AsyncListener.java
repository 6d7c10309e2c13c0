/*
 * Receives the Boolean result of a BaseAsyntask when it finishes.
 */
package jp.co.valvilio.shibuya.customer.app.common.tools;

public  interface  AsyncListener{

    void onResult(Boolean result);
}
