/*
 * Registers AppModule's three provider methods with the Dagger 1 graph under string keys, and can
 * create the module itself. getBindings maps the Application, Context and @Named("debug") Boolean
 * keys to nested Binding classes, each of which calls back into the AppModule it was given. The
 * bindings form a chain: the Boolean needs the Context, the Context needs the Application, and the
 * Application comes straight from the module's field. attach on each binding must therefore
 * resolve its upstream binding before get is called.
 */
package jp.co.valvilio.shibuya.customer.app;

import android.app.Application;
import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import jp.co.valvilio.shibuya.customer.app.common.auth.AuthModule;
import jp.co.valvilio.shibuya.customer.app.common.mock.MockModule;
import jp.co.valvilio.shibuya.customer.app.common.rmsdk.RmsdkModule;
import jp.co.valvilio.shibuya.customer.app.common.volley.VolleyModule;

public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  /**
   * App is the only type that can be members-injected through this module; INCLUDES brings in the
   * other modules' bindings.
   */
  private static final String[] INJECTS = { "members/jp.co.valvilio.shibuya.customer.app.App" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
      AndroidModule.class, VolleyModule.class, MockModule.class, AuthModule.class, RmsdkModule.class
  };

  /**
   * Because the module is marked complete, graph validation fails if any required binding is
   * supplied neither here nor by an included module.
   */
  public AppModule$$ModuleAdapter() {
    // No overrides; the graph is complete and is not a library.
    super(AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public AppModule newModule() {
    // The no-argument constructor leaves the application field null, so provideApplication on this
    // instance returns null; App builds its graph from AppModule(this) instead.
    return new AppModule();
  }

  @Override
  public void getBindings(Map<String, Binding<?>> map, AppModule module) {
    // Keys are plain type names, with a qualifier prefix on the named Boolean, and a consumer's
    // requestBinding string must match one exactly.
    map.put("android.app.Application", new ProvidesApplicationProvidesAdapter(module));
    map.put("android.content.Context", new ProvidesContextProvidesAdapter(module));
    map.put("@javax.inject.Named(value=debug)/java.lang.Boolean", new ProvidesDebugProvidesAdapter(module));
  }

  /**
   * @see AppModule#provideContext(Application)
   */
  public static final class ProvidesContextProvidesAdapter extends Binding<Context>
      implements Provider<Context> {
    private final AppModule module;
    private Binding<Application> applicationBinding;

    public ProvidesContextProvidesAdapter(AppModule module) {
      // With a null members key and a false singleton flag, each get calls provideContext again.
      super("android.content.Context", null, false,
          "jp.co.valvilio.shibuya.customer.app.AppModule.providesContext()");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding
          = (Binding<Application>) linker.requestBinding("android.app.Application", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings) {
      // Goes in getBindings, not the members-injection set, because the Application is passed as a
      // method argument.
      getBindings.add(applicationBinding);
    }

    @Override
    public Context get() {
      // Needs attach to have run first; until then applicationBinding is null.
      return module.provideContext(applicationBinding.get());
    }
  }

  public static final class ProvidesDebugProvidesAdapter extends Binding<Boolean>
      implements Provider<Boolean> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public ProvidesDebugProvidesAdapter(AppModule module) {
      super("@javax.inject.Named(value=debug)/java.lang.Boolean", null, false,
          "jp.co.valvilio.shibuya.customer.app.AppModule.providesDebug()");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override
    public Boolean get() {
      // Reads the flag from the resources of the Context binding, which in turn comes from the
      // Application binding.
      return module.provideDebug(contextBinding.get());
    }
  }

  /**
   * Has no dependencies, so attach and getDependencies are not overridden.
   */
  public static final class ProvidesApplicationProvidesAdapter extends Binding<Application>
      implements Provider<Application> {
    private final AppModule module;

    public ProvidesApplicationProvidesAdapter(AppModule module) {
      super("android.app.Application", null, false,
          "jp.co.valvilio.shibuya.customer.app.AppModule.providesApplication()");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Application get() {
      return module.provideApplication();
    }
  }
}
