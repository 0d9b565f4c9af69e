package com.belnero.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.belnero.contract.ImageCompressionContract;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picked image to at most MAX_SIDE pixels on its longer side and writes it as a new JPEG
 * file. Runs off the main thread; the contract hears the result on the main thread.
 */
public class ImageCompression extends AsyncTask<String, Void, String> {

    private static final int MAX_SIDE = 1600;
    private static final int JPEG_QUALITY = 80;

    private final ImageCompressionContract contract;

    /**
     * The image's path comes through execute(path); the ChosenImage is not needed beyond that.
     */
    public ImageCompression(ImageCompressionContract contract, ChosenImage image) {
        this.contract = contract;
    }

    @Override
    protected String doInBackground(String... paths) {
        String originalPath = paths[0];

        // Read the size first, then decode with a power-of-two sample size so a large photo is
        // never held in memory at full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(originalPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
            return null;

        int longerSide = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (longerSide / (options.inSampleSize * 2) >= MAX_SIDE)
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(originalPath, options);
        if (bitmap == null)
            return null;

        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }

        String compressedPath = MyImageUtil.getFilename();
        try (FileOutputStream out = new FileOutputStream(compressedPath)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out))
                return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
        return compressedPath;
    }

    @Override
    protected void onPostExecute(String compressedPath) {
        if (compressedPath != null)
            contract.onImageCompressionDone(compressedPath);
        else
            contract.onCompressionError();
    }
}
