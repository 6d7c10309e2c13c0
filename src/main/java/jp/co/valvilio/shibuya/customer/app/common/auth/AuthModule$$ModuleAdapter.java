/*
 * Describes AuthModule to the object graph. getBindings registers one Binding per provider method
 * under its string key. Each Binding resolves its dependencies by key in attach, lists them in
 * getDependencies and calls the module method in get. The graph must call attach before get,
 * because the dependency fields stay null until then. The keys chain the providers: Context feeds
 * LoginManager, LoginManager feeds LoginService, and LoginService with the network-named Network
 * feeds the auth-named Network. Separately, the raw-named RequestQueue feeds the plain
 * RequestQueue, which feeds ShibuyaManager.
 */
package jp.co.valvilio.shibuya.customer.app.common.auth;

import android.content.Context;

import com.android.volley.Network;
import com.android.volley.RequestQueue;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.LoginService;
import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;

/**
 * Adapter describing {@link AuthModule} to the object graph: each provider is registered under the
 * key its consumers request.
 */
public final class AuthModule$$ModuleAdapter extends ModuleAdapter<AuthModule> {
  /**
   * The module injects no classes, needs no static injection and includes no other modules, so all
   * three lists are empty.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AuthModule$$ModuleAdapter() {
    // No overrides; matches complete = false and library = true on AuthModule.
    super(AuthModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * A key is the type name, prefixed with the qualifier annotation for named bindings. A
   * consumer's key must match exactly, so changing a Named value in AuthModule means changing
   * these strings too.
   */
  @Override public void getBindings(Map<String, Binding<?>> map, AuthModule module) {
    map.put("jp.co.valvilio.sdtd.user.LoginManager", new ProvideLoginManagerProvidesAdapter(module));
    map.put("jp.co.valvilio.sdtd.user.LoginService", new ProvideLoginServiceProvidesAdapter(module));
    map.put("@javax.inject.Named(value=auth)/com.android.volley.Network", new ProvideAuthNetworkProvidesAdapter(module));
    map.put("com.android.volley.RequestQueue", new ProvideRequestQueueProvidesAdapter(module));
    map.put("jp.co.valvilio.shibuya.customer.app.ShibuyaManager", new ProvideShibuyaManagerProvidesAdapter(module));
  }

  /**
   * Lets the graph create the module itself through its no-argument constructor.
   */
  @Override public AuthModule newModule() {
    return new AuthModule();
  }

  /**
   * Provides {@link LoginManager} through {@link AuthModule#provideLoginManager(Context)}, once per graph.
   */
  public static final class ProvideLoginManagerProvidesAdapter extends Binding<LoginManager> implements Provider<LoginManager> {
    private final AuthModule module;
    private Binding<Context> contextBinding;

    public ProvideLoginManagerProvidesAdapter(AuthModule module) {
      // The arguments are the provided key, no members key, true to mark the binding singleton to
      // match @Singleton, and the method that error messages name.
      super("jp.co.valvilio.sdtd.user.LoginManager", null, true, "jp.co.valvilio.shibuya.customer.app.common.auth.AuthModule.provideLoginManager()");
      this.module = module;
      // Marks the binding as a library binding, to match library = true, so it may go unused.
      setLibrary(true);
    }

    @Override public final void attach(Linker linker) {
      // Context is not bound in this module; complete = false lets another module in the graph
      // supply it.
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AuthModule.class, getClass().getClassLoader());
    }

