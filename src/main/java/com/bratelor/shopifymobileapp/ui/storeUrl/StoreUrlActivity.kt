/*
 * Lets the user choose which store the app talks to before the splash screen runs, either a typed
 * store handle or a built-in demo store, and forwards any product, collection, page or cart extras
 * from the launching intent to the splash screen. onCreate reads the intent and skips ahead when a
 * store URL is already saved; otherwise it inflates the layout asynchronously and, once the view
 * exists, wires the buttons and the view-model observers. A live-store click checks the handle,
 * saves it to preferences and asks the view model for an app token. The observers then either
 * clear the saved URL and show a message, or store the decrypted token and open the splash screen.
 */
package com.bratelor.shopifymobileapp.ui.storeUrl

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.asynclayoutinflater.view.AsyncLayoutInflater

import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.getFontTypeFace
import com.bratelor.shopifymobileapp.commons.extensions.shopURL
import com.bratelor.shopifymobileapp.commons.extensions.appEmblem
import com.bratelor.shopifymobileapp.commons.extensions.setEditorActionListener
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.di.restartKoinDI
import com.bratelor.shopifymobileapp.databinding.ActivityStoreUrlBinding
import com.bratelor.shopifymobileapp.repository.service.AES
import com.bratelor.shopifymobileapp.ui.splash.SplashActivity
import com.bratelor.shopifymobileapp.ui.splash.SplashViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class StoreUrlActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    private lateinit var binding: ActivityStoreUrlBinding
    /**
     * These extras are captured once in getIntentData and copied into the splash intent by
     * startSplashScreen; each stays null when the extra is absent.
     */
    private var productKey: String? = null
    private var collectionHandle: String? = null
    private var collectionId: String? = null
    private var collectionTitle: String? = null
    private var pageHandle: String? = null
    private var cart: String? = null
    private var viewType: String? = null
    /**
     * Set from the SHOULD_RESTART_KOIN extra; checkKoinCondition reads it to decide whether the
     * dependency graph is rebuilt after a store is chosen.
     */
    private var shouldRestartKoin: Boolean = false

    /**
     * The loader is created with this activity passed as its injection parameter.
     */
    private val mLoader: ProgressUtil by inject { parametersOf(this) }
    private val mViewModel: SplashViewModel by viewModel()
    private val preferences: SharedPreferences by inject()

    companion object {
        const val SHOULD_RESTART_KOIN: String = "should-restart-koin"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentData()

        // A store is already configured, so go straight to the splash screen
        if (preferences.shopURL.isNotEmpty()) {
            startSplashScreen()
            finish()
        }

        val container = findViewById<ViewGroup>(android.R.id.content)
        // The layout is inflated off the main thread and onLayoutInflated is called back on it, so
        // binding is only initialised from that point on and nothing before the callback may touch
        // it.
        val inflater = AsyncLayoutInflater(this@StoreUrlActivity)

        inflater.inflate(R.layout.activity_store_url, container, ::onLayoutInflated)
    }

    /**
     * For an app-link view intent, the product key comes from the shopify-variant-id query
     * parameter passed through encodeProductID, and stays null if the link lacks it; any other
     * intent uses the ProductKey string extra.
     */
    private fun getIntentData() {
        productKey = if (Intent.ACTION_VIEW == intent.action) {
            val appLinkData: Uri? = intent.data
            appLinkData?.getQueryParameter("shopify-variant-id")?.let { shopifyVariantId ->
                encodeProductID(shopifyVariantId)
            }
        } else intent.getStringExtra("ProductKey")
        shouldRestartKoin = intent.getBooleanExtra(SHOULD_RESTART_KOIN, false)

        intent.getStringExtra("collectionHandle")?.let { collectionHandle = it }
        intent.getStringExtra("collectionId")?.let { collectionId = it }
        intent.getStringExtra("title")?.let { collectionTitle = it }
        intent.getStringExtra("pageHandle")?.let { pageHandle = it }
        intent.getStringExtra("cart")?.let { cart = it }
    }

    /**
     * Binding, content view, listeners and observers are set up in this order because the later
     * steps read binding.
     */
    private fun onLayoutInflated(view: View, resid: Int, parent: ViewGroup?) {
        binding = ActivityStoreUrlBinding.bind(view)
        setContentView(view)
        initView()
        listenToViewModel()
    }

    private fun initView() {
        // Pressing the keyboard action runs the same path as tapping the live-store button.
        binding.etStoreUrl.setEditorActionListener {
            binding.btnLiveStore.performClick()
        }
        binding.btnLiveStore.setOnClickListener(::clientStoreClick)
        binding.btnDemoStore.setOnClickListener(::demoStoreClick)
    }

    private fun demoStoreClick(it: View) {
        this@StoreUrlActivity.startDemoStore()
    }

    private fun clientStoreClick(it: View) {
        this@StoreUrlActivity.startClientStore()
    }

    /**
     * The demo path makes no token request: it stores the fixed demo-shop handle, applies it to
     * the application and may restart Koin before this screen closes.
     */
    private fun startDemoStore() {
        startSplashScreen()
        preferences.shopURL = "demo-shop"
        BaseApplication.setupStoreUrl(preferences)
        checkKoinCondition()
        finish()
    }

    private fun startClientStore() {
        callCollectAppTokenAPI()
    }

    private fun callCollectAppTokenAPI() {
        // Input is trimmed first, so a handle of only spaces counts as empty and is rejected.
        if (binding.etStoreUrl.text.toString().trim().isNullOrEmpty()) {
            Snackbar.make(binding.constraintLayout, "Store Url Can't be empty", Snackbar.LENGTH_LONG).apply {
                val snackbarText = this.view.findViewById<TextView>(R.id.snackbar_text)
                snackbarText.typeface = BaseApplication.appSubHeadingFont?.let { it.getFontTypeFace(Dataset.fontLocation) }
            }.show()
            return
        }
        // Only the bare handle is accepted: for example "mystore" continues, while
        // "mystore.myshopify.com" is rejected with a message.
        if (binding.etStoreUrl.text.toString().trim().contains(".myshopify.com")) {
            Snackbar.make(binding.constraintLayout, "Please remove .myshopify.com from handle", Snackbar.LENGTH_LONG).apply {
                val snackbarText = this.view.findViewById<TextView>(R.id.snackbar_text)
                snackbarText.typeface = BaseApplication.appSubHeadingFont?.let { it.getFontTypeFace(Dataset.fontLocation) }
            }.show()
            return
        }
        if (Utils.checkConnection(this@StoreUrlActivity)) {
            // The URL is saved and applied before the token request, so the request goes to the
            // entered store. A refused request clears it again.
            preferences.shopURL = binding.etStoreUrl.text.toString().trim()
            BaseApplication.setupStoreUrl(preferences)
            // The loader stays visible until one of the two observers in listenToViewModel hides
            // it.
            mLoader.show()
            mViewModel.collectAppToken()
        } else {
            Snackbar.make(binding.constraintLayout, "Please check your internet connection", Snackbar.LENGTH_LONG).apply {
                val snackbarText = this.view.findViewById<TextView>(R.id.snackbar_text)
                snackbarText.typeface = BaseApplication.appSubHeadingFont?.let { it.getFontTypeFace(Dataset.fontLocation) }
            }.show()
        }
    }

    /**
     * Every forwarded field is put on the intent, including null ones, under the same keys that
     * getIntentData reads.
     */
    private fun startSplashScreen() {
        val intent = Intent(this@StoreUrlActivity, SplashActivity::class.java)
        intent.putExtra("ProductKey", productKey)
        intent.putExtra("collectionHandle", collectionHandle)
        intent.putExtra("collectionId", collectionId)
        intent.putExtra("title", collectionTitle)
        intent.putExtra("pageHandle", pageHandle)
        intent.putExtra("cart", cart)
        intent.putExtra("viewType", viewType)
        startActivity(intent)
    }

    private fun listenToViewModel() {
        // Any non-null message, even an empty one, counts as a refusal: the saved URL is cleared,
        // and a snackbar is shown only when the text is not empty. With no message, the token is
        // checked instead, and that token is null when the response itself is null.
        mViewModel.appTokenResponse.observe(this@StoreUrlActivity) {
            mLoader.hide()
            val message = it?.message
            if (message != null) {
                preferences.shopURL = ""
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).apply {
                        val snackbarText = this.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbarText.typeface = BaseApplication.appSubHeadingFont?.let { it.getFontTypeFace(Dataset.fontLocation) }
                    }.show()
                }
            } else {
                checkToken(it?.apiToken)
            }
        }
        // Any error response clears the saved URL and shows the fixed no-record message, whatever
        // the error was.
        mViewModel.errorResponse.observe(this@StoreUrlActivity) {
            mLoader.hide()
            preferences.shopURL = ""
            if (!"No record found for the requested store".isNullOrEmpty()) {
                Snackbar.make(binding.constraintLayout, "No record found for the requested store", Snackbar.LENGTH_LONG).apply {
                    val snackbarText = this.view.findViewById<TextView>(R.id.snackbar_text)
                    snackbarText.typeface = BaseApplication.appSubHeadingFont?.let { it.getFontTypeFace(Dataset.fontLocation) }
                }.show()
            }
        }
    }

    /**
     * A non-empty token is decrypted with AES and stored as "Bearer " followed by the plain text.
     * The store URL is then written and applied again from the trimmed field before this screen
     * closes. A null or empty token is handled like a refused store.
     */
    private fun checkToken(apiToken: String?) {
        if (!apiToken.isNullOrEmpty()) {
            checkKoinCondition()
            val decrypt = AES().decrypt("$apiToken")
            preferences.appEmblem = "Bearer $decrypt"
            startSplashScreen()
            preferences.shopURL = binding.etStoreUrl.text.toString().trim()
            BaseApplication.setupStoreUrl(preferences)
            finish()
        } else {
            preferences.shopURL = ""
            if (!"No record found for the requested store".isNullOrEmpty()) {
                Snackbar.make(binding.constraintLayout, "No record found for the requested store", Snackbar.LENGTH_LONG).apply {
                    val snackbarText = this.view.findViewById<TextView>(R.id.snackbar_text)
                    snackbarText.typeface = BaseApplication.appSubHeadingFont?.let { it.getFontTypeFace(Dataset.fontLocation) }
                }.show()
            }
        }
    }

    /**
     * Koin is rebuilt only when the launching intent asked for it; otherwise the existing graph is
     * kept.
     */
    private fun checkKoinCondition() {
        if (shouldRestartKoin) {
            BaseApplication.application.restartKoinDI()
        }
    }
}
