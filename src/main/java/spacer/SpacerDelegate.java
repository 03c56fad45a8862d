package spacer;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;

/**
 * The delegate the person lists register for Spacer rows. No list of the app adds a Spacer item,
 * so it never draws a row (and has no row layout).
 */
public class SpacerDelegate extends AdapterDelegate<SpacerDelegate.Spacer, RecyclerView.ViewHolder> {

    /**
     * A spacer row's item.
     */
    public static final class Spacer {
    }
}
