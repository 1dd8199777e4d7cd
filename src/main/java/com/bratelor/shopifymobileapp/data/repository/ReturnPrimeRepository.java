package com.bratelor.shopifymobileapp.data.repository;

import com.bratelor.shopifymobileapp.repository.models.responseModel.ApiStatus;
import com.bratelor.shopifymobileapp.repository.service.Action;

import kotlinx.coroutines.flow.Flow;

public interface ReturnPrimeRepository {

    /**
     * Only the token key is passed; the store value is supplied by the implementation.
     */
    Flow<Action<ApiStatus>> isAppAuthentic (String tokenKey);
}
