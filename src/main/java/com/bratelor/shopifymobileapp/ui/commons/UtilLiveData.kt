/*
 * Groups observable holders that screens can share and update: a screen index, a write-a-review
 * click flag, and lists of reviews and questions. Each one starts empty, so observers get nothing
 * until a value is set.
 */
package com.bratelor.shopifymobileapp.ui.commons

import androidx.lifecycle.MutableLiveData
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews

/**
 * Holds the common data passed between fragments and activity.
 *
 */
class UtilLiveData {
    var fragment:MutableLiveData<Int> = MutableLiveData()
    var buttonWriteAReviewClick:MutableLiveData<Boolean> = MutableLiveData()
    var hulkReview:MutableLiveData<ArrayList<HulkReviews>> = MutableLiveData()
    var hulkQuestion:MutableLiveData<ArrayList<HulkAppsQuestions>> = MutableLiveData()
}
