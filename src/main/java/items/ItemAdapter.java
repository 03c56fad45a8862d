/*
 * Contract for binding items of any type to view holders, creating holders from views, and
 * reporting item ids and count.
 */
package items;

import android.view.View;

public interface ItemAdapter
{

    public abstract void bindView(ItemViewHolder itemviewholder, Object obj, CharSequence charsequence);

    public abstract ItemViewHolder createViewHolder(View view);

    public abstract long getItemId2(Object obj);

    public abstract int getItemCount();
}
