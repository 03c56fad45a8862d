package app.dnd.ui;

import com.zalvalin.chat.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.functions.l_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row holder for one DndOption. It finds the title and subtitle views once, when created. Each
 * bind sets their text and replaces the row's click listener, so a tap passes the bound option to
 * the listener's c method.
 */
public final class DndOptionViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final TextView subtitleView;
    private final l_2 clickListener;

    public DndOptionViewHolder(View itemView, l_2 clickListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");

        this.clickListener = clickListener;
        View findViewById = itemView.findViewById(R.id.dnd_option_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        titleView = (TextView)findViewById;
        findViewById = itemView.findViewById(R.id.dnd_option_subtitle);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        subtitleView = (TextView)findViewById;
    }

    public final void bind(final DndOption model) {
        Intrinsics.checkNotNullParameter(model, "model");
        titleView.setText(model.getTitle());
        subtitleView.setText(model.getSubtitle());
        // A fresh lambda is set on every bind, so a recycled row reports the option it shows now,
        // not the one bound before.
        itemView.setOnClickListener(view -> clickListener.c(model));
    }
}
