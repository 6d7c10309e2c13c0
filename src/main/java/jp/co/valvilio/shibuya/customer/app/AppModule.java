/*
 * Supplies the Application, its application Context and a debug flag read from resources to the
 * dependency graph, and pulls in the Android, Volley, mock, auth and Rmsdk modules. The Context
 * comes from the Application and the flag comes from that Context, so both rely on the instance
 * passed to the public constructor.
 */
package jp.co.valvilio.shibuya.customer.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import dagger.Provides;

import javax.inject.Named;

import jp.co.valvilio.shibuya.customer.app.common.auth.AuthModule;
import jp.co.valvilio.shibuya.customer.app.common.mock.MockModule;
import jp.co.valvilio.shibuya.customer.app.common.rmsdk.RmsdkModule;
import jp.co.valvilio.shibuya.customer.app.common.volley.VolleyModule;

/**
 * Dependency Injection Module.
 */
@dagger.Module(
        includes = {AndroidModule.class, VolleyModule.class, MockModule.class, AuthModule.class, RmsdkModule.class},
        injects = {
                App.class
        }
)
public class AppModule {

    private final Application application;

    AppModule() {
        // With this constructor provideApplication returns null, and provideContext would then
        // throw when it calls getApplicationContext.
        application = null;
    }

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    @Provides
    Context provideContext(Application application) {
        return application.getApplicationContext();
    }

    @Provides
    @Named("debug")
    boolean provideDebug(Context context) {
        Resources res = context.getResources();
        return res.getBoolean(R.bool.debug);
    }

}
