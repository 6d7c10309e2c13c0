/*
 * Immutable holder for two name strings; the constructor accepts nulls and the getters return them
 * unchanged.
 */
package jp.co.valvilio.sdtd.user.member;

/**
 * First and last name of the logged-in member.
 */
public class NameInfo {

    private final String firstName;
    private final String lastName;

    public NameInfo(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
