/*
 * Turns an operation name, an account and a request bundle into one call on the assigned
 * AccountService, and packs any result into a new Bundle. Operations with no result return an
 * empty bundle. The response keys ("password", "booleanResult", "values",
 * "lastModificationTimestamp", "__userid_list") are the same keys MasterProxyAccountService reads
 * from its "responseData" bundle.
 */
package jp.co.valvilio.sdtd.user.account;

import android.accounts.Account;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.valvilio.sdtd.user.AuthException;

class AccountOperationDispatcher {

    /**
     * Must be assigned before dispatch is called, since every handled operation dereferences it.
     */
    AccountService accountService;

    /**
     * Only the account's name is passed on. Any operation name not matched below throws
     * AccountUnsupportedOperationException.
     */
    public final Bundle dispatch(String operation, Account account, Bundle data) throws AuthException {
        Bundle response = new Bundle();
        // the operation name selects the AccountService method to call
        switch(operation) {
            case "login":
                accountService.login(account.name, data.getString("password"));
                break;
            case "logout":
                accountService.logout(account.name);
                break;
            case "removeAccount":
                accountService.removeAccount(account.name);
                break;
            case "getPassword":
                response.putString("password", accountService.getPassword(account.name));
                break;
            case "getAccounts": {
                // Only the request's keys are used, as the user fields to fetch; their values are
                // ignored, which fits AccountBundles.keysToBundle storing null under each key.
                Set<String> keys = data.keySet();
                List<AccountInfo> accountInfos = accountService.getAccounts(keys);
                ArrayList<String> userList = new ArrayList<>();
                for(AccountInfo accountInfo : accountInfos) {
                    String userId = accountInfo.getUserId();
                    userList.add(userId);
                    Bundle accountBundle = new Bundle();
                    accountBundle.putBundle("values", AccountBundles.mapToBundle(accountInfo.getValues()));
                    accountBundle.putLong("lastModificationTimestamp", accountInfo.getLastModified());
                    // Each user's entry is keyed by its own userId, so the list under
                    // "__userid_list" is what lets a reader find the entries. For users "a" and
                    // "b" the response holds "a", "b" and "__userid_list" = [a, b].
                    response.putBundle(userId, accountBundle);
                }
                response.putStringArrayList("__userid_list", userList);
                break;
            }
            case "getInfo": {
                Set<String> keys = data.keySet();
                AccountInfo info = accountService.getAccount(account.name, keys);
                response.putBundle("values", AccountBundles.mapToBundle(info.getValues()));
                response.putLong("lastModificationTimestamp", info.getLastModified());
                break;
            }
            case "setInfo":
                // bundleToMap reads each key with getString, so an entry that is not a string
                // arrives as null.
                Map<String, String> map = AccountBundles.bundleToMap(data);
                accountService.setInfo(account.name, map);
                break;
            case "isLoggedIn":
                response.putBoolean("booleanResult", accountService.hasAccount(account.name));
                break;
            default:
                throw new AccountUnsupportedOperationException("Unsupported operation '" + operation + "'");
        }

        return response;
    }
}
