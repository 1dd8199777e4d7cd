/*
 * Search contract: the caller's parameter map goes in, and the SearchanizeItemResponse, wrapped in
 * Action, comes back through a Flow.
 */
package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.data.models.search.searchanise.SearchanizeItemResponse;
import com.bratelor.shopifymobileapp.repository.service.Action;

import java.util.HashMap;

import kotlinx.coroutines.flow.Flow;

public interface SearchaniseRepository {

    Flow<Action<SearchanizeItemResponse>> doSearchaniseSearch(HashMap<String, Object> paramBody);
}
