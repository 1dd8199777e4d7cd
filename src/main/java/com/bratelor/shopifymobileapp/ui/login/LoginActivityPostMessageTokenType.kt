package com.bratelor.shopifymobileapp.ui.login

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.LoginTokens
import m7.a_2

/**
 * Extends a_2 with LoginTokens as its type argument.
 */
class LoginActivityPostMessageTokenType : a_2<LoginTokens>()
