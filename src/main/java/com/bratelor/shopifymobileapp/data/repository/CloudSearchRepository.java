/*
 * Contract for one cloud search: the caller builds a CloudSearchRequestBody and collects the Flow,
 * which carries the CloudSearchResponse wrapped in Action.
 */
package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchRequestBody;
import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchResponse;
import com.bratelor.shopifymobileapp.repository.service.Action;

import kotlinx.coroutines.flow.Flow;

public interface CloudSearchRepository {

    Flow<Action<CloudSearchResponse>> doCloudSearch(CloudSearchRequestBody cloudSearchRequestBody);
}
