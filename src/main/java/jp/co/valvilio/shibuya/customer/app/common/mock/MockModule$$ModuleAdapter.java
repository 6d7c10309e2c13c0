/*
 * Registers MockModule's three provider methods with Dagger's object graph. getBindings puts one
 * binding per provided key into the map: MockService, MockProvider, and the Boolean qualified as
 * Named staging. Each binding resolves its inputs from the Linker in attach, lists them in
 * getDependencies, and in get calls the matching module method with those inputs' values, so
 * attach must run before get. The staging Boolean depends on MockService, which in turn needs the
 * Context and the Named debug Boolean from other modules.
 */
package jp.co.valvilio.shibuya.customer.app.common.mock;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import jp.co.valvilio.sdtd.mock.MockProvider;
import jp.co.valvilio.sdtd.mock.MockService;

/**
 * A manifest of {@code @Provides} methods for MockModule.
 */
public final class MockModule$$ModuleAdapter extends ModuleAdapter {
  private static final String[] INJECTS = new String[0];
  private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
  private static final Class<?>[] INCLUDES = new Class[0];

  public MockModule$$ModuleAdapter() {
    // No injects, static injections or includes are declared, and the last two flags mirror the
    // annotation's complete = false and library = true.
    super(MockModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public Object newModule() {
    return new MockModule();
  }

  @Override
  @SuppressWarnings("unchecked")
  public void getBindings(Map map, Object object) {
    MockModule module = (MockModule) object;
    map.put("jp.co.valvilio.sdtd.mock.MockService", new ProvideMockServiceProvidesAdapter(module));
    map.put("jp.co.valvilio.sdtd.mock.MockProvider", new ProvideMockConfigProviderProvidesAdapter(module));
    // Keys are type names, and a qualified key puts the qualifier annotation in front, so this key
    // differs from a plain Boolean binding.
    map.put("@javax.inject.Named(value=staging)/java.lang.Boolean", new ProvidesStagingProvidesAdapter(module));
  }

  /**
   * A {@code Binding<MockService>} implementation which satisfies dependencies
   * of the {@link MockModule#provideMockService}
   * method, and in turn provides instances for
   * {@link MockService}.
   */
  public static final class ProvideMockServiceProvidesAdapter extends Binding<MockService> implements Provider<MockService> {
    private final MockModule module;
    private Binding<Context> contextBinding;
    private Binding<Boolean> debugBinding;

    public ProvideMockServiceProvidesAdapter(MockModule module) {
      // The third argument marks the binding as a singleton, matching @Singleton on the module
      // method, and the last one identifies the providing method.
      super("jp.co.valvilio.sdtd.mock.MockService", null, true, "jp.co.valvilio.shibuya.customer.app.common.mock.MockModule.provideMockService()");
      this.module = module;
      // Library bindings are not reported as unused when nothing in the graph requests them.
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The debug flag is looked up under its Named qualifier key, and both lookups are attributed
      // to MockModule.
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", MockModule.class, getClass().getClassLoader());
      debugBinding = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=debug)/java.lang.Boolean", MockModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting these lets the graph check that both inputs are bound before the service is
      // built.
      getBindings.add(contextBinding);
      getBindings.add(debugBinding);
    }

    @Override
    public MockService get() {
      // Throws a NullPointerException if attach has not yet filled the bindings.
      return module.provideMockService(contextBinding.get(), debugBinding.get());
    }
  }

  /**
   * A {@code Binding<MockProvider>} implementation which satisfies dependencies
   * of the {@link MockModule#provideMockConfigProvider}
   * method, and in turn provides instances for
   * {@link MockProvider}.
   */
  public static final class ProvideMockConfigProviderProvidesAdapter extends Binding<MockProvider> implements Provider<MockProvider> {
    private final MockModule module;
    private Binding<MockProviderGlobal> mockProviderGlobalBinding;

    public ProvideMockConfigProviderProvidesAdapter(MockModule module) {
      super("jp.co.valvilio.sdtd.mock.MockProvider", null, true, "jp.co.valvilio.shibuya.customer.app.common.mock.MockModule.provideMockConfigProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Depends on the concrete MockProviderGlobal, whose own binding comes from its inject
      // adapter.
      mockProviderGlobalBinding = (Binding<MockProviderGlobal>) linker.requestBinding("jp.co.valvilio.shibuya.customer.app.common.mock.MockProviderGlobal", MockModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(mockProviderGlobalBinding);
    }

    @Override
    public MockProvider get() {
      return module.provideMockConfigProvider(mockProviderGlobalBinding.get());
    }
  }

  /**
   * A {@code Binding<Boolean>} implementation which satisfies dependencies
   * of the {@link MockModule#providesStaging}
   * method, and in turn provides instances for
   * {@link Boolean}.
   */
  public static final class ProvidesStagingProvidesAdapter extends Binding<Boolean> implements Provider<Boolean> {
    private final MockModule module;
    private Binding<MockService> mockServiceBinding;

    public ProvidesStagingProvidesAdapter(MockModule module) {
      // Not marked singleton, matching the absence of @Singleton on providesStaging.
      super("@javax.inject.Named(value=staging)/java.lang.Boolean", null, false, "jp.co.valvilio.shibuya.customer.app.common.mock.MockModule.providesStaging()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      mockServiceBinding = (Binding<MockService>) linker.requestBinding("jp.co.valvilio.sdtd.mock.MockService", MockModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(mockServiceBinding);
    }

    @Override
    public Boolean get() {
      // The value is whatever the MockService reports for its staging flag.
      return module.providesStaging(mockServiceBinding.get());
    }
  }
}
