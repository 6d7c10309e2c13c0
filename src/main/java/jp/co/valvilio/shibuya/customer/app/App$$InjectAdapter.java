/*
 * Builds and fills App instances for the Dagger 1 object graph. attach must run first: it asks the
 * Linker for a binding for each of App's six injected fields, keyed by type name, with the Boolean
 * key also carrying its @Named("staging") qualifier. getDependencies reports all six to the graph.
 * injectMembers then copies each binding's value into the matching package-private App field. get
 * makes a new App with the no-argument constructor and injects it the same way.
 */
package jp.co.valvilio.shibuya.customer.app;

import com.android.volley.RequestQueue;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import jp.co.valvilio.sdtd.mock.MockProvider;
import jp.co.valvilio.sdtd.mock.MockService;
import jp.co.valvilio.sdtd.user.LoginManager;

public final class App$$InjectAdapter extends Binding<App> implements MembersInjector<App>, Provider<App> {
  private Binding<MockService> mockServiceBinding;
  private Binding<MockProvider> mockProviderBinding;
  private Binding<LoginManager> loginManagerBinding;
  private Binding<RequestQueue> requestQueueBinding;
  private Binding<ShibuyaManager> shibuyaManagerBinding;
  private Binding<Boolean> stagingBinding;

  public App$$InjectAdapter() {
    // The first string is the provider key and the second the members-injection key; false marks
    // the binding as not a singleton, and App.class is recorded as the type that requires it.
    super("jp.co.valvilio.shibuya.customer.app.App", "members/jp.co.valvilio.shibuya.customer.app.App", false, App.class);
  }

  @Override
  public void attach(Linker linker) {
    mockServiceBinding = (Binding<MockService>) linker.requestBinding("jp.co.valvilio.sdtd.mock.MockService", App.class, getClass().getClassLoader());
    mockProviderBinding = (Binding<MockProvider>) linker.requestBinding("jp.co.valvilio.sdtd.mock.MockProvider", App.class, getClass().getClassLoader());
    loginManagerBinding = (Binding<LoginManager>) linker.requestBinding("jp.co.valvilio.sdtd.user.LoginManager", App.class, getClass().getClassLoader());
    requestQueueBinding = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", App.class, getClass().getClassLoader());
    shibuyaManagerBinding = (Binding<ShibuyaManager>) linker.requestBinding("jp.co.valvilio.shibuya.customer.app.ShibuyaManager", App.class, getClass().getClassLoader());
    // The qualifier is part of the key, so this resolves only a Boolean bound as
    // @Named("staging"); it is a different key from the @Named("debug") Boolean that AppModule
    // registers.
    stagingBinding = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=staging)/java.lang.Boolean", App.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into the members-injection set rather than getBindings, because App receives them
    // through fields, not constructor arguments.
    injectMembersBindings.add(mockServiceBinding);
    injectMembersBindings.add(mockProviderBinding);
    injectMembersBindings.add(loginManagerBinding);
    injectMembersBindings.add(requestQueueBinding);
    injectMembersBindings.add(shibuyaManagerBinding);
    injectMembersBindings.add(stagingBinding);
  }

  @Override
  public App get() {
    App result = new App();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(App object) {
    object.mockService = mockServiceBinding.get();
    object.mockProvider = mockProviderBinding.get();
    object.loginManager = loginManagerBinding.get();
    object.requestQueue = requestQueueBinding.get();
    object.shibuyaManager = shibuyaManagerBinding.get();
    // The Boolean from the binding is unboxed into a primitive field, so a null value here would
    // throw a NullPointerException.
    object.isStaging = stagingBinding.get();
  }
}
