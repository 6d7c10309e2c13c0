/*
 * Checks that getMemberInformationService returns a name only after a login. Two tests log in
 * different accounts off the main thread and read their NameInfo, one in Japanese and one in its
 * global form. A third test makes no login and expects NotLoggedInException.
 */
package jp.co.valvilio.sdtd.user.member;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.valvilio.sdtd.user.AuthenticatorRoutingAccountManager;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.NotLoggedInException;

import static jp.co.valvilio.sdtd.user.UserTestSupport.newLoginManager;
import static jp.co.valvilio.sdtd.user.UserTestSupport.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * J38: the member's name through LoginManager.getMemberInformationService(), with the token of
 * the login, from the member-information stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AuthenticatorRoutingAccountManager.class)
public class MemberInformationTest {

    private LoginManager manager;

    @Before
    public void setUp() throws Exception {
        manager = newLoginManager();
    }

    @Test
    public void nameOfLoggedInMember() throws Exception {
        offMain(() -> { manager.getLoginService().login("taro", "pass1234"); return null; });

        NameInfo name = offMain(() -> manager.getMemberInformationService().getNameInfo());

        assertEquals("太郎", name.getFirstName());
        assertEquals("渋谷", name.getLastName());
    }

    @Test
    public void memberWithoutJapanProfile_getsGlobalName() throws Exception {
        // This account is expected to lack a Japanese profile, so the name comes back in its
        // global, Latin form.
        offMain(() -> { manager.getLoginService().login("hanako", "hana5678"); return null; });

        NameInfo name = offMain(() -> manager.getMemberInformationService().getNameInfo());

        assertEquals("Hanako", name.getFirstName());
        assertEquals("Udagawa", name.getLastName());
    }

    @Test
    public void notLoggedIn_isRefused() throws Exception {
        // Reaching fail() would mean getNameInfo returned without a login. The empty catch is the
        // passing path.
        try {
            offMain(() -> manager.getMemberInformationService().getNameInfo());
            fail();
        } catch (NotLoggedInException expected) {
        }
    }
}
