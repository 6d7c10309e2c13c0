package jp.co.valvilio.shibuya.customer.app.ui.merchants.banner;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import jp.co.valvilio.shibuya.customer.app.R;
import jp.co.valvilio.shibuya.customer.app.api.response.NoticeCampaignResponse;
import jp.co.valvilio.shibuya.customer.app.ui.cart.AddToCartActivity;
import jp.co.valvilio.shibuya.customer.app.ui.category.CategoryActivity;
import jp.co.valvilio.shibuya.customer.app.ui.feedback.ReportFeedbackActivity;
import jp.co.valvilio.shibuya.customer.app.ui.home.SplashScreenActivity;
import jp.co.valvilio.shibuya.customer.app.ui.maps.ShibuyaHomeActivity;
import jp.co.valvilio.shibuya.customer.app.ui.merchants.MerchantsActivity;
import jp.co.valvilio.shibuya.customer.app.ui.mypage.MyOrdersActivity;
import jp.co.valvilio.shibuya.customer.app.ui.notice.NoticeCampaignActivity;
import jp.co.valvilio.shibuya.customer.app.ui.notice.NoticeCampaignDetailActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductActivity;
import jp.co.valvilio.shibuya.customer.app.ui.product.ProductDetailActivity;
import jp.co.valvilio.shibuya.customer.app.ui.web.WebViewActivity;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

/**
 * The Banner fragment.
 */
public class BannerFragment extends Fragment {
    private String imageUrl;
    String deeplinkUrl;
    /**
     * The Activity.
     */
    MerchantsActivity activity;
    /**
     * The Target activity.
     */
    Class targetActivity = null;

    /**
     * New instance banner fragment.
     *
     * @param activity  the activity
     * @param bannerRes the banner res
     * @return the banner fragment
     */
    public static BannerFragment newInstance(MerchantsActivity activity, NoticeCampaignResponse bannerRes) {
        // Fragment.instantiate creates the fragment through its no-argument constructor, the same
        // path the system uses when it restores it, so all state must go through the arguments.
        BannerFragment fragment = (BannerFragment) instantiate(activity, BannerFragment.class.getName());
        Bundle args = new Bundle();
        args.putString("banner_image", bannerRes.getmBannerImageUrl());
        args.putString("banner_deeplink_url", bannerRes.getmDeepLinkingUrl());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments both fields stay null, and a null link makes every tap return early.
        if (args != null) {
            imageUrl = args.getString("banner_image");
            deeplinkUrl = args.getString("banner_deeplink_url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle saveInstanceState) {
        final View rootView = inflater.inflate(R.layout.shoplist_baner, container, false);
        final ImageView imageview = (ImageView) rootView.findViewById(R.id.iv_banner);
        ImageLoader.getInstance().displayImage(imageUrl, imageview, CommonUtils.getDefaultDisplayOptions());
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Reset on each tap so a destination from an earlier tap cannot carry over.
                targetActivity = null;
                if (deeplinkUrl == null) {
                    return;
                }
                // A null deeplinkUrl must not reach the switch, because a switch on a String calls hashCode.
                switch (deeplinkUrl) {
                    case "rb://default":
                        targetActivity = SplashScreenActivity.class;
                        break;
                    case "rb://orderhistory":
                        targetActivity = MyOrdersActivity.class;
                        break;
                    case "rb://cart":
                        targetActivity = AddToCartActivity.class;
                        break;
                    case "rb://feedback":
                        targetActivity = ReportFeedbackActivity.class;
                        break;
                    case "rb://shopping":
                        targetActivity = MerchantsActivity.class;
                        break;
                    case "rb://map":
                        targetActivity = ShibuyaHomeActivity.class;
                        break;
                }
                if (deeplinkUrl.startsWith("rb://web/")) {
                    try {
                        targetActivity = WebViewActivity.class;
                        intent.putExtra("web_url", URLDecoder
                                .decode(deeplinkUrl.replace("rb://web/", ""), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    intent.putExtra("web_title", activity.getString(R.string.custom_url_screen_title));
                } else if (deeplinkUrl.startsWith("rb://item/")) {
                    String productId = extractId(deeplinkUrl);
                    targetActivity = ProductDetailActivity.class;
                    intent.putExtra("product_key", productId);

                }
                else if(!deeplinkUrl.equals("rb://shopping") && deeplinkUrl.startsWith("rb://shop")) {
                    String[] strings = deeplinkUrl.split("/");
                    if(strings.length == 4) {
                        targetActivity = CategoryActivity.class;
                        intent.putExtra("Id", strings[3]);
                        intent.putExtra("isBannerDeepLink", true);
                    }else if (strings.length >= 5) {
                        targetActivity = ProductActivity.class;
                        // A non-numeric segment throws NumberFormatException, so the tap is ignored.
                        try {
                            intent.putExtra("category", Integer.parseInt(strings[4]));
                        } catch (NumberFormatException e) {
                            return;
                        }
                        intent.putExtra("category_name", "");
                        intent.putExtra("category_position", -1);
                        intent.putExtra("isBannerDeepLink", true);
                        intent.putExtra("partnerId", strings[3]);
                    }
                } else if (deeplinkUrl.startsWith("rb://campaign")) {
                    // The helper builds a new intent and sets targetActivity itself, so this
                    // branch needs no further extras.
                    intent = buildNoticeCampaignIntent(deeplinkUrl, "campaign");
                } else if (deeplinkUrl.startsWith("rb://notice")) {
                    intent = buildNoticeCampaignIntent(deeplinkUrl, "notice");
                }

                // If no case matched, targetActivity stays
                // null and the tap is ignored.
                if (targetActivity == null) {
                    return;
                }
                // The class is set last because the destination is only known after all the
                // branches above.
                intent.setClass(activity, targetActivity);
                activity.startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a MerchantsActivity fails at attach time instead of at the first
            // tap, which would call startActivity on it.
            activity = (MerchantsActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must extend BaseActivity");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Same cast for the older Activity overload. On platforms that call both overloads,
            // the field is simply assigned twice.
            this.activity = (MerchantsActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must extend BaseActivity");
        }

    }

    private Intent buildNoticeCampaignIntent(String deeplinkUrl, String type) {
        String productId = extractId(deeplinkUrl);
        Intent intent = new Intent();
        String versionType;
        if (type.equalsIgnoreCase("campaign")) {
            versionType = "campaign";
        } else {
            versionType = "notice";
        }
        if (productId.isEmpty()) {
            intent.putExtra("CAMPAIGN_OR_NOTICE", versionType);
            targetActivity = NoticeCampaignActivity.class;
        } else {
            intent.putExtra("notice_campaign_id", productId);
            intent.putExtra("notice_or_campaign", versionType);
            targetActivity = NoticeCampaignDetailActivity.class;
        }
        return intent;
    }

    /**
     * This method returns extracted screen Id from String
     *
     * @param stringWithScreenId String from which screenId needs to parsed
     * @return String which contains extractedId, or an empty string
     * @purpose string deeplinking contains screenId in the format
     * specified below, so to get actual screen id
     * we need to remove all the foreword string
     * which are part of deeplinking object
     * Input string format:
     * rb://screen-name/screen-id
     */
    static String extractId(String stringWithScreenId) {
        String productId = "";
        String[] strings = stringWithScreenId.split("/");
        if (strings.length == 4) {
            productId = strings[3];
        }
        return productId;
    }

}
