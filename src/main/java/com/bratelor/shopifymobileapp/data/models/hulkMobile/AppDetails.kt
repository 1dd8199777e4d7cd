package com.bratelor.shopifymobileapp.data.models.hulkMobile

import com.bratelor.shopifymobileapp.repository.models.local.FreeGiftMotivator
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpSellCrossSell

/**
 * The app's settings from the app builder, read at launch. customPages maps each custom page
 * name to its sections, in the builder's order.
 */
data class AppDetails(
    val language: AppLanguage? = null,
    val appHeadingFont: AppTypographyContent? = null,
    val appSubHeadingFont: AppTypographyContent? = null,
    val appBodyFont: AppTypographyContent? = null,
    val appButton: AppButton? = null,
    val header: AppHeader? = null,
    val sideMenu: AppSideMenu? = null,
    val bottomMenu: AppSideMenu? = null,
    val customPages: LinkedHashMap<String, ArrayList<AppSectionData>>? = null,
    val appDomain: AppDomain? = null,
    val integration: AppIntegration? = null,
    val appPlanFeatures: AppIntegration? = null,
    val category: Categories? = null,
    val collectionSettings: AppSectionData? = null,
    val productPage: AppSectionData? = null,
    val socialMedia: ArrayList<SocialMediaSetting>? = null,
    val appHideSearchResult: AppHideSearchResult? = null,
    val sizeLink: AppSizeLink? = null,
    val orderLimits: AppOrderLimits? = null,
    val giftMotivator: ArrayList<FreeGiftMotivator>? = null,
    val upSellCrossSell: ArrayList<UpSellCrossSell>? = null,
    val forceUpdate: UpdateDialogStyle? = null,
    val suggestUpdate: UpdateDialogStyle? = null
)
