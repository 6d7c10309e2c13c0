/*
 * Lets Dagger build MockProviderGlobal through its no-argument @Inject constructor. The binding is
 * marked singleton, matching the class annotation, and has no members to inject, so get only calls
 * the constructor.
 */
package jp.co.valvilio.shibuya.customer.app.common.mock;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binding<MockProviderGlobal>} implementation which obtains
 * instances of MockProviderGlobal via Provider.
 */
public final class MockProviderGlobal$$InjectAdapter extends Binding<MockProviderGlobal> implements Provider<MockProviderGlobal> {
  public MockProviderGlobal$$InjectAdapter() {
    super("jp.co.valvilio.shibuya.customer.app.common.mock.MockProviderGlobal", "members/jp.co.valvilio.shibuya.customer.app.common.mock.MockProviderGlobal", true, MockProviderGlobal.class);
  }

  @Override
  public MockProviderGlobal get() {
    MockProviderGlobal result = new MockProviderGlobal();
    return result;
  }
}
