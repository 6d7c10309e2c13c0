/*
 * Parses a review-list reply into an IchibaReviewResult with two optional parts: a page of reviews
 * and a rating summary. parseResponse first reads the optional top-level "summary" object and
 * "reviews" array, builds one IchibaReviewItem per review with its evaluation details, images and
 * videos attached, then fills the paging numbers from the summary. The rating totals come from the
 * same summary, so a reply without it yields only the review page. The access token is sent as a
 * query parameter.
 */
package jp.co.valvilio.api.ichiba.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.ichiba.model.IchibaPaginatedResult;
import jp.co.valvilio.api.ichiba.model.IchibaReviewDetail;
import jp.co.valvilio.api.ichiba.model.IchibaReviewDetailTotal;
import jp.co.valvilio.api.ichiba.model.IchibaReviewItem;
import jp.co.valvilio.api.ichiba.model.IchibaReviewMedia;
import jp.co.valvilio.api.ichiba.model.IchibaReviewResult;
import jp.co.valvilio.api.ichiba.model.IchibaReviewSummary;
import jp.co.valvilio.api.ichiba.model.IchibaReviewTotal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrieves a list of user reviews.
 */
public class IchibaReviewListRequest extends BaseRequest implements TokenableRequest {

    protected IchibaReviewListRequest() {
        super(null, null, null);
    }

    public enum Sort {
        REGISTRATION_TIME_DESCENDING("-regtime"),
        EVALUATION_DESCENDING("-evaluation"),
        JUDGEMENT_DESCENDING("-judgment");

        private String tag;

        private Sort(String tag) {
            this.tag = tag;
        }

        public final String getTag() {
            return tag;
        }
    }

