package com.bratelor.shopifymobileapp.ui.cart.giftMotivator

import java.io.Serializable

/**
 * Declares no subclasses here; being Serializable lets instances travel in a Bundle or Intent
 * extra.
 */
sealed class FreeGiftMotivators() : Serializable
