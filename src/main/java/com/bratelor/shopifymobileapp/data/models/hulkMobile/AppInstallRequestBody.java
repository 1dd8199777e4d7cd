/*
 * Bean for the install event: the shop, the device id and an empty data object become one JSON
 * object. Gson reads and writes the private fields by reflection, not through the accessors below.
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile;

import com.google.gson.annotations.SerializedName;

/**
 * Model Request Body Class serialized to JSON for the app install event
 */
public final class AppInstallRequestBody {

    @SerializedName("shop")
    private String shop;

    @SerializedName("device_id")
    private String deviceId;

    /**
     * AppInstallData has no fields, so a set value is written as {}.
     */
    @SerializedName("data")
    private AppInstallData data;

    public String getShop() {
        return shop;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public AppInstallData getData() {
        return data;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setData(AppInstallData data) {
        this.data = data;
    }
}
