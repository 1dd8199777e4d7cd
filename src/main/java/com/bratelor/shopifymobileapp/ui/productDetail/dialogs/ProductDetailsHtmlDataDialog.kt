/*
 * Shows a product's HTML description in a full-height bottom sheet that holds a WebView. The
 * description is wrapped in a "pdp-desc" div and loaded as a page. When loading finishes, injected
 * JavaScript adds a style element with the body font and layout CSS. A bottom-sheet callback reads
 * the WebView scroll position, which the scroll listener keeps up to date, so the sheet stays
 * expanded instead of collapsing under a drag. The nested Builder stores the description and title
 * in the fragment arguments and shows the fragment through the activity's support fragment
 * manager.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.hulkviews.utils.Dataset
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.ObservableWebView
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.DialogProductDescriptionBinding

import java.io.File
import java.io.FileInputStream

class ProductDetailsHtmlDataDialog : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; reading binding before that throws a NullPointerException.
     */
    private var _binding: DialogProductDescriptionBinding? = null
    private val binding get() = _binding!!

    /**
     * Builds a JavaScript statement that appends a style element to the page, so it must run after
     * the document head exists.
     */
    private fun getContentFontCSS(): String {
        // The lookup key joins the font name and weight, so name "Lato" with weight 700 looks up
        // "Lato700".
        var selectedFontLocation = Dataset.fontLocation["${BaseApplication.appBodyFont?.fontName}${BaseApplication.appBodyFont?.weight}"]
        // Custom fonts are looked up by file name instead, so "brand.ttf" becomes the key "brand".
        if (BaseApplication.appBodyFont?.fontName == "custom") {
            selectedFontLocation = Dataset.fontLocation[BaseApplication.appBodyFont?.fileName?.replace(".ttf", "")]
        }
        // Stays null when no location was found, because let runs only on a non-null location.
        var selectedFontBase64String = selectedFontLocation?.let {
            Utils.getFontAsBase64(FileInputStream(File(it)))
        }
        val isDynamicFont = BaseApplication.appPlanFeatures?.settings?.dynamicFont == true
        // With the dynamicFont plan setting, the font is embedded inline as a base64 data URL.
        // Otherwise the bundled Poppins file is referenced by its android_res URL.
        val fileReferences = if (isDynamicFont)"data:font/ttf;base64,$selectedFontBase64String" else "\"file:///android_res/font/poppins_regular.ttf\""

        val dynamicFontCSS =
            """
            @font-face { font-family: body_font; src: url(${fileReferences}); }
            .pdp-desc { font-family: body_font; font-size: ${BaseApplication.appBodyFont?.size ?: "10px"} !important; }
            body, body * {background-color:#FFFFFF; margin-left: 0px; margin-right: 0px; }
            img { max-width:100%; object-fit: contain; }
        """
        // The CSS is placed inside a single-quoted JavaScript string literal.
        return "var style = document.createElement('style'); style.innerHTML = '${dynamicFontCSS}'; document.head.appendChild(style);"
    }

    /**
     * Written by the WebView scroll listener and read when the sheet starts a drag; 0 means the
     * description is at its top.
     */
    private var mCurrentWebViewScrollY: Int = 0

    /**
     * Runs from the show listener, once the dialog's design_bottom_sheet container can be found.
     */
    private fun setupFullHeight(dialog: BottomSheetDialog) {

        val bottomSheet =
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)

        val layoutParams = bottomSheet.layoutParams
        // Sets the sheet to the full window height so the expanded state covers the screen.
        layoutParams?.height = windowHeight

        bottomSheet.layoutParams = layoutParams

        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Keep the sheet expanded while the description is scrolled down
                if (newState == BottomSheetBehavior.STATE_DRAGGING && mCurrentWebViewScrollY > 0) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }

                // A swipe that hides the sheet also dismisses the fragment.
                if (newState == BottomSheetBehavior.STATE_HIDDEN)
                    dismiss()
            }
        })

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Needs the fragment to be attached to an Activity; any other context fails the cast.
     */
    private val windowHeight: Int
        get() {
            val displayMetrics = DisplayMetrics()
            (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Applies the DialogAnimation style to the dialog window.
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // Sizing is deferred until the dialog is shown.
        dialog.setOnShowListener {
            setupFullHeight(it as BottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogProductDescriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // WebView loading and the close button are set up only when arguments are present.
        arguments?.let { args ->
            val productDesc = args.getString(ARGS_DESC)

            // JavaScript must be on for the font CSS injection in onPageFinished to run.
            binding.webDescription.settings.javaScriptEnabled = true

            binding.webDescription.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // Runs after every page finish and adds another style element each time.
                    view.loadUrl("javascript: " + getContentFontCSS())
                }
            }

            // The empty base URL and the pdp-desc wrapper let the injected .pdp-desc rule style
            // the description.
            binding.webDescription.loadDataWithBaseURL(
                "", "<html><body><div class=\"pdp-desc\">${productDesc}</div></body></html>",
                "text/html", "utf-8", null
            )

            binding.ivClose.setOnClickListener{
                dismiss()
            }
        }

        // Registered even without arguments, so the sheet callback always sees the current
        // vertical scroll.
        binding.webDescription.onScrollChangedCallback = object : ObservableWebView.OnScrollChangeListener {
            override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
                mCurrentWebViewScrollY = y
            }
        }

    }

    class Builder(context: Context) {
        /**
         * Stays null unless the context is a FragmentActivity, and then show() does nothing and
         * returns null.
         */
        private val manager: FragmentManager? =
            if (context is FragmentActivity) context.supportFragmentManager else null

        private var title: String? = ""
        private var description: String? = ""

        fun dialogTitle(title: String?): Builder = apply { this.title = title }
        fun productDescription(description: String?): Builder =
            apply { this.description = description }

        /**
         * Title and description default to empty strings when their setters are never called.
         */
        fun build(): ProductDetailsHtmlDataDialog {
            val fragment = ProductDetailsHtmlDataDialog()
            val args = Bundle()
            args.putSerializable(ARGS_DESC, description)
            args.putSerializable(ARGS_TITLE, title)
            fragment.arguments = args

            return fragment
        }

        /**
         * Builds a new fragment on each call and tags it with the class's simple name.
         */
        fun show() = manager?.let { mManager ->
            build().also { fragment ->
                fragment.show(mManager, ProductDetailsHtmlDataDialog::class.java.simpleName)
            }
        }
    }

    companion object {
        private const val ARGS_DESC = "ARGS_DESC"
        private const val ARGS_TITLE = "ARGS_TITLE"
    }


}
