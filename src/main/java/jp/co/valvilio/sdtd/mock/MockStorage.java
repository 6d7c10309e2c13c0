package jp.co.valvilio.sdtd.mock;

public interface MockStorage {

	/**
	 * Implementations decide the default when no state has been stored.
	 */
	boolean isEnabled();
	void setEnabled(boolean flag);
	
	String getData(String key);
	void setData(String key, String value);
}
