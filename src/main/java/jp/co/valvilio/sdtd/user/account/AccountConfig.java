package jp.co.valvilio.sdtd.user.account;

/**
 * Configuration values for shared account fields.
 * <p>
 * These values are suffixes appended to the package name to form
 * a fully qualified field ID that is associated with an account.
 *
 * For example:
 * <ul>
 *   <li><tt>jp.co.valvilio.somepkg_postalCode</tt></li>
 *   <li><tt>jp.co.valvilio.somepkg_name</tt></li>
 * </ul>
 */
public class AccountConfig {

  /**
   * First name field.
   */
  public static String firstNameSuffix = "_firstName";

  /**
   * Last name field.
   */
  public static String lastNameSuffix = "_lastName";

}
