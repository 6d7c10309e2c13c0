/*
 * Serves a fixed set of definitions.
 */
package jp.co.valvilio.sdtd.mock;

import java.util.ArrayList;
import java.util.List;

class MockProviderList implements MockProvider {
	List<MockDefinition> definitions = new ArrayList<MockDefinition>();
	
	public MockProviderList(List<MockDefinition> defs) {
		// Copies the caller's list, so its later changes are not seen; a null list throws here.
		this.definitions.addAll(defs);
	}

	@Override
	public List<MockDefinition> getDefinitions() {
		return definitions;
	}
}
