package com.bratelor.shopifymobileapp.repository.models.responseModel

/**
 * A step of the order status timeline; matchStatus is the tracker status that reaches it.
 */
data class TimeLineModel(
    val message: String? = null,
    val matchStatus: String? = null,
    var status: String = "",
    var date: String? = null,
    var dotColor: String = "",
    var startLineColor: String = "",
    var endLineColor: String = ""
)

/**
 * The steps of the order status timeline, in order.
 */
val timeLineModel = arrayListOf(
    TimeLineModel(message = "Ordered", matchStatus = "ordered"),
    TimeLineModel(message = "Confirmed", matchStatus = "confirmed"),
    TimeLineModel(message = "In transit", matchStatus = "in_transit"),
    TimeLineModel(message = "Out for delivery", matchStatus = "out_for_delivery"),
    TimeLineModel(message = "Delivered", matchStatus = "delivered")
)
