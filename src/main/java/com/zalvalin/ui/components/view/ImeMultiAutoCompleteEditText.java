package com.zalvalin.ui.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.zalvalin.autocomplete.view.MultiAutoCompleteEditText;

/**
 * A MultiAutoCompleteEditText that tells its listener when back is pressed while the keyboard is
 * up; a listener that handles it consumes the key.
 */
public class ImeMultiAutoCompleteEditText extends MultiAutoCompleteEditText {

    public interface OnImeBackPressedListener {
        boolean onBackHandled();
    }

    private OnImeBackPressedListener imeBackListener;

    public ImeMultiAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImeBackPressedListener(OnImeBackPressedListener listener) {
        this.imeBackListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && imeBackListener != null && imeBackListener.onBackHandled()) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
