package com.zalvalin.ui.components.bottomsheet

import android.content.res.Resources

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.material.bottomsheet.BottomSheetBehavior

import extensions.isLandscape

/**
 * A lifecycle observer for the bottom sheet
 */
class BottomSheetDelegate : DefaultLifecycleObserver {

    /** The bottom sheet behavior. */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    /** The android [Resources]. */
    lateinit var resources: Resources

    override fun onResume(owner: LifecycleOwner) {
        // resources is lateinit, so reading it before assignment throws
        // UninitializedPropertyAccessException.
        if (resources.isLandscape) {
            // In landscape the sheet is set to expanded on every resume, whatever state it was
            // left in.
            setSheetState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // nothing to do here.
    }

    override fun onDestroy(owner: LifecycleOwner) {
        bottomSheetBehavior.setBottomSheetCallback(null)
    }

    /**
     * Set the sheet state.
     *
     * @param value The new sheet state.
     */
    fun setSheetState(value: Int) {
        // value is passed on unchanged. Callers pass BottomSheetBehavior state constants, as
        // onResume does with STATE_EXPANDED.
        bottomSheetBehavior.state = value
    }

    override fun onCreate(owner: LifecycleOwner) {
        // nothing to do here.
    }

    override fun onStop(owner: LifecycleOwner) {
        // nothing to do here.
    }

    override fun onStart(owner: LifecycleOwner) {
        // nothing to do here.
    }
}
