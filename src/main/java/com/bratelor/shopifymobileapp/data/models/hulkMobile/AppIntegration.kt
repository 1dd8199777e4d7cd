/*
 * Groups the builder's integration settings. AppDetails uses this type both for integrations and
 * for plan features, so any nested object may be absent.
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * Integrations and plan features of the app.
 */
data class AppIntegration(
    val chatAndCommunication: ChatAndCommunication? = null,
    val settings: AppIntegrationSettings? = null,
    val generalFeatures: GeneralFeatures? = null
) {
    data class ChatAndCommunication(
        val messengerChannel: MessengerChannel? = null,
        val whatsAppMessenger: WhatsAppMessenger? = null
    )

    data class MessengerChannel(
        val pageId: String? = null
    )

    data class WhatsAppMessenger(
        val whatsAppNumber: String? = null
    )

    /**
     * Reads as false when the key is missing.
     */
    data class GeneralFeatures(
        val multiLevelCategories: Boolean = false
    )
}
