/*
 * Constructs a LoginViewModel for Koin from four repositories and an InputFieldValidate, all
 * resolved through the receiving Scope with get. The ParametersHolder argument is not consulted.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.data.repository.AdvancedWishListRepository
import com.bratelor.shopifymobileapp.data.repository.HulkMobileRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.data.repository.SimplyOtpLoginRepository
import com.bratelor.shopifymobileapp.ui.login.LoginViewModel
import com.bratelor.shopifymobileapp.ui.login.formValidation.InputFieldValidate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Arguments are passed by position, so a change in order here must match the LoginViewModel
 * constructor.
 */
val LoginViewModelDefinition: Scope.(ParametersHolder) -> LoginViewModel = {
    LoginViewModel(
        get<HulkMobileRepository>(),
        get<ShopifyGraphQLRepository>(),
        get<AdvancedWishListRepository>(),
        get<SimplyOtpLoginRepository>(),
        get<InputFieldValidate>()
    )
}
