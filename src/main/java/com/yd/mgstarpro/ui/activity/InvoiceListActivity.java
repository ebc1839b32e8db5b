/*
 * Hosts four invoice lists in a ViewPager, each an InvoiceListFragment filtered by a status code
 * (1, 2, 3, 20), with a radio-button tab row kept in step with the pager in both directions. Only
 * the third page shows the date selector, and a date change reloads just that page. The checked
 * tab is marked by a larger text size. Public methods let other code read the selected date, lock
 * the selector and toggle each tab's red dot by status, and results from child screens come back
 * by request code and reload the lists they affect.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.fragment.InvoiceListFragment;
import com.yd.mgstarpro.ui.view.SelDateLayout;

import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_invoice_list)
public class InvoiceListActivity extends BaseActivity implements View.OnClickListener, SelDateLayout.OnDateChangerListener {

    /**
     * Request codes checked in onActivityResult; each one selects which lists are reloaded.
     */
    public static final int REQUEST_CODE_INVOICE_1 = 1;
    public static final int REQUEST_CODE_INVOICE_2 = 2;
    public static final int REQUEST_CODE_INVOICE_3 = 3;
    public static final int REQUEST_CODE_INVOICE_20 = 20;

    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;

    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rbTv1)
    private TextView rbTv1;
    @ViewInject(R.id.pointIv1)
    private ImageView pointIv1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;
    @ViewInject(R.id.rbTv2)
    private TextView rbTv2;
    @ViewInject(R.id.pointIv2)
    private ImageView pointIv2;
    @ViewInject(R.id.rb3)
    private RadioButton rb3;
    @ViewInject(R.id.rbTv3)
    private TextView rbTv3;
    @ViewInject(R.id.pointIv3)
    private ImageView pointIv3;
    @ViewInject(R.id.rb4)
    private RadioButton rb4;
    @ViewInject(R.id.rbTv4)
    private TextView rbTv4;
    @ViewInject(R.id.pointIv4)
    private ImageView pointIv4;
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;

    /**
     * Kept as fields, not only in the pager list, so onDateChanger and onActivityResult can reload
     * specific pages directly.
     */
    private InvoiceListFragment ilf1, ilf2, ilf3, ilf4;

    private float text_size_dpi_mh;
    private float text_size_dpi_hx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setResult(Activity.RESULT_OK);
        this.setTitle("待补发票");
        // Tab text sizes in pixels: the first for unchecked tabs, the second for the checked one,
        // as applied in setRbTextSize.
        text_size_dpi_mh = getResources().getDimension(R.dimen.text_size_dpi_mh);
        text_size_dpi_hx = getResources().getDimension(R.dimen.text_size_dpi_hx);
        init();
    }

    private void init() {
        selDateLayout.setIvDrawableRes(R.drawable.left_white_icon, R.drawable.right_white_icon);
        selDateLayout.setDateTextColor(ContextCompat.getColor(this, R.color.text_white));
        selDateLayout.setOnDateChangerListener(this);

        ArrayList<Fragment> fragmentList = new ArrayList<>();

        ilf1 = new InvoiceListFragment();
        ilf1.setStatus("1");

        ilf2 = new InvoiceListFragment();
        ilf2.setStatus("2");

        ilf3 = new InvoiceListFragment();
        ilf3.setStatus("3");

        // The fourth page uses status "20", not "4"; setShowRedPointIv follows the same mapping.
        ilf4 = new InvoiceListFragment();
        ilf4.setStatus("20");

        fragmentList.add(ilf1);
        fragmentList.add(ilf2);
        fragmentList.add(ilf3);
        fragmentList.add(ilf4);

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        // An offscreen limit equal to the page count keeps all four fragments retained, so
        // refreshData can reach pages that are not visible.
        fragmentVp.setOffscreenPageLimit(fragmentList.size());
        fragmentVp.setAdapter(myPagerAdapter);
        fragmentVp.setCurrentItem(0);
        // Page and tab start on the first item; showDateLayout is not called here, so the
        // selector's visibility and tab sizes start as the layout defines them.
        rg.check(R.id.rb1);
        fragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab row in step with swipes; the tab is checked before showDateLayout
                // because setRbTextSize reads the checked state to pick the enlarged tab.
                switch (position) {
                    case 0:
                        rg.check(R.id.rb1);
                        showDateLayout(false);
                        break;
                    case 1:
                        rg.check(R.id.rb2);
                        showDateLayout(false);
                        break;
                    case 2:
                        rg.check(R.id.rb3);
                        // Only the third page (status 3) shows the date selector.
                        showDateLayout(true);
                        break;
                    case 3:
                        rg.check(R.id.rb4);
                        showDateLayout(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A tap moves the pager too, which fires onPageSelected again when the page actually
        // changes.
        rb1.setOnClickListener(this);
        rb2.setOnClickListener(this);
        rb3.setOnClickListener(this);
        rb4.setOnClickListener(this);
    }

    private void showDateLayout(boolean isShowDateLayout) {
        // GONE rather than INVISIBLE, so the selector takes no space on the other pages.
        selDateLayout.setVisibility(isShowDateLayout ? View.VISIBLE : View.GONE);
        setRbTextSize();
    }

    private void setRbTextSize() {
        // Reset all eight labels to the small size, then enlarge the checked pair; at most one
        // branch below applies.
        rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rb3.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rb4.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rbTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rbTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rbTv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rbTv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);

        if (rb1.isChecked()) {
            rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
            rbTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        } else if (rb2.isChecked()) {
            rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
            rbTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        } else if (rb3.isChecked()) {
            rb3.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
            rbTv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        } else if (rb4.isChecked()) {
            rb4.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
            rbTv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb1:
                fragmentVp.setCurrentItem(0);
                showDateLayout(false);
                break;
            case R.id.rb2:
                fragmentVp.setCurrentItem(1);
                showDateLayout(false);
                break;
            case R.id.rb3:
                fragmentVp.setCurrentItem(2);
                showDateLayout(true);
                break;
            case R.id.rb4:
                fragmentVp.setCurrentItem(3);
                showDateLayout(false);
                break;
        }

    }

    public long getSelDateTime() {
        // Milliseconds since the epoch of the selector's current date.
        return selDateLayout.getNowDate().getTime();
    }

    public void setSelDateLayoutEnable(boolean isOK) {
        selDateLayout.setSelDateEnable(isOK);
    }

    @Override
    public void onDateChanger(Date nowDate) {
        // Only the third list depends on the date, so only it reloads.
        ilf3.refreshData();
    }

    public void setShowRedPointIv(String status, boolean tag) {
        // Maps status codes to tab dots the same way the fragments were set up; an unknown status
        // changes nothing, and INVISIBLE keeps the dot's space.
        switch (status) {
            case "1":
                pointIv1.setVisibility(tag ? View.VISIBLE : View.INVISIBLE);
                break;
            case "2":
                pointIv2.setVisibility(tag ? View.VISIBLE : View.INVISIBLE);
                break;
            case "3":
                pointIv3.setVisibility(tag ? View.VISIBLE : View.INVISIBLE);
                break;
            case "20":
                pointIv4.setVisibility(tag ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens cause no reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Code 1 reloads lists 1, 2 and 4, code 2 lists 1 and 2, code 3 only list 3, code 20 only
        // list 4; other codes do nothing.
        switch (requestCode) {
            case REQUEST_CODE_INVOICE_1:
                ilf1.refreshData();
                ilf2.refreshData();
                ilf4.refreshData();
                break;
            case REQUEST_CODE_INVOICE_2:
                ilf1.refreshData();
                ilf2.refreshData();
                break;
            case REQUEST_CODE_INVOICE_3:
                ilf3.refreshData();
                break;
            case REQUEST_CODE_INVOICE_20:
                ilf4.refreshData();
                break;
        }
    }
}
