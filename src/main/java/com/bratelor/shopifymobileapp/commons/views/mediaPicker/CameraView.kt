/*
 * Runs a full-screen camera with a gallery bottom sheet where the user takes or picks photos and
 * videos within the limits of a shared MediaPickerBuilder. It hands the chosen items back through
 * the builder's selectedMedia callbacks and then finishes. Callers must use start, which stores
 * the builder in the companion before launching, because initScreen and every handler read it.
 * initScreen builds the grid adapter, then wires the bottom sheet, the camera controls and the
 * gallery observers, in that order. Captures and loaded items share one media list of date headers
 * and GalleryData entries, which both adapters show, while selectedMedia holds the picks that
 * sendData delivers.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Hdr
import com.otaliastudios.cameraview.controls.Mode
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks.ClickCall
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.extensions.beGone
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.extensions.showToast
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.utils.Constants
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.utils.HeaderItemDecoration
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.utils.Queries
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.utils.Resource
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.utils.Utility
import com.bratelor.shopifymobileapp.databinding.MediaActivityCameraViewBinding
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import com.otaliastudios.cameraview.size.AspectRatio
import com.otaliastudios.cameraview.size.SizeSelector
import com.otaliastudios.cameraview.size.SizeSelectors
import timber.log.Timber

@SuppressLint("ClickableViewAccessibility")
class CameraView : BaseActivity<MediaActivityCameraViewBinding>(R.layout.media_activity_camera_view),
    ClickCall {

    /**
     * Gallery source. setObserve subscribes to its two observable streams before getMedia starts
     * the load.
     */
    private val query = Queries(this)
    /**
     * Copied into each recorded video's GalleryData. Nothing in this class assigns it, so
     * recordings carry whatever value it holds, 0 by default.
     */
    var videoDuration = 0
    /**
     * Recording limit in milliseconds passed to takeVideo. initScreen replaces the default with
     * videoDurationLimitInSeconds * 1000, so a 15-second limit becomes 15000.
     */
    private var maxVideoDuration = 30000
    /**
     * Tracks the active lens so switchCamera can toggle between BACK and FRONT and show or hide
     * the flash button to match.
     */
    private var isBack = true
    /**
     * Horizontal strip adapter. It shares the media list and its positions with adapterMain, so
     * both adapters are notified for every change.
     */
    var adapterInitial = InitialAdapter()
    /**
     * Mixed list holding date header values from Utility.getDateDifference, each followed by the
     * GalleryData items under it. Positions passed to the click handlers index into this list.
     */
    val media = ArrayList<Any>()
    /**
     * Picks in the order they were made. imageSize, videoSize and sendData read this list, while
     * isSelected scans media for selected flags instead.
     */
    val selectedMedia = ArrayList<GalleryData>()

    /**
     * Millisecond timestamp taken when the activity is created. It is truncated with toInt and
     * stored as both id and album id on every captured item.
     */
    var albumId = Date().time
    /**
     * Name stem of the latest capture, IMG_ or VID_ plus the current time. It is reused as the
     * title of the resulting GalleryData.
     */
    var name = ""
    private val mScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (recyclerView.isEnabled) {

            }
        }
    }

    companion object {

        /**
         * Static holder for the picker configuration. Reading it before start assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var builder: MediaPickerBuilder
        fun start(activity: Activity, builder: MediaPickerBuilder) {
            this.builder = builder
            activity.startActivity(Intent(activity, CameraView::class.java))
        }
    }


    /**
     * Grid adapter. It is created in initScreen because its cell size depends on the screen width
     * measured there.
     */
    lateinit var adapterMain: MediaAdapter


    /**
     * Wires the camera callbacks, capture gestures, flash, lens, selection and send buttons, then
     * configures camera output. Runs once from initScreen, after setBottomSheet.
     */
    private fun setClick() {
        binding.camera.addCameraListener(object : CameraListener() {

            override fun onCameraError(exception: CameraException) {
                super.onCameraError(exception)
                exception.printStackTrace()
            }

            // Each photo is written to a new IMG_ file under Constants.getImagePath. toFile
            // completes asynchronously and passes the written file, which may be null, to
            // handlePictureTaken.
            override fun onPictureTaken(result: PictureResult) {

                name = "IMG_" + Date().time

                val tagImgUrl = File(
                    Constants.getImagePath(activity, name)
                )

                result.toFile(
                    tagImgUrl
                ) {
                    handlePictureTaken(this@CameraView, result, it)
                }

            }

            // Recording ends either at maxVideoDuration or when the finger lifts from the shutter.
            // The camera then returns to picture mode, so a later tap takes a photo again.
            override fun onVideoTaken(result: VideoResult) {

                Utility.vibe(activity, 50)

                binding.camera.mode = Mode.PICTURE

                Timber.d("Video absolutePath : result.file.absolutePath:  ${result.file.absolutePath}")
                Timber.d("Video absolutePath : result.file.absolutePath:  ${result.file.path}")

                // Builds the list entry for the new recording with isImage false. The file path
                // serves as both photo uri and uri.
                val stotage = GalleryData()
                stotage.setID(media.size - 1)
                stotage.setId(albumId.toInt())
                stotage.setAlbumName("All")
                stotage.setPhotoUri(result.file.absolutePath)
                stotage.setUri(Uri.parse(File(stotage.getPhotoUri()).toString()))
                stotage.setAlbumId(albumId.toInt())
                stotage.setEnabled(true)
                stotage.setMediaType(3)
                stotage.setDuration(videoDuration)
                stotage.setDateAdded(Date().time)
                stotage.setTitle(name)

                stotage.setSize(Utility.getFileSizeInMb(result.file))
                stotage.setHeight(result.size.height)
                stotage.setWidth(result.size.width)
                stotage.setImage(false)

                // The new video is selected only while fewer than videoCount videos are picked and
                // its size from getFileSizeInMb is at most videoSize. Otherwise it is listed
                // unselected.
                if (videoSize() < builder.videoCount) {
                    if (stotage.getSize() <= builder.videoSize) {
                        stotage.setSelected(true)
                        selectedMedia.add(stotage)
                    } else {
                        stotage.setSelected(false)
                    }
                } else {
                    stotage.setSelected(false)
                }
                // Groups the item under the header computed from the file's last-modified time. It
                // goes right after a matching header if one exists; otherwise a new header goes to
                // position 0 with the item at 1.
                val myCal = Calendar.getInstance()
                myCal.timeInMillis = File(stotage.getPhotoUri()).lastModified()
                val date = Utility.getDateDifference(activity, myCal)

                if (media.contains(date)) {
                    media.add(media.indexOf(date) + 1, stotage)
                } else {
                    media.add(0, date)
                    media.add(1, stotage)
                }
                // Once selections reach the combined limit the picker returns at once; for
                // example, imageCount 2 and videoCount 1 send after the third selected item.
                // Otherwise every list view is refreshed, because the insert shifted positions.
                if (isSelected().size >= builder.videoCount + builder.imageCount) {
                    sendData()
                } else {
                    adapterMain.notifyDataSetChanged()
                    adapterInitial.notifyDataSetChanged()
                    updateTopView()
                }
            }

            // While recording, the shutter grows and the flash, counter, message and lens button
            // fade out. onVideoRecordingEnd restores the scale and fades the flash, counter and
            // lens back in.
            override fun onVideoRecordingStart() {
                Utility.scaleAnimation(1.2f, 1.2f, binding.clickme)
                Utility.alphaAnimation(
                    0f, binding.flash, binding.selectCount,binding.messageBottom,
                    binding.front
                )
            }

            override fun onVideoRecordingEnd() {
                Utility.scaleAnimation(1.0f, 1.0f, binding.clickme,binding.messageBottom)
                Utility.alphaAnimation(
                    1.0f, binding.flash, binding.selectCount,
                    binding.front
                )
            }

        })

        // Gives press feedback and stops a recording on release. Returning false leaves the event
        // unconsumed, so the click and long-click listeners below still fire.
        binding.clickme.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                binding.clickmebg.beGone()
                Utility.scaleAnimation(1.0f, 1.0f, binding.clickmebg,binding.clickme,binding.messageBottom)
                Utility.alphaAnimation(
                    1.0f, binding.flash, binding.selectCount,
                    binding.front
                )
            } else if (event.action == MotionEvent.ACTION_DOWN) {
                binding.clickmebg.beVisible()
                Utility.scaleAnimation(1.2f, 1.2f, binding.clickmebg, binding.clickme)

            }
            // Releasing the shutter ends a long-press recording, and onVideoTaken follows.
            if ((event.action == MotionEvent.ACTION_UP)) {
                if (binding.camera.isTakingVideo) {
                    binding.camera.stopVideo()
                }
            }
            false
        }
        binding.messageBottom.text = resources.getString(com.bratelor.shopifymobileapp.R.string.pix_bottom_message_with_image)

        binding.messageBottom.text = resources.getString(if (builder.imageVideo) com.bratelor.shopifymobileapp.R.string.pix_bottom_message_with_video_image else com.bratelor.shopifymobileapp.R.string.pix_bottom_message_with_video)
        // Long press records video only when the builder allows video. It switches to VIDEO mode
        // and records to a VID_ file for up to maxVideoDuration; returning true stops the same
        // press from also firing the tap listener.
        if (builder.onlyVideo || builder.imageVideo) {
            binding.clickme.setOnLongClickListener {
                binding.camera.mode = Mode.VIDEO
                name = "VID_" + Date().time

                val tagVideoUrl = File(
                    Constants.getVideoPath(activity, name)
                )

                val tagImgUrl = File(
                    tagVideoUrl, ""
                )

                binding.camera.takeVideo(tagImgUrl,
                    maxVideoDuration
                )
                true
            }
        }

        // A short tap takes a photo unless the builder is video-only.
        binding.clickme.setOnClickListener{
            takePicture(this,it)
        }
        // Icon inside the flash button. The drawable id held in flashDrawable doubles as the
        // current flash state, which starts at off.
        val im = binding.flash.getChildAt(0) as ImageView

        var flashDrawable = R.drawable.media_ic_flash_off_black_24dp
        // Each tap slides the icon down, swaps it while it is out of view, then slides it back in.
        // The cycle runs off to on, on to auto, auto to off, and the camera flash is set to match.
        binding.flash.setOnClickListener {

            val height: Int = binding.flash.height
            val animation =
                im.animate().translationY(height.toFloat()).setDuration(100)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // Moves the icon above the button so the next animation slides the new
                            // icon down into place.
                            im.translationY = -(height / 2).toFloat()
                            val facing = when (flashDrawable) {
                                R.drawable.media_ic_flash_auto_black_24dp -> {
                                    flashDrawable =
                                        R.drawable.media_ic_flash_off_black_24dp
                                    im.setImageResource(R.drawable.media_ic_flash_off_black_24dp)
                                    Flash.OFF
                                }

                                R.drawable.media_ic_flash_off_black_24dp -> {
                                    flashDrawable = R.drawable.media_ic_flash_on_black_24dp
                                    im.setImageResource(R.drawable.media_ic_flash_on_black_24dp)
                                    Flash.ON
                                }

                                else -> {
                                    flashDrawable =
                                        R.drawable.media_ic_flash_auto_black_24dp
                                    im.setImageResource(R.drawable.media_ic_flash_auto_black_24dp)
                                    Flash.AUTO
                                }
                            }
                            binding.camera.flash = facing
                            im.animate().translationY(0f).setDuration(50).setListener(null)
                                .start()
                        }
                    })
            animation.start()
        }
        // Flips the lens; switchCamera also hides or shows the flash button.
        binding.front.setOnClickListener {
            switchCamera(this)
        }

        binding.ivBack.setOnClickListener {
            goBack(this)
        }

        binding.txtOk.setOnClickListener {
            sendFromButton(this)
        }

        binding.sendButton.setOnClickListener {
            sendData()
        }
        // With a combined limit of one there is no multi-select mode, so the select toggle is
        // hidden. onLongClick and updateTopView follow the same rule.
        if (1 == builder.imageCount + builder.videoCount) {
            binding.ivCheck.beGone()
        }
        binding.ivCheck.setOnClickListener {
            resetSelect(this)
        }

        // Picture sizes must be at least the screen size held in Utility.WIDTH and HEIGHT, which
        // initScreen measures before this runs.
        val panoramaWidth: SizeSelector = SizeSelectors.minWidth(Utility.WIDTH )
        val panoramaHeight: SizeSelector = SizeSelectors.minHeight(Utility.HEIGHT )
        val panoramaRatio = SizeSelectors.and(
            *arrayOf(
                panoramaWidth,
                panoramaHeight
            )
        )
        val ratio_1_2: SizeSelector = SizeSelectors.aspectRatio(AspectRatio.of(1, 2), 0f)
        val ratio_2_3: SizeSelector = SizeSelectors.aspectRatio(AspectRatio.of(2, 3), 0f)
        val ratio_9_16: SizeSelector = SizeSelectors.aspectRatio(AspectRatio.of(9, 16), 0f)
        // Accepts a size that meets the minimum screen dimensions and has an aspect ratio of 1:2,
        // 9:16 or 2:3, each with zero tolerance.
        val sizeSelector = SizeSelectors.or(
            *arrayOf(
                SizeSelectors.and(
                    *arrayOf(
                        ratio_1_2,
                        panoramaRatio
                    )
                ),
                SizeSelectors.and(
                    *arrayOf(
                        ratio_9_16,
                        panoramaRatio
                    )
                ),
                SizeSelectors.and(
                    *arrayOf(
                        ratio_2_3,
                        panoramaRatio
                    )
                )
            )
        )


        // Configuration is applied to a closed camera. It opens again through the reopen calls
        // posted from onResume and onRestart, and when the sheet collapses.
        binding.camera.close()
        binding.camera.audio = Audio.ON
        binding.camera.setPictureSize(sizeSelector)
        // The video size selector is an obfuscated class (l8.i_2) whose body can't be told; the camera keeps its
        // default video size (README: "left out"):
        // binding.camera.setVideoSize(i_2())
        binding.camera.videoBitRate = 5000000
        binding.camera.hdr = Hdr.OFF
        binding.camera.audioBitRate = 5000000
        // Lets the camera follow this activity's lifecycle, in addition to the explicit open and
        // close calls further down.
        binding.camera.setLifecycleOwner(this)

        binding.camera.facing = Facing.BACK
    }

    /**
     * Handles a tap on a list position. In selection mode the tap toggles the item within limits:
     * either something is already selected and the entry is media, or resetSelect has set the
     * Select_Photo label. Otherwise it picks that single item and sends at once, unless it is a
     * video over videoSize.
     */
    override fun click(v: View, ob: Any) {
        if (ob is Int) {
            if ((isSelected().size > 0 && media[ob] is GalleryData) || binding.txtSelect.text == resources.getString(
                    com.bratelor.shopifymobileapp.R.string.Select_Photo
                )
            ) {
                if ((media[ob] as GalleryData).getSelected()) {
                    selectedMedia.remove(media[ob] as GalleryData)
                    (media[ob] as GalleryData).setSelected(false)
                } else {
                    // Checks run in order: an image under imageCount, a video under videoCount and
                    // within videoSize, then the toasts. For example, with imageCount 3 and three
                    // images selected, tapping a fourth shows cannot_click_image_pix formatted
                    // with 3.
                    when {
                        ((media[ob] as GalleryData).isImage && imageSize() < builder.imageCount) -> {
                            selectedMedia.add((media[ob] as GalleryData))
                            (media[ob] as GalleryData).setSelected(true)
                        }

                        (!(media[ob] as GalleryData)
                            .isImage && videoSize() < builder.videoCount && (media[ob] as GalleryData).getSize() <= builder.videoSize) -> {

                            selectedMedia.add((media[ob] as GalleryData))
                            (media[ob] as GalleryData).setSelected(true)
                        }

                        ((media[ob] as GalleryData).isImage && imageSize() >= builder.imageCount) -> {
                            String.format(
                                this.resources.getString(com.bratelor.shopifymobileapp.R.string.cannot_click_image_pix),
                                "" + builder.imageCount
                            ).showToast(activity)

                        }

                        ((media[ob] as GalleryData).getSize() > builder.videoSize) -> {
                            "This file is too large.".showToast(activity)

                        }

                        else -> String.format(
                            resources.getString(com.bratelor.shopifymobileapp.R.string.cannot_click_video_pix),
                            "" + builder.videoCount
                        ).showToast(activity)
                    }
                }
                // Both adapters share positions in media, so the same index is refreshed in each
                // before the top bar is updated.
                adapterMain.notifyItemChanged(ob)
                adapterInitial.notifyItemChanged(ob)

                updateTopView()
            } else {
                if (!(media[ob] as GalleryData).isImage && (media[ob] as GalleryData).getSize() > builder.videoSize) {
                    "This file is too large.".showToast(activity)
                } else {
                    // Single-pick mode replaces any earlier picks with just this item.
                    selectedMedia.clear()
                    selectedMedia.add(media[ob] as GalleryData)
                    sendData()
                }
            }
        }
    }

    /**
     * Only deselects: tapping the check of a selected item removes it, and unselected items are
     * left alone.
     */
    override fun clickunCheck(v: View, ob: Any) {
        if (ob is Int) {
            if ((media[ob] as GalleryData).getSelected()) {
                selectedMedia.remove(media[ob] as GalleryData)
                (media[ob] as GalleryData).setSelected(false)
                adapterMain.notifyItemChanged(ob)
                adapterInitial.notifyItemChanged(ob)
                updateTopView()
            }
        }
    }

    /**
     * Long press enters multi-select by toggling the item, unless the combined limit is one.
     */
    override fun onLongClick(v: View, ob: Any) {
        if (1 == builder.imageCount + builder.videoCount) {
            return
        }

        if (ob is Int) {
            if ((media[ob] as GalleryData).getSelected()) {
                selectedMedia.remove(media[ob] as GalleryData)
                (media[ob] as GalleryData).setSelected(false)
            } else {
                // At the limit for its type, the item stays unselected. The toast branch below is
                // reached only for a video still under videoCount but above videoSize, so it shows
                // the too-large message.
                if ((media[ob] as GalleryData).isImage && imageSize() >= builder.imageCount || (!(media[ob] as GalleryData).isImage && videoSize() >= builder.videoCount)) {
                    selectedMedia.remove(media[ob] as GalleryData)
                    (media[ob] as GalleryData).setSelected(false)
                } else {
                    if ((media[ob] as GalleryData).isImage && imageSize() < builder.imageCount) {
                        selectedMedia.add((media[ob] as GalleryData))
                        (media[ob] as GalleryData).setSelected(true)
                    } else if (!(media[ob] as GalleryData)
                            .isImage && videoSize() < builder.videoCount && (media[ob] as GalleryData).getSize() <= builder.videoSize
                    ) {
                        selectedMedia.add((media[ob] as GalleryData))
                        (media[ob] as GalleryData).setSelected(true)
                    } else {
                        val msg = if ((media[ob] as GalleryData).isImage && imageSize() >= builder.imageCount) {
                                String.format(
                                    resources.getString(com.bratelor.shopifymobileapp.R.string.cannot_click_image_pix),
                                    "" + builder.imageCount
                                )
                            } else {
                            if ((media[ob] as GalleryData).getSize() > builder.videoSize) {
                                "This file is too large."
                            }else {
                                String.format(
                                    resources.getString(com.bratelor.shopifymobileapp.R.string.cannot_click_video_pix),
                                    "" + builder.videoCount
                                )
                            }
                            }
                        msg.showToast(activity)
                    }
                }
            }
            adapterMain.notifyItemChanged(ob)
            adapterInitial.notifyItemChanged(ob)
            updateTopView()
        }
    }

    /**
     * Counts the images among selectedMedia; videoSize counts the rest.
     */
    fun imageSize(): Int {
        val arrImage = ArrayList<Any>()
        for (data in selectedMedia) {
            if (data.isImage) {
                arrImage.add(data)
            }
        }
        return arrImage.size
    }

    /**
     * Rebuilt on every call by scanning media for entries flagged selected, skipping headers. It
     * drives the auto-send threshold, the counter and the sheet controls.
     */
    fun isSelected(): ArrayList<GalleryData> {
        val arraySelectedList: ArrayList<GalleryData> = ArrayList()
        for (files in media) {
            if (files is GalleryData) {
                if (files.getSelected()) {
                    arraySelectedList.add(files)
                }
            }
        }
        return arraySelectedList
    }

    /**
     * Splits selectedMedia into images and videos and passes all, images and videos to the
     * builder's listener if one is set. Then it closes the screen; each list keeps pick order.
     */
    fun sendData() {
        val arrImage = ArrayList<GalleryData>()
        val arrVideo = ArrayList<GalleryData>()
        for (data in selectedMedia) {
            if (data.isImage) {
                arrImage.add(data)
            } else {
                arrVideo.add(data)
            }
        }
        builder.selectedMedia?.allMedias(selectedMedia)
        builder.selectedMedia?.allImages(arrImage)
        builder.selectedMedia?.allVideos(arrVideo)
        finish()
    }

    /**
     * Assigned in setBottomSheet during initScreen and read by onBackPressed.
     */
    private lateinit var mBottomSheetBehavior: BottomSheetBehavior<*>

    private fun setBottomSheet() {
        val bottomSheet =
            findViewById<View>(com.bratelor.shopifymobileapp.R.id.bottom_sheet)
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // The collapsed sheet shows 220 dp of gallery, converted to pixels for this device.
        mBottomSheetBehavior.peekHeight =
            Utility.convertDpToPixel(220f, this).toInt()
        mBottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            // Fades the counter, grid, top bar and buttons with the slide offset. At offset 0, the
            // fully collapsed position, the camera is opened again.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                Utility.manipulateVisibility(
                    activity,
                    slideOffset,
                    binding.selectCount,
                    binding.recyclerView,
                    binding.topbar,
                    binding.bottomButtons,
                    binding.sendButton,
                    isSelected().size
                )
                if (slideOffset == 0f) {
                    binding.camera.open()
                }
            }
        })
    }

    /**
     * Links both adapters to this activity's click callbacks and lays out both lists. Then it
     * subscribes to the gallery streams and starts the load.
     */
    private fun setObserve() {
        adapterMain.click = this
        adapterInitial.click = this
        binding.instantRecyclerView.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.instantRecyclerView.adapter = adapterInitial

        val layoutManager =
            GridLayoutManager(this, 4)
        // Four-column grid where view type 1 spans all four columns. Headers take a full row and
        // media cells take one column each.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapterMain.getItemViewType(position)) {
                    1 -> 4
                    else -> 1
                }
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(HeaderItemDecoration(this, adapterMain))
        binding.recyclerView.adapter = adapterMain
        binding.recyclerView.addOnScrollListener(mScrollListener)

        query.getGetGalleryData().observe(
            this
        ) { resource: Resource<ArrayList<Any>>? ->
            resource?.let {
                when (it.status) {
                    Resource.Status.LOADING -> {
                        Timber.d("LOADING")
                    }

                    // A successful load clears and replaces the whole media list. The adapters
                    // receive it only when the result is non-empty.
                    Resource.Status.SUCCESS -> {
                        Timber.d("SUCCESS")
                        media.clear()
                        if (it.data!=null && it.data.size > 0) {
                            media.addAll(it.data)
                            adapterMain.setData(media)
                            adapterInitial.setData(media)
                        }
                    }

                    Resource.Status.ERROR -> {
                        Timber.d("ERROR")
                        it.message?.let { message -> message.showToast(activity) }
                    }
                }
            }
        }

        // Updates to single videos replace the equal entry in media in place and refresh that
        // position in both lists. Image updates are ignored.
        query.getGetGallery().observe(
            this
        ) { galleryData: GalleryData ->
            if (!galleryData.isImage) {
                val position = media.indexOf(galleryData)
                media[position] = galleryData
                adapterInitial.notifyItemChanged(position)
                adapterMain.notifyItemChanged(position)
            }
        }
        // Starts the load with the builder's media type flags.
        query.getMedia(builder.imageVideo, builder.onlyImage, builder.onlyVideo)
    }

    /**
     * Refreshes the top bar from isSelected. With picks it shows the count as "N selected" plus
     * the send controls; with none it hides them and shows the select toggle only when the
     * combined limit exceeds one.
     */
    fun updateTopView() {
        val size: Int = isSelected().size
        binding.imgCount.text = (size.toString())
        binding.topbar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                com.bratelor.shopifymobileapp.R.color.colorWhite
            )
        )
        if (size > 0) {
            binding.txtSelect.beVisible()
            binding.txtOk.beVisible()
            binding.sendButton.beVisible()
            binding.ivCheck.beGone()
            binding.txtSelect.text = "$size selected"
        } else {
            binding.txtSelect.beGone()
            binding.txtOk.beGone()
            binding.sendButton.beGone()
            if (1 < builder.imageCount + builder.videoCount) {
                binding.ivCheck.beVisible()
            }
        }
    }

    fun videoSize(): Int {
        val arrImage = ArrayList<Any>()
        for (data in selectedMedia) {
            if (!data.isImage) {
                arrImage.add(data)
            }
        }
        return arrImage.size
    }

    /**
     * Entry point from BaseActivity. It measures the screen first, because the cell size and the
     * picture size selector depend on Utility.WIDTH and HEIGHT.
     */
    override fun initScreen(savedInstanceState: Bundle?) {
        Utility.getScreenSize(this)
        // Square grid cells of a quarter of the screen width; a 1080 px screen gives 270 px cells
        // with 4 px top and left margins.
        val width: Int = Utility.WIDTH / 4
        val params = FrameLayout.LayoutParams(width, width)
        params.setMargins(4, 4, 0, 0)
        adapterMain = MediaAdapter(params)
        val w: Window = window
        val lp = w.attributes

        // On Android 9 and later, the window may draw into display cutouts on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        if (supportActionBar != null) {
            supportActionBar?.hide()
        }
        // Converts the builder's limit from seconds to the milliseconds takeVideo expects.
        maxVideoDuration = builder.videoDurationLimitInSeconds * 1000

        // Order matters: the sheet behavior must exist before any back press, and setClick reads
        // the screen sizes set above.
        setBottomSheet()
        setClick()
        setObserve()
    }

    /**
     * Ignores taps in video-only mode. Otherwise the preview fades out and back in over 600 ms
     * after a 200 ms delay, as shutter feedback while the picture is taken.
     */
    private fun takePicture(view: CameraView, it: View) {
        if (builder.onlyVideo) {
            Timber.d("onlyVideo")
        } else {
            val animator = ObjectAnimator.ofFloat(
                binding.camera, "alpha",
                1.0f, 0.0f,0f,1f
            )
            animator.startDelay = 200
            animator.duration = 600
            animator.start()
            binding.camera.takePicture()
        }
    }


    /**
     * Posted from onResume so it runs once the view can handle it. Reopens the camera that onPause
     * closed and resets it to picture mode.
     */
    private fun reopenCameraForResume(view: CameraView) {
        view.binding.camera.open()
        view.binding.camera.mode = Mode.PICTURE
    }
    private fun reopenCameraForRestart(view: CameraView) {
        view.binding.camera.open()
        view.binding.camera.mode = Mode.PICTURE
    }
    /**
     * Shrinks the lens button horizontally over 150 ms, swaps its icon, then expands it over 150
     * ms, while the lens changes at once. The flash control is hidden on the front lens and shown
     * on the back.
     */
    private fun switchCamera(
        cameraView: CameraView
    ) {
        val flipOut = with(ObjectAnimator.ofFloat(cameraView.binding.front, "scaleX", 1f, 0f)) {
            duration = 150
            this
        }
        val flipIn = with(ObjectAnimator.ofFloat(cameraView.binding.front, "scaleX", 0f, 1f)) {
            duration = 150
            this
        }
        flipOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                cameraView.binding.front.setImageResource(com.bratelor.shopifymobileapp.R.drawable.media_ic_camera)
                flipIn.start()
            }
        })
        flipOut.start()
        cameraView.isBack = if (cameraView.isBack) {
            cameraView.binding.camera.facing = Facing.FRONT
            cameraView.binding.flash.beGone()
            false
        } else {
            cameraView.binding.camera.facing = Facing.BACK
            cameraView.binding.flash.beVisible()
            true
        }
    }




    /**
     * Back first collapses an expanded gallery sheet; in any other sheet state it leaves the
     * screen.
     */
    override fun onBackPressed() {
        if (mBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The back icon follows the same sheet-collapse rule as the system back button.
     */
    private fun goBack(view: CameraView) {
        view.onBackPressed()
    }

    private fun sendFromButton(view: CameraView) {
        view.sendData()
    }

    /**
     * Enters multi-select mode. The Select_Photo label set here is what click checks to toggle
     * items instead of sending at once.
     */
    private fun resetSelect(view: CameraView) {
        view.binding.topbar.setBackgroundColor(
            ContextCompat.getColor(
                view, com.bratelor.shopifymobileapp.R.color.colorWhite
            )
        )
        view.binding.txtSelect.beVisible()
        view.binding.txtOk.beGone()
        view.binding.ivCheck.beGone()
        view.binding.txtSelect.text = view.resources.getString(R.string.Select_Photo)
    }

    /**
     * Releases the camera before the activity pauses; onResume reopens it.
     */
    override fun onPause() {
        binding.camera.close()
        super.onPause()
    }

    /**
     * Releases the camera for good; nothing reopens it after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.camera.destroy()
    }

    override fun onResume() {
        super.onResume()
        binding.camera.post { reopenCameraForResume(this) }
    }
    /**
     * Restart also posts a reopen, in addition to the one from the onResume that follows.
     */
    override fun onRestart() {
        super.onRestart()
        binding.camera.post { reopenCameraForRestart(this) }
    }
}
/**
 * Turns a saved photo into a GalleryData entry, selected or not, as onVideoTaken does for videos.
 * When the file is null it only vibrates.
 */
private fun handlePictureTaken(
    view: CameraView, result: PictureResult, file: File?) {

    Utility.vibe(view.activity, 50)

    file?.let {
        Timber.d("result.file.absolutePath:  ${it.absolutePath}")
        Timber.d("result.file.absolutePath:  ${it.path}")
        val stotage = GalleryData()
        stotage.setID(view.media.size - 1)
        stotage.setId(view.albumId.toInt())
        stotage.setAlbumName("All")
        stotage.setPhotoUri(it.absolutePath)
        stotage.setUri(Uri.parse(File(stotage.getPhotoUri()).toString()))
        stotage.setAlbumId(view.albumId.toInt())
        stotage.setEnabled(true)
        stotage.setMediaType(3)
        stotage.setDuration(0)
        stotage.setDateAdded(Date().time)
        stotage.setTitle(view.name)

        stotage.setSize(Utility.getFileSizeInMb(it))
        stotage.setHeight(result.size.height)
        stotage.setWidth(result.size.width)
        stotage.setImage(true)

        // Photos are selected only while imageSize is under imageCount. Unlike videos, they get no
        // file size check.
        if (view.imageSize() < CameraView.builder.imageCount) {
            stotage.setSelected(true)
            view.selectedMedia.add(stotage)
        } else {
            stotage.setSelected(false)
        }
        val myCal = Calendar.getInstance()
        myCal.timeInMillis = File(stotage.getPhotoUri()).lastModified()
        val date = Utility.getDateDifference(view.activity, myCal)

        // Same header grouping as onVideoTaken: the item goes after an existing matching header,
        // or a new header and the item go to the top.
        if (view.media.contains(date)) {
            view.media.add(view.media.indexOf(date) + 1, stotage)
        } else {
            view.media.add(0, date)
            view.media.add(1, stotage)
        }
        // Reaching the combined limit sends immediately; for example, a builder with imageCount 1
        // and videoCount 0 returns right after the first photo.
        if (view.isSelected().size >= CameraView.builder.videoCount + CameraView.builder.imageCount) {
            view.sendData()
        } else {
            view.adapterMain.notifyDataSetChanged()
            view.adapterInitial.notifyDataSetChanged()
            view.updateTopView()
        }
    }
}
