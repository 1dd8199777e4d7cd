package com.bratelor.shopifymobileapp.ui.dashboard.cart

import androidx.activity.result.ActivityResult

// Default result callback that ignores the returned result.
internal val activityResultHandler: (ActivityResult) -> Unit = { _ -> }
