/*
 * Renders the dashboard's QR code on demand: canExecute reports whether there is a user code, and
 * execute encodes that code with ZXing at the requested square size and hands the bitmap to the
 * dashboard, whose setter notifies its listeners.
 */
package com.alsator.p865.commands;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.alsator.p865.valueObjects.ContainerDashboard;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Sets on the dashboard a square QR image of the user's code, the parameter its side in pixels.
 */
public class CommandQRCode implements ICommand {

    private final ContainerDashboard _dashboard;
    private final String _code;

    public CommandQRCode(ContainerDashboard dashboard, String code) {

        _dashboard = dashboard;
        _code = code;
    }

    @Override
    public boolean canExecute(Object parameter) {

        return _code != null && !_code.isEmpty();
    }

    @Override
    public void execute(Object parameter) {

        // The parameter must be an Integer, the side length in pixels.
        int size = (Integer) parameter;

        try {

            BitMatrix matrix = new QRCodeWriter().encode(_code, BarcodeFormat.QR_CODE, size, size);
            // Row-major layout: index i maps to column i % size and row i / size, so with size
            // 200, i = 401 is column 1, row 2.
            int[] pixels = new int[size * size];

            for (int i = 0; i < pixels.length; i++) {

                pixels[i] = matrix.get(i % size, i / size) ? Color.BLACK : Color.WHITE;
            }

            _dashboard.setImageQRCode(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {

            // An encoding failure reaches the caller as an unchecked exception.
            throw new IllegalArgumentException(e);
        }
    }
}
