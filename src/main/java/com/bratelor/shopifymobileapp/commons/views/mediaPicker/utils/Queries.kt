/*
 * Reads images and videos from MediaStore on a background thread. It posts loading, then success
 * or error, to a LiveData the UI observes. queryMedia walks a newest-first cursor and builds a
 * GalleryData for each row. It inserts a date header string whenever the header from
 * Utility.getDateDifference changes. Callers must cast each list element, because strings and
 * GalleryData are mixed.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import java.io.File
import java.util.Calendar
import java.util.concurrent.Executors

/**
 * Loads the device gallery off the main thread. The list mixes date headers (String) with the
 * GalleryData entries below them, newest first.
 */
class Queries(private val context: Context) {

    /**
     * Goes to LOADING on each getMedia call, then SUCCESS with the mixed list or ERROR with a
     * message.
     */
    private val galleryData = MutableLiveData<Resource<ArrayList<Any>>>()
    private val gallery = MutableLiveData<GalleryData>()
    /**
     * A single thread runs loads one at a time in call order, so overlapping getMedia calls post
     * their results in the same order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun getGetGalleryData(): LiveData<Resource<ArrayList<Any>>> = galleryData

    /**
     * Single entries whose details changed after the list was delivered.
     */
    fun getGetGallery(): LiveData<GalleryData> = gallery

    fun getMedia(imageVideo: Boolean, onlyImage: Boolean, onlyVideo: Boolean) {
        // postValue works from any thread; loading is posted before the work is queued, so
        // observers see it first.
        galleryData.postValue(Resource.loading())
        executor.execute {
            try {
                galleryData.postValue(Resource.success(queryMedia(imageVideo, onlyImage, onlyVideo)))
            } catch (e: Exception) {
                // Any exception becomes an error state; a message-less exception gets the fixed
                // text.
                galleryData.postValue(Resource.error(e.message ?: "Unable to load the gallery"))
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun queryMedia(imageVideo: Boolean, onlyImage: Boolean, onlyVideo: Boolean): ArrayList<Any> {
        val imageType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
        val videoType = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        // onlyVideo wins over the other flags. imageVideo without onlyImage gives both types.
        // Every other mix, including all three false, gives images only.
        val selection = when {
            onlyVideo -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=$videoType"
            imageVideo && !onlyImage ->
                "${MediaStore.Files.FileColumns.MEDIA_TYPE}=$imageType OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=$videoType"
            else -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=$imageType"
        }
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
        )
        val result = ArrayList<Any>()
        // Sorted newest first, which the header grouping below relies on. A null cursor returns an
        // empty list, which getMedia posts as success.
        val cursor = context.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            projection,
            selection,
            null,
            "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"
        ) ?: return result
        // use closes the cursor even when a column lookup throws.
        cursor.use {
            var lastHeader: String? = null
            while (it.moveToNext()) {
                // Rows without a file path are skipped and do not advance ID.
                val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)) ?: continue
                val dateAddedSeconds = it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED))
                val mediaType = it.getInt(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE))
                val item = GalleryData().apply {
                    setID(result.size)
                    setId(it.getInt(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)))
                    setPhotoUri(path)
                    setUri(Uri.fromFile(File(path)))
                    setAlbumId(it.getInt(it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID)))
                    setAlbumName(it.getString(it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)) ?: "")
                    setTitle(it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE)) ?: "")
                    setMediaType(mediaType)
                    setDateAdded(dateAddedSeconds * 1000)
                    // Bytes to whole megabytes, rounded down: 5,500,000 bytes / 1,048,576 = 5.
                    setSize((it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)) / (1024 * 1024)).toInt())
                    setWidth(it.getInt(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH)))
                    setHeight(it.getInt(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT)))
                    setDuration(it.getInt(it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)))
                    // Anything that is not a video counts as an image.
                    setImage(mediaType != videoType)
                    setEnabled(true)
                    setSelected(false)
                }
                val calendar = Calendar.getInstance().apply { timeInMillis = dateAddedSeconds * 1000 }
                val header = Utility.getDateDifference(context, calendar)
                // Compares only with the previous header; a label that comes back after a
                // different one is added again.
                if (header != lastHeader) {
                    result.add(header)
                    lastHeader = header
                }
                result.add(item)
            }
        }
        return result
    }
}
