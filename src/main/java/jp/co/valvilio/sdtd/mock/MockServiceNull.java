/*
 * Stands in when mocking is off: flags are false, values fall back to the caller's default, data
 * reads give null, and writes are ignored.
 */
package jp.co.valvilio.sdtd.mock;

/**
 * Null Mock Service
 */
class MockServiceNull implements MockService {

	public MockServiceNull() {
	}

	@Override
	public final boolean isFlagEnabled(String keyName) {
		return false;
	}
	
	@Override
	public final String getValueOrDefault(String keyName, String def) {
		return def;
	}

	@Override
	public void setEnabled(boolean enable) {
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final String getMockData(final String key) {
		return null;
	}

	@Override
	public void setMockData(String key, String value) {
	}
}
