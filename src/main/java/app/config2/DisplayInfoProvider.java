package app.config2;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素）
 */
public class DisplayInfoProvider {

    public static class DisplayInfo {
        private final int width;
        private final int height;

        public DisplayInfo(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static DisplayInfo getDisplayInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new DisplayInfo(dm.widthPixels, dm.heightPixels);
    }

    public static IntPair getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new IntPair(dm.widthPixels, dm.heightPixels);
    }
}
