/*
 * Starts the app. It reads the extras the activity was launched with, fetches the app
 * configuration, copies it into BaseApplication and the helpers, downloads any custom fonts, then
 * checks for a required or suggested update before opening the dashboard. The steps run as a
 * chain. callAppDetailsApi leads to handleAppDetailsResponse, which on a 401 fetches a new token
 * and asks again. On success it moves to checkAppFontsAndContinue. continueIfFilesDownloaded then
 * starts the session, reapplies a saved currency and hands over to checkForUpdateAfterCurrency.
 * The activity is its own main-thread coroutine scope, and the Downloader's broadcast receiver is
 * registered in onCreate and removed in onDestroy.
 */
package com.bratelor.shopifymobileapp.ui.splash

import android.app.DownloadManager
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bratelor.shopifymobileapp.commons.download.Downloader
import com.bratelor.shopifymobileapp.commons.download.model.Item
import com.bratelor.shopifymobileapp.commons.extensions.appEmblem
import com.bratelor.shopifymobileapp.commons.extensions.isAppInstalled
import com.bratelor.shopifymobileapp.commons.extensions.selectedCurrency
import com.bratelor.shopifymobileapp.commons.utils.CurrencyDetails
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppDetails
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppToken
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppTypographyContent
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.ActivitySplashBinding
import com.bratelor.shopifymobileapp.db.contracts.DownloadItemsContract
import com.bratelor.shopifymobileapp.repository.models.sealedModels.ForceUpdate
import com.bratelor.shopifymobileapp.repository.models.sealedModels.SuggestUpdate
import com.bratelor.shopifymobileapp.repository.service.AES
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.AppSessionManager
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.forceUpdate.AppUpdateBuilder
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Currency
import kotlin.jvm.internal.Ref

/**
 * Loads the app details, the fonts and the currency of the store, then opens the dashboard with
 * the extras it was started with.
 */
class SplashActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    private lateinit var binding: ActivitySplashBinding
    private val mViewModel: SplashViewModel by viewModel()
    private val preferences: SharedPreferences by inject()
    private val appSessionManager: AppSessionManager by inject()
    private val currencyUtils: CurrencyUtils by inject()
    private val downloadItemsContract: DownloadItemsContract by inject()
    private val userAccountUtils: UserAccountUtils by inject()

    /**
     * Created in onCreate. Its broadcast receiver is registered there and unregistered in
     * onDestroy.
     */
    lateinit var downloader: Downloader
    /**
     * Kept from the last successful response so that checkForUpdate can read its update settings.
     */
    private var appDetails: AppDetails? = null
    /**
     * Makes continueIfFilesDownloaded go on only once, even if further download events arrive
     * after the threshold is reached.
     */
    private var isContinued = false

    /**
     * Extras copied from the starting intent and forwarded unchanged to the dashboard. viewType is
     * used only for the details request.
     */
    private var productKey: String? = null
    private var collectionHandle: String? = null
    private var collectionId: String? = null
    private var collectionTitle: String? = null
    private var pageHandle: String? = null
    private var cart: String? = null
    private var viewType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getIntentData()
        // The store URL is set from stored preferences before any request is sent.
        BaseApplication.setupStoreUrl(preferences)
        downloader = Downloader(
            this, getSystemService(DOWNLOAD_SERVICE) as DownloadManager, downloadItemsContract, this
        )
        // Completion broadcasts from the download service are routed to the downloader, so the
        // downloads it queues can report their result.
        registerReceiver(
            downloader.getBroadcastReceiver(), IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
        // Observers are attached before the first request is made.
        listenToViewModel()
        callAppDetailsApi()
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate and is done before super.onDestroy.
        unregisterReceiver(downloader.getBroadcastReceiver())
        downloader.clear()
        super.onDestroy()
    }

    private fun getIntentData() {
        // Each of these fields is null when the starting intent did not carry that extra.
        productKey = intent.getStringExtra("ProductKey")
        collectionHandle = intent.getStringExtra("collectionHandle")
        collectionId = intent.getStringExtra("collectionId")
        collectionTitle = intent.getStringExtra("title")
        pageHandle = intent.getStringExtra("pageHandle")
        cart = intent.getStringExtra("cart")
        viewType = intent.getStringExtra("viewType")
    }

    private fun listenToViewModel() {
        mViewModel.appDetailsResponse.observe(this, SplashActivityAppDetailsHandler(this))
        mViewModel.appTokenResponse.observe(this, SplashActivityAppTokenHandler(this))
        mViewModel.errorResponse.observe(this, SplashActivityAPIErrorHandler(this))
    }

    private fun callAppDetailsApi() {
        // Sends the stored authorization value; after a token refresh this is the new Bearer
        // value.
        mViewModel.collectAppDetails(viewType, preferences.appEmblem)
    }

    /**
     * A 401 means the stored app token is no longer accepted: a new one is fetched and the details
     * are asked for again; every other failure is shown.
     */
    fun handleAppDetailsResponse(response: Pair<Int, Resource<AppDetails>>) {
        val resource = response.second
        val details = resource.data
        // Success needs both a success status and a body. A success with no data falls through to
        // the 401 check and, failing that, is shown as an error.
        if (resource.status == Status.Success && details != null) {
            setupAppDetails(details)
            checkAppFontsAndContinue()
        } else if (response.first == 401) {
            mViewModel.collectAppToken()
        } else {
            handleAPIError(Exception(resource.message))
        }
    }

    fun handleAppTokenResponse(appToken: AppToken?) {
        val apiToken = appToken?.apiToken
        // A null or empty token is shown as an error carrying the response's message.
        if (!apiToken.isNullOrEmpty()) {
            // The token is decrypted and stored with a Bearer prefix so that the next details
            // request sends it.
            preferences.appEmblem = "Bearer ${AES().decrypt(apiToken)}"
            callAppDetailsApi()
        } else {
            handleAPIError(Exception(appToken?.message))
        }
    }

    fun handleAPIError(throwable: Throwable?) {
        val message = throwable?.message
        // The snackbar stays until dismissed. Its Retry action always restarts from the details
        // request, whichever step failed.
        Snackbar.make(
            binding.root,
            if (message.isNullOrEmpty()) "Something went wrong" else message,
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction("Retry") { callAppDetailsApi() }
        }.show()
    }

    private fun setupAppDetails(details: AppDetails) {
        appDetails = details
        BaseApplication.language = details.language
        BaseApplication.appHeadingFont = details.appHeadingFont
        BaseApplication.appSubHeadingFont = details.appSubHeadingFont
        BaseApplication.appBodyFont = details.appBodyFont
        BaseApplication.appButton = details.appButton
        BaseApplication.header = details.header
        BaseApplication.sideMenu = details.sideMenu
        BaseApplication.bottomMenu = details.bottomMenu
        BaseApplication.customPages = details.customPages
        BaseApplication.appDomain = details.appDomain
        BaseApplication.integration = details.integration
        BaseApplication.appPlanFeatures = details.appPlanFeatures
        BaseApplication.category = details.category
        // Falls back to an empty AppSectionData, so the value set here is never null.
        BaseApplication.collectionSettings = details.collectionSettings ?: AppSectionData()
        BaseApplication.productPage = details.productPage
        BaseApplication.socialMedia = details.socialMedia
        BaseApplication.appHideSearchResult = details.appHideSearchResult
        BaseApplication.sizeLink = details.sizeLink
        BaseApplication.orderLimits = details.orderLimits
        BaseApplication.giftMotivator = details.giftMotivator
        BaseApplication.upSellCrossSell = details.upSellCrossSell
        userAccountUtils.forceUpdate = details.forceUpdate
        userAccountUtils.suggestUpdate = details.suggestUpdate
        // Each switch is on only when its setting is exactly true. A missing integration or
        // settings block turns it off.
        userAccountUtils.setSocialMediaEnabled(details.integration?.settings?.socialMedia == true)
        userAccountUtils.setFacebookEnabled(details.integration?.settings?.facebookLogin == true)
        userAccountUtils.setGoogleEnabled(details.integration?.settings?.googleLogin == true)
        // With no store currency, the currency fields keep whatever values they already had.
        details.appDomain?.currency?.let { iso ->
            BaseApplication.mCurrency = iso
            BaseApplication.mCurrencySymbol =
                runCatching { Currency.getInstance(iso).symbol }.getOrDefault(iso)
            currencyUtils.currencyISO = iso
            currencyUtils.currencySymbol = BaseApplication.mCurrencySymbol
        }
    }

    /**
     * Custom fonts are downloaded from the builder once and kept; the splash goes on when every
     * queued download has finished or failed.
     */
    private fun checkAppFontsAndContinue() {
        // An entry is null unless that font is marked custom and has a file name.
        val onlineFont = arrayListOf(
            onlineFontOf(BaseApplication.appHeadingFont),
            onlineFontOf(BaseApplication.appSubHeadingFont),
            onlineFontOf(BaseApplication.appBodyFont)
        )
        val links = ArrayList<Pair<String, String>>()
        // These counters are shared by reference between the download listener and the coroutine
        // below, so both work on the same counts.
        val totalUndownloadedFiles = Ref.IntRef()
        val totalDownloadedFiles = Ref.IntRef()
        val totalFailedFiles = Ref.IntRef()
        val urlItemMap = HashMap<String, Item>()
        val idItemMap = HashMap<Long, Item>()
        // The listener is set before any download is started, so no completion is missed.
        downloader.setListener(
            SplashActivityCheckAppFontsAndContinue3(
                totalDownloadedFiles, idItemMap, this, totalUndownloadedFiles, totalFailedFiles,
                urlItemMap
            )
        )
        launch {
            resolveFontTask(this@SplashActivity, onlineFont, links)
            // Duplicate links are removed before being passed on, so a file used by two text
            // styles appears once.
            continueFontLinks(
                ArrayList(links.distinct()), this@SplashActivity, totalUndownloadedFiles,
                totalDownloadedFiles, totalFailedFiles, urlItemMap
            )
        }
    }

    private fun onlineFontOf(font: AppTypographyContent?): Pair<String, String>? {
        val fileName = font?.fileName
        // For a custom font, the first value is the file name without .ttf and the second is the
        // fonts path under AppFeatures.urlHMBA followed by the file name.
        return if (font?.fontName == "custom" && !fileName.isNullOrEmpty())
            Pair(fileName.replace(".ttf", ""), AppFeatures.urlHMBA + "fonts/" + fileName)
        else null
    }

    fun continueIfFilesDownloaded(undownloaded: Int, downloaded: Int, failed: Int) {
        // Waits until downloaded plus failed reaches the number queued. For example, 3 queued with
        // 2 downloaded and 1 failed goes on; with 0 queued it goes on at once.
        if (isContinued || downloaded + failed < undownloaded) return
        isContinued = true
        // The install notice is sent only while the installed preference is not yet set.
        if (!preferences.isAppInstalled) {
            launch { mViewModel.callAppInstalledApi() }
        }
        appSessionManager.startSession()
        setupMultiCurrency()
    }

    /**
     * A currency the user chose before is applied again; otherwise the store's own currency
     * stays.
     */
    private fun setupMultiCurrency() {
        val selected = preferences.selectedCurrency
        if (!selected.isNullOrEmpty()) {
            // The saved JSON is read into CurrencyDetails with Gson, and the result is passed on
            // even if it is null.
            val details: CurrencyDetails? = BaseApplication.gson.fromJson(
                selected, SplashActivitySetupMultiCurrencyDetailsType().type
            )
            currencyUtils.setupStoreCurrency(details)
        }
        // Runs whether or not a currency was saved.
        checkForUpdateAfterCurrency(this)
    }

    fun checkForUpdate() {
        val forceUpdate = appDetails?.forceUpdate
        val suggestUpdate = appDetails?.suggestUpdate
        // A forced update takes priority over a suggested one. Cancelling a forced update finishes
        // this activity, while cancelling a suggested one goes on to the dashboard.
        when {
            forceUpdate != null -> AppUpdateBuilder(this)
                .setUpdateState(ForceUpdate(forceUpdate))
                .setOnUpdateListener { openStore() }
                .setOnCancelListener { finish() }
                .showDialog()
            suggestUpdate != null -> AppUpdateBuilder(this)
                .setUpdateState(SuggestUpdate(suggestUpdate))
                .setOnUpdateListener { openStore() }
                .setOnCancelListener { startDashboard() }
                .showDialog()
            else -> startDashboard()
        }
    }

    private fun openStore() {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        )
    }

    private fun startDashboard() {
        // The extras read in getIntentData are forwarded so the dashboard can open the linked
        // product, collection, page or cart.
        val intent = Intent(this, DashboardActivity::class.java)
        intent.putExtra("ProductKey", productKey)
        intent.putExtra("collectionHandle", collectionHandle)
        intent.putExtra("collectionId", collectionId)
        intent.putExtra("title", collectionTitle)
        intent.putExtra("pageHandle", pageHandle)
        intent.putExtra("cart", cart)
        startActivity(intent)
        // The splash is finished so that Back does not return to it.
        finish()
    }
}
