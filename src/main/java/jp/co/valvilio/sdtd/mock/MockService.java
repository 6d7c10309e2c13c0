/*
 * Contract for reading and changing mock values and the switch that turns mocking on or off.
 */
package jp.co.valvilio.sdtd.mock;

public interface MockService {

	boolean isFlagEnabled(String flagName);
	
	String getValueOrDefault(String keyName, String defaultValue);

	void setEnabled(boolean enable);

	boolean isEnabled();

	String getMockData(String mockId);

	void setMockData(String mockId, String value);
}
