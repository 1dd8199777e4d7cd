/*
 * Shows the tracking screen for one order: a status timeline, tracking, carrier and location rows,
 * package images, shipping events and an optional map marker. onCreate reads the order id, looks
 * up the map fragment, then uses an OrderDetail passed in the intent or asks OrderTrackerViewModel
 * to fetch one. Observers registered afterwards send fetched details to setOrderData and failures
 * to handleAPIError. setOrderData builds the toolbar title and delegates to setDataList, which
 * stores latLng and requests the map; onMapReady then reads that latLng.
 */
package com.bratelor.shopifymobileapp.ui.orderTracker

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.databinding.ActivityOrderTrackerBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderDetail
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderUi
import com.bratelor.shopifymobileapp.repository.models.responseModel.TimeLineModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.timeLineModel
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.adapter.AdapterOrderImage
import com.bratelor.shopifymobileapp.ui.orderTracker.adapter.AdapterOrderStatus
import com.bratelor.shopifymobileapp.ui.orderTracker.adapter.AdapterOrderTracker
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderTrackerActivity : BaseActivity<ActivityOrderTrackerBinding>(), OnMapReadyCallback {
    /**
     * Rebuilt on every setDataList call; it holds the same mDataList that the loop there fills.
     */
    private var orderStatusAdapter: AdapterOrderStatus? = null
    override val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityOrderTrackerBinding.inflate(layoutInflater) }
    private var mapFragment: SupportMapFragment? = null
    /**
     * Written by setDataList right after getMapAsync is requested and read later by onMapReady; it
     * stays null when the map is not requested.
     */
    private var latLng: LatLng? = null
    private val orderTrackerViewModel: OrderTrackerViewModel by viewModel()
    /**
     * Both are read once from BaseApplication when the activity is built, while the title and
     * label texts read BaseApplication.orderUi again each time they are set.
     */
    private var mLanguage: AppLanguage? = BaseApplication.language
    private var orderUi: OrderUi? = BaseApplication.orderUi
    /**
     * Stays empty when the intent has no "orderId", and callOrderDetails still sends that empty
     * id.
     */
    private var orderId: String = ""
    /**
     * Working copy of the timeLineModel steps that is handed to AdapterOrderStatus.
     */
    private val mDataList: ArrayList<TimeLineModel> = ArrayList()

    /**
     * Hides the tracking, carrier and location rows until setDataList fills them; a missing
     * "orderId" extra only shows a snackbar and does not stop the flow.
     */
    private fun getIntentData() {
        binding.txtTrackId.beGone()
        binding.txtTrack.beGone()
        binding.txtCarrierName.beGone()
        binding.txtCarrier.beGone()
        binding.txtLocationName.beGone()
        binding.txtLocation.beGone()
        intent.getStringExtra("orderId")?.let {
            orderId = it
        } ?: showSnackBar(binding.root, "Order Not Found.")
    }

    /**
     * A null error, a null message and an empty message all fall through to
     * showInternalServerError, which may show nothing.
     */
    private fun handleAPIError(error: Throwable?) {
        binding.progressBar.beGone()
        error?.message?.let { message ->
            if (message != "") {
                showSnackBar(binding.constraintLayout, message)
            } else {
                showInternalServerError()
            }
        } ?: showInternalServerError()
    }

    /**
     * Nothing is rendered when the detail, its order or the orderUi snapshot is null, yet the
     * progress bar is still hidden at the end.
     */
    @SuppressLint("SetTextI18n")
    private fun setOrderData(orderDetail: OrderDetail?) {
        orderDetail?.run {

            order?.let { model ->

                orderUi?.apply {
                    if (packageDetails) {
                        binding.txtPackageContent.beVisible()
                        binding.rvOrderImages.beVisible()
                        binding.rvOrderImages.layoutManager =
                            LinearLayoutManager(this@OrderTrackerActivity, LinearLayoutManager.HORIZONTAL, false)
                        // The image strip appears only when packageDetails is set; otherwise it
                        // keeps its layout state.
                        binding.rvOrderImages.adapter = AdapterOrderImage(model.lineitems)
                    }

                    setDataList(model)

                    // With the defaults and orderNumber 1001, the title reads "Order ID: #1001".
                    val orderNumberPrefix = BaseApplication.orderUi?.orderNumberPrefix ?: "#"
                    val orderNumberSuffix = BaseApplication.orderUi?.orderNumberSuffix ?: ""

                    binding.appbar.textViewToolBarTitle.text =
                        "${BaseApplication.orderUi?.translations?.resultPage?.orderId ?: "Order ID"}: $orderNumberPrefix${model.orderNumber}$orderNumberSuffix"
                }

            }
        }

        binding.progressBar.beGone()
    }


    private fun showSnackBar(view: View, message: String) {
        // Empty messages are dropped, so callers may pass unchecked strings.
        if (message.isEmpty()) return
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        val sbView = snackbar.view
        val textView = sbView.findViewById(R.id.snackbar_text) as TextView
        // The snackbar text uses the app's subheading font; when that font is null the typeface is
        // set to null.
        textView.typeface = BaseApplication.appSubHeadingFont?.getFontTypeFace(Dataset.fontLocation)
        snackbar.show()
    }


    @SuppressLint("SetTextI18n")
    private fun setDataList(orderModel: OrderModel) {

        // All three rows become visible here with their labels, even when the matching value is
        // absent and the value view stays empty.
        binding.txtTrackId.beVisible()
        binding.txtTrack.beVisible()
        binding.txtCarrierName.beVisible()
        binding.txtCarrier.beVisible()
        binding.txtLocationName.beVisible()
        binding.txtLocation.beVisible()

        binding.txtTrack.text =
            "${BaseApplication.orderUi?.translations?.resultPage?.trackingId ?: "Tracking ID"}:"
        binding.txtCarrier.text =
            "${BaseApplication.orderUi?.translations?.resultPage?.carrier ?: "Carrier"}:"
        binding.txtLocation.text =
            "${BaseApplication.orderUi?.translations?.resultPage?.location ?: "Location"}:"
        binding.txtPackageContent.text =
            "${BaseApplication.orderUi?.translations?.resultPage?.packageContents ?: "Package Contents"}:"
        binding.txtShippingInfo.text =
            "${BaseApplication.orderUi?.translations?.resultPage?.shippingInformation ?: "Shipping Information"}:"

        // Clearing first keeps repeated calls from stacking steps; addAll copies references, so
        // the changes below are made on the shared timeLineModel items.
        mDataList.clear()
        mDataList.addAll(timeLineModel)

        // With the default colour, pbColor is "2F9F00", full lines are "#2F9F00" and faded lines
        // are "#752F9F00", with 75 as the leading alpha byte.
        val progressBarColor = orderUi?.progressBarColor ?: "#2F9F00"
        val pbColor = progressBarColor.replace("#", "")

        // Becomes true once the step matching the current fulfillment status is reached;
        // the following steps are drawn faded.
        var isFirst = false


        // Example with four steps where step 2 matches hulkappsStatus: steps 1 and 2 get full
        // lines and the fulfillment date, step 2's end line fades, and steps 3 and 4 get faded
        // lines, an empty date and the "OrderStatus.ACTIVE" status. If no step matches, every step
        // stays full.
        mDataList.forEach { item ->
            item.startLineColor = "${if (isFirst) "#75" else "#"}$pbColor"
            item.endLineColor = "${if (isFirst) "#75" else "#"}$pbColor"
            item.dotColor = "#$pbColor"
            item.status = if (isFirst) "OrderStatus.ACTIVE" else ""

            if (!orderModel.fulfillments.isNullOrEmpty()) {
                // Only the first fulfillment is consulted, and the match ignores case.
                item.date = if (isFirst) "" else orderModel.fulfillments[0].shopifyUpdatedAt ?: ""

                val hulkappsStatus = orderModel.fulfillments[0].hulkappsStatus
                if (hulkappsStatus != null && item.matchStatus.equals(hulkappsStatus, true)) {
                    item.endLineColor = "#75$pbColor"
                    isFirst = true
                }
            } else {
                // Without fulfillments, every step is faded and marked active, and the first step
                // is reset each pass so that it ends with createdAt and an empty status; an empty
                // list never runs this branch, so index 0 is not read.
                item.date = null
                mDataList[0].date = orderModel.createdAt
                item.endLineColor = "#75$pbColor"
                item.startLineColor = "#75$pbColor"
                item.status = "OrderStatus.ACTIVE"
                mDataList[0].status = ""
                isFirst = true
            }
        }


        if (!orderModel.fulfillments.isNullOrEmpty()) {
            // The map is shown only when displayMap is true and the first fulfillment has a
            // location; a missing lat or lng becomes 0.0.
            if (orderUi?.displayMap == true && orderModel.fulfillments[0].location != null) {
                binding.flLocation.beVisible()
                mapFragment?.getMapAsync(this)
                latLng = LatLng(
                    orderModel.fulfillments[0].location?.lat ?: 0.0,
                    orderModel.fulfillments[0].location?.lng ?: 0.0
                )
            }

            if (orderModel.fulfillments[0].trackingNumber != null && orderModel.fulfillments[0].trackingNumber!!.isNotEmpty()) {
                binding.txtTrackId.beVisible()
                binding.txtTrack.beVisible()
                binding.txtTrackId.text = orderModel.fulfillments[0].trackingNumber
            }

            if (orderModel.fulfillments[0].shopifyCarrier != null && orderModel.fulfillments[0].shopifyCarrier!!.isNotEmpty()) {
                binding.txtCarrierName.beVisible()
                binding.txtCarrier.beVisible()
                binding.txtCarrierName.text = (orderModel.fulfillments[0].shopifyCarrier)
            }

            if (orderModel.fulfillments[0].hulkappsData != null && orderModel.fulfillments[0].hulkappsData?.location != null && orderModel.fulfillments[0].hulkappsData?.location!!.isNotEmpty()) {
                binding.txtLocationName.beVisible()
                binding.txtLocation.beVisible()
                binding.txtLocationName.text = orderModel.fulfillments[0].hulkappsData?.location
            }
        }

        // When shipping information is enabled but the first fulfillment has no tracker details,
        // the list is shown without an adapter.
        orderUi?.apply {
            if (shippingInformation) {
                binding.txtShippingInfo.beVisible()
                binding.rvShippingInfo.beVisible()
                binding.rvShippingInfo.layoutManager = LinearLayoutManager(this@OrderTrackerActivity)

                if (!orderModel.fulfillments.isNullOrEmpty()) {
                    orderModel.fulfillments[0].tracker?.trackingDetails?.let {
                        binding.rvShippingInfo.adapter = AdapterOrderTracker(it)
                    }
                }
            }

            // Any layout value other than "horizontal", including null, gives the vertical list.
            binding.rvOrderStatus.layoutManager = if (orderUi?.layout == "horizontal") {
                LinearLayoutManager(
                    this@OrderTrackerActivity, LinearLayoutManager.HORIZONTAL, false
                )
            } else {
                LinearLayoutManager(this@OrderTrackerActivity)
            }

            orderStatusAdapter = AdapterOrderStatus(
                mDataList, if (orderUi?.layout == "horizontal") "horizontal" else "vertical"
            )
            binding.rvOrderStatus.adapter = orderStatusAdapter
            binding.rvOrderStatus.beVisible()
        }
    }


    private fun showInternalServerError() {
        // Shows nothing when there is no language snapshot or no error text.
        mLanguage?.let {
            if (it.internalServerErrorMessage != null)
                showSnackBar(binding.constraintLayout, it.internalServerErrorMessage!!)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.apply {
            // A null latLng puts the marker and camera at 0.0, 0.0.
            val position = LatLng(latLng?.latitude ?: 0.0, latLng?.longitude ?: 0.0)

            val markerOptions = MarkerOptions()
            markerOptions.position(position)
            addMarker(markerOptions)

            moveCamera(CameraUpdateFactory.newLatLng(position))

            // Calls into an obfuscated maps SDK build; no member of the real GoogleMap / UiSettings can be told
            // from these names, so they stay as comments (README: "left out"):
            // l()
            // Y()
            // uiSettings.t()
            // uiSettings.U()
        }
    }


    private fun callOrderDetails() {
        // When offline, the internet view is shown and no request is made.
        if (Utils.checkConnection(this@OrderTrackerActivity)) {
            binding.progressBar.beVisible()
            orderTrackerViewModel.getOrderDetails(orderId)

        } else {
            binding.internetView.mainLayout.beVisible()
        }
    }

    private fun initViews() {
        // Must run before setToolbar, because setDataList calls getMapAsync on this reference and
        // skips the map when it is null.
        mapFragment =
            supportFragmentManager.findFragmentById(R.id.googleMap) as SupportMapFragment?
    }

    @SuppressLint("SetTextI18n")
    private fun setObserve() {
        // Each detail the view model emits re-runs setOrderData, which rebuilds the timeline and
        // adapters.
        observe(this@OrderTrackerActivity, orderTrackerViewModel.orderDetail) { temp ->
            setOrderData(temp)
        }

        observe(this@OrderTrackerActivity, orderTrackerViewModel.errorResponse) { error ->
            handleAPIError(error)
        }
    }


    private fun setToolbar() {
        with(binding.appbar) {
            setupToolbar(this)
            textViewToolBarTitle.beVisible()
            imageViewToolbar.beGone()
        }

        // From API 33 the typed overload is used; on older versions the as? cast yields null for a
        // missing or different extra.
        val mOrderDetail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "orderDetail", OrderDetail::class.java
            )
        } else {
            intent.getSerializableExtra("orderDetail") as? OrderDetail
        }

        // A passed-in detail is rendered without any network call or orderId check.
        if (mOrderDetail != null) {
            setOrderData(mOrderDetail)
        } else {
            callOrderDetails()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getIntentData runs first so the rows are hidden and orderId is set before setToolbar can
        // render data or start a fetch.
        getIntentData()

        initViews()
        setToolbar()
        setObserve()
    }

    override fun sendScreenEvent() {
        // The screen name is sent only when the analytics feature is enabled.
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.orderTracker)
        }
    }

}
