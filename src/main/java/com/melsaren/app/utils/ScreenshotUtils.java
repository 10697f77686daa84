/*
 * Thin wrappers over ThumbnailUtils: one makes a micro-size thumbnail from a video file path, the
 * other a center-cropped, scaled copy of a bitmap at the requested size.
 */
package com.melsaren.app.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public class ScreenshotUtils {
    //根据给定的视频路径生成缩略图
    public static Bitmap createVideoThumbnail(String videoPath) {
        return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
    }

    //根据给定图片生成指定大小的缩略图
    public static Bitmap extractThumbnail(Bitmap source, int width, int height) {
        return ThumbnailUtils.extractThumbnail(source, width, height);
    }
}
