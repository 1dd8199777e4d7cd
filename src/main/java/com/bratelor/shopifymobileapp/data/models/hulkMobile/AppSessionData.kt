package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * Data of the app session event; the event carries no fields of its own.
 */
class AppSessionData
