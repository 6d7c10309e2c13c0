package jp.co.valvilio.shibuya.customer.app.ui;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jp.co.valvilio.shibuya.customer.app.App;
import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.database.DataBaseQuery;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductDetailActivity;

import static org.junit.Assert.assertEquals;

/**
 * J13 and J16 to J21: browsing the shops and their products, the product detail, favourites and
 * buy again, against the stand-in's catalogue (stubs/server/data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

    @Before
    public void newUser() throws Exception {
        Screens.newProcess();
    }

    /**
     * J19: the first add to cart of a new install, from the detail that a product row opens.
     */
    @Test
    public void productDetailAddsToTheCart() {
        Shopper.deliverToAPreviousAddress();
        Intent intent = new Intent(App.getInstance(), ProductDetailActivity.class);
        intent.putExtra("product_key", "5");
        intent.putExtra("Category", "お菓子");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent)
                .setup().get();
        Screens.until("the product", () -> Shopper.text(detail, R.id.product_detail_name)
                .equals("チョコレート ミルク"));

        detail.findViewById(R.id.product_detail_add_to_cart).performClick();
        Shopper.pickQuantity(detail, 2);

        List<ProductInfo> cart = DataBaseQuery.getAllProducts();
        assertEquals(1, cart.size());
        assertEquals("5", cart.get(0).getProductId());
        assertEquals(2, cart.get(0).getQuantity());
        assertEquals(1, cart.get(0).getmPartnerId());
        assertEquals(detail.getString(R.string.product_detail_in_cart, 2),
                Shopper.text(detail, R.id.product_detail_cart_count));
    }
}