    @Override
    protected final Object parseResponse(String data) throws JsonSyntaxException, JSONException, VolleyError {
        Gson gson = new Gson();
        JSONObject dataObj = new JSONObject(data);

        //----
        // Summary
        JSONObject summary = null;
        // Both top-level keys are optional; a missing key leaves the local variable null instead
        // of throwing.
        if (dataObj.has("summary")) {
            summary = dataObj.getJSONObject("summary");
        }

        JSONArray items = null;
        if (dataObj.has("reviews")) {
            items = dataObj.getJSONArray("reviews");
        }

        IchibaReviewResult result = new IchibaReviewResult();
        List<IchibaReviewItem> reviews = new ArrayList<>();
        IchibaPaginatedResult<IchibaReviewItem> paginateResult;
        // Without a "reviews" array no paginated result is created and the result's review part
        // stays unset, even when a summary exists.
        if (items != null) {
            paginateResult = new IchibaPaginatedResult<>();
            // Reviews are added in the order they appear in the reply.
            for (int i = 0; i < items.length(); i++) {
                JSONObject reviewObj = items.getJSONObject(i);
                // Each array element wraps its review under a "review" key. The
                // "evaluation_details", "images" and "videos" arrays below are read with
                // getJSONArray, so a review lacking any of them fails the whole parse with
                // JSONException.
                reviewObj = reviewObj.getJSONObject("review");

                // review items
                IchibaReviewItem reviewItem = gson.fromJson(reviewObj.toString(), IchibaReviewItem.class);

                // review detail
                JSONArray reviewDetailJsonArray = reviewObj.getJSONArray("evaluation_details");
                List<IchibaReviewDetail> reviewDetailList = new ArrayList<>();

                // Each detail sits under an "evaluation_detail" key inside its array element and
                // is unwrapped before Gson maps it, then the list is attached with a setter.
                for (int j = 0; j < reviewDetailJsonArray.length(); j++) {
                    reviewDetailList.add(
                            gson.fromJson(reviewDetailJsonArray.getJSONObject(j).getJSONObject("evaluation_detail").toString(),
                                    IchibaReviewDetail.class
                            )
                    );
                }

                reviewItem.setReviewDetails(reviewDetailList);

                JSONArray imagesJsonArray = reviewObj.getJSONArray("images");
                List<IchibaReviewMedia> imageList = new ArrayList<>();
                // Images and videos share the IchibaReviewMedia type; only the wrapper key
                // differs, "image" here and "video" below.
                for (int j = 0; j < imagesJsonArray.length(); j++) {
                    imageList.add(
                            gson.fromJson(imagesJsonArray.getJSONObject(j).getJSONObject("image").toString(),
                                    IchibaReviewMedia.class
                            )
                    );
                }
                reviewItem.setReviewImages(imageList);

                // review videos
                JSONArray videosJsonArray = reviewObj.getJSONArray("videos");
                List<IchibaReviewMedia> videoList = new ArrayList<>();
                for (int j = 0; j < videosJsonArray.length(); j++) {
                    videoList.add(
                            gson.fromJson(videosJsonArray.getJSONObject(j).getJSONObject("video").toString(),
                                    IchibaReviewMedia.class
                            )
                    );
                }
                reviewItem.setReviewVideos(videoList);

                reviews.add(reviewItem);
            }

            paginateResult.setItems(reviews);
            // With a summary, "total" is required, while "page", "hits" and "page_count" default
            // to 0; for example {"total":42,"page":2} gives 42 items, page 2, 0 per page and 0
            // pages.
            if (summary != null) {
                paginateResult.setTotalItems(summary.getInt("total"));
                paginateResult.setPage(summary.has("page") ? summary.getInt("page") : 0);
                paginateResult.setItemsPerPage(summary.has("hits") ? summary.getInt("hits")  : 0);
                paginateResult.setTotalPages(summary.has("page_count") ? summary.getInt("page_count")  : 0);
            }

            result.setReviewResult(paginateResult);
        }

        //-----
        // Rating Summary

        List<IchibaReviewTotal> evaluationTotal = null;
        // The items variable is reused for the totals arrays and no longer refers to the reviews
        // at this point.
        if (summary != null && summary.has("evaluation_totals")) {
            evaluationTotal = new ArrayList<>();
            items = summary.getJSONArray("evaluation_totals");
            for (int i = 0; i < items.length(); i++) {
                evaluationTotal.add(
                        gson.fromJson(items.getJSONObject(i).getJSONObject("evaluation_total")
                                        .toString()
                                ,
                                IchibaReviewTotal.class
                        )
                );
            }
        }

        List<IchibaReviewDetailTotal> evaluationDetailTotal = null;
        if (summary != null && summary.has("evaluation_detail_totals")) {
            evaluationDetailTotal = new ArrayList<>();
            items = summary.getJSONArray("evaluation_detail_totals");
            for (int i = 0; i < items.length(); i++) {
                evaluationDetailTotal.add(
                        gson.fromJson(items.getJSONObject(i)
                                        .getJSONObject("evaluation_detail_total")
                                        .toString()
                                ,
                                IchibaReviewDetailTotal.class
                        )
                );
            }
        }

        // A summary object is built only when at least one totals list was found, and either list
        // can be non-null only when summary is, so reading "total" here never meets a null
        // summary; a missing "total" key still throws JSONException.
        if (evaluationTotal != null || evaluationDetailTotal != null) {
            IchibaReviewSummary ichibaReviewSummary = new IchibaReviewSummary();
            if (evaluationTotal != null) {
                ichibaReviewSummary.setReviewTotals(evaluationTotal);
            }
            if (evaluationDetailTotal != null) {
                ichibaReviewSummary.setReviewDetailTotal(evaluationDetailTotal);
            }
            ichibaReviewSummary.setTotal(summary.getInt("total"));
            result.setReviewSummary(ichibaReviewSummary);
        }

        return result;
    }

    @Override
    public void setToken(String token) {
        // Unlike the bookmark-add request, the token goes in as the "access_token" GET parameter
        // rather than a header.
        settings.setGetParam("access_token", token);
    }

}
