/*
 * Kotlin extension helpers for Android views. They set hex colors, toggle visibility, enable or
 * disable an EditText and handle its input, and render HTML, images, star ratings and WebView
 * settings. The hex color setters accept only seven-character #RRGGBB strings and otherwise leave
 * the view unchanged. Every function acts on its receiver at once and keeps no state of its own,
 * except the text-change flow and the editor-action listener, which stay attached to the EditText.
 * The button-availability helper builds on the color setters and reads its enabled colors from
 * BaseApplication.appButton.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.ratingbar.StarRatingBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.hulkviews.HulkButton
import com.bratelor.shopifymobileapp.controller.BaseApplication

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// Sets up the background color for a view
fun View.bgColor(hexCode: String?) {
    // Only the #RRGGBB form is applied. "#1A2B3C" has length 7 and is parsed, while null, blank,
    // "#FFF" or the alpha form "#801A2B3C" (length 9) leave the background as it was.
    if (hexCode?.isNotBlank() == true && hexCode.length == 7) {
        this.setBackgroundColor(Color.parseColor(hexCode))
    }
}

// Makes the view gone
fun View.beGone() {
    visibility = View.GONE
}

// Makes the view invisible
fun View.beInVisible() {
    visibility = View.INVISIBLE
}

// Makes the view visible
fun View.beVisible() {
    visibility = View.VISIBLE
}

// Enables or disables a button based on availability
fun HulkButton.checkAvailability(isEnabled: Boolean) {
    val width: Int
    // Enabled buttons take their fill and text colors from BaseApplication.appButton and get a
    // zero stroke width; if appButton or its colors are null, the seven-character check skips them
    // and the previous colors stay. Disabled buttons get a fixed grey fill and text plus a one-dp
    // stroke, whose color is set only in this branch.
    if (isEnabled) {
        this.isEnabled = true
        bgColor(BaseApplication.appButton?.bgColor)
        textColor(BaseApplication.appButton?.textColor)
        width = 0.dp
    } else {
        this.isEnabled = false
        bgColor("#F3F3F3")
        textColor("#838383")
        this.strokeColor = ColorStateList.valueOf(Color.parseColor("#0D121212"))
        width = 1.dp
    }
    this.strokeWidth = width
}

// Disables an EditText field
fun EditText.disableInput(updatedBackground: Drawable? = null) {
    // Clearing both focus flags along with isEnabled keeps the field from taking focus by touch or
    // keyboard; with no drawable passed, bg_disabled_edit_box is used.
    this.isFocusable = false
    this.isFocusableInTouchMode = false
    this.isEnabled = false
    this.background = updatedBackground ?: ContextCompat.getDrawable(this.context, R.drawable.bg_disabled_edit_box)
}

// Enables an EditText field
fun EditText.enableInput(updatedBackground: Drawable? = null) {
    // All three flags must be restored to undo disableInput; the default background here is
    // bg_address_edit_box.
    this.isFocusable = true
    this.isFocusableInTouchMode = true
    this.isEnabled = true
    this.background = updatedBackground ?: ContextCompat.getDrawable(this.context, R.drawable.bg_address_edit_box)
}

// Checks if the view is hidden
fun View.isHidden(): Boolean {
    // Only GONE counts as hidden, so an INVISIBLE view returns false both here and from isVisible.
    return visibility == View.GONE
}

// Checks if the view is visible
fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

fun MaterialButton.setButtonText(string: String){
    this.text = string
}
// Sets the drawable color
fun TextView.setDrawableColor(color: Int) {
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
}


// Runs the action on IME "next" or "done"; only "next" is reported as handled
fun EditText.setEditorActionListener(action: () -> Unit) {
    // Returning false for DONE leaves the framework's default handling of that action in place
    // after action runs, while true for NEXT consumes it; any other action id runs nothing and is
    // not consumed.
    this.setOnEditorActionListener { _, actionId, _ ->
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                action.invoke()
                false
            }

            EditorInfo.IME_ACTION_NEXT -> {
                action.invoke()
                true
            }

            else -> false
        }
    }
}


fun TextView.setHtmlText(desString: String?) {
    // A null string becomes empty text. API 24 and later use compact mode, which separates block
    // elements with single line breaks; older devices use the one-argument fromHtml.
    this.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(desString.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(desString.orEmpty())
    }
}

// Sets up the visibility of a view based on the given list
fun View.setupVisibility(list: ArrayList<*>?) {
    visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
}

fun BottomNavigationView.setItemColors(unselectedColor: Int, selectedColor: Int) {
    // ColorStateList uses the first state set that matches, so the unchecked entry must come
    // first; the empty set matches everything and so serves the checked item. Only item text color
    // changes here, not icon tint.
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_checked),  // Unselected state
        intArrayOf()  // Any other state (selected)
    )

    val colors = intArrayOf(
        unselectedColor,
        selectedColor
    )

    itemTextColor = ColorStateList(states, colors)
}


// Sets up the stroke color for a MaterialCardView
fun MaterialCardView.strokeColor(hexCode: String?) {
    // Same seven-character #RRGGBB rule as bgColor; any other input leaves the stroke color
    // unchanged.
    if (hexCode?.isNotBlank() == true && hexCode.length == 7) {
        this.setStrokeColor(ColorStateList.valueOf(Color.parseColor(hexCode)))
    }
}

// Sets up the text color for a view
fun TextView.textColor(hexCode: String?) {
    if (hexCode?.isNotBlank() == true && hexCode.length == 7) {
        this.setTextColor(Color.parseColor(hexCode))
    }
}

// Changes view visibility to VISIBLE or INVISIBLE based on the given condition
fun View.viewInvisibility(visibility: Boolean) {
    // false keeps the view's layout space (INVISIBLE), whereas viewVisibility below collapses it
    // with GONE.
    this.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
}

// Changes view visibility to VISIBLE or GONE based on the given condition
fun View.viewVisibility(visibility: Boolean) {
    this.visibility = if (visibility) View.VISIBLE else View.GONE
}


/**
 * Sets a square star size, the outline and filled star drawables, the spacing and a fixed color on
 * the bar. A drawable that fails to load leaves the bar's current one in place.
 */
