/*
 * App-wide helpers in one object: connectivity, starting activities and other apps, date parsing
 * and formatting, URL and video link checks, weight conversion, and notification ids. Activity
 * starts from non-activity contexts go through startNewActivity, which adds the new-task flag.
 * Date helpers share two fixed patterns and return the input, null or zero when parsing fails. The
 * cart event body and weight conversion read store values from BaseApplication at call time.
 */
package com.bratelor.shopifymobileapp.commons.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bratelor.shopifymobileapp.commons.extensions.snack
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartPerformRequestBody
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object Utils {

    /**
     * Pattern shared by getStringFromDate, getDateFromString and convertTimeStampToUTC.
     */
    private const val DEFAULT_DATE_FORMAT = "dd MMM yyyy"
    /**
     * Output pattern of getDateGivenFormatToRequireFormat.
     */
    private const val DISPLAY_DATE_FORMAT = "MMM dd, yyyy"
    /**
     * Seeded from the clock modulo 100000, so ids start between 0 and 99999 and vary between
     * launches; every call then adds 1 atomically.
     */
    private val notificationId = AtomicInteger((System.currentTimeMillis() % 100000).toInt())

    /**
     * Key of yesterday's "dd-MM-yyyy" date, the format the offer popup stores its daily flag under.
     */
    val previousDate: String
        get() = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(
            Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.time
        )

    fun checkConnection(context: Context?): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // The older network info check runs first; on API 23 and later a network that reports the
        // internet capability also counts.
        @Suppress("DEPRECATION")
        if (connectivityManager.activeNetworkInfo?.isConnected == true) return true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }
        return false
    }

    fun startNewActivity(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * A count of zero hides the badge; counts above 99 show as "99+".
     */
    fun updateCartMenu(count: Int, textView: TextView?) {
        textView ?: return
        if (count <= 0) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            // 120 shows as "99+", 5 as "5".
            textView.text = if (count > 99) "99+" else count.toString()
        }
    }

    /**
     * Reads a date written in givenFormat and gives it back as "MMM dd, yyyy"; text that does not
     * parse is returned unchanged.
     */
    fun getDateGivenFormatToRequireFormat(date: String, givenFormat: String): String {
        return try {
            // Parsing uses English so month names like "Mar" read the same on any device, while
            // the output follows the device language.
            val parsed = SimpleDateFormat(givenFormat, Locale.ENGLISH).parse(date) ?: return date
            SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.getDefault()).format(parsed)
        } catch (e: Exception) {
            date
        }
    }

    /**
     * Opens uri in the app with the given package when it is installed; otherwise the web url
     * (or uri when no url is given) opens in whatever handles it.
     */
    fun openOtherApp(context: Context?, packageName: String, uri: String, url: String? = null) {
        context ?: return
        if (packageName.isNotEmpty() && uri.isNotEmpty()) {
            try {
                // setPackage limits the intent to that app; when it is missing the start throws
                // and the web fallback below runs.
                val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName)
                startNewActivity(context, appIntent)
                return
            } catch (e: ActivityNotFoundException) {
            }
        }
        // url wins when present; with neither a url nor a uri nothing opens.
        val webUrl = if (url.isNullOrEmpty()) uri else url
        if (webUrl.isEmpty()) return
        try {
            startNewActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun isValidUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val lower = url.trim().lowercase(Locale.ROOT)
        // The scheme check is needed because WEB_URL alone also matches a bare host name.
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) return false
        return Patterns.WEB_URL.matcher(url.trim()).matches()
    }

    /**
     * True when the text is empty, i.e. the field still needs a value.
     */
    fun checkTextValue(value: String?): Boolean = TextUtils.isEmpty(value)

    fun setCursorColor(editText: EditText, color: Int) {
        // The cursor drawable accessors exist only from API 29, so older devices keep the theme's
        // cursor colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.textCursorDrawable?.mutate()?.let {
                DrawableCompat.setTint(it, color)
                editText.textCursorDrawable = it
            }
        }
    }

    /**
     * Reads the whole stream into memory; the stream is not closed, which stays the caller's job.
     */
    fun getFontAsBase64(inputStream: InputStream): String =
        Base64.encodeToString(inputStream.readBytes(), Base64.NO_WRAP)

    fun showSnackbar(message: String, view: View) {
        view.snack(message)
    }

    fun getStringFromDate(date: Date, format: String = DEFAULT_DATE_FORMAT): String =
        SimpleDateFormat(format, Locale.getDefault()).format(date)

    fun getDateFromString(date: String?): Date? = getDateFromStringWithGivenFormat(date, DEFAULT_DATE_FORMAT)

    fun getDateFromStringWithGivenFormat(date: String?, format: String): Date? {
        if (date.isNullOrBlank()) return null
        return try {
            // Patterns are read in the device locale, unlike getDateGivenFormatToRequireFormat,
            // which parses in English.
            SimpleDateFormat(format, Locale.getDefault()).parse(date)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Whole days from date until now; a null date counts as today.
     */
    fun getDatesDifferenceInDays(date: Date?): Long {
        date ?: return 0
        // toDays truncates, so 47 hours gives 1, and a date in the future gives a negative count.
        return TimeUnit.MILLISECONDS.toDays(Date().time - date.time)
    }

    /**
     * Adds amount units of the Calendar field to date, or to now when date is null.
     */
    fun addDate(date: Date?, field: Int, amount: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date ?: Date()
        // Calendar.DAY_OF_MONTH with -1 gives the same time one day earlier; larger amounts roll
        // into the other fields.
        calendar.add(field, amount)
        return calendar.time
    }

    fun hideKeyBoard(context: Context?, view: View?) {
        view ?: return
        val inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The drawable is mutated before tinting, so other users of the same resource keep their
     * colour.
     */
    fun getDrawable(context: Context, @DrawableRes resId: Int, color: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, resId)?.mutate() ?: return null
        DrawableCompat.setTint(drawable, color)
        return drawable
    }

    fun isYoutubeUrl(url: String): Boolean =
        Regex("^(https?://)?(www\\.|m\\.)?(youtube\\.com|youtu\\.be|youtube-nocookie\\.com)/.+$", RegexOption.IGNORE_CASE)
            .matches(url.trim())

    /**
     * Handles watch?v=, youtu.be/, embed/, v/ and shorts/ links; null when no id is found.
     */
    fun getVideoIdFromYoutubeUrl(url: String): String? {
        // The id needs at least six characters from the URL-safe set, and the first match wins;
        // the set stops at "?" or "&", so trailing parameters are left out.
        val match = Regex("(?:v=|youtu\\.be/|embed/|/v/|shorts/)([A-Za-z0-9_-]{6,})").find(url)
        return match?.groupValues?.get(1)
    }

    /**
     * The dashboard analytics calls are skipped in the builder's preview app, so previews do not
     * count as store traffic.
     */
    fun isValidForDashboardAPI(context: Context?): Boolean {
        context ?: return false
        return context.packageName != "com.hulkapps.preview"
    }

    /**
     * The time zone does not change the instant, so this equals the current epoch milliseconds.
     */
    fun getCurrentTimeAsUTC(): Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis

    /**
     * Likewise the current moment; a Date has no zone of its own.
     */
    fun getCurrentDateAsUTC(): Date = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time

    /**
     * use closes the resource stream even when reading fails.
     */
    fun readFileFromResDirectory(context: Context, @RawRes resId: Int): String =
        context.resources.openRawResource(resId).bufferedReader().use { it.readText() }

    fun getUniqueNotificationId(): Int = notificationId.incrementAndGet()

    /**
     * Converts the variant weight into the store's weight unit (AppDomain.weightUnit); when either
     * unit is unknown the weight is kept as given.
     */
    fun getProductWeight(weightUnit: String?, weight: Double?): Double {
        // A null weight becomes 0.0, which is also what comes back when a unit is unknown.
        val value = weight ?: 0.0
        val fromGrams = gramsPerUnit(weightUnit) ?: return value
        val toGrams = gramsPerUnit(BaseApplication.appDomain?.weightUnit) ?: return value
        // 2 lb in a store weighing in kg: 2 * 453.59237 / 1000 = 0.90718474.
        return value * fromGrams / toGrams
    }

    /**
     * Unit names match case-insensitively; each maps to its size in grams.
     */
    private fun gramsPerUnit(unit: String?): Double? = when (unit?.lowercase(Locale.ROOT)) {
        "kilograms", "kg" -> 1000.0
        "grams", "g" -> 1.0
        "pounds", "lb", "lbs" -> 453.59237
        "ounces", "oz" -> 28.349523125
        else -> null
    }

    fun getDeviceCountryCode(context: Context?): String {
        val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // SIM country first, then the network's, then the device locale, whose country can be
        // empty; "us" becomes "US".
        val code = telephonyManager?.simCountryIso?.takeIf { it.isNotBlank() }
            ?: telephonyManager?.networkCountryIso?.takeIf { it.isNotBlank() }
            ?: Locale.getDefault().country
        return code.uppercase(Locale.ROOT)
    }

    /**
     * Body of the cart-update app event: the store, this device and the quantity just added or
     * changed.
     */
    fun getCartPerformRequestBody(quantity: Int): CartPerformRequestBody {
        return CartPerformRequestBody().apply {
            // These values are read from BaseApplication when the body is built.
            shop = BaseApplication.DEV_URL
            deviceId = BaseApplication.deviceId
            data = hashMapOf("quantity" to quantity)
        }
    }

    /**
     * Formats an epoch time in seconds (or milliseconds, when it is that large) as a UTC
     * "dd MMM yyyy" date; null gives an empty string.
     */
    fun convertTimeStampToUTC(timeStamp: Long?): String {
        timeStamp ?: return ""
        // Values under 100000000000 are taken as seconds: 1700000000 becomes 1700000000000 ms,
        // while a value that large already is used as is.
        val millis = if (timeStamp < 100000000000L) timeStamp * 1000 else timeStamp
        return SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.getDefault()).apply {
            // UTC makes every device show the same date for the same stamp, whatever its own zone.
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date(millis))
    }
}
