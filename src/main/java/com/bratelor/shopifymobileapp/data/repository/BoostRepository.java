/*
 * Boost search contract: both methods take a full request URL and emit a BoostSearchData result
 * wrapped in Action through a Flow.
 */
package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.data.models.search.boost.BoostSearchData;
import com.bratelor.shopifymobileapp.repository.service.Action;

import kotlinx.coroutines.flow.Flow;

public interface BoostRepository {

    Flow<Action<BoostSearchData>> callBoostSearch(String url);

    Flow<Action<BoostSearchData>> callBoostProducts(String url);
}
