// Stand-in for the chat cloud SDK's PathUtil (com.easemob.util): the app's image and file folders.
// EMChat.init sets them up under the app's files folder.
package com.easemob.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();
    private File imagePath;
    private File filePath;

    public static PathUtil getInstance() {
        return instance;
    }

    public void initDirs(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        imagePath = new File(base, "image");
        filePath = new File(base, "file");
        imagePath.mkdirs();
        filePath.mkdirs();
    }

    public File getImagePath() {
        return imagePath;
    }

    public File getFilePath() {
        return filePath;
    }
}
