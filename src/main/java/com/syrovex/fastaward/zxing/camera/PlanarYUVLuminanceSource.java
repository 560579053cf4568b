/*
 * Exposes a rectangle of a camera frame's Y plane to the ZXing decoder. In that layout the first
 * dataWidth * dataHeight bytes hold one brightness byte per pixel, row by row. Each crop row is
 * therefore a contiguous run copied from that plane at an offset set by top and left.
 */
package com.syrovex.fastaward.zxing.camera;

import com.google.zxing.LuminanceSource;

/**
 * The luminance (Y plane) of a YUV 4:2:0 frame, cropped to a rectangle.
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {

    private final byte[] yuvData;
    private final int dataWidth;
    private final int left;
    private final int top;

    public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        // Rejects crops that would read past the frame's right or bottom edge, before any copy can
        // overrun a row.
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.yuvData = yuvData;
        this.dataWidth = dataWidth;
        this.left = left;
        this.top = top;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        if (row == null || row.length < width) {
            // A caller's buffer is reused when it is long enough; otherwise a new one of the crop
            // width is returned.
            row = new byte[width];
        }
        // Row y of the crop starts at (y + top) * dataWidth + left; with dataWidth 640, top 20 and
        // left 10, row 0 begins at byte 12810.
        System.arraycopy(yuvData, (y + top) * dataWidth + left, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        // Built fresh on each call, packing the crop rows tightly at width bytes apiece.
        byte[] matrix = new byte[width * height];
        for (int y = 0; y < height; y++) {
            System.arraycopy(yuvData, (y + top) * dataWidth + left, matrix, y * width, width);
        }
        return matrix;
    }
}
