/*
 * Wraps Glide requests that load an image from a URL string, a Uri or a resource id into a view
 * that must be an ImageView, and falls back to a placeholder drawable when loading fails. Other
 * variants add a fixed decode size, rounded corners with a radius given in dp, or a circular crop.
 */
package com.melsaren.app.glide.utils;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.melsaren.app.R;

/**
 * 功能描述: 使用glide加载图片的封装
 */

public class ImageLoadUtils {
    /**
     * The view is cast to ImageView, so passing any other view type throws ClassCastException
     * before the request is started.
     */
    public static void loadImage(Context context, String url, View view) {
        Glide.with(context)
                .load(url)
                .error(R.drawable.image_placeholder_icon)
                .into((ImageView) view);
    }

    public static void loadImage(Context context, Uri uri, View view) {
        Glide.with(context)
                .load(uri)
                .error(R.drawable.image_placeholder_icon)
                .into((ImageView) view);
    }

    public static void loadImageRes(Context context, int resId, View view) {
        Glide.with(context)
                .load(resId)
                .error(R.drawable.image_placeholder_icon)
                .into((ImageView) view);
    }

    /**
     * override decodes at exactly width x height pixels (for example 200x200), whatever the size of
     * the target view.
     */
    public static void loadImage(Context context, String url, View view, int width, int height) {
        Glide.with(context)
                .load(url)
                .override(width,height)
                .error(R.drawable.image_placeholder_icon)
                .into((ImageView) view);
    }
    /**
     * Shows the placeholder while loading as well as on error; the radius is given in dp and is
     * converted to pixels through ScreenUtils before the corner transform is built.
     */
    public static void loadRoundImage(Context context, String url, View view,int radius) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.image_placeholder_icon)
                .error(R.drawable.image_placeholder_icon)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(context,radius))))
                .into((ImageView) view);
    }


    /**
     * Uses the ic_head drawable both while loading and on error, and crops the loaded image to a
     * circle.
     */
    public static void loadCircleImage(Context context, String url, View view) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ic_head)
                .error(R.drawable.ic_head)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) view);
    }


}
