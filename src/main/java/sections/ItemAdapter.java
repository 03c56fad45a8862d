/*
 * Binds section Item rows, which requires the layout's root view to be a TextView that shows the
 * item's text.
 */
package sections;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;

public class ItemAdapter extends AdapterDelegate {

  private final int layoutId;

  public ItemAdapter(int layoutId) {
    this.layoutId = layoutId;
  }

  @Override
  public long getItemId(Object item) {
    return itemKey((Item) item);
  }

  /**
   * The stable id is the text's hash code, so items with equal text, or with colliding hashes,
   * share an id.
   */
  public long itemKey(Item item) {
    return item.text.hashCode();
  }

  @Override
  public int getLayoutId() {
    return layoutId;
  }

  @Override
  public void bind(RecyclerView.ViewHolder holder, Object item, int position, boolean pinned) {
    bindItem(holder, (Item) item, position, pinned);
  }

  public void bindItem(RecyclerView.ViewHolder holder, Item item, int position, boolean pinned) {
    ((TextView) holder.itemView).setText(item.text);
  }

}
