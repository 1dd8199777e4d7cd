/*
 * Plain holder for one gallery or camera item, filled through setters by Queries.queryMedia. Two
 * ids exist. ID is assigned from the running list size, and id is the MediaStore row id. Fields
 * start empty, enabled and as an image until set. Nothing here checks values, so units follow
 * whoever fills them in.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker.models;

import android.net.Uri;

/**
 * One picture or video of the device gallery or of the camera. photoUri is the file path; size is
 * in megabytes and duration in milliseconds.
 */
public class GalleryData {
    /**
     * Queries sets this to the result list's size before this item's date header, if any, is
     * added. The first item therefore gets 0 but sits at index 1.
     */
    private int ID;
    /**
     * MediaStore _ID of the row.
     */
    private int id;
    private String albumName = "";
    private String photoUri = "";
    private Uri uri;
    /**
     * MediaStore bucket id of the folder holding the file; albumName is that bucket's display
     * name.
     */
    private int albumId;
    private boolean enabled = true;
    /**
     * MediaStore media type value; Queries sets image to true for every type except video.
     */
    private int mediaType;
    private int duration;
    /**
     * Milliseconds; Queries multiplies MediaStore's seconds by 1000.
     */
    private long dateAdded;
    private String title = "";
    /**
     * Whole megabytes rounded down, so a 900 KB file gives 0.
     */
    private int size;
    private int height;
    private int width;
    private boolean image = true;
    /**
     * Starts false and Queries sets it false again; picker code toggles it as the user chooses.
     */
    private boolean selected;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isImage() {
        return image;
    }

    public void setImage(boolean image) {
        this.image = image;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
