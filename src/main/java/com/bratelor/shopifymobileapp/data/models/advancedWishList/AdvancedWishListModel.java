/*
 * Gson-mapped wish list entry with plain getters and setters. It implements Serializable, so a
 * whole entry can be put into an Intent or Bundle.
 */
package com.bratelor.shopifymobileapp.data.models.advancedWishList;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One wish list of a customer. An entry without an id stands for the create row of the lists
 * screen; isSelected is screen state only.
 */
public class AdvancedWishListModel implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * A boxed Integer, so it stays null when total_products is missing, and unboxing it into an
     * int would then throw.
     */
    @SerializedName("total_products")
    private Integer totalProducts;

    /**
     * A primitive, so a missing is_subscribed reads as false; Java exposes it through
     * isSubscribed() and setSubscribed().
     */
    @SerializedName("is_subscribed")
    private boolean isSubscribed;

    /**
     * Not transient, so Java serialization of the model carries the selection along with the
     * server fields.
     */
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getTotalProducts() {
        return totalProducts;
    }

    public void setTotalProducts(Integer totalProducts) {
        this.totalProducts = totalProducts;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
