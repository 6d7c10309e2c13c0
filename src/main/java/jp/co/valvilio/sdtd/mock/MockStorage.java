package jp.co.valvilio.sdtd.mock;

import java.io.Serializable;

/**
 * Serializable, so a storage can be handed to MockFragment in its arguments.
 */
public interface MockStorage extends Serializable {

	/**
	 * Implementations decide the default when no state has been stored.
	 */
	boolean isEnabled();
	void setEnabled(boolean flag);
	
	String getData(String key);
	void setData(String key, String value);
}
