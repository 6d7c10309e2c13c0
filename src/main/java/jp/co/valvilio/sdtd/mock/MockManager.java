/*
 * Holds one shared mock service and mock provider in a single enum constant. initialize sets both,
 * and the getters throw until initialize has stored non-null values. The static create methods
 * only forward to MockUtils, so a caller builds a service and a provider with them and then passes
 * both to initialize.
 */
package jp.co.valvilio.sdtd.mock;

import android.content.Context;

import java.util.List;

import jp.co.valvilio.sdtd.mock.aop.MockAspectHelper;
import jp.co.valvilio.sdtd.versiontracker.VersionTracker;

/**
 * Singleton
 */
public enum MockManager {
	INSTANCE;
	
	/**
	 * Shared by every caller through INSTANCE; a later initialize call replaces both fields.
	 */
	MockService mockService;
	MockProvider mockProvider;
	
	public static MockManager initialize(MockService mock, MockProvider mockProvider) {
		INSTANCE.mockService = mock;
		INSTANCE.mockProvider = mockProvider;

        // No request queue is used
        if (INSTANCE.mockService instanceof MockServiceImpl) {
            ((MockServiceImpl) mock).requestQueue = null;
        }

        // Only the preference-backed implementation carries a Context, so tracking is skipped for
        // the null service.
        if (INSTANCE.mockService instanceof MockServiceImpl) {
            VersionTracker.getInstance(((MockServiceImpl) INSTANCE.mockService).context).track(
                    VersionTracker.Module.MODULE_ANDROID_MOCK, "3.0.1");
        }
        
		return INSTANCE;
	}
	
	/**
	 * Enables or disables debug mode.
	 */
	public static void setDebug(boolean debug) {
		MockAspectHelper.enabled = debug;
	}
	
	public final MockService getMockService() throws IllegalStateException {
		// Also null when initialize was given a null service.
		if (mockService == null) {
			throw new IllegalStateException("MockManager not initialized. Forgot to call " + MockManager.class.getSimpleName() + ".initialize() ?");
		}
		return mockService;
	}
	
	public final MockProvider getMockProvider() throws IllegalStateException {
		if (mockProvider == null) {
			throw new IllegalStateException("MockManager not initialized. Forgot to call " + MockManager.class.getSimpleName() + ".initialize() ?");
		}
		return mockProvider;
	}
	
	public static MockService createMockService(final Context context) {
		return MockUtils.createService(context);
	}
	
	public static MockService createNullMockService() {
		return MockUtils.createNullService();
	}
	
	public static MockProvider createMockProvider(final List<MockDefinition> mockDefinitions) {
		return MockUtils.createProvider(mockDefinitions);
	}
	
}
