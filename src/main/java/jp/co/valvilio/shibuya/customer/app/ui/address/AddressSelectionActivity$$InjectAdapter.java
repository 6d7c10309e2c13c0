/*
 * Dagger binding that creates an AddressSelectionActivity and fills its injected fields. attach
 * asks the Linker for a ShibuyaManager binding and for the BaseActivity members binding, and
 * getDependencies reports both as member-injection dependencies. get builds a new activity and
 * passes it through injectMembers, which sets shibuyaManager2 and then lets the BaseActivity
 * binding fill the inherited members. attach must run before get or injectMembers, because both
 * binding fields stay null until it does.
 */
package jp.co.valvilio.shibuya.customer.app.ui.address;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;

public final class AddressSelectionActivity$$InjectAdapter extends Binding<AddressSelectionActivity> implements MembersInjector<AddressSelectionActivity>, Provider<AddressSelectionActivity> {
  private Binding<ShibuyaManager> shibuyaManagerBinding;
  private Binding<BaseActivity> baseActivityBinding;

  public AddressSelectionActivity$$InjectAdapter() {
    // The first key provides the instance and the "members/" key injects fields; the false flag
    // marks the binding as not a singleton.
    super("jp.co.valvilio.shibuya.customer.app.ui.address.AddressSelectionActivity", "members/jp.co.valvilio.shibuya.customer.app.ui.address.AddressSelectionActivity", false, AddressSelectionActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    shibuyaManagerBinding = (Binding<ShibuyaManager>) linker.requestBinding("jp.co.valvilio.shibuya.customer.app.ShibuyaManager", AddressSelectionActivity.class, getClass().getClassLoader());
    baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/jp.co.valvilio.shibuya.customer.app.ui.BaseActivity", AddressSelectionActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(shibuyaManagerBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public AddressSelectionActivity get() {
    AddressSelectionActivity result = new AddressSelectionActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddressSelectionActivity object) {
    object.shibuyaManager2 = shibuyaManagerBinding.get();
    // This runs on the same object after the field above is set, so inherited members are filled
    // in as well.
    baseActivityBinding.injectMembers(object);
  }

}
