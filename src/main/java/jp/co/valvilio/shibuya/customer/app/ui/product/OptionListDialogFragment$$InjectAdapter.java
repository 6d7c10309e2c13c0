/*
 * Dagger 1 binding that creates OptionListDialogFragment and fills its ShibuyaManager field.
 * attach asks the Linker for the ShibuyaManager binding, and getDependencies reports that binding.
 * Both get and injectMembers go through injectFields, which copies the provided manager into the
 * fragment's package-visible field. attach has to run before get or injectMembers, because until
 * then the binding field is null.
 */
package jp.co.valvilio.shibuya.customer.app.ui.product;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;

/**
 * The generated injector for dependencies for a {@link android.support.v4.app.Fragment}.
 */
public final class OptionListDialogFragment$$InjectAdapter extends Binding<OptionListDialogFragment>
    implements MembersInjector<OptionListDialogFragment>, Provider<OptionListDialogFragment> {

  private Binding<jp.co.valvilio.shibuya.customer.app.ShibuyaManager> shibuyaManagerBinding;

  public OptionListDialogFragment$$InjectAdapter() {
    // Arguments are the provider key, the members-injection key, a non-singleton flag and the
    // class that requires the binding.
    super("jp.co.valvilio.shibuya.customer.app.ui.product.OptionListDialogFragment",
        "members/jp.co.valvilio.shibuya.customer.app.ui.product.OptionListDialogFragment",
        false,
        OptionListDialogFragment.class);
  }

  @Override public void attach(Linker linker) {
    shibuyaManagerBinding = (Binding<ShibuyaManager>) linker.requestBinding(
        "jp.co.valvilio.shibuya.customer.app.ShibuyaManager",
        OptionListDialogFragment.class,
        getClass().getClassLoader());
  }

  /**
   * Only the ShibuyaManager binding is reported, as a direct dependency; injectBindings is left
   * untouched.
   */
  @Override public void getDependencies(Set<Binding<?>> injectBindings, Set<Binding<?>> dependencies) {
    dependencies.add(shibuyaManagerBinding);
  }

  @Override public OptionListDialogFragment get() {
    OptionListDialogFragment members = new OptionListDialogFragment();
    injectFields(members);
    return members;
  }

  private void injectFields(OptionListDialogFragment object) {
    object.shibuyaManager = shibuyaManagerBinding.get();
  }

  @Override public void injectMembers(OptionListDialogFragment object) {
    injectFields(object);
  }
}
