/*
 * Mutable AppUpdateType that carries an UpdateDialogStyle. Each instance holds its own details,
 * which setDetails can replace after construction.
 */
package com.bratelor.shopifymobileapp.repository.models.sealedModels;

import com.bratelor.shopifymobileapp.data.models.hulkMobile.UpdateDialogStyle;

public final class SuggestUpdate implements AppUpdateType {
    /**
     * Stored as passed, without a null check, so getDetails may return null.
     */
    private UpdateDialogStyle details;

    public SuggestUpdate(UpdateDialogStyle updateDialogStyle) {
        this.details = updateDialogStyle;
    }

    public final UpdateDialogStyle getDetails() {
        return this.details;
    }

    public final void setDetails(UpdateDialogStyle updateDialogStyle) {
        this.details = updateDialogStyle;
    }
}
