/*
 * Supplies the list of mock definitions; EMPTY returns a fixed-size list with zero entries, so
 * adding to it throws.
 */
package jp.co.valvilio.sdtd.mock;

import java.util.Arrays;
import java.util.List;

/**
 * Provides Mock definitons
 */
public interface MockProvider {
	public static final MockProvider EMPTY = new MockProvider() { @Override public final List<MockDefinition> getDefinitions() { return Arrays.asList(new MockDefinition[] {}); }};
	List<MockDefinition> getDefinitions();
}
