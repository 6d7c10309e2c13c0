/*
 * Turns an incoming app link into one screen value and pulls the ids and search keyword out of it.
 * resolveScreen picks the screen from the first path segment and, for some screens, from how many
 * segments follow or what the second one says. The getters then read ids from fixed positions, so
 * a caller first resolves the screen and only then reads the ids that screen has.
 */
package jp.co.valvilio.shibuya.customer.app.controllers.deeplink;

import android.net.Uri;

import java.util.List;

/**
 * Reads app links of the form https://delivery.shop.example/&lt;screen&gt;[/&lt;id&gt;[/&lt;id&gt;]], where the
 * first path segment names the screen (the same words as the app's rb:// links) and the next
 * segments carry its ids.
 */
public final class DeepLinkUtils {

    /**
     * Every constant is a possible result of resolveScreen; eBASE is the fallback for anything it
     * does not recognise.
     */
    public enum DeepLinkScreen {
        eHOME,
        eBASE,
        eSHOPLIST,
        ePRODUCTS,
        eCATEGORY,
        ePRODUCT_DETAIL,
        eCART,
        eORDERS_LIST,
        eNOTICE,
        eNOTICE_DETAIL,
        eSEARCH,
        eSEARCH_WITH_KEYWORD,
        eORDER_DETAIL,
        eENQUIRY,
        eTERMS,
        eZIPCODE_ADDRESS,
        eREGISTERED_ADDRESS,
        ePREVIOUS_ADDRESS
    }

    private static final String KEYWORD_PARAMETER = "keyword";

    private DeepLinkUtils() {
    }

    /**
     * @return the screen the link names; eHOME for a link without a path, eBASE for one whose
     * path names no screen.
     */
    public static DeepLinkScreen resolveScreen(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            return DeepLinkScreen.eHOME;
        }
        int count = segments.size();
        // Matching is exact and case-sensitive, so a first segment of "Shop" falls to the default
        // and gives eBASE.
        switch (segments.get(0)) {
            case "shopping":
                return DeepLinkScreen.eSHOPLIST;
            case "shop":
                // Segment count picks the depth: /shop/12/5 has three segments and gives
                // ePRODUCTS, /shop/12 gives eCATEGORY, and a bare /shop gives eSHOPLIST.
                if (count >= 3) {
                    return DeepLinkScreen.ePRODUCTS;
                }
                return count == 2 ? DeepLinkScreen.eCATEGORY : DeepLinkScreen.eSHOPLIST;
            case "item":
                return count >= 2 ? DeepLinkScreen.ePRODUCT_DETAIL : DeepLinkScreen.eBASE;
            case "cart":
                return DeepLinkScreen.eCART;
            case "orderhistory":
                return count >= 2 ? DeepLinkScreen.eORDER_DETAIL : DeepLinkScreen.eORDERS_LIST;
            case "notice":
                return count >= 2 ? DeepLinkScreen.eNOTICE_DETAIL : DeepLinkScreen.eNOTICE;
            case "search":
                // A keyword that is present but empty, as in /search?keyword=, counts as absent
                // and gives eSEARCH.
                return getQueryKeyword(uri) != null ? DeepLinkScreen.eSEARCH_WITH_KEYWORD : DeepLinkScreen.eSEARCH;
            case "feedback":
                return DeepLinkScreen.eENQUIRY;
            case "terms":
                return DeepLinkScreen.eTERMS;
            case "address":
                // A bare /address has no second segment, so kind is null, none of the equals calls
                // match, and the link resolves to eBASE.
                String kind = getSecondSegmentIfPresent(uri);
                if ("zipcode".equals(kind)) {
                    return DeepLinkScreen.eZIPCODE_ADDRESS;
                } else if ("registered".equals(kind)) {
                    return DeepLinkScreen.eREGISTERED_ADDRESS;
                } else if ("previous".equals(kind)) {
                    return DeepLinkScreen.ePREVIOUS_ADDRESS;
                }
                return DeepLinkScreen.eBASE;
            default:
                return DeepLinkScreen.eBASE;
        }
    }

    /**
     * @return the shop id of a "shop" link (its second segment), or null.
     */
    public static String getShopId(Uri uri) {
        return getSecondSegmentIfPresent(uri);
    }

    /**
     * @return the genre (category) id of a "shop/&lt;shop&gt;/&lt;genre&gt;" link, or null.
     */
    public static String getGenreId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // Index 2 is the third segment: for /shop/12/5 this returns "5", and /shop/12 returns
        // null.
        return segments.size() > 2 ? segments.get(2) : null;
    }

    /**
     * @return the second path segment, or null when the link has fewer.
     */
    public static String getSecondSegmentIfPresent(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 1 ? segments.get(1) : null;
    }

    /**
     * @return the second path segment; the link must have one.
     */
    public static String getSecondSegment(Uri uri) {
        // Unlike getSecondSegmentIfPresent, List.get throws IndexOutOfBoundsException when the
        // path has fewer than two segments.
        return uri.getPathSegments().get(1);
    }

    /**
     * @return the "keyword" query parameter, or null when it is absent or empty.
     */
    public static String getQueryKeyword(Uri uri) {
        String keyword = uri.getQueryParameter(KEYWORD_PARAMETER);
        return keyword == null || keyword.isEmpty() ? null : keyword;
    }
}
