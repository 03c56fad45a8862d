/*
 * Lets a change of cursor or selection rerun auto-complete filtering. On each selection change the
 * view asks the listener set through setOnSelectionChangedListener whether to filter; if so, it
 * forces the popup to accept updates and filters the whole text.
 */
package com.zalvalin.autocomplete.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import java.lang.reflect.Field;

public class MultiAutoCompleteEditText extends AppCompatMultiAutoCompleteTextView {

    public MultiAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable private SelectionChangedListener listener;

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // With no listener set, selection changes never trigger filtering.
        if (listener != null && listener.shouldFilter(selStart, selEnd)) {
            // Re-enables popup updates on the AutoCompleteTextView through reflection before filtering.
            try {
                // Three hops up from MultiAutoCompleteEditText reach AutoCompleteTextView, because
                // getDeclaredField only finds fields declared on that exact class.
                Class superclass = getClass().getSuperclass().getSuperclass().getSuperclass();
                Field field = superclass.getDeclaredField("mPopupCanBeUpdated");
                field.setAccessible(true);
                field.set(this, true);
            } catch (Exception ignore) {
            }

            // This runs even if the reflection step threw, passing the full text and 0 as the key
            // code.
            performFiltering(getText(), 0);
        }
    }

    public void setOnSelectionChangedListener(@Nullable SelectionChangedListener listener) {
        this.listener = listener;
    }

    public interface SelectionChangedListener {
        boolean shouldFilter(int selStart, int selEnd);
    }
}
