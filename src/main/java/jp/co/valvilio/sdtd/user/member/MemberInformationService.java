package jp.co.valvilio.sdtd.user.member;

import com.android.volley.VolleyError;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.BlockingOperationOnMainThreadException;

/**
 * Provides the logged-in user's name. It can block on the network, so it should not run on the
 * main thread.
 */
public interface MemberInformationService {

    /**
     * Returns the name info for the logged-in user. May be an expensive network call.
     * @throws NotLoggedInException if the user is not already signed-in
     * @throws AuthException if an unexpected condition occurs in the auth process
     * @throws BlockingOperationOnMainThreadException if the operation is started on the main thread
     * @throws VolleyError if a network error occurs
     */
    public NameInfo getNameInfo() throws VolleyError, AuthException, BlockingOperationOnMainThreadException;
}
