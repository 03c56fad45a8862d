/*
 * Switches a screen between list, empty and loading states by setting the visibility of a
 * RecyclerView, an empty view and a progress bar through ViewAnimations. bindViews must run first;
 * until then every view is null and each change is skipped. The empty view is also passed to
 * EmptyScreenHelper.bind, and showEmpty then calls the inherited applyTitle and applyIcon. The
 * overridden getTitleResId and getIconResId return topOffset and bottomOffset, which are set by
 * their setters.
 */
package ui.list;

import app.ui.util.ViewAnimations;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvalin.chat.common.empty.EmptyScreenHelper;

public abstract class ListStateHelper extends EmptyScreenHelper
{
    private RecyclerView recyclerView;
    private View emptyView;
    private View progressBar;
    private int topOffset;
    private int bottomOffset;

    private void setViewVisible( View view, boolean isVisible )
    {
        // Null views are skipped, so calls made before bindViews, or with a missing view, do
        // nothing and do not throw.
        if( view == null )
        {
            return;
        }

        ViewAnimations.setViewVisibility( view, isVisible );
    }

    private void transitionViews( View first, View second )
    {
        setViewVisible( first, true );
        setViewVisible( second, false );
    }

    @Override
    protected int getIconResId()
    {
        return bottomOffset;
    }

    @Override
    protected int getTitleResId()
    {
        return topOffset;
    }

    public void bindViews( RecyclerView recyclerView, View emptyView, ProgressBar progressBar )
    {
        super.bind( emptyView );
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    public void showList()
    {
        setViewVisible( progressBar, false );
        transitionViews( recyclerView, emptyView );
    }

    public void setBottomOffset( int bottomOffset )
    {
        this.bottomOffset = bottomOffset;
    }

    public void setTopOffset( int topOffset )
    {
        this.topOffset = topOffset;
    }

    public void setLoading( boolean loading )
    {
        // The empty view is hidden whether loading is true or false; setLoading(false) shows the
        // list even when it has no items, so showEmpty must follow in that case.
        setViewVisible( emptyView, false );
        setViewVisible( progressBar, loading );
        setViewVisible( recyclerView, !loading );
    }

    public void showEmpty()
    {
        setViewVisible( progressBar, false );
        // The empty view is shown and the list hidden before the title and icon are applied.
        transitionViews( emptyView, recyclerView );

        applyTitle();
        applyIcon();
    }

}
