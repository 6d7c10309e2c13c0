package jp.co.valvilio.sdtd.mock;

import android.content.Context;

import java.util.List;

public class MockUtils {

	static final String TAG = MockUtils.class.getSimpleName();
	
	private MockUtils() {
	}

	/**
	 * Creates a mock service backed by shared preferences.
	 * 
	 * @param context
	 */
	public static MockService createService(Context context) {
		return new MockServiceImpl(context, new MockStoragePreferences(context));
	}
	
	/**
	 * Creates a mock service
	 * @param context
	 * @param storage
	 */
	public static MockService createService(Context context, MockStorage storage) {
		return new MockServiceImpl(context, storage);
	}
	
	/**
	 * Use this service if you want to deactivate the mock service.
	 */
	public static MockService createNullService() {
		return new MockServiceNull();
	}
	
	/**
	 * Returns the first definition with a matching id, or null when none matches; a definition
	 * with a null id throws.
	 */
	public static MockDefinition findDefinition(List<MockDefinition> defs, String id) {
		MockDefinition result = null;
		for (MockDefinition mock : defs) {
			if (mock.getId().equals(id)) {
				result = mock;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Creates a mock provider for the given definitions.
	 * @param defs
	 */
	public static MockProvider createProvider(List<MockDefinition> defs) {
		return new MockProviderList(defs);
	}
	
}
