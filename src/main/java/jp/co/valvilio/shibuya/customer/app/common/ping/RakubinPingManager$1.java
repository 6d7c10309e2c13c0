package jp.co.valvilio.shibuya.customer.app.common.ping;

import jp.co.valvilio.sdtd.ping.model.PingResponse;

public class RakubinPingManager$1
    implements jp.co.valvilio.sdtd.ping.PingClient.PingListener {

    final RakubinPingManager manager;

    /**
     * Keeps the manager, not the service, so a service set or replaced after this listener is made
     * still receives responses.
     */
    public RakubinPingManager$1(RakubinPingManager pingManager) {
        manager = pingManager;
    }

    @Override
    public final void onResponse(PingResponse response)
    {
        // Read on every response. A null service means the response is ignored rather than
        // failing.
        if(manager.pingService != null)
        {
            manager.pingService.onPingResponse(response);
        }
    }
}
