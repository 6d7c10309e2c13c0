/*
 * Callback that receives the ping reply forwarded by the ping manager.
 */
package jp.co.valvilio.shibuya.customer.app.common.ping;

import jp.co.valvilio.sdtd.ping.model.PingResponse;

public interface RakubinPingService {
    /**
     * @param pingResponse Pingのレスポンス
     */
    public void onPingResponse(PingResponse pingResponse);
}
