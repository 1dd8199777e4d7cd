/*
 * Shows one order and offers the actions on it. The order can come from three sources: a GraphQL
 * order edge (from the intent or from a follow-up detail query), the order-tracker detail, or the
 * Admin detail. All three feed showOrder, which fills the header and decides whether cancelling is
 * offered. Actions read the order id through numericOrderId: cancelling goes to OrderViewModel,
 * tracking to OrderTrackerViewModel, which then opens the tracker screen, and Return Prime returns
 * a URL that is opened in a viewer. Each request shows the loader and its answer or error observer
 * hides it.
 */
package com.bratelor.shopifymobileapp.ui.orders

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.commons.extensions.toOrderFinancialStatus
import com.bratelor.shopifymobileapp.commons.extensions.toOrderFulfillmentStatus
import com.bratelor.shopifymobileapp.commons.extensions.userEmail
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.CancelOrderResponse
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.OrderDetailModel
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersEdge
import com.bratelor.shopifymobileapp.databinding.ActivityOrderDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.ApiStatus
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderDetail
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerViewModel
import com.bratelor.shopifymobileapp.ui.orders.adapters.OSTOrderItemAdapter
import com.bratelor.shopifymobileapp.ui.orders.adapters.OrderItemAdapter
import com.bratelor.shopifymobileapp.ui.reorder.ReorderActivity
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One order: its items, totals and status, with cancel, track, reorder and Return Prime.
 * Opened with the order edge ("order") from My Orders, or with "orderID"/"orderKey"/"from" from
 * the orders-by-e-mail search, which loads the order from the tracker (or the Admin API).
 */
class OrderDetailActivity : BaseActivity<ActivityOrderDetailBinding>() {

