/*
 * Shows an Instagram media section. The layout is appended to mainView, and the RecyclerView gets
 * a layout manager and adapter from the section type and size. Headings are filled in, and media
 * are fetched in the background and handed to the adapter on the UI thread. The adapter field is
 * the state shared by setup and fetch, so setupRecyclerView must run before fetchInstagramMedia,
 * and a later showInstagram call replaces it. Taps on a username or an item open that profile.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.appEmblem
import com.bratelor.shopifymobileapp.commons.extensions.toArrayList
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionInstaGramBinding
import com.bratelor.shopifymobileapp.repository.service.RestServiceProvider
import com.bratelor.shopifymobileapp.ui.customSections.adapters.InstagramAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class InstagramSection(
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout,
    private val rest: RestServiceProvider,
    private val preferences: SharedPreferences
) {

    private var adapter: InstagramAdapter? = null

    @SuppressLint("SetTextI18n")
    fun showInstagram(data: AppSectionData) {
        val binding = SectionInstaGramBinding.inflate(inflater)
        mainView.addView(binding.root)
        // Overwrites the caller's size, so setupRecyclerView always sees "large": grid sections
        // get 4 columns and slide sections pass "large" to the adapter.
        data.size = "large"
        setupRecyclerView(data, binding)
        // Types other than "slide" and "grid" reveal neither title container.
        if (data.type == "slide") {
            binding.instagramSectionSlideTitleContainer.beVisible()
            data.heading?.also {
                binding.tvInstaHeadingSlide.text = it
            } ?: binding.tvInstaHeadingSlide.beGone()
            data.subHeading?.also {
                binding.tvInstaUserProfileSlide.text = it
            } ?: binding.tvInstaUserProfileSlide.beGone()
        } else if (data.type == "grid") {
            binding.instagramSectionGridTitleContainer.beVisible()
            data.heading?.also {
                binding.tvInstaHeadingGrid.text = it
            } ?: binding.tvInstaHeadingGrid.beGone()
            data.subHeading?.also {
                binding.tvInstaUserProfileGrid.text = it
            } ?: binding.tvInstaUserProfileGrid.beGone()
        }

        // A null instaMediaLimit shows at most 4 items.
        fetchInstagramMedia(data.instaMediaLimit)

        // A null username makes the tap do nothing.
        binding.tvInstaUserProfileGrid.setOnClickListener {
            data.username?.let {
                performSectionClick(it)
            }
        }

        binding.tvInstaUserProfileSlide.setOnClickListener {
            data.username?.let {
                performSectionClick(it)
            }
        }
    }

    private fun performSectionClick(username: String) {
        // With the package set, only the Instagram app can take this intent; if it is not
        // installed, startActivity throws and the plain profile URL is opened by any app that
        // handles it.
        val uri = Uri.parse("http://instagram.com/_u/$username")
        val likeIng = Intent(Intent.ACTION_VIEW, uri)
        likeIng.setPackage("com.instagram.android")
        try {
            context.startActivity(likeIng)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/${username}")
                )
            )
        }
    }

    private fun setupRecyclerView(data: AppSectionData, binding: SectionInstaGramBinding) {
        // Only the slide layout hands its size on to the adapter
        val size = when (data.type) {
            "slide" -> {
                binding.rvInsta.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                data.size
            }
            "grid" -> {
                // A size outside small, medium and large leaves the layout manager unset.
                when (data.size) {
                    "small" -> binding.rvInsta.layoutManager = GridLayoutManager(context, 6)
                    "medium" -> binding.rvInsta.layoutManager = GridLayoutManager(context, 5)
                    "large" -> binding.rvInsta.layoutManager = GridLayoutManager(context, 4)
                }
                null
            }
            else -> {
                // Any other type, including null, uses a two-column grid.
                binding.rvInsta.layoutManager = GridLayoutManager(context, 2)
                null
            }
        }

        // Kept in a field so fetchInstagramMedia can reach it later; every item tap opens the same
        // username's profile.
        adapter =
            InstagramAdapter(
                size,
                onItemClick = {
                    data.username?.let {
                        performSectionClick(it)
                    }
                }
            )
        binding.rvInsta.adapter = adapter
    }

    private fun fetchInstagramMedia(limit: Int?) {
        CoroutineScope(Dispatchers.IO).launch {
            // Any exception from the request is caught, logged with Timber, and leaves the adapter
            // untouched, as does a null body or empty data.
            val result = runCatching {
                rest.hulkAppsService.getInstaImages(
                    auth = preferences.appEmblem
                )
            }
            result.onFailure { Timber.e(it) }.getOrNull()?.body()?.data?.let {
                if (it.isNotEmpty()) {
                    // setMedia is posted to the UI thread because the coroutine runs on the IO
                    // dispatcher; e.g. 10 items with a limit of 6 give the first 6.
                    context.runOnUiThread {
                        adapter?.setMedia(
                            it.take(limit ?: 4).toArrayList()
                        )
                    }
                }
            }
        }
    }
}
