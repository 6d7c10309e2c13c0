/*
 * Maps each partner service to two strings: serviceString, its plain name, and postString, which
 * differs from the name for every service except Twitter.
 */
package jp.co.valvilio.api.susumeru.model;

/**
 * The partner services that content can be posted to.
 */
public enum Service {
    Facebook("facebook", "facebook_feed"),
    Twitter("twitter", "twitter"),
    Mixi("mixi", "mixi_check"),
    Gree("gree", "gree_iine");

    final String serviceString;
    final String postString;

    Service(String serviceString, String postString) {
        this.serviceString = serviceString;
        this.postString = postString;
    }

    public final String getServiceString() {
        return serviceString;
    }

    public final String getPostString() {
        return postString;
    }
}
