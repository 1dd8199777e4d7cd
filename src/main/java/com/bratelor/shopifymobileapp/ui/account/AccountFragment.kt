/*
 * Rebuilds the account tab from SharedPreferences and AppFeatures on every resume, so login,
 * logout and flag changes show when the user comes back. Menu taps go through onAccountItemSelect
 * to other screens or to two asynchronous flows, order tracking and currency choice. Each flow
 * shows the loader, sets an awaiting flag and calls a view model. The matching LiveData handler
 * acts only while its flag is set, then clears it. Errors from both view models end in a Snackbar.
 */
package com.bratelor.shopifymobileapp.ui.account

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.appEmblem
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.loginScreenIntent
import com.bratelor.shopifymobileapp.commons.extensions.observe
import com.bratelor.shopifymobileapp.commons.extensions.userEmail
import com.bratelor.shopifymobileapp.commons.extensions.userFirstName
import com.bratelor.shopifymobileapp.commons.extensions.userLastName
import com.bratelor.shopifymobileapp.commons.utils.CurrencyDetails
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppLanguage
import com.bratelor.shopifymobileapp.data.models.hulkMobile.MultiCurrencyPojo
import com.bratelor.shopifymobileapp.databinding.FragmentAccountBinding
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderDetail
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderEmailSearchResponse
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LoginRoutes
import com.bratelor.shopifymobileapp.repository.models.sealedModels.MyAccount
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.account.adapters.AccountMenusAdapter
import com.bratelor.shopifymobileapp.ui.account.adapters.RecentlyViewedProductsAdapter
import com.bratelor.shopifymobileapp.ui.account.logout.LogoutConfirmationDialog
import com.bratelor.shopifymobileapp.ui.account.multicurrencies.CountrySelectionDialog
import com.bratelor.shopifymobileapp.ui.address.AddressListActivity
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.notificationHistory.NotificationHistoryActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.DialogTrackOrder
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderEmailSearchActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerViewModel
import com.bratelor.shopifymobileapp.ui.orders.MyOrdersActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.recharge.RechargeSubscriptionsActivity
import com.bratelor.shopifymobileapp.ui.rewards.RewardsActivity
import com.bratelor.shopifymobileapp.ui.wallet.transactions.WalletActivity
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Currency

/**
 * The account tab: the user's name, the MyAccount menu, recently viewed products, currency
 * selection, order tracking and logout. AccountActivity hosts it when the tab is not in the
 * bottom menu.
 */
class AccountFragment : Fragment() {

    /**
     * _binding exists only between onCreateView and onDestroyView. binding throws outside that
     * span, which is why the error path and removeOSTMenuIfAlreadyIncluded check _binding.
     */
    private var _binding: FragmentAccountBinding? = null
    private val binding get() = _binding!!

    private val mViewModel: AccountViewModel by viewModel()
    private val orderTrackerViewModel: OrderTrackerViewModel by viewModel()
    private val preferences: SharedPreferences by inject()
    private val recentlyViewedContract: RecentlyViewedProductsContract by inject()
    private val currencyUtils: CurrencyUtils by inject()
    /**
     * Koin resolves this lazily, so requireActivity() runs on first use of mLoader. That first use
     * must happen while the fragment is attached.
     */
    private val mLoader: ProgressUtil by inject { parametersOf(requireActivity()) }

