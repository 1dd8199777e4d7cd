/*
 * Declares the data operations for product reviews and a loyalty points program: fetching and
 * posting reviews, looking up a customer by email, listing redemption options and active
 * campaigns, and redeeming points. Each method returns a Kotlin Flow of Action-wrapped results, so
 * callers collect the flow to get the outcome instead of receiving a value directly.
 */
package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoCreateReviewRequestBody;
import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoReviewForProductModel;
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoActiveCampaign;
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoCustomer;
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedeemPointsRequestBody;
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedeemPointsResponse;
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedemptionOption;
import com.bratelor.shopifymobileapp.repository.service.Action;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;

import okhttp3.ResponseBody;

public interface YotPoRepository {

    Flow<Action<YotPoReviewForProductModel>> getYotPoReviewsOfAProduct(String productId);

    Flow<Action<ResponseBody>> createYotPoReview(YotPoCreateReviewRequestBody yotPoCreateReviewRequestBody);

    /**
     * Keyed by email address rather than an id; getActiveCampaigns takes the same key.
     */
    Flow<Action<YotPoCustomer>> getCustomerDetails(String email);

    Flow<Action<YotPoRedeemPointsResponse>> redeemPoints(YotPoRedeemPointsRequestBody yotPoRedeemPointsRequestBody);

    Flow<Action<ArrayList<YotPoRedemptionOption>>> getRedemptionOptions();

    Flow<Action<ArrayList<YotPoActiveCampaign>>> getActiveCampaigns(String email);

}
