/*
 * Because data has this same type, a page entry nests its settings one level down: the outer
 * object gives the section kind and the inner one its fields. Colours, sizes, opacities, heights,
 * delays and dates are kept as strings and must be parsed where they are used. Boolean? fields
 * tell a missing key (null) apart from false, while plain Boolean fields read false when the key
 * is absent. Every field has a default, so an object can be built with none of them set. size and
 * relatedProductHeading are var, so their values can be changed after parsing.
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * A section of a page as set in the app builder, or the settings of the product page, the
 * collection lists and the cart. A page lists its sections as type plus data; each kind of
 * section reads only its own fields.
 */
data class AppSectionData(
    val type: String? = null,
    val data: AppSectionData? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val heading: String? = null,
    val subHeading: String? = null,
    val body: String? = null,
    val layout: String? = null,
    val viewType: String? = null,
    val shape: String? = null,
    val link: AppSectionNavigationLink? = null,
    val img: AppImage? = null,
    val video: AppImage? = null,
    val items: ArrayList<AppSectionDataItem>? = null,
    val blog: SectionBlog? = null,
    val collection: SectionCollection? = null,
    val product: SectionProduct? = null,
    val customBlocks: ArrayList<AppProductCustomBlock>? = null,
    val bgType: String? = null,
    val bgColor: String? = null,
    val color: String? = null,
    val textColor: String? = null,
    val labelColor: String? = null,
    val digitColor: String? = null,
    val borderColor: String? = null,
    val overlayColor: String? = null,
    val overlayOpacity: String? = null,
    val opacity: String? = null,
    val height: String? = null,
    val pagerColor: String? = null,
    val activePagerColor: String? = null,
    val buttonText: String? = null,
    val buttonTextColor: String? = null,
    val buttonBGColor: String? = null,
    val headingTypography: AppTypographyContent? = null,
    val subheadingTypography: AppTypographyContent? = null,
    val bodyTypography: AppTypographyContent? = null,
    val buttonTypography: AppTypographyContent? = null,
    val flashText: String? = null,
    val animationType: String? = null,
    val textSize: String? = null,
    var size: String? = null,
    val fontName: String? = null,
    val fontWeight: String? = null,
    val fileName: String? = null,
    val textPosition: String? = null,
    val endDate: String? = null,
    val delay: String? = null,
    val formId: String? = null,
    val email: String? = null,
    val username: String? = null,
    val instaMediaLimit: Int? = null,
    val itemsPerRow: Int? = null,
    val imageType: String? = null,
    val imageViewType: String? = null,
    val productImageType: String? = null,
    val sliderImageType: String? = null,
    val sliderType: String? = null,
    val paginationView: String? = null,
    val catalogOptions: String? = null,
    val saleLabel: String? = null,
    val variantStyle: String? = null,
    var relatedProductHeading: String? = null,
    val termConditionText: String? = null,
    val termConditionUrl: String? = null,
    val autoHide: Boolean = false,
    val isAutoPlay: Boolean = false,
    val pager: Boolean = false,
    val isBorder: Boolean = false,
    val isButton: Boolean = false,
    val showButton: Boolean = false,
    val isDisplayAll: Boolean? = null,
    val isQuickView: Boolean = false,
    val showVendor: Boolean = false,
    val showComparePrice: Boolean = false,
    val isVendor: Boolean? = null,
    val isComparePrice: Boolean? = null,
    val isQuantity: Boolean = false,
    val isRelatedProduct: Boolean? = null,
    val isNavigationEnabled: Boolean? = null,
    val disaplySKU: Boolean? = null,
    val changeImageOnVariantChange: Boolean = false
) {
    // A blog section's id and its articles. The entries of articles may themselves be null, so
    // readers have to skip null entries.
    data class SectionBlog(
        val id: String? = null,
        val articles: ArrayList<AppArticleItem?>? = null
    )

    // The products a collection section lists; null when the section carries none.
    data class SectionCollection(
        val products: ArrayList<Product>? = null
    )

    // Identifies the product that a product section shows, along with its vendor.
    data class SectionProduct(
        val id: String? = null,
        val vendor: String? = null
    )
}
