/*
 * Lets Dagger's object graph build the FeedbackManager binding for RmsdkModule without reflection.
 * getBindings registers one binding under the FeedbackManager key. The linker then calls attach to
 * resolve the Context, the raw-named RequestQueue and the debug-named Boolean, getDependencies
 * reports those three for graph validation, and get() reads their values and calls the module's
 * provider method.
 */
package jp.co.valvilio.shibuya.customer.app.common.rmsdk;

import android.content.Context;

import com.android.volley.RequestQueue;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import jp.co.valvilio.sdtd.feedback.FeedbackManager;

public final class RmsdkModule$$ModuleAdapter extends ModuleAdapter<RmsdkModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public RmsdkModule$$ModuleAdapter() {
    // The arguments mirror the module annotation: no injects, no overrides, complete=false and
    // library=true.
    super(RmsdkModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(Map<String, Binding<?>> map, RmsdkModule module) {
    // Other bindings request this key by exact string, so any change here must be matched
    // everywhere it is requested.
    map.put("jp.co.valvilio.sdtd.feedback.FeedbackManager", new ProvideFeedbackManagerProvidesAdapter(module));
  }

  @Override public RmsdkModule newModule() {
    return new RmsdkModule();
  }

  /**
   * A {@link Binding} implementation which injects the
   * parameter for {@link RmsdkModule#provideFeedbackManager(Context,RequestQueue,boolean)} method,
   * and delegates to that method to provides an instance of {@link FeedbackManager}.
   */
  public static final class ProvideFeedbackManagerProvidesAdapter extends Binding<FeedbackManager> implements Provider<FeedbackManager> {
    private final RmsdkModule module;
    private Binding<Context> contextBinding;
    private Binding<RequestQueue> queueBinding;
    private Binding<Boolean> debugBinding;

    public ProvideFeedbackManagerProvidesAdapter(RmsdkModule module) {
      // Passing null means there is no members-injection key, and true marks the binding singleton
      // to match @Singleton; the last string only names the provider in error messages.
      super("jp.co.valvilio.sdtd.feedback.FeedbackManager", null, true, "jp.co.valvilio.shibuya.customer.app.common.rmsdk.RmsdkModule.provideFeedbackManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public final void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", RmsdkModule.class, getClass().getClassLoader());
      // A named key carries its qualifier as a prefix, so this resolves only the raw-named queue
      // and not an unqualified one.
      queueBinding = (Binding<RequestQueue>) linker.requestBinding("@javax.inject.Named(value=raw)/com.android.volley.RequestQueue", RmsdkModule.class, getClass().getClassLoader());
      debugBinding = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=debug)/java.lang.Boolean", RmsdkModule.class, getClass().getClassLoader());
    }

    @Override public final void getDependencies(Set<Binding<?>> injects, Set<Binding<?>> injectsMembers) {
      injects.add(contextBinding);
      injects.add(queueBinding);
      injects.add(debugBinding);
    }

    @Override public final FeedbackManager get() {
      // The debug Boolean is unboxed into the provider's boolean parameter, and attach must
      // already have run so that the binding fields are set.
      return module.provideFeedbackManager(contextBinding.get(), queueBinding.get(), debugBinding.get());
    }
  }
}
