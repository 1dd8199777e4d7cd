/*
 * Each row carries its drawable resource id and its title. The subclasses add nothing, so a row is
 * told apart by its class, as in a when over the sealed class, not by its title.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels

import androidx.annotation.DrawableRes

/**
 * A row of the account menu.
 */
sealed class MyAccount(@DrawableRes val iconRes: Int, val title: String) {
    /**
     * These are classes rather than objects, so each row is a new instance built with the icon and
     * title passed in.
     */
    class MyOrders(@DrawableRes iconRes: Int, title: String) : MyAccount(iconRes, title)
    class Addresses(@DrawableRes iconRes: Int, title: String) : MyAccount(iconRes, title)
    class TrackOrder(@DrawableRes iconRes: Int, title: String) : MyAccount(iconRes, title)
    class Currency(@DrawableRes iconRes: Int, title: String) : MyAccount(iconRes, title)
    class Notifications(@DrawableRes iconRes: Int, title: String) : MyAccount(iconRes, title)
    class Rewards(@DrawableRes iconRes: Int, title: String) : MyAccount(iconRes, title)
    class Wallet(@DrawableRes iconRes: Int, title: String) : MyAccount(iconRes, title)
    class Subscriptions(@DrawableRes iconRes: Int, title: String) : MyAccount(iconRes, title)
    class Logout(@DrawableRes iconRes: Int, title: String) : MyAccount(iconRes, title)
}
