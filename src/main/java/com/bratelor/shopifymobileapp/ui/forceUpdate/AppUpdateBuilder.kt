/*
 * Collects an update state and two click callbacks, then builds either the bottom sheet or the
 * floating dialog with them and shows it through the activity's fragment manager. The setters
 * return the builder for chaining and may be called in any order before a show method.
 */
package com.bratelor.shopifymobileapp.ui.forceUpdate

import android.content.Context
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bratelor.shopifymobileapp.repository.models.sealedModels.AppUpdateType

class AppUpdateBuilder(context: Context) {

    /**
     * Only a FragmentActivity yields a manager. Any other Context makes both show methods return
     * null without showing anything.
     */
    private val manager: FragmentManager? = if (context is FragmentActivity) {
        context.supportFragmentManager
    } else {
        null
    }
    private var selectUpdateListener: (() -> Unit)? = null
    private var cancelUpdateListener: ((AppUpdateType) -> Unit)? = null
    private var updateState: AppUpdateType? = null

    fun setOnCancelListener(listener: (AppUpdateType) -> Unit): AppUpdateBuilder {
        this.cancelUpdateListener = listener
        return this
    }

    fun setOnUpdateListener(listener: () -> Unit): AppUpdateBuilder {
        this.selectUpdateListener = listener
        return this
    }

    fun setUpdateState(state: AppUpdateType): AppUpdateBuilder {
        this.updateState = state
        return this
    }

    fun showBottomSheet(): AppUpdateBottomSheetDialog? {
        // Without setUpdateState, nothing is shown and null is returned. A listener that was never
        // set is passed on as null.
        val state = updateState ?: return null
        val manager = manager ?: return null
        val bottomSheetFragment = AppUpdateBottomSheetDialog().apply {
            appUpdateState = state
            onCancelUpdate = cancelUpdateListener
            onSelectUpdate = selectUpdateListener
        }
        // Returns the shown fragment so the caller can dismiss it later, since its buttons only
        // run the callbacks.
        bottomSheetFragment.show(manager, "AppUpdateDialog")
        return bottomSheetFragment
    }

    fun showDialog(): AppCompatDialogFragment? {
        val state = updateState ?: return null
        val manager = manager ?: return null
        // Same flow as showBottomSheet, with the same tag and null rules, but it builds an
        // AppUpdateFloatingDialog.
        val dialog = AppUpdateFloatingDialog().apply {
            appUpdateState = state
            onCancelUpdate = cancelUpdateListener
            onSelectUpdate = selectUpdateListener
        }
        dialog.show(manager, "AppUpdateDialog")
        return dialog
    }
}
