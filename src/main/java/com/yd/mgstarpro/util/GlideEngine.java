/*
 * Lets PictureSelector load pictures through Glide. One shared instance, made on the first
 * createGlideEngine call, serves every request. Each load method picks a Glide request: plain for
 * previews, downloaded file for long pictures, still bitmap with centerCrop for folder covers, and
 * centerCrop for grid cells.
 */
package com.yd.mgstarpro.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.File;

/**
 * PictureSelector的图片加载引擎，用Glide加载
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        // The instance is made on the first call and reused by every later call.
        if (null == instance) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The preview shows longImageView in place of imageView for a long picture. That one is
        // read from the downloaded file, with the callback's loading shown until the file is there.
        if (longImageView.getVisibility() != View.VISIBLE) {
            // The long view is hidden, so the picture is decoded straight into the normal
            // ImageView.
            Glide.with(context).load(url).into(imageView);
        } else {
            callback.onShowLoading();
            // downloadOnly yields the cached file instead of a decoded bitmap.
            // SubsamplingScaleImageView then reads that file by uri, in tiles.
            Glide.with(context).downloadOnly().load(url).into(new CustomTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    callback.onHideLoading();
                    longImageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // The loading state is hidden on failure too, so it does not stay on screen.
                    // The long view is left without an image.
                    callback.onHideLoading();
                }

                // The target holds only a File and no bitmap, so there is nothing to release when
                // Glide clears it.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // asBitmap decodes only a still image, so an animated picture shows as one frame on the
        // cover.
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
