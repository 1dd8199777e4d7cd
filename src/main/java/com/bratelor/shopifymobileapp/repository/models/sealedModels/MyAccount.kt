package com.bratelor.shopifymobileapp.repository.models.sealedModels

import androidx.annotation.DrawableRes

/**
 * A row of the account menu.
 */
sealed class MyAccount(@DrawableRes val iconRes: Int, val title: String) {
    class Logout(@DrawableRes iconRes: Int, title: String) : MyAccount(iconRes, title)
}
