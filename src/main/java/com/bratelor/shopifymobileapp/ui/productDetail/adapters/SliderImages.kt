/*
 * Pairs a reassignable Int with a reassignable View.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.view.View

class SliderImages(var i: Int, var v: View)
