/*
 * Stand-in for the support library's android.support.v7.graphics.Palette (palette-v7, whose aar no
 * registry serves): the bitmap's colours are bucketed (4 bits a channel); the most populous buckets
 * become the swatches, each with the mean colour of its pixels. Generated on a worker thread and
 * answered on the main thread.
 */
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Palette {

    private static final int MAX_SWATCHES = 16;

    private final List<Swatch> mSwatches;

    private Palette(List<Swatch> swatches) {
        mSwatches = swatches;
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    public List<Swatch> getSwatches() {
        return Collections.unmodifiableList(mSwatches);
    }

    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }

    public static final class Builder {

        private final Bitmap mBitmap;

        Builder(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        public void generate(final PaletteAsyncListener listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread("palette") {
                @Override
                public void run() {
                    final Palette palette = generate();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGenerated(palette);
                        }
                    });
                }
            }.start();
        }

        Palette generate() {
            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();
            int[] pixels = new int[width * height];
            mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // per bucket: pixel count and the sums of red, green and blue
            long[][] buckets = new long[4096][];
            for (int pixel : pixels) {
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);
                int key = ((r >> 4) << 8) | ((g >> 4) << 4) | (b >> 4);
                if (buckets[key] == null) {
                    buckets[key] = new long[4];
                }
                buckets[key][0]++;
                buckets[key][1] += r;
                buckets[key][2] += g;
                buckets[key][3] += b;
            }
            List<Swatch> swatches = new ArrayList<>();
            for (long[] bucket : buckets) {
                if (bucket != null) {
                    int n = (int) bucket[0];
                    swatches.add(new Swatch(Color.rgb((int) (bucket[1] / n), (int) (bucket[2] / n),
                            (int) (bucket[3] / n)), n));
                }
            }
            Collections.sort(swatches, new Comparator<Swatch>() {
                @Override
                public int compare(Swatch a, Swatch b) {
                    return b.mPopulation - a.mPopulation;
                }
            });
            return new Palette(new ArrayList<>(swatches.subList(0, Math.min(MAX_SWATCHES, swatches.size()))));
        }
    }

    /** A colour of the bitmap and how many pixels have it (field names as the real one, read by Gson). */
    public static final class Swatch {

        private final int mRed;
        private final int mGreen;
        private final int mBlue;
        private final int mRgb;
        private final int mPopulation;

        Swatch(int rgb, int population) {
            mRed = Color.red(rgb);
            mGreen = Color.green(rgb);
            mBlue = Color.blue(rgb);
            mRgb = rgb;
            mPopulation = population;
        }

        public int getRgb() {
            return mRgb;
        }

        public int getPopulation() {
            return mPopulation;
        }
    }
}
