/*
 * Applies a fixed-radius stack blur to a copy of a bitmap. It first blurs along each row, reading
 * from the ARGB array into separate red, green and blue arrays. It then blurs down each column
 * from those arrays back into the ARGB array, which is written to the copy. Both passes share one
 * 51-entry circular stack, a division table and an index cache, and they keep running sums so each
 * output pixel costs constant work.
 */
package app.ad.util;

import android.graphics.Bitmap;

public class BitmapBlur {
    public static Bitmap blur(Bitmap sentBitmap) {
        if (sentBitmap == null) {
            return null;
        }

        // The copy is mutable because setPixels is called on it at the end, so the caller's bitmap
        // is never written.
        Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int pix[] = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1;
        int hm = h - 1;
        int pixelCount = w * h;
        int[] r = new int[pixelCount];
        int[] g = new int[pixelCount];
        int[] b = new int[pixelCount];

        int[] vmin = new int[Math.max(w, h)];
        // Offsets i from -25 to 25 are weighted 26 - |i|, and these weights add up to 26 * 26 =
        // 676. A weighted channel sum therefore never exceeds 255 * 676, and divide[sum] gives sum
        // / 676 without a per-pixel division; for example, a sum of 67600 maps to 100.
        int[] divide = new int[256 * ((25 + 1) * (25 + 1))];

        for (int i = 0; i < 256 * ((25 + 1) * (25 + 1)); i++) {
            divide[i] = i / ((25 + 1) * (25 + 1));
        }
        // The red, green and blue values of the 51 pixels under the window, used as a ring with
        // stackpointer at the centre.
        int[][] stack = new int[25 * 2 + 1][3];
        int yi = 0;
        int yw = 0;
        for (int y = 0; y < h; y++) {
            int routSum = 0;
            int goutSum = 0;
            int boutSum = 0;
            int rinSum = 0;
            int ginSum = 0;
            int binSum = 0;
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            // Seeds the window for this row, clamping offsets to the first or last column so that
            // edge pixels repeat. The out sums take the centre and the left half, and the in sums
            // take the right half.
            for (int i = -25; i <= 25; i++) {
                int p = pix[yi + Math.min(wm, Math.max(i, 0))];
                int[] sir = stack[i + 25];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                int rbs = (25 + 1 - Math.abs(i));
                rSum += sir[0] * rbs;
                gSum += sir[1] * rbs;
                bSum += sir[2] * rbs;
                if (i > 0) {
                    rinSum += sir[0];
                    ginSum += sir[1];
                    binSum += sir[2];
                } else {
                    routSum += sir[0];
                    goutSum += sir[1];
                    boutSum += sir[2];
                }
            }
            int stackpointer = 25;
            // Each step emits the average and removes the left half's weight. It then overwrites
            // the oldest slot, (stackpointer + 26) mod 51, with the pixel 26 columns ahead and
            // adds the right half back in. Finally it advances the centre, moving the new centre
            // pixel from the in sums to the out sums.
            for (int x = 0; x < w; x++) {
                r[yi] = divide[rSum];
                g[yi] = divide[gSum];
                b[yi] = divide[bSum];
                rSum -= routSum;
                gSum -= goutSum;
                bSum -= boutSum;
                int stackstart = stackpointer - 25 + 51;
                int[] sir = stack[(stackstart % 51)];
                routSum -= sir[0];
                goutSum -= sir[1];
                boutSum -= sir[2];
                // vmin depends only on x, so it is filled on the first row and reused for every
                // later row.
                if (y == 0) {
                    vmin[x] = Math.min(x + 25 + 1, wm);
                }
                int p = pix[yw + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                rinSum += sir[0];
                ginSum += sir[1];
                binSum += sir[2];
                rSum += rinSum;
                gSum += ginSum;
                bSum += binSum;
                stackpointer = (stackpointer + 1) % 51;
                sir = stack[(stackpointer % 51)];
                routSum += sir[0];
                goutSum += sir[1];
                boutSum += sir[2];
                rinSum -= sir[0];
                ginSum -= sir[1];
                binSum -= sir[2];
                yi++;
            }
            // pix still holds the original pixels at this point, and the column pass reads their
            // alpha back.
            yw += w;
        }
        for (int x = 0; x < w; x++) {
            int rinSum = 0;
            int ginSum = 0;
            int binSum = 0;
            int routSum = 0;
            int goutSum = 0;
            int boutSum = 0;
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            // Math.max clamps rows above the top to row 0. yp stops advancing once i reaches hm,
            // so for h = 3, offsets 2 to 25 all read row 2.
            int yp = -25 * w;
            for (int i = -25; i <= 25; i++) {
                yi = Math.max(0, yp) + x;
                int[] sir = stack[i + 25];
                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];
                int rbs = (25 + 1 - Math.abs(i));
                rSum += r[yi] * rbs;
                gSum += g[yi] * rbs;
                bSum += b[yi] * rbs;
                if (i > 0) {
                    rinSum += sir[0];
                    ginSum += sir[1];
                    binSum += sir[2];
                } else {
                    routSum += sir[0];
                    goutSum += sir[1];
                    boutSum += sir[2];
                }
                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            int stackpointer = 25;
            for (int y = 0; y < h; y++) {
                // Keeps each pixel's original alpha byte and replaces only its colour.
                pix[yi] = (0xff000000 & pix[yi]) | (divide[rSum] << 16) |
                                                (divide[gSum] << 8) | divide[bSum];
                rSum -= routSum;
                gSum -= goutSum;
                bSum -= boutSum;
                int stackstart = stackpointer - 25 + 51;
                int[] sir = stack[stackstart % 51];
                routSum -= sir[0];
                goutSum -= sir[1];
                boutSum -= sir[2];
                // Caches the row's start offset (row times w), filled while x is 0, so p indexes
                // r, g and b directly.
                if (x == 0) {
                    vmin[y] = Math.min(y + 25 + 1, hm) * w;
                }
                int p = x + vmin[y];
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];
                rinSum += sir[0];
                ginSum += sir[1];
                binSum += sir[2];
                rSum += rinSum;
                gSum += ginSum;
                bSum += binSum;
                stackpointer = (stackpointer + 1) % 51;
                sir = stack[stackpointer];
                routSum += sir[0];
                goutSum += sir[1];
                boutSum += sir[2];
                rinSum -= sir[0];
                ginSum -= sir[1];
                binSum -= sir[2];
                yi += w;
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
