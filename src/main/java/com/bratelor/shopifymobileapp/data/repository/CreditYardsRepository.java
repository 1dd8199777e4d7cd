/*
 * Store-credit contract: one call looks up a customer, the other creates a checkout, and each
 * reports through a Flow of Action.
 */
package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsBody;
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCheckoutBody;
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCheckoutResponse;
import com.bratelor.shopifymobileapp.repository.service.Action;

import kotlinx.coroutines.flow.Flow;

public interface CreditYardsRepository {

    /**
     * Typed as Object, so callers must cast the result themselves.
     */
    Flow<Action<Object>> getStoreCreditCustomer(CreditYardsBody creditYardsBody);

    Flow<Action<CreditYardsCheckoutResponse>> createStoreCreditCheckout(CreditYardsCheckoutBody checkoutBody);
}
