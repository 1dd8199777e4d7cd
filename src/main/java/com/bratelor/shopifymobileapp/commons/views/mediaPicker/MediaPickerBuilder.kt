/*
 * Configures and launches a camera and media picker. The Option companion holds static settings
 * changed through chainable setters. build creates a MediaPickerBuilder, whose property
 * initializers copy those settings and whose init block then hands the instance to
 * CameraView.start. The settings live in the companion, so they persist across builds and are
 * shared by every picker until changed. setOnSelectedMedias must be called before build, or
 * construction throws.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker

import android.app.Activity

import com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks.SelectedMedia

class MediaPickerBuilder(
    activity: Activity, option: Option
) {

    //Values copied from the options
    var imageCount = Option.imageCount
    var videoCount = Option.videoCount
    var videoSize = Option.videoSize
    var path = Option.path
    var videoDurationLimitInSeconds = Option.videoDurationLimitInSeconds
    var imageVideo = Option.imageVideo
    var onlyVideo = Option.onlyVideo
    var onlyImage = Option.onlyImage
    var selectedMedia: SelectedMedia? = null

    //A selection callback is required before the camera opens
    init {
        if (Option.selectedMedia == null) {
            throw NullPointerException("selectedMedia in Options class is null")
        }
        this.selectedMedia = Option.selectedMedia
        // Property initializers are declared above init, so they run first and all copied values
        // are set before CameraView receives this instance.
        CameraView.start(activity, this)
    }

    /**
     * Nothing here resets these fields after a build, so a later picker inherits any setting a
     * previous caller changed.
     */
    companion object Option {
        private var imageCount = 1
        private var videoCount = 1
        private var videoSize = -1
        private var path = ""
        private var videoDurationLimitInSeconds = 30
        private var imageVideo = false
        private var onlyVideo = false
        private var onlyImage = false
        private var selectedMedia: SelectedMedia? = null

        /**
         * Omitted arguments fall back to 1. For example, setCount(imageCount = 5) also sets
         * videoCount back to 1.
         */
        fun setCount(
            imageCount: Int = 1, videoCount: Int = 1
        ): Option {
            this.imageCount = imageCount
            this.videoCount = videoCount
            return this
        }

        fun setVideoSize(videoSize: Int = -1): Option {
            this.videoSize = videoSize
            return this
        }

        fun setPath(path: String): Option {
            this.path = path
            return this
        }

        fun setVideoDurationLimitInSeconds(videoDurationLimitInSeconds: Int): Option {
            this.videoDurationLimitInSeconds = videoDurationLimitInSeconds
            return this
        }

        /**
         * The three mode setters clear each other, so the last one called wins, and if none is
         * called all three stay false.
         */
        fun setImageVideo(): Option {
            imageVideo = true
            onlyVideo = false
            onlyImage = false
            return this
        }

        fun setOnlyVideo(): Option {
            onlyVideo = true
            imageVideo = false
            onlyImage = false
            return this
        }

        fun setOnlyImage(): Option {
            onlyImage = true
            imageVideo = false
            onlyVideo = false
            return this
        }

        //Callback that receives the selected media
        fun setOnSelectedMedias(selectedMedia: SelectedMedia): Option {
            this.selectedMedia = selectedMedia
            return this
        }

        /**
         * Returns nothing, because constructing the builder is what starts the camera.
         */
        fun build(activity: Activity) {
            MediaPickerBuilder(activity, this)
        }

    }
}
