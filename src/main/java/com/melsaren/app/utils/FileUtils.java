package com.melsaren.app.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileUtils {

    /**
     * Every file under external storage, in all sub-folders, whose name ends with one of endings
     * (".jpg" also matches "A.JPG"). Each item gets filePath, name, a file uri and fileType = type.
     */
    public static List<FileInfo> getSpecificTypeFiles(Context context, String[] endings, int type) {
        List<FileInfo> list = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), endings, type, list);
        return list;
    }

    private static void collect(File dir, String[] endings, int type, List<FileInfo> list) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, endings, type, list);
                continue;
            }
            String name = file.getName().toLowerCase(Locale.ROOT);
            for (String ending : endings) {
                if (name.endsWith(ending.toLowerCase(Locale.ROOT))) {
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.setFilePath(file.getAbsolutePath());
                    fileInfo.setName(file.getName());
                    fileInfo.setUri(Uri.fromFile(file));
                    fileInfo.setFileType(type);
                    list.add(fileInfo);
                    break;
                }
            }
        }
    }
}
