/*
 * Forwards every read and write to a MockStorage, and answers value and flag queries from the
 * stored data only while the storage reports mocking as enabled.
 */
package jp.co.valvilio.sdtd.mock;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * Mock service that reads and writes mock values through a MockStorage.
 */
class MockServiceImpl implements MockService {

	Context context;
	MockStorage storage;
	
	RequestQueue requestQueue;
	
	public MockServiceImpl(Context context, MockStorage storage) {

		this.context = context;
		this.storage = storage;
	}

	@Override
	public final boolean isFlagEnabled(final String flagName) {
		if (!isEnabled()) { 
			return false;
		}
		// Stored "true" in any letter case gives true; any other stored text, or none, falls back
		// to "false" and gives false.
		return Boolean.parseBoolean(getValueOrDefault(flagName, "false"));
		
	}
	
	@Override
	public final String getValueOrDefault(final String keyName, final String defaultValue) {
		String result = defaultValue;
		if (!isEnabled()) {
			result = defaultValue; 
		} else if (getMockData(keyName) != null) {
			result = getMockData(keyName);
			new StringBuilder().append("Mock '").append(keyName).append("' using '").append(result).append("'");
		}
		return result;
	}

	@Override
	public void setEnabled(final boolean enable) {
		this.storage.setEnabled(enable);
	}
	
	@Override
	public final boolean isEnabled() {
		return this.storage.isEnabled();
	}
	
	@Override
	public final String getMockData(final String mockId) {
		return this.storage.getData(mockId);
	}
	
	@Override
	public void setMockData(final String mockId, final String value) {
		this.storage.setData(mockId, value);
	}
	
}
