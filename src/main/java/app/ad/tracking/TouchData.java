/*
 * Holds one click's touch positions, time offset, size and pressure as integers.
 */
package app.ad.tracking;

/**
 * 点击的位置
 *
 */
public class TouchData {
    public int downX;
    public int downY;
    public int upX;
    public int upY;

    public int timeOffset;

    public int width;
    public int height;
    public int pressure;
}
