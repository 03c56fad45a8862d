package app.ui.empty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvalin.chat.R;

/**
 * The icon, title and message of a screen's empty state; setup writes them into the panel.
 * A resource of 0 hides its view.
 */
public abstract class EmptyStateConfig {

    public abstract int getImageRes();

    public abstract int getTitleRes();

    public abstract int getMessageRes();

    public void setup(View root, View container) {
        ImageView icon = container.findViewById(R.id.icon);
        TextView title = container.findViewById(R.id.title);
        TextView body = container.findViewById(R.id.body);
        bindImage(icon, getImageRes());
        bindText(title, getTitleRes());
        bindText(body, getMessageRes());
    }

    private static void bindImage(ImageView view, int res) {
        view.setVisibility(res == 0 ? View.GONE : View.VISIBLE);
        if (res != 0) {
            view.setImageResource(res);
        }
    }

    private static void bindText(TextView view, int res) {
        view.setVisibility(res == 0 ? View.GONE : View.VISIBLE);
        if (res != 0) {
            view.setText(res);
        }
    }
}
