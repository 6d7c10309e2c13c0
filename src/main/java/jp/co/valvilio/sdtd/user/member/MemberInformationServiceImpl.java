/*
 * Fetches the logged-in user's first and last name by trying name sources in a fixed order: the
 * Japan member information API first, then the global one. Each source gets an access token from
 * the login service under its own key, sends a request through the shared Volley queue and blocks
 * up to ten seconds on a future for the answer. A source returns null when the user has no profile
 * there, which passes control to the next source. Any other failure is thrown and ends the lookup.
 * Because of these blocking waits, callers such as the account update service call getNameInfo
 * from a worker thread.
 */
package jp.co.valvilio.sdtd.user.member;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.globalmemberinformation.GetNameRequest;
import jp.co.valvilio.api.rae.globalmemberinformation.GlobalMemberInformationClient;
import jp.co.valvilio.api.rae.globalmemberinformation.model.GetNameResult;
import jp.co.valvilio.api.rae.memberinformation.MemberInformationClient;
import jp.co.valvilio.api.rae.memberinformation.MemberInformationException;
import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.BlockingOperationOnMainThreadException;
import jp.co.valvilio.sdtd.user.LoginService;
import jp.co.valvilio.sdtd.user.NotLoggedInException;
import jp.co.valvilio.sdtd.user.UserLog;

class MemberInformationServiceImpl implements MemberInformationService {
    private final Context context;
    private final RequestQueue requestQueue;
    private final LoginService loginService;
    private final String domain;
    /**
     * The order of this list is the order of attempts, and the first non-null result wins.
     */
    private final List<NameSource> nameSources;
    
    public MemberInformationServiceImpl(final Context context,
                                        final RequestQueue requestQueue,
                                        final LoginService loginService,
                                        final String domain) {
        this.context = context;
        this.requestQueue = requestQueue;
        this.loginService = loginService;
        this.domain = domain;

        // The inner source classes are non-static and read domain, loginService and requestQueue
        // from this instance, so those fields are assigned before any source is built.
        nameSources = new ArrayList<>();
        // Built first. Its constructor throws IllegalArgumentException for a null domain, so this
        // constructor fails before the global source is created.
        nameSources.add(new JapanNameSource("user__internal_jid"));
        nameSources.add(new GlobalNameSource("user__internal_gid"));
    }


    @Override
    public NameInfo getNameInfo() throws VolleyError, AuthException, BlockingOperationOnMainThreadException {
        // Checked before any token fetch or network request is made.
        if (!loginService.isLoggedIn()) {
            throw new NotLoggedInException();
        }

        UserLog.beginBlock();
        try {
            UserLog.log("MemberInformationServiceNetwork", ".getNameInfo()");

            // loop through each API and try to fetch name info from there
            for (NameSource source : nameSources) {
                // Exceptions from a source propagate at once, so a network error in the Japan
                // source means the global source is never tried.
                NameInfo result = source.fetchNameInfo();
                if (result != null) {
                    return result;
                }
            }

            // Reached only when every source returned null.
            throw new VolleyError("Unable to retrieve name info from any of the configured API modules");
        } finally {
            UserLog.endBlock();
        }
    }

    /**
     * Describes an API module for grabbing name information. Used for cycling between Member
     * Info and Global Member Info.
     */
    interface NameSource {
        /**
         * Fetches the NameInfo required to satisfy this call
         * @return the name info if its available for this locale, or null otherwise
         * @throws VolleyError if a network-related error occured
         * @throws AuthException if there was a problem with the underlying auth
         */
        NameInfo fetchNameInfo() throws AuthException, VolleyError;
    }

    /**
     * Implements a {@link NameSource} by leveraging the Global Member Information API
     */
    class GlobalNameSource implements NameSource  {
        private final GlobalMemberInformationClient globalClient;
        /**
         * Key passed to the login service to obtain this API's access token.
         */
        private final String internalIdKey;

        private GlobalNameSource(final String internalIdKey) {
            this.internalIdKey = internalIdKey;

            GlobalMemberInformationClient.Builder builder = GlobalMemberInformationClient.builder();
            builder.domain = domain;
            builder.mallId = "sg";
            globalClient = builder.build();

        }

