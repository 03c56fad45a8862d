/*
 * Adds a resource-defined gap above the first item and below the last item of a RecyclerView;
 * items in between get no offset.
 */
package com.zalvalin.chat.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
    private int spacingPx;

    public SpacingItemDecoration(Context context, int spacingId)
    {
        spacingPx = context.getResources().getDimensionPixelSize(spacingId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);

        if (spacingPx > 0)
        {
            int position = parent.getChildAdapterPosition(view);
            // A single item is both first and last, so it gets the top gap here and the bottom one
            // below.
            if (position == 0)
            {
                outRect.set(0, spacingPx, 0, 0);
            }
            if (position == state.getItemCount() - 1)
            {
                outRect.bottom = spacingPx;
            }
        }
    }
}
