/*
 * Gathers the attachment picker's string resource ids; each field is an id for getString, not the
 * text itself.
 */
package app.picker.resources;

import com.zalvalin.chat.R;

/**
 * String resource ids of the attachment picker.
 */
public abstract class PickerResources {
    public static final int cameraTitle = R.string.picker_camera;
    public static final int documentTitle = R.string.picker_document;
    public static final int dialogTitle = R.string.picker_dialog_title;
    /**
     * The capture file name is a string resource, so it can differ by locale.
     */
    public static final int captureFileName = R.string.picker_capture_file_name;
    public static final int noActivityError = R.string.picker_no_activity;
    public static final int storagePermissionMessage = R.string.picker_storage_permission;
}
