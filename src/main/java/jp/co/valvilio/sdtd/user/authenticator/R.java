package jp.co.valvilio.sdtd.user.authenticator;

public final class R {
    public static final class array {
        public static final int authenticator__allowed_applications = 2131230729;
    }

    public static final class id {
        public static final int auth__logo = 2131624282;
        public static final int authenticator__forgot_userid_password = 2131624285;
        public static final int authenticator__login = 2131624286;
        public static final int authenticator__password = 2131624284;
        public static final int authenticator__register = 2131624287;
        public static final int authenticator__userid = 2131624283;
        public static final int user__scroll_view = 2131624281;
    }

    public static final class layout {
        public static final int authenticator__add_account_activity = 2130903117;
    }

    public static final class string {
        public static final int authenticator__add_account_title = 2131165746;
        public static final int authenticator__error = 2131165747;
        public static final int authenticator__error_invalid_credentials = 2131165748;
        public static final int authenticator__error_missing_accounttype = 2131165749;
        public static final int authenticator__error_missing_password = 2131165750;
        public static final int authenticator__error_missing_username = 2131165751;
        public static final int authenticator__error_no_connection = 2131165752;
        public static final int authenticator__error_only_one_account_supported = 2131165753;
        public static final int authenticator__error_other = 2131165754;
        public static final int authenticator__error_server_error = 2131165755;
        public static final int authenticator__error_timeout = 2131165756;
        public static final int authenticator__federated_account_type = 2131165886;
        public static final int authenticator__forgot_userid_password = 2131165757;
        public static final int authenticator__login = 2131165758;
        public static final int authenticator__login_in_progress = 2131165759;
        public static final int authenticator__password = 2131165760;
        public static final int authenticator__rakuten = 2131165761;
        public static final int authenticator__register = 2131165762;
        public static final int authenticator__registration_message = 2131165763;
        public static final int authenticator__token_label = 2131165764;
        public static final int authenticator__userid = 2131165765;
    }
}
