/*
 * Dagger binding that sets FavoriteProductAdapter's shibuyaManager field. attach must run first:
 * it asks the linker for the ShibuyaManager binding by its key. injectMembers then writes that
 * binding's instance into the adapter, and getDependencies reports the binding so the object graph
 * links it.
 */
package jp.co.valvilio.shibuya.customer.app.adapter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;

public final class FavoriteProductAdapter$$InjectAdapter extends Binding implements MembersInjector {
  private Binding<ShibuyaManager> shibuyaManagerBinding;

  @Override
  public final void injectMembers(Object object) {
    ((FavoriteProductAdapter) object).shibuyaManager = shibuyaManagerBinding.get();
  }

  public FavoriteProductAdapter$$InjectAdapter() {
    super(null, "members/jp.co.valvilio.shibuya.customer.app.adapter.FavoriteProductAdapter", false, FavoriteProductAdapter.class);
  }

  @Override
  public final void attach(Linker linker) {
    // The binding is requested under the ShibuyaManager type's name, with this adapter class given
    // as the class that requires it.
    shibuyaManagerBinding = (Binding<ShibuyaManager>) linker.requestBinding("jp.co.valvilio.shibuya.customer.app.ShibuyaManager", FavoriteProductAdapter.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(shibuyaManagerBinding);
  }
}
