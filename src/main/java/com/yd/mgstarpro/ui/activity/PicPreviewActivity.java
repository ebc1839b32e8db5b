/*
 * Full-screen, swipeable preview of a list of image URLs with a "current/total" counter. Callers
 * use startPicPreview to pass the URL list, the start index and optionally a flag. onCreate reads
 * these extras, builds one set of xUtils image options and installs PicsPagerAdapter, which
 * inflates one PhotoView page per URL and binds its image. When the flag is set, ImageLoadCallback
 * rescales a loaded image that is narrower than its view so it fills the width, anchored at the
 * top.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.view.PhotoViewPager;
import com.yd.mgstarpro.util.SimpleCommonCallback;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览页面
 */
@ContentView(R.layout.activity_pic_preview)
public class PicPreviewActivity extends BaseActivity {

    @ViewInject(R.id.picsVp)
    private PhotoViewPager picsVp;

    /**
     * Extra key for the URL list, shared by both startPicPreview overloads and onCreate.
     */
    public static final String PIC_URL_LIST = "PIC_URL_LIST";

    private ArrayList<String> picUrls;
    private ImageOptions options;
    @ViewInject(R.id.indexTv)
    private TextView indexTv;
    /**
     * When true, pages bind with ImageLoadCallback so narrow images are widened after loading.
     */
    private boolean showImageLoadCallback = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps two pages on each side of the current one alive, so nearby images are not rebound
        // when the user swipes back.
        picsVp.setOffscreenPageLimit(2);
        picsVp.setPageMargin(0);
        picUrls = getIntent().getExtras().getStringArrayList(PIC_URL_LIST);
        // Index defaults to 0 and the flag to false when the caller did not set them.
        int index = getIntent().getExtras().getInt("index", 0);
        showImageLoadCallback = getIntent().getExtras().getBoolean("showImageLoadCallback", false);
        // One options object is shared by every page. Memory caching is turned off, so each bind
        // loads the image again.
        options = new ImageOptions.Builder()
                // 图片的ScaleType
                .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                // 加载失败后默认显示图片
                .setFailureDrawableId(R.drawable.jzsb)
                // 加载中默认显示图片
                .setLoadingDrawableId(R.drawable.jzz)
                // 不使用内存缓存
                .setUseMemCache(false)
                .build();
        // The expression is evaluated left to right, so index + 1 is added as numbers before the
        // text is joined. For example, index 0 with 3 URLs shows "1/3".
        indexTv.setText(index + 1 + "/" + picUrls.size());
        picsVp.setAdapter(new PicsPagerAdapter());

        // The page listener is attached after this call, so the first page does not fire
        // onPageSelected; the counter's initial text comes from the line above.
        picsVp.setCurrentItem(index);
        picsVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indexTv.setText(position + 1 + "/" + picUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * This overload leaves the flag unset, so onCreate reads false and no load callback is used.
     */
    public static void startPicPreview(BaseActivity from, ArrayList<String> picUrls, int index) {
        Intent intent = new Intent(from, PicPreviewActivity.class);
        intent.putStringArrayListExtra(PIC_URL_LIST, picUrls);
        intent.putExtra("index", index);
        from.animStartActivity(intent);
    }

    public static void startPicPreview(BaseActivity from, ArrayList<String> picUrls, int index, boolean showImageLoadCallback) {
        Intent intent = new Intent(from, PicPreviewActivity.class);
        intent.putStringArrayListExtra(PIC_URL_LIST, picUrls);
        intent.putExtra("index", index);
        intent.putExtra("showImageLoadCallback", showImageLoadCallback);
        from.animStartActivity(intent);
    }

    /*
    适配器
     */
    private class PicsPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return picUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The key returned by instantiateItem is the inflated view itself, so an identity
            // check is enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that was used as the key when the pager discards a page beyond the
            // offscreen limit.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh layout is inflated for each page and given a black background.
            View view = View.inflate(PicPreviewActivity.this, R.layout.viewpager_pics_preview_layout1, null);
            PhotoView picPv = view.findViewById(R.id.picPv);
            picPv.setBackgroundResource(R.color.bg_black);
            if (showImageLoadCallback) {
                x.image().bind(picPv, picUrls.get(position), options, new ImageLoadCallback(picPv));
            } else {
                x.image().bind(picPv, picUrls.get(position), options);
            }
            container.addView(view);
            return view;
        }
    }

    private class ImageLoadCallback extends SimpleCommonCallback<Drawable> {

        private PhotoView picPv;

        public ImageLoadCallback(PhotoView picPv) {
            this.picPv = picPv;
        }

        @Override
        public void onSuccess(Drawable drawable) {
            super.onSuccess(drawable);
            RectF rectF = picPv.getDisplayRect();
            // Rescales only when the displayed image is narrower than the view. The factor is s =
            // view width / displayed width; for example, a 1080 px view showing a 540 px wide
            // image gives s = 2.
            if (rectF.width() < picPv.getWidth()) {
                float s = (float) picPv.getWidth() / rectF.width();
                // Because s is above 1 here, raising the maximum and medium levels before setting
                // the minimum to s keeps the three zoom levels in ascending order after each call.
                picPv.setMaximumScale(picPv.getMaximumScale() * s);
                picPv.setMediumScale(picPv.getMediumScale() * s);
                picPv.setMinimumScale(s);
                // Applies s without animation, with the focal point at the horizontal centre and
                // the top edge, so the image fills the width and is shown from its top.
                picPv.setScale(s, (float) picPv.getWidth() / 2, 0, false);
            }
        }
    }
}
