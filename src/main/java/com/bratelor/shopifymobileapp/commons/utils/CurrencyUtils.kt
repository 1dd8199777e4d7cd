/*
 * Formats prices in the selected currency. The formatters strip commas, scale by currencyRate,
 * round to two decimals and prefix currencySymbol. setupStoreCurrency changes those fields and
 * stores the chosen details as JSON in shared preferences. Prices formatted before that call keep
 * the old currency.
 */
package com.bratelor.shopifymobileapp.commons.utils

import android.content.SharedPreferences
import com.bratelor.shopifymobileapp.commons.extensions.selectedCurrency
import com.bratelor.shopifymobileapp.commons.extensions.toJsonString
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.MultiCurrencyPojo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CurrencyUtils : KoinComponent {
    var currencyISO: String? = null
    var currencies: ArrayList<MultiCurrencyPojo> = arrayListOf()
    var currencyRate: Double = 1.0
    var currencySymbol: String = BaseApplication.mCurrencySymbol
    private val preferences by inject<SharedPreferences>()
    var currencyFlag: String? = BaseApplication.appDomain?.currencyFlag

    fun getFormattedPrice(price: String?): String {
        // A null price yields the symbol followed by a bare "0", with no decimals.
        return if (price == null)
            "$currencySymbol${0}"
        else {
            // For example, "1,234.5" at rate 0.9 becomes 1111.05. Text that is not a number after
            // removing commas throws NumberFormatException. The default locale decides the decimal
            // separator.
            val p = String.format("%.2f", price.replace(",", "").toDouble() * currencyRate)
            "$currencySymbol${p}"
        }
    }

    fun getFormattedPriceFilter(price: String?): String {
        return if (price == null)
            "$currencySymbol${0}"
        else {
            // The input is in hundredths, so "1999" at rate 1.0 gives 19.99.
            val p = String.format("%.2f", price.replace(",", "").toDouble() / 100 * currencyRate)
            "$currencySymbol${p}"
        }
    }

    fun setupStoreCurrency(currencyDetails: CurrencyDetails?) {
        // A null argument leaves both the stored preference and the current fields unchanged.
        currencyDetails?.let { ca ->
            preferences.selectedCurrency = ca.toJsonString
            currencyISO = ca.iso
            currencyFlag = ca.flag
            // With no symbol, the app-wide default symbol is used.
            currencySymbol = ca.symbol ?: BaseApplication.mCurrencySymbol
            currencyRate = ca.rate
        }
    }
}
