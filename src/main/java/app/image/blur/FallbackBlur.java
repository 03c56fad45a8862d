/*
 * Blurs a bitmap in Java. transform first draws the source scaled down by sampling into
 * destination. It then runs blurPass along rows and then down columns, which together give a box
 * blur of side 2*radius+1. The result is written back into destination, which is returned.
 */
package app.image.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Box blur in plain Java, for when RenderScript is not available.
 */
public final class FallbackBlur extends BitmapTransformation {

    private final int radius;
    private final int sampling;

    public FallbackBlur(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public String key() {
        return this.getName() + "(radius=" + this.radius + ", sampling=" + this.sampling + ')';
    }

    @Override
    public Bitmap transform(Bitmap source, Bitmap destination) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Canvas canvas = new Canvas(destination);
        // Shrinks the drawing by the sampling factor. For example, sampling 4 draws a 400×400
        // source as 100×100 at the top-left corner.
        canvas.scale((float) 1 / (float) this.sampling, (float) 1 / (float) this.sampling);
        canvas.drawBitmap(source, 0.0F, 0.0F, paint);
        // Detaches the canvas from destination before its pixels are read back and rewritten.
        canvas.setBitmap(null);

        int width = destination.getWidth();
        int height = destination.getHeight();
        int[] pixels = new int[width * height];
        destination.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Horizontal pass: there are height rows of width pixels, neighbours are 1 apart and rows
        // start width apart. The results go to buffer.
        blurPass(pixels, buffer, width, height, 1, width);
        // Vertical pass: the axes swap, so columns of height pixels step by width and start 1
        // apart. It reads buffer and writes back into pixels, which destination then stores.
        blurPass(buffer, pixels, height, width, width, 1);
        destination.setPixels(pixels, 0, width, 0, 0, width, height);
        return destination;
    }

    /**
     * Averages each pixel with its neighbours within radius along one axis.
     */
    private void blurPass(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges, so edge pixels average fewer neighbours.
                // With radius 2, i=0 uses k=0..2 (count 3), while an inner pixel uses 5. k=i is
                // always in range, so count is at least 1.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int color = in[start + k * step];
                    // The unsigned shift keeps alpha in 0..255; the other channels are masked
                    // after a signed shift.
                    a += color >>> 24;
                    r += (color >> 16) & 0xff;
                    g += (color >> 8) & 0xff;
                    b += color & 0xff;
                    count++;
                }
                // Integer division truncates each channel's average; for example, red values 10,
                // 11, 12 and 13 give 46/4 = 11.
                out[start + i * step] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
