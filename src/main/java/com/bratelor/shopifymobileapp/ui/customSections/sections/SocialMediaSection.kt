/*
 * Builds a horizontal row of enabled social media items inside a parent LinearLayout and sends
 * each tap to an external app. showSocialMedia inflates the section, sets or hides its heading,
 * keeps only enabled items, and attaches the view only when at least one item remains. The
 * adapter's click callback passes a title to onSocialMediaClick. That method finds the first
 * setting with a matching title in the app-wide socialMedia list and hands its url, plus a package
 * name, to Utils.openOtherApp.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SocialMediaSetting
import com.bratelor.shopifymobileapp.databinding.SectionSocialMediaBinding
import com.bratelor.shopifymobileapp.ui.customSections.adapters.SocialMediaAdapter

/**
 * Each instance appends its section to mainView; context is used both to launch other apps and to
 * build the layout manager.
 */
class SocialMediaSection(
    private val context: FragmentActivity, private val inflater: LayoutInflater, private val mainView: LinearLayout
) {

    /**
     * Assigned on every showSocialMedia call; because it is lateinit, reading it before the first
     * call throws.
     */
    private lateinit var mSectionData: AppSectionData
    /**
     * Read once when the section is constructed, so a later reassignment of
     * BaseApplication.socialMedia is not seen here; when it is null, every tap does nothing.
     */
    private val socialMedia: ArrayList<SocialMediaSetting>? = BaseApplication.socialMedia


    /**
     * Titles match exactly and case-sensitively; a null or unlisted title hits no branch and does
     * nothing. Each branch uses only the first setting with that title, so duplicates after it are
     * ignored.
     */
    private fun onSocialMediaClick(title: String?) {
        when (title) {
            "Facebook" -> {
                socialMedia?.filter { it.title == "Facebook" }?.takeIf { it.isNotEmpty() }
                    ?.let { filteredList ->
                        val faceBookUrl = filteredList[0].url
                        Utils.openOtherApp(
                            context,
                            "com.facebook.katana",
                            "fb://facewebmodal/f?href=$faceBookUrl",
                            faceBookUrl
                        )
                    }
            }
            "Snapchat" -> {
                // Skipped when no Snapchat setting exists or its url is null or empty; otherwise
                // the package name and url are passed in the three-argument form.
                socialMedia?.filter { it.title == "Snapchat" }?.takeIf { it.isNotEmpty() }
                    ?.let { filteredList ->
                        if (!filteredList[0].url.isNullOrEmpty()) {
                            Utils.openOtherApp(
                                context, "com.snapchat.android", filteredList[0].url!!
                            )
                        }
                    }
            }
            "Instagram" -> {
                socialMedia?.filter { it.title == "Instagram" }?.takeIf { it.isNotEmpty() }
                    ?.let { filteredList ->
                        if (!filteredList[0].url.isNullOrEmpty()) {
                            Utils.openOtherApp(
                                context,
                                "com.instagram.android",
                                filteredList[0].url!!
                            )
                        }
                    }
            }
            // The incoming title carries a trailing space, the stored setting title does not
            "Google+ " -> {
                // The match needs the stored title without the space, so a setting saved as
                // "Google+ " would never be found.
                socialMedia?.filter { it.title == "Google+" }?.takeIf { it.isNotEmpty() }
                    ?.let { filteredList ->
                        if (!filteredList[0].url.isNullOrEmpty()) {
                            Utils.openOtherApp(
                                context,
                                "com.google.android.apps.plus",
                                filteredList[0].url!!
                            )
                        }
                    }
            }
            "Tumblr" -> {
                socialMedia?.filter { it.title == "Tumblr" }?.takeIf { it.isNotEmpty() }
                    ?.let { filteredList ->
                        if (!filteredList[0].url.isNullOrEmpty()) {
                            Utils.openOtherApp(
                                context, "com.tumblr", filteredList[0].url!!
                            )
                        }
                    }
            }
            "Pinterest" -> {
                socialMedia?.filter { it.title == "Pinterest" }?.takeIf { it.isNotEmpty() }
                    ?.let { filteredList ->
                        if (!filteredList[0].url.isNullOrEmpty()) {
                            Utils.openOtherApp(
                                context, "com.pinterest", filteredList[0].url!!
                            )
                        }
                    }
            }
            "Youtube" -> {
                socialMedia?.filter { it.title == "Youtube" }?.takeIf { it.isNotEmpty() }
                    ?.let { filteredList ->
                        if (!filteredList[0].url.isNullOrEmpty()) {
                            // The only branch that passes no package name, using the four-argument
                            // form with the url last.
                            Utils.openOtherApp(
                                context, "", "", filteredList[0].url!!
                            )
                        }
                    }
            }
            "Vimeo" -> {
                socialMedia?.filter { it.title == "Vimeo" }?.takeIf { it.isNotEmpty() }
                    ?.let { filteredList ->
                        if (!filteredList[0].url.isNullOrEmpty()) {
                            Utils.openOtherApp(
                                context, "com.vimeo.android.videoapp", filteredList[0].url!!
                            )
                        }
                    }
            }
            "Twitter" -> {
                socialMedia?.filter { it.title == "Twitter" }?.takeIf { it.isNotEmpty() }
                    ?.let { filteredList ->
                        if (!filteredList[0].url.isNullOrEmpty()) {
                            Utils.openOtherApp(
                                context, "com.twitter.android", filteredList[0].url!!
                            )
                        }
                    }
            }
            "Tiktok" -> {
                socialMedia?.filter { it.title == "Tiktok" }?.takeIf { it.isNotEmpty() }
                    ?.let { filteredList ->
                        if (!filteredList[0].url.isNullOrEmpty()) {
                            Utils.openOtherApp(
                                context, "com.zhiliaoapp.musically", filteredList[0].url!!
                            )
                        }
                    }
            }
            "LinkedIn" -> {
                socialMedia?.filter { it.title == "LinkedIn" }?.takeIf { it.isNotEmpty() }
                    ?.let { filteredList ->
                        if (!filteredList[0].url.isNullOrEmpty()) {
                            Utils.openOtherApp(
                                context, "com.linkedin.android", filteredList[0].url!!
                            )
                        }
                    }
            }


        }
    }


    /**
     * Every call inflates a new binding and appends it, so calling twice shows the section twice.
     */
    fun showSocialMedia(sectionData: AppSectionData) {
        mSectionData = sectionData
        // Inflated without a parent; the root is attached later by addView, and only when there
        // are items.
        val bindingSocial = SectionSocialMediaBinding.inflate(inflater)
        // The elvis branch runs only when heading is null, since the let block returns Unit; an
        // empty heading still shows the label.
        sectionData.heading?.let {
            bindingSocial.labelSocialMedia.text = it
        } ?: bindingSocial.labelSocialMedia.beGone()
        // isEnable == true drops both false and null; for example, items [true, null, false] leave
        // one entry.
        val list = sectionData.items?.filter { it.isEnable == true }
        // With no enabled items, the binding is discarded and nothing is added to mainView.
        if (!list.isNullOrEmpty()) {
            mainView.addView(bindingSocial.root)
            // The filtered list is copied into a new ArrayList for the adapter, and the String the
            // adapter emits on a tap goes straight to onSocialMediaClick.
            bindingSocial.rvSocialMedia.adapter = SocialMediaAdapter(ArrayList(list)) {
                onSocialMediaClick(it)
            }
            // Horizontal and not reversed, so items appear left to right in list order.
            bindingSocial.rvSocialMedia.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }


}
