/*
 * Supplies ShibuyaManager to BaseFragment objects and can also create them. attach resolves the
 * ShibuyaManager binding through the linker, and getDependencies reports it as a member-injection
 * dependency. Both injectMembers and get go through injectFragment, so attach must run first.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;

public final class BaseFragment$$InjectAdapter extends Binding
        implements MembersInjector, Provider {
    private Binding<ShibuyaManager> shibuyaManagerBinding;

    @Override
    public final void injectMembers(Object o) {
        injectFragment((BaseFragment) o);
    }

    public BaseFragment$$InjectAdapter() {
        // A provider key is given along with the members key, which is what lets the graph call
        // get to build a BaseFragment.
        super("jp.co.valvilio.shibuya.customer.app.ui.BaseFragment",
                "members/jp.co.valvilio.shibuya.customer.app.ui.BaseFragment",
                false, BaseFragment.class);
    }

    @Override
    public final void attach(Linker linker) {
        shibuyaManagerBinding = (Binding<ShibuyaManager>)
                linker.requestBinding("jp.co.valvilio.shibuya.customer.app.ShibuyaManager",
                        BaseFragment.class,
                        getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings,
                         Set injectMembersBindings) {
        injectMembersBindings.add(shibuyaManagerBinding);
    }

    @Override
    public final BaseFragment get() {
        // Builds with the no-argument constructor, then sets shibuyaManager from the resolved
        // binding.
        BaseFragment result = new BaseFragment();
        injectFragment(result);
        return result;
    }

    private void injectFragment(BaseFragment fragment) {
        fragment.shibuyaManager = shibuyaManagerBinding.get();
    }
}
