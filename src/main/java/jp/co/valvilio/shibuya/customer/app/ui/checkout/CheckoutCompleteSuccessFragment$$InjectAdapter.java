/*
 * Dagger 1 binding that builds and injects CheckoutCompleteSuccessFragment. attach resolves one
 * binding for ShibuyaManager and one members binding for BaseFragment, and injection fails unless
 * attach has run first. Both get and injectMembers go through injectFields. injectFields sets the
 * fragment's own field and then lets BaseFragment inject its fields.
 */
package jp.co.valvilio.shibuya.customer.app.ui.checkout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;
import jp.co.valvilio.shibuya.customer.app.ui.BaseFragment;

/**
 * Binds the dependency for the CheckoutCompleteSuccessFragment.
 * 
 */
public final class CheckoutCompleteSuccessFragment$$InjectAdapter extends Binding<CheckoutCompleteSuccessFragment>
        implements MembersInjector<CheckoutCompleteSuccessFragment>, Provider<CheckoutCompleteSuccessFragment> {

    private Binding<ShibuyaManager> shibuyaManagerBinding;
    private Binding<BaseFragment> baseFragmentBinding;

    public CheckoutCompleteSuccessFragment$$InjectAdapter() {
        // Passes the provide key, the members key, false for not singleton, and the class that
        // requires the binding.
        super("jp.co.valvilio.shibuya.customer.app.ui.checkout.CheckoutCompleteSuccessFragment",
                "members/jp.co.valvilio.shibuya.customer.app.ui.checkout.CheckoutCompleteSuccessFragment", false,
                CheckoutCompleteSuccessFragment.class);
    }

    /**
     * Used internally to link bindings/providers together.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        shibuyaManagerBinding = (Binding<ShibuyaManager>) linker.requestBinding(
                "jp.co.valvilio.shibuya.customer.app.ShibuyaManager",
                CheckoutCompleteSuccessFragment.class,
                getClass().getClassLoader());

        // The "members/" key asks for BaseFragment's field injection rather than a provider. The
        // trailing false and true are the must-have-injections and library flags.
        baseFragmentBinding = (Binding<BaseFragment>) linker.requestBinding(
                "members/jp.co.valvilio.shibuya.customer.app.ui.BaseFragment",
                CheckoutCompleteSuccessFragment.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set getBindings, Set injectedBindings) {

        // All dependencies are field injections, so getBindings stays empty. get uses only the
        // no-argument constructor.
        injectedBindings.add(shibuyaManagerBinding);
        injectedBindings.add(baseFragmentBinding);
    }


    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying its dependencies.
     */
    @Override
    public void injectMembers(CheckoutCompleteSuccessFragment object) {
        injectFields(object);

    }

    @Override
    public CheckoutCompleteSuccessFragment get() {
        CheckoutCompleteSuccessFragment result = new CheckoutCompleteSuccessFragment();
        injectFields(result);

        return result;
    }

    private void injectFields(
            CheckoutCompleteSuccessFragment checkoutCompleteSuccessFragment) {

        // The subclass field is set first, then the superclass members are injected into the same
        // instance.
        checkoutCompleteSuccessFragment.shibuyaManager = shibuyaManagerBinding.get();
        baseFragmentBinding.injectMembers(checkoutCompleteSuccessFragment);
    }

}
