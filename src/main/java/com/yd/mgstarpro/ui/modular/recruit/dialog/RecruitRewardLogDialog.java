/*
 * Shows a dialog that cannot be cancelled and steps through a list of recruit reward records one
 * page at a time, with a line of text saying who met the recruiting requirement and what rewards
 * were earned. initView puts one PicFragment page per record in a ViewPager and keeps a shared
 * current index, position[0], in step with swipes and with the left and right arrow buttons. Each
 * change of index calls setLogText, which builds the message for that record and bolds the name
 * and the reward amounts. The confirm button only forwards to the listener set through
 * setOnClickListener, and the dialog never closes itself.
 */
package com.yd.mgstarpro.ui.modular.recruit.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.MainActivity;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.modular.recruit.bean.RecruitRewardLogListBean;
import com.yd.mgstarpro.ui.modular.recruit.fragment.PicFragment;
import com.yd.mgstarpro.util.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecruitRewardLogDialog extends DialogFragment {

    private static final String TAG = "RecruitRewardLogDialog";

    private MainActivity newMainActivity;
    private TextView contentTv;
    private ImageView ivLeft;
    private ImageView ivRight;
    /**
     * A single-element array, so the anonymous listeners can update the current page index in
     * place.
     */
    private int[] position;
    private ViewPager pictureViewPager;
    private TextView sureTv;
    private OnClickListener onClickListener;

    /**
     * The list must hold at least one record, because setLogText(0) runs while the view is built
     * and reads the first entry.
     */
    private ArrayList<RecruitRewardLogListBean> recruitRewardLogList;

    public RecruitRewardLogDialog(MainActivity activity, ArrayList<RecruitRewardLogListBean> recruitRewardLogList) {
        this.newMainActivity = activity;
        this.recruitRewardLogList = recruitRewardLogList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_recruit_reward_log, container, false);
        initView(view);
        return view;
    }



    private void initView(View view) {
        // Neither the back key nor a touch outside can close the dialog, so the confirm listener
        // decides when it goes away.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ivLeft = view.findViewById(R.id.ivLeft);
        ivRight = view.findViewById(R.id.ivRight);
        contentTv = view.findViewById(R.id.contentTv);
        sureTv = view.findViewById(R.id.sureTv);
        pictureViewPager = view.findViewById(R.id.pictureViewPager);


        // Both arrows start hidden; the right arrow appears only when a later page exists, and the
        // left arrow never shows on the first page.
        ivLeft.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        if (recruitRewardLogList.size() > 1) {
            ivRight.setVisibility(View.VISIBLE);
        }

        // One page fragment per record, so the pager's page count equals the list size and each
        // page index matches a record index.
        List baseFragmentList = new ArrayList<>();
        for (RecruitRewardLogListBean rewardListBean : recruitRewardLogList) {
            baseFragmentList.add(new PicFragment());
        }

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), baseFragmentList);
        pictureViewPager.setAdapter(myPagerAdapter);
        pictureViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Runs for swipes and for the setCurrentItem calls from the arrows, keeping the
                // index, text and arrows consistent; with three records, page 0 hides left and
                // shows right, page 1 shows both, and page 2 shows left and hides right.
                position[0] = i;
                setLogText(position[0]);
                if (i == 0) {
                    ivLeft.setVisibility(View.GONE);
                    if (recruitRewardLogList.size() > 1) {
                        ivRight.setVisibility(View.VISIBLE);
                    } else {
                        ivRight.setVisibility(View.GONE);
                    }
                } else {
                    ivLeft.setVisibility(View.VISIBLE);
                    if (i == recruitRewardLogList.size() - 1) {
                        ivRight.setVisibility(View.GONE);
                    } else {
                        ivRight.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The array is created after the page listener is registered but before any page change or
        // click can run, so the listeners always find it allocated.
        position = new int[1];
        position[0] = 0;
        setLogText(position[0]);

        ivLeft.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long lastClickTime) {
                // On the first page the index stays put; setCurrentItem then moves the pager,
                // which triggers onPageSelected to refresh the arrows.
                if (position[0] != 0) {
                    position[0] = position[0] - 1;
                    setLogText(position[0]);
                }
                pictureViewPager.setCurrentItem(position[0]);
            }
        });

        ivRight.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long lastClickTime) {
                // Stops at the last record; the index and text update first, and the pager
                // follows.
                if (position[0] != recruitRewardLogList.size() - 1) {
                    position[0] = position[0] + 1;
                    setLogText(position[0]);
                }
                pictureViewPager.setCurrentItem(position[0]);
            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickListener must have been called before the confirm button is tapped.
                onClickListener.onSureClick();
            }
        });
    }

    private void setLogText(int position) {
        // The message begins with the name and a line break; the reward parts are appended after
        // it.
        String registrationInvitationCodeStr = recruitRewardLogList.get(position).getTrueName() + " 达成了招聘要求\n";
        double price = 0.0;
        // Each value arrives as a string; a missing or unparsable value stays 0, and its reward
        // part is left out.
        try {
            price = Double.parseDouble(recruitRewardLogList.get(position).getPrice());
        } catch (Exception e) {
        }
        int contribution = 0;
        try {
            contribution = Integer.parseInt(recruitRewardLogList.get(position).getContribution());
        } catch (Exception e) {
        }
        int score = 0;
        try {
            score = Integer.parseInt(recruitRewardLogList.get(position).getScore());
        } catch (Exception e) {
        }

        // For example, contribution "5", score "x" and price "12.5" produce "…\n你收到 5 声望值  12.5
        // 元"; the score is skipped because it parsed as 0. When all three are 0, only the name
        // line is shown.
        if (contribution > 0 || score > 0 || price > 0) {
            registrationInvitationCodeStr = registrationInvitationCodeStr + "你收到 ";
        }

        if (contribution > 0) {
            registrationInvitationCodeStr = registrationInvitationCodeStr + recruitRewardLogList.get(position).getContribution() + " 声望值  ";
        }
        if (score > 0) {
            registrationInvitationCodeStr = registrationInvitationCodeStr + recruitRewardLogList.get(position).getScore() + "  积分 ";
        }
        if (price > 0) {
            registrationInvitationCodeStr = registrationInvitationCodeStr + recruitRewardLogList.get(position).getPrice() + "  元";
        }
        contentTv.setText(registrationInvitationCodeStr);


        // Bold the name and each reward amount, leaving the unit text plain
        SpannableString spannableString = new SpannableString(contentTv.getText().toString());
        // Offsets come from searching the displayed text, so each bold range starts at the first
        // occurrence of the name or of the amount followed by its unit.
        int index = contentTv.getText().toString().indexOf(recruitRewardLogList.get(position).getTrueName());
        int last = index + recruitRewardLogList.get(position).getTrueName().length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (contribution > 0) {
            index = contentTv.getText().toString().indexOf(recruitRewardLogList.get(position).getContribution() + " 声望值");
            // " 声望值" is four characters long, so subtracting 4 leaves exactly the digits bolded.
            last = index + (recruitRewardLogList.get(position).getContribution() + " 声望值").length() - 4;
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (score > 0) {
            index = contentTv.getText().toString().indexOf(recruitRewardLogList.get(position).getScore() + "  积分");
            // "  积分" is four characters long, and subtracting 3 keeps the digits plus one
            // following space in the bold range; the price below does the same, with the
            // three-character "  元" minus 2.
            last = index + (recruitRewardLogList.get(position).getScore() + "  积分").length() - 3;
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (price > 0) {
            index = contentTv.getText().toString().indexOf(recruitRewardLogList.get(position).getPrice() + "  元");
            last = index + (recruitRewardLogList.get(position).getPrice() + "  元").length() - 2;
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentTv.setText(spannableString);
    }

    public interface OnClickListener {
        void onSureClick();
    }

    /**
     * Sets the callback that the confirm button runs.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