        @Override
        public final NameInfo fetchNameInfo() throws AuthException, VolleyError, BlockingOperationOnMainThreadException {
            // synchronously get a token from our login service
            final String token;
            // Any AuthException from the login service passes straight up through getNameInfo.
            token = loginService.getToken(internalIdKey).getAccessToken();

            UserLog.log("MemberInformationServiceNetwork", "get global name info");
            // The future serves as both the success and the error listener, so the request's
            // outcome is read from future.get below.
            RequestFuture<GetNameResult> future = RequestFuture.newFuture();

            globalClient.setAccessToken(token);
            BaseRequest<GetNameResult> request = new GetNameRequest(globalClient, future, future)
                    .setTag("user__ignoreAuthRequest");

            requestQueue.add(request);

            try {
                // Waits at most ten seconds. Errors delivered by Volley arrive wrapped in an
                // ExecutionException.
                GetNameResult result = future.get(10, TimeUnit.SECONDS);
                return new NameInfo(result.getFirstName(), result.getLastName());
            } catch (ExecutionException error) {
                // synchronous call was a failure, so expose exception
                UserLog.logError("MemberInformationServiceNetwork", "request failed", error.getCause());
                // Rethrows the underlying Volley error rather than its wrapper, so callers see the
                // network failure type.
                throw (VolleyError)error.getCause();
            } catch (InterruptedException error) {
                UserLog.logImportant("MemberInformationServiceNetwork", "request cancelled");
                // An interrupted wait becomes a VolleyError wrapping the interrupt, staying within
                // the declared exceptions.
                throw new VolleyError(error);
            } catch (TimeoutException error) {
                UserLog.logImportant("MemberInformationServiceNetwork", "request timed out");
                // An expired wait becomes Volley's TimeoutError, so callers treat it like any
                // other Volley timeout.
                throw new TimeoutError();
            }
        }
    }

    /**
     * Implements a {@link NameSource} by leveraging the Member Information API
     */
    class JapanNameSource implements NameSource  {
        private final MemberInformationClient japanClient;
        private final String internalIdKey;

        /**
         * Unlike the global source, this one rejects a null domain.
         */
        private JapanNameSource(final String internalIdKey) {
            this.internalIdKey = internalIdKey;

            MemberInformationClient.Builder builder = MemberInformationClient.newBuilder();
            builder.domain = domain;
            if (builder.domain == null) {
                throw new IllegalArgumentException("Domain not set");
            }
            japanClient = builder.build();
        }

        @Override
        public final NameInfo fetchNameInfo() throws AuthException, VolleyError, UnsupportedOperationException {
            // synchronously get a token from our login service
            final String token;
            token = loginService.getToken(internalIdKey).getAccessToken();

            UserLog.log("MemberInformationServiceNetwork", "get japan name info");
            RequestFuture<jp.co.valvilio.api.rae.memberinformation.model.GetNameResult> future = RequestFuture.newFuture();

            japanClient.setAccessToken(token);
            BaseRequest<jp.co.valvilio.api.rae.memberinformation.model.GetNameResult> request =
                    new jp.co.valvilio.api.rae.memberinformation.GetNameRequest(japanClient, future, future)
                            .setTag("user__ignoreAuthRequest");

            requestQueue.add(request);

            try {
                // Same ten-second blocking wait as the global source.
                jp.co.valvilio.api.rae.memberinformation.model.GetNameResult result = future.get(10, TimeUnit.SECONDS);
                return new NameInfo(result.getFirstName(), result.getLastName());
            } catch (ExecutionException error) {
                // no profile data available
                if (((VolleyError) error.getCause()) instanceof MemberInformationException
                        && (((MemberInformationException) error.getCause()).getErrorCode().equals("system_error"))) {
                    // An error code of system_error is treated as the user having no Japan
                    // profile. Returning null lets getNameInfo move on to the global source.
                    UserLog.log("MemberInformationServiceNetwork", "no japan profile available");
                    return null;
                }

                // synchronous call was a failure, so expose exception
                UserLog.logError("MemberInformationServiceNetwork", "request failed", error.getCause());
                // Any other error ends the whole lookup, and the global source is not tried.
                throw (VolleyError) error.getCause();
            } catch (InterruptedException error) {
            UserLog.logImportant("MemberInformationServiceNetwork", "request cancelled");
                // As in the global source, an interrupt is wrapped in a VolleyError.
                throw new VolleyError(error);
            } catch (TimeoutException error) {
                UserLog.logImportant("MemberInformationServiceNetwork", "request timed out");
                throw new TimeoutError();
            }
        }
    }
}
