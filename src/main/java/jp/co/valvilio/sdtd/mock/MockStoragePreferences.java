/*
 * Keeps the enabled switch and each mock value in one private shared-preferences file, writing
 * each change synchronously with commit.
 */
package jp.co.valvilio.sdtd.mock;

import android.content.Context;
import android.content.SharedPreferences;

class MockStoragePreferences implements MockStorage {
	final SharedPreferences preferences;
	public MockStoragePreferences(Context context) {
		
		final String storagePreferencesName = "MockedServiceImpl";
		this.preferences = context.getSharedPreferences(storagePreferencesName, Context.MODE_PRIVATE);
	}

	@Override
	public final boolean isEnabled() {
		// Defaults to enabled when the switch was never stored.
		return this.preferences.getBoolean("enabledState", true);
	}

	@Override
	public synchronized void setEnabled(boolean flag) {
		this.preferences.edit().putBoolean("enabledState", flag).commit();
	}

	@Override
	public final String getData(String key) {
		// Null when the key is absent, which callers treat as no mock value.
		return this.preferences.getString(key, null);
	}

	@Override
	public void setData(String key, String value) {
		this.preferences.edit().putString(key, value).commit();
	}
}
