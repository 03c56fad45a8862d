/*
 * A base holder that keeps the view it was created with, for subclasses to use.
 */
package items;

import android.view.View;

public abstract class ItemViewHolder
{

    protected final View view;

    protected ItemViewHolder(View view)
    {
        this.view = view;
    }
}
