package jp.co.valvilio.shibuya.customer.app.ui.category;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;

/**
 * A {@link Binding} implementation which injects the
 * <code>@</code>{@link javax.inject.Inject} annotated fields in PartnerCategoryDialogFragment.
 * It also {@link Provider provides} instances of PartnerCategoryDialogFragment, injecting each instance's
 * <code>@</code>{@link javax.inject.Inject}-annotated fields.
 */
public final class PartnerCategoryDialogFragment$$InjectAdapter extends Binding<PartnerCategoryDialogFragment>
    implements Provider<PartnerCategoryDialogFragment>, MembersInjector<PartnerCategoryDialogFragment> {
  private Binding<ShibuyaManager> shibuyaManagerBinding;

  /**
   * Key, members key, non-singleton flag and the fragment class, in that order.
   */
  public PartnerCategoryDialogFragment$$InjectAdapter() {
    super("jp.co.valvilio.shibuya.customer.app.ui.category.PartnerCategoryDialogFragment", "members/jp.co.valvilio.shibuya.customer.app.ui.category.PartnerCategoryDialogFragment", false, PartnerCategoryDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Resolves the ShibuyaManager binding by class name at link time; it must be linked before get
    // or injectMembers runs.
    shibuyaManagerBinding = (Binding<ShibuyaManager>) linker.requestBinding("jp.co.valvilio.shibuya.customer.app.ShibuyaManager", PartnerCategoryDialogFragment.class, getClass().getClassLoader());
  }

  /**
   * Registers the binding needed to inject the members of PartnerCategoryDialogFragment.
   *
   * @param getBindings Set of bindings
   * @param injectMembersBindings Set of member injection bindings
   */
  @Override
  @SuppressWarnings("unchecked")
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The manager is a field dependency, so it goes into the member-injection set, not the
    // constructor key set.
    injectMembersBindings.add(shibuyaManagerBinding);
  }

  /**
   * Injects any {@link javax.inject.Inject}-annotated fields in the given instance.
   *
   * @param object Object into which to inject fields
   */
  @Override
  public void injectMembers(PartnerCategoryDialogFragment object) {
    injectFields(object);
  }

  /**
   * Returns a fully-injected instance of PartnerCategoryDialogFragment.
   *
   * @return PartnerCategoryDialogFragment instance
   */
  @Override
  public PartnerCategoryDialogFragment get() {
    // The constructor also injects through the global graph, so the field is set twice here; the
    // second value wins.
    PartnerCategoryDialogFragment result = new PartnerCategoryDialogFragment();
    injectFields(result);
    return result;
  }

  /**
   * Helper method for injecting all fields annotated with {@link javax.inject.Inject}.
   *
   * @param object PartnerCategoryDialogFragment instance
   */
  private void injectFields(PartnerCategoryDialogFragment object) {
    object.shibuyaManager = shibuyaManagerBinding.get();
  }
}
