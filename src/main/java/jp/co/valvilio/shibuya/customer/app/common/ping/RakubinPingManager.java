/*
 * Sends pings through a single client held by the enum and forwards each reply to the service
 * stored in the public pingService field at the moment the reply arrives. setPingManager must run
 * before ping(), because ping() calls a method on pingClient, which starts out null.
 */
package jp.co.valvilio.shibuya.customer.app.common.ping;

import android.content.Context;

import jp.co.valvilio.sdtd.ping.PingClient;
import jp.co.valvilio.sdtd.ping.model.PingResponse;
import jp.co.valvilio.shibuya.customer.app.ShibuyaBuildStrategy;
import jp.co.valvilio.shibuya.customer.app.constants.AppConst;

public enum RakubinPingManager {
    INSTANCE;

    private static final String PING_URL_RELEASE = "https://ping-server-easia.azure-mobile.net/api/pingme";
    private static final String PING_URL_STAGING = "https://ping-server-stg.azure-mobile.net/api/pingme";

    /**
     * This field is read when the reply arrives, not when the ping is sent, so a service set or
     * cleared after ping() decides who gets the reply. If the field is null, the reply is dropped.
     */
    public RakubinPingService pingService = null;

    private PingClient pingClient;

    /**
     * Creates the ping client for this app and build type.
     *
     * @param context any context of the app.
     */
    public void setPingManager(Context context) {
        // Picks the release URL only when the build strategy reports a release build, and the
        // staging URL otherwise.
        pingClient = new PingClient(context,
                ShibuyaBuildStrategy.isRelease() ? PING_URL_RELEASE : PING_URL_STAGING,
                AppConst.getPingId(), AppConst.getShortVersionName(context), 0);
    }

    /**
     * Sends a ping. Its reply reaches the service registered when it arrives.
     */
    public void ping() {
        // Each call builds a new forwarder that holds the manager rather than the service, which
        // is what lets the service be looked up late.
        pingClient.ping(new PingResponseForwarder(this));
    }

    private static final class PingResponseForwarder
        implements jp.co.valvilio.sdtd.ping.PingClient.PingListener {

        final RakubinPingManager manager;

        public PingResponseForwarder(RakubinPingManager pingManager) {
            manager = pingManager;
        }

        @Override
        public final void onResponse(PingResponse response)
        {
            if(manager.pingService != null)
            {
                manager.pingService.onPingResponse(response);
            }
        }
    }
}
