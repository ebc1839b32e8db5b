/*
 * Shows a swipeable full-screen preview of a list of images passed in the intent, starting at a
 * given index. startPicPreview packs the path list and the start index; onCreate reads them,
 * builds one ImageOptions shared by every page, and keeps the "n/total" indicator in step with the
 * selected page. Each page inflates its own layout and asks xUtils to load its entry as a file. A
 * FileLoadCallback then hides the loading image, hands the file to a SubsamplingScaleImageView and
 * picks its scale mode from the image's decoded dimensions.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.view.PhotoViewPager;

import java.io.File;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_pic_preview)
public class NewsPicPreviewActivity extends BaseActivity {

    /**
     * Extra key for the path list; the start index travels under "index".
     */
    public static final String PIC_URL_LIST = "PIC_URL_LIST";
    @ViewInject(R.id.picsVp)
    private PhotoViewPager picsVp;
    private ArrayList<String> picUrls;
    @ViewInject(R.id.indexTv)
    private TextView indexTv;
    /**
     * 图片加载的配置参数
     **/
    private ImageOptions options;

    /**
     * Index is zero-based and is used both as the first page shown and for the counter text.
     */
    public static void startPicPreview(BaseActivity activity, ArrayList<String> picUrls, int index) {
        Intent intent = new Intent(activity, NewsPicPreviewActivity.class);
        intent.putStringArrayListExtra(PIC_URL_LIST, picUrls);
        intent.putExtra("index", index);
        activity.animStartActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps two pages on each side of the current one alive.
        picsVp.setOffscreenPageLimit(2);
        picsVp.setPageMargin(0);
        picUrls = getIntent().getExtras().getStringArrayList(PIC_URL_LIST);
        // Reads the extras written by startPicPreview; the index defaults to 0 when absent.
        int pageIndex = getIntent().getExtras().getInt("index", 0);

        options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setFailureDrawableId(R.drawable.jzsb)
                .setLoadingDrawableId(R.drawable.jzz)
                .setSize(50000, 100000)
                .setUseMemCache(false)
                .build();
        // Counter is one-based: pageIndex 0 with five paths shows "1/5".
        indexTv.setText((pageIndex + 1) + "/" + picUrls.size());
        picsVp.setAdapter(new PicsPagerAdapter());
        picsVp.setCurrentItem(pageIndex);
        picsVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indexTv.setText((position + 1) + "/" + picUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private class PicsPagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the inflated view itself, since instantiateItem returns that view.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this position.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return picUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(NewsPicPreviewActivity.this, R.layout.viewpager_pics_preview_layout, null);
            ImageView loadIv = view.findViewById(R.id.loadIv);
            // The loading image stays until the callback hides it on success or swaps in the
            // failure image.
            loadIv.setImageResource(R.drawable.jzz);
            loadIv.setVisibility(View.VISIBLE);
            SubsamplingScaleImageView picPv = view.findViewById(R.id.picPv);
            picPv.setBackgroundResource(R.color.bg_black);
            // Each page gets its own callback that holds that page's two views.
            x.image().loadFile(picUrls.get(position), options, new FileLoadCallback(picPv, loadIv));
            container.addView(view);
            return view;
        }
    }

    /**
     * Per-page load callback that also remembers a file delivered through onCache, so onSuccess
     * can use it if it is later called with null.
     */
    private class FileLoadCallback implements Callback.CacheCallback<File> {
        private File result;
        private SubsamplingScaleImageView picPv;
        private ImageView loadIv;

        public FileLoadCallback(SubsamplingScaleImageView picPv, ImageView loadIv) {
            this.picPv = picPv;
            this.loadIv = loadIv;
        }

        @Override
        public boolean onCache(File result) {
            this.result = result;
            // Only records the cached file and returns false.
            return false;
        }

        @Override
        public void onSuccess(File result) {
            loadIv.setVisibility(View.GONE);
            if (result != null) {
                this.result = result;
            }
            picPv.setImage(ImageSource.uri(this.result.getAbsolutePath()));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeFile read only the dimensions without allocating
            // pixels; on a decode error outWidth is -1, which the w > 0 check below catches.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.result.toString(), options);
            int w = options.outWidth;
            int h = options.outHeight;
            // Minimum scale type 1 fits the whole image; 4 is used for tall images wider than the view allows
            if (w > 0) {
                // Landscape or square images always use scale type 1.
                if (w >= h) {
                    picPv.setMinimumScaleType(1);
                } else {
                    // Portrait: with a 1080x1920 view (ratio 1.78), a 500x800 image (ratio 1.6,
                    // shorter than the view) uses type 1, while a 500x3000 image falls through to
                    // type 4.
                    if (h < picPv.getHeight() && ((float) h) * 1.0f / ((float) w) < ((float) picPv.getHeight()) * 1.0f / ((float) picPv.getWidth())) {
                        picPv.setMinimumScaleType(1);
                    } else {
                        picPv.setMinimumScaleType(4);
                        if (w < picPv.getWidth()) {
                            // For the 500x3000 image in a 1080-wide view, scale is 2.16, so the
                            // minimum is 2.16, the maximum 4.32, and the view is centered on the
                            // image's (0,0) point.
                            float scale = picPv.getWidth() * 1.0f / w;
                            picPv.setMaxScale(2f * scale);
                            picPv.setMinScale(scale);
                            picPv.setScaleAndCenter(scale, new PointF(0, 0));
                        }
                    }
                }
            } else {
                picPv.setMinimumScaleType(1);
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            // The failure image replaces the loading one, and loadIv stays visible.
            loadIv.setImageResource(R.drawable.jzsb);
            LogUtil.e("加载图片失败！", throwable);
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    }
}
