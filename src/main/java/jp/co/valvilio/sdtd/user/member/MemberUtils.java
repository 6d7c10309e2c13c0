/*
 * Public factory for the member information service. It keeps the implementation class
 * package-private and passes the context, Volley queue, login service and domain straight through.
 * The private constructor prevents instances.
 */
package jp.co.valvilio.sdtd.user.member;

import android.content.Context;

import com.android.volley.RequestQueue;

import jp.co.valvilio.sdtd.user.LoginService;

public class MemberUtils {
    private MemberUtils() { }

    public static MemberInformationService createService(final Context context,
                                                         final RequestQueue requestQueue,
                                                         final LoginService loginService,
                                                         final String domain) {
        return new MemberInformationServiceImpl(context, requestQueue, loginService, domain);
    }
}
