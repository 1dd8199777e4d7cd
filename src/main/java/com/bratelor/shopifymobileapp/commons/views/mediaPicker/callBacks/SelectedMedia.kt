/*
 * Callback for the picker's result. Only allMedias must be implemented; the image and video
 * variants do nothing by default.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker.callBacks

import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData

/**
 * Receives the picker's result when it closes: the whole selection, then its images and videos.
 */
interface SelectedMedia {
    fun allMedias(medias: ArrayList<GalleryData>)

    fun allImages(images: ArrayList<GalleryData>) {}

    fun allVideos(videos: ArrayList<GalleryData>) {}
}
