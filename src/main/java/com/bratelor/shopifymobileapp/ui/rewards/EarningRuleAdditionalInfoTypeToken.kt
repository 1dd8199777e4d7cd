/*
 * Subclassing TypeToken keeps the EarningRuleAdditionalInfo type available to Gson at runtime for
 * deserialization.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.data.models.rewards.growave.EarningRuleAdditionalInfo

class EarningRuleAdditionalInfoTypeToken : TypeToken<EarningRuleAdditionalInfo>()
