/*
 * Supplies the mock service, the mock definitions provider and a staging flag for injection.
 * Because complete is false, it relies on other modules for a Context and a Named debug Boolean.
 */
package jp.co.valvilio.shibuya.customer.app.common.mock;

import android.content.Context;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import jp.co.valvilio.sdtd.mock.MockManager;
import jp.co.valvilio.sdtd.mock.MockProvider;
import jp.co.valvilio.sdtd.mock.MockService;

@dagger.Module(complete = false, library = true)
public class MockModule {

    @Provides
    @Singleton
    MockService provideMockService(Context context, @Named("debug") boolean isDebug) {

        // Debug builds get a working mock service built on the context, and other builds get the
        // null variant.
        if(isDebug) {
            return MockManager.createMockService(context);
        } else {
            return MockManager.createNullMockService();
        }
    }

    @Provides
    @Singleton
    MockProvider provideMockConfigProvider(MockProviderGlobal mockProviderGlobal) {
        return mockProviderGlobal;
    }

    @Provides
    @Named("staging")
    boolean providesStaging(MockService mockService) {
        return mockService.isFlagEnabled("staging");
    }
}
