/*
 * Names seven page kinds. Their declaration order fixes each ordinal, with HomeTab at 0 and
 * AccountPage at 6.
 */
package com.bratelor.shopifymobileapp.ui.customSections;

public enum PageType {
    HomeTab,
    CustomPage,
    ProductPage,
    CollectionPage,
    CategoriesPage,
    CartPage,
    AccountPage
}
