/*
 * Provides and injects SplashScreenActivity through the Dagger graph. attach must run first; it
 * asks the linker for the LoginService and ShibuyaManager bindings and for the members injector of
 * BaseActivity. getDependencies reports all three, so the graph links them before they are used.
 * Both injectMembers and get go through injectFields, which sets the two declared fields and then
 * lets the BaseActivity injector fill the inherited ones.
 */
package jp.co.valvilio.shibuya.customer.app.ui.home;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import jp.co.valvilio.sdtd.user.LoginService;
import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;

public final class SplashScreenActivity$$InjectAdapter extends Binding
        implements MembersInjector, Provider {
    private Binding<LoginService> loginServiceBinding;
    private Binding<ShibuyaManager> shibuyaManagerBinding;
    private Binding<BaseActivity> baseActivityBinding;

    @Override
    public final void injectMembers(Object obj) {
        injectFields((SplashScreenActivity) obj);
    }

    public SplashScreenActivity$$InjectAdapter() {
        // The first key is the provider key and the "members/" key is the injection key. The false
        // flag makes the binding non-singleton, and the class is recorded as the source of the
        // requirement.
        super("jp.co.valvilio.shibuya.customer.app.ui.home.SplashScreenActivity",
                "members/jp.co.valvilio.shibuya.customer.app.ui.home.SplashScreenActivity", false,
                SplashScreenActivity.class);
    }

    @Override
    public final void attach(Linker linker) {
        loginServiceBinding = (Binding<LoginService>) linker
                .requestBinding("jp.co.valvilio.sdtd.user.LoginService", SplashScreenActivity.class,
                        getClass().getClassLoader());
        shibuyaManagerBinding = (Binding<ShibuyaManager>) linker
                .requestBinding("jp.co.valvilio.shibuya.customer.app.ShibuyaManager", SplashScreenActivity.class,
                        getClass().getClassLoader());
        // A "members/" key requests an injector for BaseActivity's fields rather than a provider
        // of instances. The trailing flags mark it as not required to have injections and as a
        // library binding.
        baseActivityBinding = (Binding<BaseActivity>) linker
                .requestBinding("members/jp.co.valvilio.shibuya.customer.app.ui.BaseActivity",
                        SplashScreenActivity.class,
                        getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        // All three go into the members-injection set because this class uses them only to fill
        // fields, never as constructor arguments.
        injectMembersBindings.add(loginServiceBinding);
        injectMembersBindings.add(shibuyaManagerBinding);
        injectMembersBindings.add(baseActivityBinding);
    }

    @Override
    public final SplashScreenActivity get() {
        // Needs attach to have set the bindings, or injectFields dereferences null.
        SplashScreenActivity result = new SplashScreenActivity();
        injectFields(result);
        return result;
    }

    private void injectFields(SplashScreenActivity object) {
        object.loginService = loginServiceBinding.get();
        object.shibuyaManager5 = shibuyaManagerBinding.get();
        // Inherited BaseActivity fields are filled after the two declared fields.
        baseActivityBinding.injectMembers(object);
    }
}
