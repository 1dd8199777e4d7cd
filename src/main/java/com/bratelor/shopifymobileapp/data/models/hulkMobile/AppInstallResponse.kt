package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * Reply of the app builder's event and notification calls; callers only check that one came.
 */
class AppInstallResponse
