/*
 * Holds the base domain, mall id and current access token shared by the member-information
 * requests, which read them through the package-private getters. Builder fields are assigned
 * directly, as in builder().mallId = "x" then build(); mallId has no default, so it must be set.
 */
package jp.co.valvilio.api.rae.globalmemberinformation;

public class GlobalMemberInformationClient {
    private final String domain;
    private final String mallId;
    /**
     * Only this field can change after build, through setAccessToken.
     */
    private String accessToken;

    public static Builder builder() {
        return  new Builder();
    }
    private GlobalMemberInformationClient(Builder b) {
        this.domain=b.domain;
        this.mallId=b.mallId;
        this.accessToken=b.accessToken;
    }

    public void setAccessToken(String token){
        accessToken=token;
    }

    String getDomain() {
        return this.domain;
    }

    String getMallId() {
        return this.mallId;
    }

    String getAccessToken() {
        return this.accessToken;
    }

    public static class Builder {
        public String domain= "https://api.example";
        public String mallId=null;
        private String accessToken=null;

        private Builder() {
        }

        public final GlobalMemberInformationClient build() {
            if(domain==null){
                throw new IllegalArgumentException("Domain not set");
            }
            if(mallId==null){
                throw new IllegalArgumentException("Mall-Id not set");
            }
            return new GlobalMemberInformationClient(this);
        }
    }
}
