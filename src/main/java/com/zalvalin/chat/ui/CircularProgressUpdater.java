/*
 * Turns byte counts from a transfer into a 0–100 percentage on a circular progress view.
 * onProgress posts only rising values to the handler, whose thread applies them to whichever view
 * is still alive. Reaching exactly 100 schedules a switch back to indeterminate two seconds later.
 */
package com.zalvalin.chat.ui;

import android.os.Handler;
import android.widget.ProgressBar;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import attachment.AttachmentSource;

import java.lang.ref.WeakReference;

public class CircularProgressUpdater implements AttachmentSource
{
    /**
     * volatile so writes from onProgress are seen across threads; it is never reset, so progress
     * only moves forward for this object's lifetime.
     */
    private volatile int lastProgress;
    private final WeakReference<ProgressBar> progressBarRef;
    private final WeakReference<CircularProgressView> progressViewRef;
    private final Handler handler;
    private final Runnable indeterminateRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            ProgressBar bar = progressBarRef.get();
            if (bar != null)
            {
                bar.setIndeterminate(true);
            }
            CircularProgressView progressView = progressViewRef.get();
            if (progressView != null)
            {
                progressView.setIndeterminate(true);
            }
        }
    };

    public CircularProgressUpdater(Handler handler, CircularProgressView progressView)
    {
        this.handler = handler;
        // Starts spinning at 0, with a maximum of 100 to match the percentage scale.
        progressView.setProgress(0);
        progressView.setIndeterminate(true);
        progressView.setMaxProgress(100);
        progressViewRef = new WeakReference<>(progressView);
        progressBarRef = new WeakReference<>(null);
    }

    private void postProgress(int percent, long bytes, long total)
    {
        applyProgress(percent, bytes, total);
    }

    // Switch back to indeterminate shortly after reaching 100%
    private void scheduleIndeterminate()
    {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(indeterminateRunnable, 2000L);
    }

    @Override
    public final void onProgress(long bytes, long total)
    {
        // Example: 512 of 2048 bytes gives 0.25 × 100 = 25. Bytes beyond total clamp to 100 below;
        // total 0 with bytes > 0 rounds infinity to Integer.MAX_VALUE, which also becomes 100.
        int size = (int) (Math.round((float) bytes / total * 100));
        int progress = Math.min(size, 100);
        // lastProgress starts at 0, so 0% and any repeated or lower percentage are dropped.
        boolean postProgress = progress > this.lastProgress;
        if (postProgress)
        {
            this.lastProgress = progress;
            // Drops a queued older update or pending indeterminate switch, so only the newest
            // percentage is applied.
            handler.removeCallbacksAndMessages(null);
            handler.post(() -> postProgress(progress, bytes, total));
        }
    }

    protected void applyProgress(int percent, long bytes, long total)
    {
        ProgressBar bar = progressBarRef.get();
        if (bar != null)
        {
            // Leaves indeterminate mode on the first positive percent; values posted by onProgress
            // are always above 0.
            if (bar.isIndeterminate())
            {
                if (percent > 0)
                {
                    bar.setIndeterminate(false);
                }
            }
            bar.setProgress(percent);
        }
        CircularProgressView progressView = progressViewRef.get();
        if (progressView != null)
        {
            if (progressView.isIndeterminate())
            {
                if (percent > 0)
                {
                    progressView.setIndeterminate(false);
                }
            }

            progressView.setProgress(percent);
        }

        if (percent == 100)
        {
            scheduleIndeterminate();
        }
    }
}