    @Override public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the dependency lets the graph link and validate it before get runs.
      getBindings.add(contextBinding);
    }

    @Override public final LoginManager get() {
      // Reads Context each time it is called; holding on to the single instance is left to the
      // singleton handling.
      return module.provideLoginManager(contextBinding.get());
    }
  }

  /**
   * Provides {@link LoginService} through {@link AuthModule#provideLoginService(LoginManager)}, once per graph.
   */
  public static final class ProvideLoginServiceProvidesAdapter extends Binding<LoginService> implements Provider<LoginService> {
    private final AuthModule module;
    private Binding<LoginManager> loginManagerBinding;

    public ProvideLoginServiceProvidesAdapter(AuthModule module) {
      super("jp.co.valvilio.sdtd.user.LoginService", null, true, "jp.co.valvilio.shibuya.customer.app.common.auth.AuthModule.provideLoginService()");
      this.module = module;
      setLibrary(true);
    }

    @Override public final void attach(Linker linker) {
      // Requests the LoginManager key registered above, so LoginService comes from the same
      // LoginManager the graph provides.
      loginManagerBinding = (Binding<LoginManager>) linker.requestBinding("jp.co.valvilio.sdtd.user.LoginManager", AuthModule.class, getClass().getClassLoader());
    }

    @Override public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(loginManagerBinding);
    }

    @Override public final LoginService get() {
      return module.provideLoginService(loginManagerBinding.get());
    }
  }

  /**
   * Provides {@link Network} through {@link AuthModule#provideAuthNetwork(Network,LoginService)}, once per graph.
   */
  public static final class ProvideAuthNetworkProvidesAdapter extends Binding<Network> implements Provider<Network> {
    private final AuthModule module;
    private Binding<Network> networkBinding;
    private Binding<LoginService> loginServiceBinding;

    public ProvideAuthNetworkProvidesAdapter(AuthModule module) {
      super("@javax.inject.Named(value=auth)/com.android.volley.Network", null, true, "jp.co.valvilio.shibuya.customer.app.common.auth.AuthModule.provideAuthNetwork()");
      this.module = module;
      setLibrary(true);
    }

    @Override public final void attach(Linker linker) {
      // The inner network is requested under the network name, a different key from the auth name
      // this adapter provides, so the binding does not depend on itself.
      networkBinding = (Binding<Network>) linker.requestBinding("@javax.inject.Named(value=network)/com.android.volley.Network", AuthModule.class, getClass().getClassLoader());
      loginServiceBinding = (Binding<LoginService>) linker.requestBinding("jp.co.valvilio.sdtd.user.LoginService", AuthModule.class, getClass().getClassLoader());
    }

    @Override public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(networkBinding);
      getBindings.add(loginServiceBinding);
    }

    @Override public final Network get() {
      // The order of the arguments follows provideAuthNetwork: the inner network first, then the
      // login service.
      return module.provideAuthNetwork(networkBinding.get(), loginServiceBinding.get());
    }
  }

  /**
   * Provides {@link RequestQueue} through {@link AuthModule#provideRequestQueue(RequestQueue)}, once per graph.
   */
  public static final class ProvideRequestQueueProvidesAdapter extends Binding<RequestQueue> implements Provider<RequestQueue> {
    private final AuthModule module;
    private Binding<RequestQueue> queueBinding;

    public ProvideRequestQueueProvidesAdapter(AuthModule module) {
      super("com.android.volley.RequestQueue", null, true, "jp.co.valvilio.shibuya.customer.app.common.auth.AuthModule.provideRequestQueue()");
      this.module = module;
      setLibrary(true);
    }

    @Override public final void attach(Linker linker) {
      // Depends on the raw-named queue but provides the plain key, so consumers of RequestQueue
      // get whatever is bound under raw.
      queueBinding = (Binding<RequestQueue>) linker.requestBinding("@javax.inject.Named(value=raw)/com.android.volley.RequestQueue", AuthModule.class, getClass().getClassLoader());
    }

    @Override public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(queueBinding);
    }

    @Override public final RequestQueue get() {
      return module.provideRequestQueue(queueBinding.get());
    }
  }

  /**
   * Provides {@link ShibuyaManager} through {@link AuthModule#provideShibuyaManager(RequestQueue)}, once per graph.
   */
  public static final class ProvideShibuyaManagerProvidesAdapter extends Binding<ShibuyaManager> implements Provider<ShibuyaManager> {
    private final AuthModule module;
    private Binding<RequestQueue> queueBinding;

    public ProvideShibuyaManagerProvidesAdapter(AuthModule module) {
      super("jp.co.valvilio.shibuya.customer.app.ShibuyaManager", null, true, "jp.co.valvilio.shibuya.customer.app.common.auth.AuthModule.provideShibuyaManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public final void attach(Linker linker) {
      // Requests the unqualified queue, which is the one ProvideRequestQueueProvidesAdapter
      // supplies.
      queueBinding = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", AuthModule.class, getClass().getClassLoader());
    }

    @Override public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(queueBinding);
    }

    @Override public final ShibuyaManager get() {
      return module.provideShibuyaManager(queueBinding.get());
    }
  }
}