    /**
     * Read once when the fragment is created. Later changes to BaseApplication.language reach only
     * a new fragment.
     */
    private var mLanguage: AppLanguage? = BaseApplication.language
    private val menus: ArrayList<MyAccount> = ArrayList()
    /**
     * Keeps the e-mail typed in the track dialog so the search result screen can be given it. The
     * response itself does not carry it here.
     */
    private var trackEmail: String = ""
    /**
     * These flags guard against LiveData replaying its last value to observers attached after view
     * recreation. Without them, an old order or currency list would reopen its screen or dialog.
     */
    private var awaitingOrder = false
    private var awaitingCurrencies = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observers in onDestroyView, together with
        // the binding.
        listenToViewModel()
        binding.btnLogin.text = mLanguage?.loginButton ?: "Login"
        binding.btnLogin.setOnClickListener {
            startActivity(requireContext().loginScreenIntent(LoginRoutes.OnResultRoute))
        }
    }

    override fun onResume() {
        super.onResume()
        // Running this in onResume picks up a login finished in the login screen started with
        // LoginRoutes.OnResultRoute once the user returns.
        setupUser()
        setupAdapter()
        setupRecentlyViewed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun listenToViewModel() {
        observe(viewLifecycleOwner, mViewModel.errorResponse, ::handleAPIError)
        observe(viewLifecycleOwner, orderTrackerViewModel.errorResponse, ::handleAPIError)
        observe(viewLifecycleOwner, orderTrackerViewModel.orderDetail, ::handleOrderDetailsResponse)
        observe(viewLifecycleOwner, orderTrackerViewModel.emailOrderSearch, ::handleEmailOrderSearchResponse)
        observe(viewLifecycleOwner, mViewModel.appCurrenciesResponse, ::handleAppCurrenciesResponse)
    }

    private fun setupUser() {
        if (preferences.isLoggedIn) {
            // Example: first name Ann with an empty last name gives "Ann " before the trim and
            // shows as "Ann".
            binding.tvUserName.text = "${preferences.userFirstName} ${preferences.userLastName}".trim()
            binding.tvUserEmail.text = preferences.userEmail
            binding.tvUserName.beVisible()
            binding.tvUserEmail.beVisible()
            binding.btnLogin.beGone()
        } else {
            binding.tvUserName.beGone()
            binding.tvUserEmail.beGone()
            binding.btnLogin.beVisible()
        }
    }

    /**
     * Orders, addresses, the enabled rewards, wallet and subscription plug-ins and Logout only for a
     * logged-in user; order tracking only with the tracker on.
     */
    private fun setupAdapter() {
        // Clearing first stops repeated resumes from adding the same entries again; a new adapter
        // is built over the list each time.
        menus.clear()
        if (preferences.isLoggedIn) {
            menus.add(MyAccount.MyOrders(R.drawable.ic_box, "My orders"))
            menus.add(MyAccount.Addresses(R.drawable.ic_address, "Addresses"))
            if (AppFeatures.isGrowaveEnabled || AppFeatures.isYotPoRewardsEnabled || AppFeatures.isGlowLoyaltyEnabled)
                menus.add(MyAccount.Rewards(R.drawable.ic_wishlist, "Rewards"))
            if (AppFeatures.isCreditYardsEnabled || AppFeatures.isRewardifyEnabled)
                menus.add(MyAccount.Wallet(R.drawable.ic_credit_card, "Wallet"))
            if (AppFeatures.isRechargeEnabled) menus.add(MyAccount.Subscriptions(R.drawable.ic_box, "Subscriptions"))
        }
        // Track order, Currency and Notifications are shown whether or not the user is logged in.
        if (AppFeatures.isOSTEnabled) menus.add(MyAccount.TrackOrder(R.drawable.ic_marker, "Track order"))
        menus.add(MyAccount.Currency(R.drawable.ic_credit_card, "Currency"))
        menus.add(MyAccount.Notifications(R.drawable.ic_notification, "Notifications"))
        if (preferences.isLoggedIn) {
            menus.add(MyAccount.Logout(android.R.drawable.ic_lock_power_off, "Logout"))
        }
        binding.rvAccountMenu.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAccountMenu.adapter = AccountMenusAdapter(menus, ::onAccountItemSelect)
    }

    private fun setupRecentlyViewed() {
        // Products are read per store through BaseApplication.STORE_NAME; with none, the title and
        // list are hidden.
        val products = recentlyViewedContract.getRecentlyViewedProducts(BaseApplication.STORE_NAME)
        if (products.isEmpty()) {
            binding.tvRecentlyViewed.beGone()
            binding.rvRecentlyViewed.beGone()
            return
        }
        binding.tvRecentlyViewed.text = "Recently Viewed"
        binding.tvRecentlyViewed.beVisible()
        binding.rvRecentlyViewed.beVisible()
        binding.rvRecentlyViewed.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvRecentlyViewed.adapter = RecentlyViewedProductsAdapter(products) { product ->
            product.productId?.let {
                startActivity(
                    Intent(requireContext(), ProductDetailActivity::class.java)
                        .putExtra("ProductKey", it.encodeProductID())
                )
            }
        }
    }

    fun onAccountItemSelect(item: MyAccount) {
        when (item) {
            is MyAccount.MyOrders -> startActivity(Intent(requireContext(), MyOrdersActivity::class.java))
            is MyAccount.Addresses -> startActivity(Intent(requireContext(), AddressListActivity::class.java))
            is MyAccount.TrackOrder -> showTrackOrderDialog()
            is MyAccount.Currency -> showCurrencySelection()
            is MyAccount.Notifications -> startActivity(Intent(requireContext(), NotificationHistoryActivity::class.java))
            is MyAccount.Rewards -> startActivity(Intent(requireContext(), RewardsActivity::class.java))
            is MyAccount.Wallet -> startActivity(Intent(requireContext(), WalletActivity::class.java))
            is MyAccount.Subscriptions -> startActivity(Intent(requireContext(), RechargeSubscriptionsActivity::class.java))
            is MyAccount.Logout -> showLogoutDialog()
        }
    }

    /**
     * Loads the store's currencies; the answer opens the selection dialog.
     */
    fun showCurrencySelection() {
        // The loader is hidden again by handleAppCurrenciesResponse or handleAPIError, whichever
        // arrives.
        mLoader.show()
        awaitingCurrencies = true
        mViewModel.getAppCurrencies(preferences.appEmblem, HashMap())
    }

    /**
     * An order number searches that order by e-mail; an e-mail alone lists its orders.
     */
    fun showTrackOrderDialog() {
        DialogTrackOrder.Builder(requireContext())
            .onOrderTrack { email, idNumber ->
                trackEmail = email
                mLoader.show()
                awaitingOrder = true
                // An empty order number lists the e-mail's orders by calling getEmailOrders with
                // the fixed second argument "1". Otherwise the single order is looked up, and the
                // result arrives on emailOrderSearch or orderDetail.
                if (idNumber.isEmpty()) orderTrackerViewModel.getEmailOrders(email, "1")
                else orderTrackerViewModel.getOrderByEmail(idNumber, email)
            }
            .show()
    }

    private fun showLogoutDialog() {
        // Only the menu and the user header are refreshed after a confirmed logout; recently
        // viewed products stay.
        val dialog = LogoutConfirmationDialog()
        // The dialog clears the user itself and reports only a confirmed logout.
        dialog.listenToEvent {
            setupUser()
            setupAdapter()
        }
        dialog.show(childFragmentManager, LogoutConfirmationDialog::class.java.name)
    }

    /**
     * Removes the order-tracking entry when the tracker is turned off; the menu holds none of its
     * own, so only the list is refreshed.
     */
    fun removeOSTMenuIfAlreadyIncluded() {
        // The menu is redrawn only while the view exists, since this can be called when the
        // fragment has no view.
        if (_binding != null) binding.rvAccountMenu.adapter?.notifyDataSetChanged()
    }

    fun handleAPIError(error: Throwable?) {
        // The loader is hidden for an error from either view model, whichever flow started it.
        mLoader.hide()
        // The fallback order is the error's message, then the language's server-error text, then
        // nothing. When both are null the method returns without a Snackbar, as
        // handleAPIError(null) can.
        val message = error?.message ?: mLanguage?.internalServerErrorMessage ?: return
        _binding?.root?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
    }

    fun handleOrderDetailsResponse(orderDetail: OrderDetail?) {
        mLoader.hide()
        // A value that arrives with no track request pending, for example one replayed to a new
        // view, only hides the loader.
        if (!awaitingOrder) return
        awaitingOrder = false
        // A response without an order is reported as a generic error through handleAPIError(null).
        if (orderDetail?.order == null) {
            handleAPIError(null)
            return
        }
        startActivity(
            Intent(requireContext(), OrderTrackerActivity::class.java).putExtra("orderDetail", orderDetail)
        )
    }

    fun handleEmailOrderSearchResponse(response: OrderEmailSearchResponse?) {
        mLoader.hide()
        if (!awaitingOrder) return
        awaitingOrder = false
        // This covers both a null response and an empty order list, and the not-found text is
        // shown as the error message.
        if (response?.orders.isNullOrEmpty()) {
            handleAPIError(Exception(mLanguage?.noOrderFoundMessage ?: "No order found"))
            return
        }
        startActivity(
            Intent(requireContext(), OrderEmailSearchActivity::class.java)
                .putExtra("emailSearch", response)
                .putExtra("email", trackEmail)
        )
    }

    fun handleAppCurrenciesResponse(currencies: ArrayList<MultiCurrencyPojo>?) {
        mLoader.hide()
        if (!awaitingCurrencies) return
        awaitingCurrencies = false
        // An empty or null list closes the loader with no dialog and no message.
        if (currencies.isNullOrEmpty()) return
        // The list is stored in CurrencyUtils before the dialog opens, so it stays available after
        // the choice.
        currencyUtils.currencies = currencies
        // Currency.getInstance throws for an unknown ISO code, so runCatching leaves the symbol
        // null instead of failing the selection.
        CountrySelectionDialog.Builder(requireContext())
            .onCurrencySelected { currency ->
                currencyUtils.setupStoreCurrency(
                    CurrencyDetails(
                        iso = currency.iso,
                        flag = currency.image,
                        symbol = runCatching { Currency.getInstance(currency.iso).symbol }.getOrNull()
                    )
                )
                // A fresh dashboard, as after login: a recreated one gets its old tabs back from saved state.
                startActivity(Intent(requireContext(), DashboardActivity::class.java))
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity. Only the dashboard just started stays.
                requireActivity().finishAffinity()
            }
            .show()
    }

    companion object {
        /**
         * One fragment object is kept across calls until killInstance clears it.
         */
        private var instance: AccountFragment? = null

        /**
         * Example: the first call creates and stores a fragment, and later calls return that same
         * object. After killInstance the next call creates a new one.
         */
        fun newInstance(): AccountFragment = instance ?: AccountFragment().also { instance = it }

        fun killInstance() {
            instance = null
        }
    }
}
