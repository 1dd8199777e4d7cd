/*
 * Serializable so a route can be put in an Intent extra; WishListRoute also carries the
 * Serializable ScreenType.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels

import java.io.Serializable

/**
 * Where the login screen goes after a login: back to the caller with a result, or to the wish list.
 */
sealed class LoginRoutes : Serializable {
    object OnResultRoute : LoginRoutes()
    class WishListRoute(val type: ScreenType) : LoginRoutes()
}
