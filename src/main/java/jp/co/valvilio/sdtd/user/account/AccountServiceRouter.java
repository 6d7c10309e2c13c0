/*
 * Forwards every AccountService call to one of two backends, a proxy to a master application or a
 * local account service, choosing again on each call by checking whether the master package is
 * installed. Both backends are built once in the constructor and never replaced, so the only thing
 * consulted per call is the package manager. One call goes entirely to whichever backend was
 * chosen, but the next call may go elsewhere if the master app was installed or removed in
 * between.
 */
package jp.co.valvilio.sdtd.user.account;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.BlockingOperationOnMainThreadException;
import jp.co.valvilio.sdtd.user.R;

/**
 * Proxy layer between the per-package AccountService and the master one.
 * <p>
 * Calls go to the master service when the master application is installed,
 * and to the local service otherwise.
 *
 */
class AccountServiceRouter implements AccountService {

  final Context context;
  final String masterPackage;
  final AccountService masterService;
  final AccountService localService;

  public AccountServiceRouter(Context context) {
    // The master package name is read once from a string resource and kept for every later check.
    this(context,
         context.getString(R.string.user__master_application),
         new MasterProxyAccountService(context),
         new FederatedAccountService(context));
  }

  /**
   * Takes the package name and both backends as arguments; the public constructor is its only
   * caller here.
   */
  private AccountServiceRouter(Context context, String masterPackage, AccountService masterService, AccountService localService) {
    this.context = context;
    this.masterPackage = masterPackage;
    this.masterService = masterService;
    this.localService = localService;
  }

  @Override
  public final void login(String userId, String password) throws AuthException, BlockingOperationOnMainThreadException {
    selectService().login(userId, password);
  }

  @Override
  public final void logout(String userId) throws AuthException, BlockingOperationOnMainThreadException {
    selectService().logout(userId);
  }

  @Override
  public final boolean hasAccount(String userId) throws AuthException, BlockingOperationOnMainThreadException {
    return selectService().hasAccount(userId);
  }

  @Override
  public final void removeAccount(String userId) throws AuthException, BlockingOperationOnMainThreadException {
    selectService().removeAccount(userId);
  }

  @Override
  public final String getPassword(String userId) throws AuthException, BlockingOperationOnMainThreadException {
    return selectService().getPassword(userId);
  }

  @Override
  public void setInfo(String userId, Map<String, String> userInfoValues) throws AuthException, BlockingOperationOnMainThreadException {
    selectService().setInfo(userId, userInfoValues);
  }

  @Override
  public final AccountInfo getAccount(String userId, Set<String> names) throws AuthException, BlockingOperationOnMainThreadException {
    return selectService().getAccount(userId, names);
  }

  @Override
  public final List<AccountInfo> getAccounts(Set<String> names) throws AuthException, BlockingOperationOnMainThreadException {
    return selectService().getAccounts(names);
  }

  @Override
  public final Intent getAccountSettingsIntent(String userId) {
    return selectService().getAccountSettingsIntent(userId);
  }

  /**
   * Choose the master service if the master application is installed, else the local one.
   */
  private AccountService selectService() {
    // Because the check runs per call, a login and a later getAccount for the same user can reach
    // different backends; nothing here copies data between them.
    if (AccountUtils.isPackageInstalled(context, masterPackage)) {
      return masterService;
    }

    return localService;
  }

}
