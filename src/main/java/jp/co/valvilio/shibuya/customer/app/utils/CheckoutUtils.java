/*
 * Builds the checkout order and its transport forms. buildOrderXml writes the cart, plus an
 * optional delivery line, as XML. encodeBase64Url and computeSignature then turn that text into a
 * URL-safe payload and an HMAC-SHA256 signature keyed by AppConst's checkout access key, both over
 * the UTF-8 bytes. urlEncode and formatAddress prepare addresses for query parameters. No state is
 * kept between calls.
 */
package jp.co.valvilio.shibuya.customer.app.utils;

import android.util.Base64;
import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import jp.co.valvilio.shibuya.customer.app.constants.AppConst;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;

/**
 * The order that the checkout page takes (an XML document, Base64URL encoded and signed with the
 * checkout access key) and the encoding of addresses sent as query parameters.
 */
public final class CheckoutUtils {

    /**
     * One explicit charset for every byte conversion here, matching the UTF-8 declared in the XML
     * header.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private CheckoutUtils() {
    }

    /**
     * @param cart         the cart's products.
     * @param cartId       the id the app API gave the submitted cart.
     * @param deliveryLine the delivery method as one more line, at its fee.
     * @return the order XML: the service id, the cart id and one item per line.
     * @throws IOException when the XML cannot be written.
     */
    public static String buildOrderXml(ArrayList<ProductInfo> cart, String cartId, ProductInfo deliveryLine)
            throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", null);
        serializer.startTag(null, "order");
        serializer.attribute(null, "serviceId", AppConst.getCheckoutServiceId());
        // A null cartId gives an empty element, so the cartId element is always present.
        serializer.startTag(null, "cartId").text(cartId == null ? "" : cartId).endTag(null, "cartId");
        serializer.startTag(null, "items");
        // Copied so that adding the delivery line leaves the caller's cart unchanged; the delivery
        // line always comes last, and a null cart throws here.
        ArrayList<ProductInfo> lines = new ArrayList<>(cart);
        if (deliveryLine != null) {
            lines.add(deliveryLine);
        }
        for (ProductInfo line : lines) {
            serializer.startTag(null, "item");
            // Missing text fields become empty attributes; price and quantity are written as their
            // String.valueOf text.
            serializer.attribute(null, "id", CommonUtils.nullToEmpty(line.getProductId()));
            serializer.attribute(null, "sku", CommonUtils.nullToEmpty(line.getSku()));
            serializer.attribute(null, "name", CommonUtils.nullToEmpty(line.getProductName()));
            serializer.attribute(null, "price", String.valueOf(line.getProductPrice()));
            serializer.attribute(null, "quantity", String.valueOf(line.getQuantity()));
            serializer.endTag(null, "item");
        }
        serializer.endTag(null, "items");
        serializer.endTag(null, "order");
        serializer.endDocument();
        return writer.toString();
    }

    /**
     * @return the UTF-8 text in URL-safe Base64 on one line.
     */
    public static String encodeBase64Url(String text) {
        // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP keeps one line; '='
        // padding stays because NO_PADDING is not set.
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * @return the HMAC-SHA256 of the text with the checkout access key, in URL-safe Base64, or
     * null when it cannot be computed.
     */
    public static String computeSignature(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The access key's UTF-8 bytes are the HMAC key; a null key or text throws, as only
            // GeneralSecurityException turns into null.
            mac.init(new SecretKeySpec(AppConst.getCheckoutAccessKey().getBytes(UTF_8), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(text.getBytes(UTF_8)), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * @return the text encoded for a URL query in UTF-8.
     */
    public static String urlEncode(String text) {
        try {
            // URLEncoder writes a space as '+', not '%20'.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch exists only for the checked exception.
            return text;
        }
    }

    /**
     * @return the address without spaces (half or full width), as the geocoder takes it.
     */
    public static String formatAddress(String address) {
        return address.replaceAll("[\\s\\u3000]+", "");
    }
}
