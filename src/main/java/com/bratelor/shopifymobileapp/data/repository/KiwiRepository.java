/*
 * Sizing-chart contract: the caller's parameter map goes in, and a KiwiSizingResponse wrapped in
 * Action comes out through a Flow.
 */
package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.data.models.kiwi.KiwiSizingResponse;
import com.bratelor.shopifymobileapp.repository.service.Action;

import java.util.HashMap;

import kotlinx.coroutines.flow.Flow;

public interface KiwiRepository {

    Flow<Action<KiwiSizingResponse>> getSizingChart(HashMap<String,Object> paramBody);
}