    override val binding: ActivityOrderDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityOrderDetailBinding.inflate(layoutInflater)
    }

    val mViewModel: OrderViewModel by viewModel()
    private val orderTrackerViewModel: OrderTrackerViewModel by viewModel()
    private val preferences: SharedPreferences by inject()

    /**
     * This is set only when a GraphQL node arrives; numericOrderId prefers it over orderId.
     */
    var orderDetails: OrdersEdge.OrderNode? = null
    /**
     * Taken from the "orderID" extra; it is the fallback id for the actions when no GraphQL node
     * is loaded.
     */
    private var orderId: String? = null
    private var mLanguage: AppLanguage? = BaseApplication.language

    /**
     * Views and observers are set up before getIntentData starts any request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        initViews()
        listenToViewModel()
        getIntentData()
    }

    private fun setToolbar() {
        setupToolbar(binding.appbar)
        binding.appbar.textViewToolBarTitle.beVisible()
        binding.appbar.imageViewToolbar.beGone()
        binding.appbar.textViewToolBarTitle.text = "Order Details"
    }

    private fun initViews() {
        binding.rvOrderItems.layoutManager = LinearLayoutManager(this)
        binding.btnTrackOrder.text = "Track Order"
        binding.btnReorder.text = "Reorder"
        binding.btnReturn.text = "Return"
        binding.btnCancelOrder.text = "Cancel Order"
        binding.btnCancelOrder.setOnClickListener { onCancelOrderClick() }
        binding.btnTrackOrder.setOnClickListener { onTrackOrderClick() }
        binding.btnReorder.setOnClickListener { onReorderClick() }
        binding.btnReturn.setOnClickListener { onReturnClick() }
        if (!AppFeatures.isOSTEnabled) binding.btnTrackOrder.beGone()
        if (!AppFeatures.isReorderEnabled) binding.btnReorder.beGone()
        // The return button shows once the store's Return Prime app authenticates.
        if (AppFeatures.returnPrimeKey.isNotEmpty()) mViewModel.isReturnPrimeAppAuthentic(BaseApplication.DEV_URL)
    }

    private fun getIntentData() {
        // From API 33 the typed getSerializableExtra is used. Older versions use a safe cast, so
        // an extra of another type counts as absent.
        val order = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra("order", OrdersEdge::class.java)
        else
            @Suppress("DEPRECATION")
            (intent.getSerializableExtra("order") as? OrdersEdge)
        if (order != null) {
            handleOrderDetailResponse(order)
            // The list's edge may lack the items; the full order is then asked for.
            if (order.node?.lineItems?.edges.isNullOrEmpty()) order.node?.id?.let {
                mLoader.show()
                mViewModel.getOrderDetails(GraphQLQuery.orderDetailsQuery(it).toString().toGraphQLBody())
            }
            return
        }
        orderId = intent.getStringExtra("orderID")
        // With neither an "order" nor an "orderID" extra, nothing is loaded.
        val id = orderId ?: return
        // The raw id is shown at once; showOrder later replaces it with the formatted number.
        binding.tvOrderNo.text = "#$id"
        mLoader.show()
        // Only a "from" extra equal to "OrderEmailSearchActivity" takes the tracker path; every
        // other value, or none, uses the Admin API.
        if (intent.getStringExtra("from") == "OrderEmailSearchActivity") {
            mViewModel.getOSTOrderDetails(id)
        } else {
            mViewModel.getOrderDetailAdmin(id)
        }
    }

    private fun listenToViewModel() {
        // Errors hide the loader; a null or empty message shows no snackbar.
        observe(mViewModel.errorResponse) { error ->
            mLoader.hide()
            error?.message?.takeIf { it.isNotEmpty() }?.let {
                Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
            }
        }
        // Each observer drops null answers, so the handlers below always receive a value, except
        // for the Return Prime order and tracker data handlers, which check null themselves.
        observe(mViewModel.orderDetailsResponse) { it?.let(::handleOrderDetailResponse) }
        observe(mViewModel.orderDetailAdminResponse) { it?.let(::handleOrderDetailAdminResponse) }
        observe(mViewModel.orderDetailOSTResponse) { it?.let(::handleOrderDetailOSTResponse) }
        observe(mViewModel.cancelOrderResponse) { it?.let(::handleCancelOrderResponse) }
        observe(mViewModel.rpAuthenticateResponse) { it?.let(::handleReturnPrimeAuthentication) }
        observe(mViewModel.rpFetchOrderResponse, ::handleReturnPrimeOrder)
        observe(orderTrackerViewModel.orderDetail, ::handleOSTData)
        observe(orderTrackerViewModel.errorResponse) { error ->
            mLoader.hide()
            error?.message?.takeIf { it.isNotEmpty() }?.let {
                Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The numeric order id: the last path segment of the global id, without its query part.
     */
    private fun numericOrderId(): String? =
        orderDetails?.id?.split("?")?.get(0)?.split("/")?.last() ?: orderId

    /**
     * Each call replaces the adapter with one built from the latest edges; if the edges are null,
     * the previous adapter stays.
     */
    fun handleOrderDetailResponse(ordersEdge: OrdersEdge) {
        mLoader.hide()
        val node = ordersEdge.node ?: return
        orderDetails = node
        showOrder(node.orderNumber?.toString(), node.processedAt, node.fulfillmentStatus, node.financialStatus, node.totalPrice?.amount)
        node.lineItems?.edges?.let { binding.rvOrderItems.adapter = OrderItemAdapter(it) }
    }

    private fun showOrder(number: String?, date: String?, fulfillment: String?, financial: String?, total: String?) {
        // Missing values print as empty text after their labels; labels fall back to English when
        // no language is loaded.
        binding.tvOrderNo.text = "${mLanguage?.orderNo ?: "Order No"} #${number ?: ""}"
        binding.tvOrderDate.text = "${mLanguage?.orderDate ?: "Order date"} ${date ?: ""}"
        binding.tvOrderStatus.text = "${fulfillment?.toOrderFulfillmentStatus(mLanguage)} / ${financial?.toOrderFinancialStatus(mLanguage)}"
        // The total line is set only when an amount is present and is formatted by currencyUtils.
        total?.let { binding.tvTotalPrice.text = "${mLanguage?.billAmount ?: "Total"} ${currencyUtils.getFormattedPrice(it)}" }
        // Only an unfulfilled order can still be cancelled.
        if (fulfillment.equals("UNFULFILLED", true)) binding.btnCancelOrder.beVisible()
        else binding.btnCancelOrder.beGone()
    }

    fun handleOrderDetailAdminResponse(orderDetailModel: OrderDetailModel) {
        mLoader.hide()
        val order = orderDetailModel.order ?: return
        // The Admin form has no fulfillment status until the order is fulfilled.
        showOrder(order.orderNumber, order.processedAt, order.fulfillmentStatus ?: "UNFULFILLED", order.financialStatus, order.totalPrice)
        // Both Admin and tracker answers list their items with OSTOrderItemAdapter.
        order.lineItems?.let { binding.rvOrderItems.adapter = OSTOrderItemAdapter(it) }
    }

    fun handleOrderDetailOSTResponse(orderDetailModel: OrderDetailModel) {
        mLoader.hide()
        val order = orderDetailModel.order ?: return
        // The Admin form has no fulfillment status until the order is fulfilled.
        showOrder(order.orderNumber, order.processedAt, order.fulfillmentStatus ?: "UNFULFILLED", order.financialStatus, order.totalPrice)
        order.lineItems?.let { binding.rvOrderItems.adapter = OSTOrderItemAdapter(it) }
    }

    fun handleOSTData(data: OrderDetail?) {
        // The tracker screen opens only when the answer contains an order; it receives that detail
        // and the numeric id.
        mLoader.hide()
        if (data?.order == null) return
        startActivity(Intent(this, OrderTrackerActivity::class.java).putExtra("orderDetail", data).putExtra("orderId", numericOrderId()))
    }

    fun handleCancelOrderResponse(cancelOrderResponse: CancelOrderResponse) {
        mLoader.hide()
        // A null errors value means success. Otherwise the errors text is shown, and the button
        // and status stay as they were.
        val message = cancelOrderResponse.errors ?: "Order cancelled"
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
        if (cancelOrderResponse.errors == null) {
            binding.btnCancelOrder.beGone()
            binding.tvOrderStatus.text = "Cancelled"
            // RESULT_OK tells the opening screen that the order was cancelled.
            setResult(RESULT_OK)
        }
    }

    fun handleReturnPrimeAuthentication(status: ApiStatus) {
        // Any non-null authentication status delivered by the observer shows the Return button.
        binding.btnReturn.beVisible()
    }

    fun handleReturnPrimeOrder(response: String?) {
        mLoader.hide()
        if (response.isNullOrEmpty()) return
        // A non-empty answer is treated as a URL and opened with ACTION_VIEW.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(response)))
    }

    private fun onCancelOrderClick() {
        val dialog = CancelOrderConfirmationDialog()
        // This listener replaces the dialog's default, so it dismisses the dialog itself; only Yes
        // sends the cancel request with the numeric id.
        dialog.listenToEvent { isConfirmed ->
            dialog.dismiss()
            if (isConfirmed) {
                mLoader.show()
                mViewModel.cancelAnOrder(orderId = numericOrderId())
            }
        }
        dialog.show(supportFragmentManager, CancelOrderConfirmationDialog::class.java.name)
    }

    private fun onTrackOrderClick() {
        // Without any id nothing happens; otherwise the tracker's answer arrives in handleOSTData.
        val id = numericOrderId() ?: return
        mLoader.show()
        orderTrackerViewModel.getOrderDetails(id)
    }

    private fun onReorderClick() {
        val id = numericOrderId() ?: return
        // The reorder screen receives the numeric id under "orderId".
        startActivity(Intent(this, ReorderActivity::class.java).putExtra("orderId", id))
    }

    private fun onReturnClick() {
        val id = numericOrderId() ?: return
        mLoader.show()
        // The request carries the numeric order id and the stored e-mail; the answer arrives in
        // handleReturnPrimeOrder.
        mViewModel.fetchReturnPrimeOrder(hashMapOf("order_id" to id, "email" to preferences.userEmail))
    }

    override fun sendScreenEvent() {
        // The screen name is sent only when analytics is enabled, under the orders tracker entry.
        if (AppFeatures.isGoogleAnalyticsEnabled) {
            GoogleAnalyticsManager.sendScreenName(firebaseAnalytics, screenTracker.orders)
        }
    }
}
