/*
 * Provider methods for the login objects and the queues. LoginManager is initialized from the
 * context, LoginService is taken from LoginManager, and the auth-named Network wraps the
 * network-named one in an AuthNetwork. library = true and complete = false allow bindings that go
 * unused and dependencies such as Context that other modules supply.
 */
package jp.co.valvilio.shibuya.customer.app.common.auth;

import android.content.Context;

import com.android.volley.Network;
import com.android.volley.RequestQueue;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.LoginService;
import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;

/**
 * Login and the authenticated request queue: the queue's network adds the logged-in user's token
 * and open id to the requests that take them.
 */
@dagger.Module(library = true, complete = false)
public class AuthModule {

    @Provides
    @Singleton
    LoginManager provideLoginManager(Context context) {
        return LoginManager.initialize(context);
    }

    @Provides
    @Singleton
    LoginService provideLoginService(LoginManager loginManager) {
        return loginManager.getLoginService();
    }

    @Provides
    @Named("auth")
    @Singleton
    Network provideAuthNetwork(@Named("network") Network network, LoginService loginService) {
        return new AuthNetwork(network, loginService);
    }

    /**
     * The app's queue is the one over the authenticating network.
     */
    @Provides
    @Singleton
    RequestQueue provideRequestQueue(@Named("raw") RequestQueue queue) {
        // Returns the raw-named queue unchanged under the plain key.
        return queue;
    }

    @Provides
    @Singleton
    ShibuyaManager provideShibuyaManager(RequestQueue queue) {
        // ShibuyaManager receives the plain RequestQueue binding.
        return new ShibuyaManager(queue);
    }
}
