/*
 * A mutable holder of the update dialog style. When the no-argument constructor is used, details
 * stays null until setDetails is called, so getDetails may return null.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels;

import com.bratelor.shopifymobileapp.data.models.hulkMobile.UpdateDialogStyle;

/**
 * The update that must be installed, with the dialog style to show; setDetails can replace it
 * after construction.
 */
public final class ForceUpdate implements AppUpdateType {
    private UpdateDialogStyle details;

    /**
     * This constructor leaves details null, so setDetails must run before the style is read.
     */
    public ForceUpdate() {
    }

    public ForceUpdate(UpdateDialogStyle updateDialogStyle) {
        this.details = updateDialogStyle;
    }

    public final UpdateDialogStyle getDetails() {
        return this.details;
    }

    public final void setDetails(UpdateDialogStyle updateDialogStyle) {
        this.details = updateDialogStyle;
    }
}
