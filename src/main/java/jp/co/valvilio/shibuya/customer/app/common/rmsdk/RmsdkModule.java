/*
 * Dagger module that supplies one shared FeedbackManager and sets it to staging exactly when the
 * injected debug flag is true.
 */
package jp.co.valvilio.shibuya.customer.app.common.rmsdk;

import android.content.Context;

import com.android.volley.RequestQueue;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import jp.co.valvilio.sdtd.feedback.FeedbackManager;

@dagger.Module(library = true, complete = false)
public class RmsdkModule {

    @Provides
    @Singleton
    FeedbackManager provideFeedbackManager(Context context, @Named("raw") RequestQueue queue, @Named("debug") boolean isDebug) {
        // The return value of getInstance is not used; the method reads the static instance field
        // afterwards instead.
        FeedbackManager.getInstance(context);
        FeedbackManager.instance.setStaging(isDebug);
        return FeedbackManager.instance;
    }
}
