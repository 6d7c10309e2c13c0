package jp.co.valvilio.api.rae.memberinformation;

/** API Client for retrieving member information.
 *
 * Constructs a {@link MemberInformationClient} containing parameters defined by the
 * {@link Builder} class.
 */

public class MemberInformationClient {

    /** {@link MemberInformationClient} Builder Class
     *  Holds the parameters of the {@link MemberInformationClient}.
     */
    public static class Builder {
        /**
         * This field is public while the token is private, so the domain can be changed before
         * build but the token only through setAccessToken.
         */
        public String domain;
        private String accessToken;

        /**
         * Callers must go through newBuilder; the token starts null until set on the client.
         */
        private Builder() {
            this.domain = "https://members.example";
            this.accessToken = null;
        }

        /**
         * Builds the {@link MemberInformationClient} from this builder's values.
         *
         * @return New instance of {@link MemberInformationClient}.
         */
        public final MemberInformationClient build() {
            return new MemberInformationClient(this);
        }
    }

    /**
     * Static method to construct the Builder type {@link Builder}.
     * Use this to set the parameters for {@link MemberInformationClient}.
     * @return New instance of {@link Builder}
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    private final String domain;
    /**
     * Not final, so the token can be replaced on a live client; only requests built afterwards see
     * the new value.
     */
    private String accessToken;

    private MemberInformationClient(Builder builder) {
        domain = builder.domain;
        accessToken = builder.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    String getDomain() {
        return domain;
    }

    String getAccessToken() {
        return accessToken;
    }
}
