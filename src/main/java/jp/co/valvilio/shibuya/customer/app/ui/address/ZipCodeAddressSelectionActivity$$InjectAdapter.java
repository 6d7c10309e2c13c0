/*
 * Supplies and member-injects ZipCodeAddressSelectionActivity through Dagger's binding API. attach
 * looks up two bindings by key: the ShibuyaManager provider and the BaseActivity members injector.
 * getDependencies reports both bindings as member-injection dependencies. injectMembers sets
 * shibuyaManager3 and then lets the BaseActivity binding fill the inherited fields. get builds a
 * new activity and injects it. attach must run before injectMembers or get, because both bindings
 * are null until it does.
 */
package jp.co.valvilio.shibuya.customer.app.ui.address;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;

public final class ZipCodeAddressSelectionActivity$$InjectAdapter extends Binding<ZipCodeAddressSelectionActivity> implements MembersInjector<ZipCodeAddressSelectionActivity>, Provider<ZipCodeAddressSelectionActivity> {
  private Binding<ShibuyaManager> shibuyaManagerBinding;
  private Binding<BaseActivity> baseActivityBinding;

  public ZipCodeAddressSelectionActivity$$InjectAdapter() {
    // The arguments are the provide key, the members key, a false singleton flag and the class
    // whose loader and type are used.
    super("jp.co.valvilio.shibuya.customer.app.ui.address.ZipCodeAddressSelectionActivity", "members/jp.co.valvilio.shibuya.customer.app.ui.address.ZipCodeAddressSelectionActivity", false, ZipCodeAddressSelectionActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    shibuyaManagerBinding = (Binding<ShibuyaManager>) linker.requestBinding("jp.co.valvilio.shibuya.customer.app.ShibuyaManager", ZipCodeAddressSelectionActivity.class, getClass().getClassLoader());
    baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/jp.co.valvilio.shibuya.customer.app.ui.BaseActivity", ZipCodeAddressSelectionActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(shibuyaManagerBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public void injectMembers(ZipCodeAddressSelectionActivity object) {
    object.shibuyaManager3 = shibuyaManagerBinding.get();
    // The subclass field is set first, and then the superclass's injected members are filled
    // through their own binding.
    baseActivityBinding.injectMembers(object);
  }

  @Override
  public ZipCodeAddressSelectionActivity get() {
    ZipCodeAddressSelectionActivity result = new ZipCodeAddressSelectionActivity();
    injectMembers(result);
    return result;
  }
}
