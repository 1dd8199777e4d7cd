/*
 * Gives subclasses shared Gson, SharedPreferences and an error logger, plus a translation helper.
 * The helper turns either a key/value map (as JSON) or a plain query into one request string. It
 * runs the repository call asynchronously in viewModelScope, then waits for completion. Depending
 * on the resource status and the parsed reply, it calls the success or failure callback.
 */
package com.bratelor.shopifymobileapp.ui.commons

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.commons.extensions.formatLanguage
import com.bratelor.shopifymobileapp.data.repository.GoogleTranslateRepository
import com.bratelor.shopifymobileapp.repository.models.responseModel.GoogleTranslateResponse
import com.bratelor.shopifymobileapp.repository.service.ApiErrorLogger
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

open class BaseViewModel : ViewModel(), KoinComponent {

    /**
     * These Koin delegates resolve lazily, on first access of each property, not when the
     * ViewModel is built.
     */
    val gson: Gson by inject()
    val preferences: SharedPreferences by inject()
    val apiErrorLogger: ApiErrorLogger by inject()
    private val repository: GoogleTranslateRepository by inject()

    /**
     * It will translate json key values to hindi language and return same json format with translated values.
     * @param languageMap HashMap object which contains keys and values.
     * @param query Query string to translate, used when no map is given.
     * @param onSuccess Callback receiving the map of translated values
     * @param onFailure onFailure Function callback
     */
    fun doGoogleTranslate(
        languageMap: HashMap<String, String>? = null,
        query: String? = null,
        onSuccess: (HashMap<String, String>) -> Unit,
        onFailure: () -> Unit,
    ) {
        // The map wins when both are given, so {"title":"Cart"} is sent as the JSON text
        // {"title":"Cart"}. With neither given, this throws right away, before any coroutine
        // starts.
        val queryString = if (languageMap != null) gson.toJson(languageMap) else query ?: throw RuntimeException("Please pass the query for translation")

        // Because the work is tied to viewModelScope, clearing the ViewModel cancels it, and that
        // case is handled in the completion branch below.
        val result: Deferred<Resource<GoogleTranslateResponse>> = viewModelScope.async {
            // With the feature flag off, no request is made and an error resource is returned,
            // which ends in onFailure.
            return@async if (AppFeatures.isGoogleTranslateEnable) repository.doGoogleTranslate(
                AppFeatures.googleTranslateKey, queryString,
                "hi"
            ) else Resource.error("LangShop implementation Pending", null)
        }
        // The handler gets null on normal completion, or else the cause of cancellation or
        // failure.
        result.invokeOnCompletion {
            if (it == null) {
                // getCompleted is only read after a null cause, when the deferred is known to have
                // finished normally.
                val response: Resource<GoogleTranslateResponse> = result.getCompleted()
                if (response.status == Status.Success) {
                    if (languageMap == null) {
                        // In query mode the single result goes under a fixed key. Its value is
                        // null if the response has no first translation.
                        val mHashMap = HashMap<String, String?>()
                        val translatedText = response.data?.data?.translations?.getOrNull(0)?.translatedText
                        mHashMap["QUERY_TRANSLATION_KEY"] = translatedText
                        @Suppress("UNCHECKED_CAST")
                        onSuccess(mHashMap as HashMap<String, String>)
                    } else {
                        // In map mode the first translation holds the whole translated JSON, which
                        // is parsed back into a map with the same keys.
                        val translatedText: String? = response.data?.data?.translations?.getOrNull(0)?.translatedText
                        translatedText?.formatLanguage()?.apply {
                            if (isNotBlank()) {
                                try {
                                    val mHashMap = gson.fromJson<HashMap<String, String>>(
                                        this,
                                        object : TypeToken<HashMap<String, String>>() {}.type
                                    )
                                    Timber.d("Translated String :%s", gson.toJson(mHashMap))
                                    onSuccess(mHashMap)
                                    // Returning here skips the onFailure call that follows the
                                    // apply block.
                                    return@invokeOnCompletion
                                } catch (e: Exception) {
                                    Timber.e(e)
                                }
                            }
                        }
                        // Reached when the translation is missing, blank, or fails to parse as a
                        // map.
                        onFailure()
                    }
                } else {
                    onFailure()
                }
            } else {
                // Only cancellation reports failure here.
                if (result.isCancelled) {
                    onFailure()
                }
            }
        }
    }

}
