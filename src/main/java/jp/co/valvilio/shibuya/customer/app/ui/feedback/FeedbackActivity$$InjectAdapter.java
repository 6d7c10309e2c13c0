/*
 * Wires dependency injection for FeedbackActivity using Dagger 1's binding classes. attach asks
 * the linker for the FeedbackManager binding and for BaseActivity's members binding, and
 * getDependencies reports both as member dependencies. injectMembers sets feedbackManager, then
 * lets the BaseActivity binding fill the inherited fields. attach must run before get or
 * injectMembers, since both read the two bindings.
 */
package jp.co.valvilio.shibuya.customer.app.ui.feedback;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import jp.co.valvilio.sdtd.feedback.FeedbackManager;
import jp.co.valvilio.shibuya.customer.app.ui.BaseActivity;

public final class FeedbackActivity$$InjectAdapter extends Binding<FeedbackActivity> implements MembersInjector<FeedbackActivity>, Provider<FeedbackActivity> {
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<BaseActivity> baseActivityBinding;

  public FeedbackActivity$$InjectAdapter() {
    // Registered under the class's provide key and its "members/" key, and not as a singleton.
    super("jp.co.valvilio.shibuya.customer.app.ui.feedback.FeedbackActivity", "members/jp.co.valvilio.shibuya.customer.app.ui.feedback.FeedbackActivity", false, FeedbackActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void attach(Linker linker) {
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("jp.co.valvilio.sdtd.feedback.FeedbackManager", FeedbackActivity.class, getClass().getClassLoader());
    // The "members/" key requests BaseActivity's field injection rather than a way to construct
    // it.
    baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/jp.co.valvilio.shibuya.customer.app.ui.BaseActivity", FeedbackActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(feedbackManagerBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public final FeedbackActivity get() {
    FeedbackActivity result = new FeedbackActivity();
    // Each call to get builds a new activity and injects it.
    injectMembers(result);
    return result;
  }

  @Override
  public final void injectMembers(FeedbackActivity object) {
    object.feedbackManager = feedbackManagerBinding.get();
    // Inherited fields are injected by the superclass's binding after this class's own field.
    baseActivityBinding.injectMembers(object);
  }

}
