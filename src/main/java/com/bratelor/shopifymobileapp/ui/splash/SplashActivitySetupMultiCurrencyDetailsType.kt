/*
 * TypeToken subclass that keeps the CurrencyDetails type so Gson can deserialize into it.
 */
package com.bratelor.shopifymobileapp.ui.splash

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.commons.utils.CurrencyDetails

class SplashActivitySetupMultiCurrencyDetailsType : TypeToken<CurrencyDetails>()
