package jp.co.valvilio.sdtd.user.account;

import android.content.Intent;

import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.BlockingOperationOnMainThreadException;

/**
 * Contract for storing shared account information.
 * <p>
 * This interface is usually accessed through the {@link AccountUtils}
 * helper methods.
 *
 */
public interface AccountService {

  /**
   * Log a user in: with a password, add the user's account to the device or store the new
   * password in it; without one, check that the account holds a stored password.
   *
   * @param userId User ID
   * @param password Password, or null to use the stored one
   * @hide
   */
  void login(String userId, String password) throws AuthException, BlockingOperationOnMainThreadException;

  /**
   * Store values in a user's account.
   *
   * @param userId  User ID
   * @param userInfoValues  User info values
   * @hide
   */
  void setInfo(String userId, Map<String, String> userInfoValues) throws AuthException, BlockingOperationOnMainThreadException;

  /**
   * Log a user out without removing the user's account. For the device's own (federated)
   * accounts this does nothing.
   *
   * @param userId  User ID
   * @hide
   */
  void logout(String userId) throws AuthException, BlockingOperationOnMainThreadException;

  /**
   * Check if there is an account for the specified user ID that holds a password.
   *
   * @return True if the account exists and holds a password
   * @hide
   */
  boolean hasAccount(String userId) throws AuthException, BlockingOperationOnMainThreadException;

  /**
   * Remove a user's account from the device.
   *
   * @param userId User ID
   * @hide
   */
  void removeAccount(String userId) throws AuthException, BlockingOperationOnMainThreadException;

  /**
   * Return the password stored for the specified user.
   *
   * @param userId User ID
   * @return Stored password, or null
   * @hide
   */
  String getPassword(String userId) throws AuthException, BlockingOperationOnMainThreadException;

  /**
   * Retrieve information for a particular user.
   *
   * @param userId User ID.
   * @param names Value names to retrieve.
   * @return Info object.
   * @hide
   */
  AccountInfo getAccount(String userId, Set<String> names) throws AuthException, BlockingOperationOnMainThreadException;

  /**
   * Retrieve the named values of every user's account.
   *
   * @param names Names to get.
   *
   * @return List of infos.
   * @hide
   */
  List<AccountInfo> getAccounts(Set<String> names) throws AuthException, BlockingOperationOnMainThreadException;

  /**
   * Returns an Intent object which can be passed to startActivityForResult() to open the
   * system's sync settings of the user's account.
   *
   * @param userId User ID
   *
   * @return An Intent to be passed to startActivityForResult().
   */
  Intent getAccountSettingsIntent(String userId);

}
