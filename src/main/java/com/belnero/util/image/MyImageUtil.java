package com.belnero.util.image;

import com.belnero.AppController;

import java.io.File;
import java.util.UUID;

public class MyImageUtil {

    /**
     * A new, unused path for an image file in the app's own files folder, so no storage
     * permission is needed to write it.
     */
    public static String getFilename() {
        File folder = new File(AppController.getInstance().getFilesDir(), "images");
        folder.mkdirs();
        return new File(folder, "IMG_" + UUID.randomUUID() + ".jpg").getPath();
    }
}
