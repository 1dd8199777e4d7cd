/*
 * Plain mutable holder for one cart line, written with Java serialization and mapped to and from
 * the cart table by CartContract. toContentValues reads every field except mainId, and fromCursor
 * sets all of them. A field added here therefore needs a column in CREATE_TABLE and an entry in
 * both mappings. mainId stays 0 until insertData or a read from the table sets it.
 */
package com.bratelor.shopifymobileapp.db.pojo;

import java.io.Serializable;

/**
 * One row of the cart table. freeGift holds the JSON array of the gifts added with this product,
 * productTags and collections hold JSON arrays, properties holds a JSON object.
 */
public class CartModel implements Serializable {

    /**
     * updateCart and deleteProduct match on this key. A model still at 0 matches no row, because
     * AUTOINCREMENT ids start at 1.
     */
    private int mainId;
    private String productId;
    /**
     * Starts as an empty string rather than null, since the column is NOT NULL. Passing null to
     * the setter undoes that.
     */
    private String proVariantId = "";
    private String productTitle;
    private String proVariantTitle;
    private String productPrice;
    /**
     * An int, so the NOT NULL quantity column always receives a value.
     */
    private int productQuantity;
    private String productImage;
    /**
     * Boxed, so a missing weight stays null through the REAL column instead of becoming zero.
     */
    private Double productWeight;
    private String vendor;
    private String handle;
    private String productTags;
    private String collections;
    /**
     * Together with proVariantId, properties price and selling plan, this identifies a cart line
     * in CartContract's where clauses, where null and empty compare equal.
     */
    private String properties;
    private String propertiesPrice;
    private String sellingPlanId;
    /**
     * Text of the gifts, separate from the isFreeGift flag, even though both setters are named
     * setFreeGift.
     */
    private String freeGift;
    private boolean isFreeGift;
    private String freeGiftMainId;
    private String freeGiftMainVariantId;

    public int getMainId() {
        return mainId;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProVariantId() {
        return proVariantId;
    }

    public void setProVariantId(String proVariantId) {
        this.proVariantId = proVariantId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProVariantTitle() {
        return proVariantTitle;
    }

    public void setProVariantTitle(String proVariantTitle) {
        this.proVariantTitle = proVariantTitle;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public int getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(int productQuantity) {
        this.productQuantity = productQuantity;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public Double getProductWeight() {
        return productWeight;
    }

    public void setProductWeight(Double productWeight) {
        this.productWeight = productWeight;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getProductTags() {
        return productTags;
    }

    public void setProductTags(String productTags) {
        this.productTags = productTags;
    }

    public String getCollections() {
        return collections;
    }

    public void setCollections(String collections) {
        this.collections = collections;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getPropertiesPrice() {
        return propertiesPrice;
    }

    public void setPropertiesPrice(String propertiesPrice) {
        this.propertiesPrice = propertiesPrice;
    }

    public String getSellingPlanId() {
        return sellingPlanId;
    }

    public void setSellingPlanId(String sellingPlanId) {
        this.sellingPlanId = sellingPlanId;
    }

    public String getFreeGift() {
        return freeGift;
    }

    public void setFreeGift(String freeGift) {
        this.freeGift = freeGift;
    }

    public boolean isFreeGift() {
        return isFreeGift;
    }

    /**
     * Overloads the String setter by parameter type. A null argument picks the String version,
     * because a boolean cannot be null.
     */
    public void setFreeGift(boolean isFreeGift) {
        this.isFreeGift = isFreeGift;
    }

    public String getFreeGiftMainId() {
        return freeGiftMainId;
    }

    public void setFreeGiftMainId(String freeGiftMainId) {
        this.freeGiftMainId = freeGiftMainId;
    }

    public String getFreeGiftMainVariantId() {
        return freeGiftMainVariantId;
    }

    public void setFreeGiftMainVariantId(String freeGiftMainVariantId) {
        this.freeGiftMainVariantId = freeGiftMainVariantId;
    }
}
