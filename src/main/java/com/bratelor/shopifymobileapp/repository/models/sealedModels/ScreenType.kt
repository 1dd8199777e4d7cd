/*
 * These are Serializable singletons, and a deserialized copy is a new instance, so test with is,
 * not ===.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels

import java.io.Serializable

/**
 * Where a screen opens: as its own activity or as a fragment of the dashboard.
 */
sealed class ScreenType : Serializable {
    object Activity : ScreenType()
    object Fragment : ScreenType()
}
