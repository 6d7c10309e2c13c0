/*
 * Registers VolleyModule's four provider methods with Dagger's object graph under string keys and
 * resolves their inputs without reflection. getBindings puts one binding per key into the map. The
 * linker calls each binding's attach to look up its inputs by key, getDependencies reports them
 * for validation, and get() calls the module method with the resolved values. The bindings chain
 * together: the queue takes the Cache and a Network, and the image loader takes a RequestQueue.
 */
package jp.co.valvilio.shibuya.customer.app.common.volley;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class VolleyModule$$ModuleAdapter extends ModuleAdapter<VolleyModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public VolleyModule$$ModuleAdapter() {
    // complete=false lets inputs such as Context come from other modules in the graph, and
    // library=true matches the module annotation.
    super(VolleyModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(Map<String, Binding<?>> map, VolleyModule module) {
    // Each key is the full type name, prefixed by its @Named qualifier if it has one, and any
    // request must use the identical string.
    map.put("@javax.inject.Named(value=network)/com.android.volley.Network", new ProvideNetworkProvidesAdapter(module));
    map.put("com.android.volley.Cache", new ProvideCacheProvidesAdapter(module));
    map.put("@javax.inject.Named(value=raw)/com.android.volley.RequestQueue", new ProvideQueueProvidesAdapter(module));
    map.put("com.android.volley.toolbox.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
  }

  @Override public VolleyModule newModule() {
    return new VolleyModule();
  }

  /**
   * A {@link Binding} implementation which injects the
   * parameter for {@link VolleyModule#provideNetwork()} method,
   * and delegates to that method to provides an instance of {@link Network}.
   */
  public static final class ProvideNetworkProvidesAdapter extends Binding<Network> implements Provider<Network> {
    private final VolleyModule module;

    public ProvideNetworkProvidesAdapter(VolleyModule module) {
      // The null members key and the singleton flag of true match @Singleton; the last argument
      // only names the provider in error messages.
      super("@javax.inject.Named(value=network)/com.android.volley.Network", null, true, "jp.co.valvilio.shibuya.customer.app.common.volley.VolleyModule.provideNetwork()");
      this.module = module;
      setLibrary(true);
    }

    /**
     * This binding has no inputs, so it overrides neither attach nor getDependencies.
     */
    @Override public final Network get() {
      return module.provideNetwork();
    }
  }

  /**
   * A {@link Binding} implementation which injects the
   * parameter for {@link VolleyModule#provideCache(Context)} method,
   * and delegates to that method to provides an instance of {@link Cache}.
   */
  public static final class ProvideCacheProvidesAdapter extends Binding<Cache> implements Provider<Cache> {
    private final VolleyModule module;
    private Binding<Context> contextBinding;

    public ProvideCacheProvidesAdapter(VolleyModule module) {
      super("com.android.volley.Cache", null, true, "jp.co.valvilio.shibuya.customer.app.common.volley.VolleyModule.provideCache()");
      this.module = module;
      setLibrary(true);
    }

    @Override public final void attach(Linker linker) {
      // This module has no Context binding, so the linker resolves Context from the rest of the
      // graph.
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", VolleyModule.class, getClass().getClassLoader());
    }

    @Override public final void getDependencies(Set<Binding<?>> injects, Set<Binding<?>> injectsMembers) {
      injects.add(contextBinding);
    }

    @Override public final Cache get() {
      return module.provideCache(contextBinding.get());
    }
  }

  /**
   * A {@link Binding} implementation which injects the
   * parameter for {@link VolleyModule#provideQueue(Cache,Network)} method,
   * and delegates to that method to provides an instance of {@link RequestQueue}.
   */
  public static final class ProvideQueueProvidesAdapter extends Binding<RequestQueue> implements Provider<RequestQueue> {
    private final VolleyModule module;
    private Binding<Cache> cacheBinding;
    private Binding<Network> networkBinding;

    public ProvideQueueProvidesAdapter(VolleyModule module) {
      // This is registered under the raw name, which is the key that RmsdkModule's feedback
      // binding asks for.
      super("@javax.inject.Named(value=raw)/com.android.volley.RequestQueue", null, true, "jp.co.valvilio.shibuya.customer.app.common.volley.VolleyModule.provideQueue()");
      this.module = module;
      setLibrary(true);
    }

    @Override public final void attach(Linker linker) {
      cacheBinding = (Binding<Cache>) linker.requestBinding("com.android.volley.Cache", VolleyModule.class, getClass().getClassLoader());
      // The Network is taken from the auth-named key, not the network-named key registered above,
      // so another module in the graph has to bind it.
      networkBinding = (Binding<Network>) linker.requestBinding("@javax.inject.Named(value=auth)/com.android.volley.Network", VolleyModule.class, getClass().getClassLoader());
    }

    @Override public final void getDependencies(Set<Binding<?>> injects, Set<Binding<?>> injectsMembers) {
      injects.add(cacheBinding);
      injects.add(networkBinding);
    }

    @Override public final RequestQueue get() {
      // The module method starts the queue's dispatchers before returning it.
      return module.provideQueue(cacheBinding.get(), networkBinding.get());
    }
  }

  /**
   * A {@link Binding} implementation which injects the
   * parameter for {@link VolleyModule#provideImageLoader(RequestQueue)} method,
   * and delegates to that method to provides an instance of {@link ImageLoader}.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader> implements Provider<ImageLoader> {
    private final VolleyModule module;
    private Binding<RequestQueue> queueBinding;

    public ProvideImageLoaderProvidesAdapter(VolleyModule module) {
      super("com.android.volley.toolbox.ImageLoader", null, true, "jp.co.valvilio.shibuya.customer.app.common.volley.VolleyModule.provideImageLoader()");
      this.module = module;
      setLibrary(true);
    }

    @Override public final void attach(Linker linker) {
      // This requests the unqualified RequestQueue key, which differs from the raw-named key this
      // adapter registers.
      queueBinding = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", VolleyModule.class, getClass().getClassLoader());
    }

    @Override public final void getDependencies(Set<Binding<?>> injects, Set<Binding<?>> injectsMembers) {
      injects.add(queueBinding);
    }

    @Override public final ImageLoader get() {
      // The loader's in-memory cache is a new MemoryImageCache created inside the module method.
      return module.provideImageLoader(queueBinding.get());
    }
  }
}
