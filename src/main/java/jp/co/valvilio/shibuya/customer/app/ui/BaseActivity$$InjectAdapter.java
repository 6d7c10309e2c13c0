/*
 * Lets a dependency graph fill the shibuyaManager field of any BaseActivity. attach asks the
 * linker for the ShibuyaManager binding, getDependencies reports it as a member-injection
 * dependency, and injectMembers copies the binding's value into the activity. Because of that,
 * attach has to run before any injection.
 */
package jp.co.valvilio.shibuya.customer.app.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;

public final class BaseActivity$$InjectAdapter extends Binding
        implements MembersInjector {
    /**
     * Stays null until attach resolves it, so injectMembers cannot work before linking.
     */
    private Binding<ShibuyaManager> shibuyaManagerBinding;

    @Override
    public final void injectMembers(Object o) {
        ((BaseActivity) o).shibuyaManager = shibuyaManagerBinding.get();
    }

    public BaseActivity$$InjectAdapter() {
        super(null,
                "members/jp.co.valvilio.shibuya.customer.app.ui.BaseActivity",
                false,
                BaseActivity.class);
    }

    @Override
    public final void attach(Linker linker) {
        shibuyaManagerBinding = (Binding<ShibuyaManager>)
                linker.requestBinding("jp.co.valvilio.shibuya.customer.app.ShibuyaManager",
                        BaseActivity.class,
                        getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings,
                         Set injectMembersBindings) {
        injectMembersBindings.add(shibuyaManagerBinding);
    }
}