fun StarRatingBar.setIcons(
    starSize: Int,
    startSpacing: Int
) {
    val unselectedDrawable = ContextCompat.getDrawable(
        context,
        R.drawable.ic_rating_star_line
    )

    val selectedDrawable = ContextCompat.getDrawable(
        context, R.drawable.ic_rating_star
    )

    this.starWidth = starSize
    this.starHeight = starSize

    unselectedDrawable?.let { this.unselectedDrawable = it }
    selectedDrawable?.let { this.selectedDrawable = it }

    this.startSpacing = startSpacing

    colorUnselected ="#FFBB00"

    // The drawables, color and size are copied onto each star in stars, so existing stars show the
    // new settings.
    stars.forEach { star ->
        star.setUnselectedColor(colorUnselected, this.unselectedDrawable)
        star.setSelectedColor(colorUnselected, this.selectedDrawable)
        star.setStarWidth(starWidth)
        star.setStarHeight(starHeight)
    }
}


/**
 * Turns on JavaScript, script-opened windows, file and content access and DOM storage, and uses
 * compatibility mode for mixed HTTP/HTTPS content; the wide viewport stays off unless the caller
 * passes true.
 */
fun WebView.applySettings(setUseWideViewPort: Boolean = false) {
    with(this.settings) {
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = true
        allowFileAccess = true
        allowContentAccess = true
        domStorageEnabled = true
        useWideViewPort = setUseWideViewPort
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    // Accept third-party cookies
    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
}

// Sets up the background color for a MaterialButton
fun MaterialButton.bgColor(hexCode: String?) {
    // This MaterialButton overload applies the same seven-character rule; Kotlin picks it over
    // View.bgColor for MaterialButton receivers because the more specific receiver wins.
    if (hexCode?.isNotBlank() == true && hexCode.length == 7) {
        this.setBackgroundColor(Color.parseColor(hexCode))
    }
}


fun TextView.setString(string: String) {
    this.setText(string)
}

fun EditText.setMaxLength(maxLength: Int) {
    // Replaces the whole filters array, so any InputFilter set earlier on this field is dropped.
    this.filters = arrayOf(InputFilter.LengthFilter(maxLength))
}

fun EditText.getQueryTextChangeStateFlow(): StateFlow<String> {
    // The flow starts at "" whatever the field already holds and is updated on each onTextChanged.
    // StateFlow skips a value equal to the current one, so collectors see only real changes. Each
    // call attaches another TextWatcher.
    val query = MutableStateFlow("")
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            query.value = s.toString()
        }
    })
    return query
}

fun View.setMargins(
    left: Int, top: Int, right: Int, bottom: Int
) {
    // Only views whose layout params support margins are changed; others are left alone.
    // requestLayout is needed because editing the params object in place does not itself start a
    // layout pass.
    if (this.layoutParams is ViewGroup.MarginLayoutParams) {
        val p = this.layoutParams as ViewGroup.MarginLayoutParams
        p.setMargins(left, top, right, bottom)
        this.requestLayout()
    }
}

fun ImageView.setTintColor(color: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}

// Loads the url, or the placeholder resource when the url is null
fun ImageView.loadImage(
    imageUrl: String?,
    @DrawableRes placeHolder: Int = R.drawable.place_holder,
    @DrawableRes errorPlaceHolder: Int = R.drawable.place_holder
) {
    // A null url loads the placeholder resource itself. Otherwise the placeholder is shown as a
    // thumbnail while the url loads, and errorPlaceHolder replaces it if loading fails.
    // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
    Glide.with(context).load(imageUrl ?: placeHolder).diskCacheStrategy(DiskCacheStrategy.ALL)
        .thumbnail(Glide.with(context).load(placeHolder)).error(errorPlaceHolder).into(this)
}
