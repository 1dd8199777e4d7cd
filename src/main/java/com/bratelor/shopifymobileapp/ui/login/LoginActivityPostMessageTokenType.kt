package com.bratelor.shopifymobileapp.ui.login

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.LoginTokens
import com.google.gson.reflect.TypeToken

/**
 * Extends TypeToken with LoginTokens as its type argument.
 */
class LoginActivityPostMessageTokenType : TypeToken<LoginTokens>()
