/*
 * Composes a message for a point, with @-mentions of users shown in the text as blue name bitmaps,
 * and posts it to the server as JSON. Typing a single '@' or tapping remindTv opens
 * SelRemindPerActivity, and the users it returns become ImageSpans inserted at the cursor. Each
 * mention is tracked in forUserInfos together with its SelUser. The TextWatcher keeps contentSsb
 * pointing at the live text and drops tracked mentions whose spans are deleted in multi-character
 * edits. On confirm, commitMsg removes each mention still in the text, records the user number and
 * position, and sends the remaining text with that list.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.ai.beans.SelUser;
import com.yd.mgstarpro.ui.view.InsetRelativeLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ai_receivables_point_add_msg)
public class AiReceivablesPointAddMsgActivity extends BaseActivity {
    /**
     * 最大输入字数
     */
    private final int MAX_INPUT_LENGTH = 250;

    /**
     * 客户编号
     */
    private String companyNo;
    /**
     * 网点编号
     */
    private String pointNo;
    /**
     * 网点名称
     */
    private String pointName;

    @ViewInject(R.id.pointNameTv)
    private TextView pointNameTv;
    @ViewInject(R.id.sv)
    private ScrollView sv;
    @ViewInject(R.id.remindTv)
    private TextView remindTv;
    @ViewInject(R.id.msgIrl)
    private InsetRelativeLayout msgIrl;
    @ViewInject(R.id.msgEt)
    private EditText msgEt;
    @ViewInject(R.id.addMsgTv)
    private TextView addMsgTv;

    /**
     * Holds the EditText's own Editable, not a copy, so span positions read in commitMsg match
     * what is on screen; null until the first edit.
     */
    private SpannableStringBuilder contentSsb;
    /**
     * Pixel height of one line of mention text, used as the bitmap height for every name.
     */
    private int height;
    private UserComparator userComparator;
    /**
     * Mentions inserted so far; entries can outlive their text, so commitMsg prunes any whose span
     * is no longer attached.
     */
    private List<ForUserInfo> forUserInfos;
    private TextPaint textPaint;
    /**
     * Top of remindTv at the first layout where it is positive; stays 0 until then.
     */
    private int bottomY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up front so the caller receives RESULT_OK however this screen is closed.
        setResult(RESULT_OK);
        // getExtras() is dereferenced directly, so the starting Intent must carry extras.
        companyNo = getIntent().getExtras().getString("companyNo");
        pointNo = getIntent().getExtras().getString("pointNo");
        pointName = getIntent().getExtras().getString("pointName");

        setTitle("应收明细");
        pointNameTv.setText(pointName);
        sv.setPadding(0, 0, 0, 0);
        // After the first reference top is recorded, remindTv is hidden while its top equals that
        // value and shown whenever the layout has moved it.
        msgIrl.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (bottomY <= 0) {
                bottomY = remindTv.getTop();
            } else if (bottomY == remindTv.getTop()) {
                remindTv.setVisibility(View.INVISIBLE);
            } else {
                remindTv.setVisibility(View.VISIBLE);
            }
        });

        userComparator = new UserComparator();
        forUserInfos = new ArrayList<>();

        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_dpi_mh));
        textPaint.setColor(Color.parseColor("#3E97F9"));
        // ascent() is negative, so this sums the space above and below the baseline; for example,
        // ascent -30 and descent 8 give 38.
        height = (int) (-textPaint.ascent() + textPaint.descent());

        // 设置输入规则
        msgEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
        // Watches edits to keep mention tracking, the '@' trigger and the send button's enabled
        // state in step with the text.
        msgEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only edits replacing more than one character are checked; any spans in the
                // doomed range are looked up by span identity through ForUserInfo.equals and
                // removed.
                if (count > 1) {
                    SpannableStringBuilder delSsb = (SpannableStringBuilder) s.subSequence(start, start + count);
                    int delEnd = delSsb.length();
                    for (ImageSpan imageSpan : delSsb.getSpans(0, delEnd, ImageSpan.class)) {
                        forUserInfos.remove(new ForUserInfo(imageSpan));
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when exactly one '@' is inserted, so pasting '@' with other text
                // opens no picker; start is passed so the '@' can be deleted later.
                if (count == 1 && s.charAt(start) == '@') {
                    startSelUserManual(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cast relies on the EditText's Editable being a SpannableStringBuilder.
                contentSsb = (SpannableStringBuilder) s;
                if (s.length() <= 0) {
                    addMsgTv.setEnabled(false);
                } else {
                    addMsgTv.setEnabled(true);
                }
            }
        });
    }

    /**
     * 手动选择提醒人
     */
    private void startSelUserManual(int manualStart) {
        // Opens the picker with the current selection so it can show who is already mentioned; the
        // result comes back under request code 2986.
        Intent intent = new Intent(this, SelRemindPerActivity.class);
        intent.putExtra("companyNo", companyNo);
        intent.putExtra("pointNo", pointNo);
        intent.putExtra("pointName", pointName);
        intent.putExtra("manualStart", manualStart);
        intent.putExtra("upSelUserNos", getSelUserNos());
        animStartActivityForResult(intent, 2986);
    }

    @Event(R.id.remindTv)
    private void remindTvOnClick(View view) {
        // -1 means no '@' was typed, so onActivityResult has nothing to delete.
        startSelUserManual(-1);
    }

    /**
     * Collects user numbers in insertion order, including entries whose span may already be gone.
     */
    private ArrayList<String> getSelUserNos() {
        ArrayList<String> selUserNos = new ArrayList<>();
        for (ForUserInfo forUserInfo : forUserInfos) {
            selUserNos.add(forUserInfo.selUser.getUserNo());
        }
        return selUserNos;
    }

    @Event(R.id.cancelTv)
    private void cancelTvOnClick(View view) {
        animFinish();
    }

    @Event(R.id.addMsgTv)
    private void addMsgTvOnClick(View view) {
        // contentSsb is null if the text was never edited, which also blocks sending.
        if (contentSsb == null || contentSsb.length() <= 0) {
            toast("请输入留言！");
        } else {
            AppUtil.showUserDialog(this, "", "确认发布留言吗？", (dialog) -> {
                commitMsg();
            });
        }
    }

    /**
     * 获取名字的位图作为显示的内容
     */
    private Bitmap getUserNameBmp(String name) {
        // Width is rounded up so the last glyph is not clipped; the bitmap is one line tall.
        int width = (int) Math.ceil(textPaint.measureText(name));
        Bitmap textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        // Drawing at y = |ascent| puts the baseline so the tallest glyphs touch the bitmap's top
        // edge.
        canvas.drawText(name, 0, Math.abs(textPaint.ascent()), textPaint);
        return textBitmap;
    }

    /**
     * 获取一个人员的span
     */
    private ImageSpan getUserSpan(String name) {
        return new ImageSpan(this, getUserNameBmp(name));
    }

    /**
     * 描述一个字符序列是一个名字
     *
     * @param name    姓名字符
     * @param imgSpan 图片span
     */
    private void setUserSpan(String name, ImageSpan imgSpan) {
        // The span covers the whole name, so the name's characters count toward the length and are
        // replaced visually by the bitmap.
        SpannableString userSs = new SpannableString(name);
        userSs.setSpan(imgSpan, 0, userSs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int selStart = msgEt.getSelectionStart();
        Editable editable = msgEt.getEditableText();
        // A cursor at the end, or no cursor, appends; otherwise the name goes in at the cursor.
        if (selStart < 0 || selStart >= editable.length()) {
            editable.append(userSs);
        } else {
            editable.insert(selStart, userSs);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 2985 adds users without touching the text first; no code here starts a request with
            // that code.
            if (requestCode == 2985) {
                addSelUser(data);
            } else if (requestCode == 2986) {
                // 删除掉输入的@
                int manualStart = data.getIntExtra("manualStart", -1);
                Editable editable = msgEt.getEditableText();
                // Removes the '@' that triggered the picker, but only if that index still lies
                // inside the text.
                if (manualStart >= 0 && manualStart < editable.length()) {
                    editable.delete(manualStart, manualStart + 1);
                }
                addSelUser(data);
            }
        }
    }

    private void addSelUser(Intent data) {
        // A missing list, for example when the picker returned no extra, adds nothing.
        ArrayList<SelUser> selUserList = data.getParcelableArrayListExtra("RESULT_KEY_SEL_USER_LIST");
        if (selUserList != null) {
            List<ForUserInfo> forUserInfos = new ArrayList<>();
            // Running total of current text plus all names; if any name would push it past 250,
            // none are inserted. For example, 240 characters plus names of 6 and 5 give 246 then
            // 251, so both are dropped.
            int length = msgEt.length();
            for (SelUser selUser : selUserList) {
                String forUserName = AppUtil.getWarnUserName(selUser.getUserName());
                length += forUserName.length();
                if (length > MAX_INPUT_LENGTH) {
                    toast("字数超出限制");
                    return;
                } else {
                    forUserInfos.add(new ForUserInfo(forUserName, selUser));
                }
            }
            // Spans are created only after the whole batch fits, then inserted one by one at the
            // moving cursor.
            for (ForUserInfo forUserInfo : forUserInfos) {
                forUserInfo.imageSpan = getUserSpan(forUserInfo.forUserName);
                setUserSpan(forUserInfo.forUserName, forUserInfo.imageSpan);
                this.forUserInfos.add(forUserInfo);
            }
        }
    }

    /**
     * 提交留言
     */
    public void commitMsg() {
        // memo starts as a plain copy of the text; mention names are cut from it below while
        // positions are read from contentSsb.
        StringBuilder memo = new StringBuilder(contentSsb);
        JSONObject jb = new JSONObject();
        try {
            JSONArray ja = new JSONArray();
            int start, end, delLen = 0;
            // Pass one drops mentions whose span is gone and stores each survivor's start so they
            // can be sorted by position.
            Iterator<ForUserInfo> iterator = forUserInfos.iterator();
            while (iterator.hasNext()) {
                ForUserInfo forUserInfo = iterator.next();
                start = contentSsb.getSpanStart(forUserInfo.imageSpan);
                if (start < 0) {
                    iterator.remove();
                } else {
                    forUserInfo.index = start;
                }
            }
            // Ascending order lets each deletion use a running offset instead of recomputing
            // positions.
            Collections.sort(forUserInfos, userComparator);

            for (ForUserInfo forUserInfo : forUserInfos) {
                start = contentSsb.getSpanStart(forUserInfo.imageSpan);
                end = contentSsb.getSpanEnd(forUserInfo.imageSpan);
                // delLen is the total length already cut. For "abTomcdAl" with Tom at 2–5 and Al
                // at 7–9, the first cut is 2–5 giving "abcdAl", and the second is 7-3 to 9-3
                // giving "abcd".
                memo.delete(start - delLen, end - delLen);
                delLen += end - start;

                JSONObject jo = new JSONObject();
                jo.put("userNo", forUserInfo.selUser.getUserNo());
                // The reported position is the start in the original text, not in the trimmed
                // memo; the example above sends 2 and 7.
                jo.put("position", String.valueOf(start));
                ja.put(jo);
            }
            jb.put("pointNo", pointNo);
            jb.put("memo", memo.toString());
            jb.put("users", ja);
        } catch (Exception e) {
            toast("添加留言失败，请重试！");
            LogUtil.e("添加留言失败", e);
            return;
        }

        String url = "https://api.example/rel/api/receivable/addMemo";
        RequestParams params = new RequestParams(url);
        // The body is raw JSON, with the logged-in user's token sent as a header.
        params.setAsJsonContent(true);
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.setBodyContent(jb.toString());
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // Only a "success" of "1" counts as success and closes the screen; otherwise
                    // the server's msg, or a default, is shown.
                    if ("1".equals(jo.optString("success", ""))) {
                        toast("提交成功");
                        animFinish();
                    } else {
                        toast(jo.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // Shown after the request starts so the dialog can cancel it through the returned
        // Cancelable.
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    /**
     * Orders mentions by their stored index, ascending.
     */
    private static class UserComparator implements Comparator<ForUserInfo> {
        @Override
        public int compare(ForUserInfo o1, ForUserInfo o2) {
            if (o1.index < o2.index) {
                return -1;
            } else if (o1.index > o2.index) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Pairs a mention's displayed name and span with the selected user; instances built from a
     * span alone serve only as lookup keys.
     */
    private static class ForUserInfo {
        // 名字
        String forUserName;
        // 名字位图
        ImageSpan imageSpan;

        /**
         * Start of the span in the text, refreshed by commitMsg just before sorting.
         */
        int index;

        // 用户
        SelUser selUser;

        public ForUserInfo(ImageSpan imageSpan) {
            this.imageSpan = imageSpan;
        }

        public ForUserInfo(String forUserName, SelUser selUser) {
            this.forUserName = forUserName;
            this.selUser = selUser;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ForUserInfo that = (ForUserInfo) o;

            // Equality and hash use only imageSpan, so a lookup key built from a span found in the
            // text matches the tracked entry.
            return imageSpan != null ? imageSpan.equals(that.imageSpan) : that.imageSpan == null;
        }

        @Override
        public int hashCode() {
            return imageSpan != null ? imageSpan.hashCode() : 0;
        }
    }
}
