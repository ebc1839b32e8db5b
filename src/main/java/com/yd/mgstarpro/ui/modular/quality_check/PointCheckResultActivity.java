/*
 * Records inspection results for one check point: it loads the point's questions from the server,
 * shows each question as a group in a RecyclerView and posts all answers back in one multipart
 * request. commonLoadData fills checkContents, the one list shared by the activity and RvAdapter.
 * Child taps edit each group's selected option indexes, the memo dialog edits its result memo, and
 * the picture grid together with onActivityResult edits its picture lists. commit then turns every
 * group into a JSON array and attaches local photo files. Editing and committing only work when
 * the AllowScore extra is 1; otherwise the screen is read-only.
 */
package com.yd.mgstarpro.ui.modular.quality_check;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.PicPreviewActivity;
import com.yd.mgstarpro.ui.adapter.PicGvAdapter;
import com.yd.mgstarpro.ui.adapter.PicProviewGvAdapter;
import com.yd.mgstarpro.ui.modular.quality_check.beans.CheckContent;
import com.yd.mgstarpro.ui.modular.quality_check.beans.CheckContentItem;
import com.yd.mgstarpro.ui.modular.quality_check.beans.CheckPic;
import com.yd.mgstarpro.ui.modular.quality_check.beans.CheckPoint;
import com.yd.mgstarpro.ui.util.SelPhotoUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.FileUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.io.File;
import java.util.ArrayList;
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

/**
 * 功能描述：点下检查结果提交
 */
@ContentView(R.layout.activity_point_check_result)
public class PointCheckResultActivity extends BaseActivity {

    @ViewInject(R.id.contentView)
    private View contentView;

    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.commitTv)
    private TextView commitTv;

    /**
     * Parcelable point passed by the caller; its point number is sent with both the load and the
     * commit request.
     */
    private CheckPoint checkPoint;
    private RvAdapter rvAdapter;
    private FileUtil fileUtil;

    /**
     * Sent as QualityCheckID in every object of the commit payload.
     */
    private String ID;
    private int AllowScore;
    private String user_no;
    private String check_item_id;
    /**
     * Single source of truth for the screen; RvAdapter holds the same list instance, so changes
     * here show after a notify call.
     */
    private List<CheckContent> checkContents;

    /**
     * Group and grid position of a pending photo pick, set by the grid tap just before the picker
     * opens and read in onActivityResult; -1 means no pick has been started.
     */
    private int picGroupIndex = -1;
    private int picIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置结果
        setResult(RESULT_OK);
        ID = getIntent().getExtras().getString("ID");
        checkPoint = getIntent().getExtras().getParcelable("CheckPoint");
        AllowScore = getIntent().getExtras().getInt("AllowScore");
        user_no = getIntent().getExtras().getString("user_no", "");
        check_item_id = getIntent().getExtras().getString("check_item_id");
        setTitle("录入检查结果");

        // Any value other than 1 makes the screen read-only, so the commit button is disabled.
        if (AllowScore != 1) {
            commitTv.setEnabled(false);
        }

        checkContents = new ArrayList<>();
        rvAdapter = new RvAdapter(this, checkContents);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(rvAdapter);
        rvAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Taps on options are ignored unless scoring is allowed.
                if (AllowScore == 1) {
                    //选中和取消
                    CheckContent checkContent = checkContents.get(groupPosition);
                    // Single choice: the previous selection is cleared and only the old and new
                    // child rows are rebound. Tapping the already selected option clears it and
                    // adds it again, so it stays selected.
                    if (checkContent.getOptionType() == 1) {
                        //单选--------------
                        if (checkContent.getSelChildIndexs().size() > 0) {
                            Integer index = checkContent.getSelChildIndexs().get(0);
                            checkContent.getSelChildIndexs().clear();
                            rvAdapter.notifyChildChanged(groupPosition, index);
                        }
                        checkContent.getSelChildIndexs().add(childPosition);
                        rvAdapter.notifyChildChanged(groupPosition, childPosition);
                    } else {
                        //多选------------------
                        if (checkContent.getOptSingleIndex() == childPosition) {
                            //以上全无------------
                            if (checkContent.getSelChildIndexs().contains(childPosition)) {
                                checkContent.getSelChildIndexs().clear();
                            } else {
                                checkContent.getSelChildIndexs().clear();
                                checkContent.getSelChildIndexs().add(childPosition);
                            }
                        } else {
                            if (checkContent.getSelChildIndexs().contains(childPosition)) {
                                checkContent.getSelChildIndexs().remove(Integer.valueOf(childPosition));
                            } else {
                                // Choosing an ordinary option removes the exclusive one first.
                                // Example with options 0 to 3 and 3 exclusive: selected [3], tap 1
                                // gives [1]; then tap 3 gives [3].
                                if (checkContent.getSelChildIndexs().contains(checkContent.getOptSingleIndex())) {
                                    checkContent.getSelChildIndexs().clear();
                                }
                                checkContent.getSelChildIndexs().add(childPosition);
                            }
                        }
                        // The whole group is rebound because one tap can change several
                        // checkboxes.
                        rvAdapter.notifyGroupChanged(groupPosition);
                    }
                }
            }
        });
        fileUtil = new FileUtil(this);
        commonLoadData();
    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View view) {
        commit();
    }

    @Override
    public void commonLoadData() {
        // Content stays hidden until a response parses successfully, so a failed load leaves the
        // screen empty with only a toast.
        contentView.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://api.example/API_Star/QualityCheck_ItemList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("check_item_id", check_item_id);
        params.addBodyParameter("point_no", checkPoint.getPointNO());
        // user_no defaults to an empty string when the extra is missing, and is only sent when
        // non-empty.
        if (!TextUtils.isEmpty(user_no)) {
            params.addBodyParameter("user_no", user_no);
        }
        LogUtil.d(params.toString());
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    LogUtil.d(result);
                    // The success flag is compared as the string "1", so a numeric or missing flag
                    // counts as failure and the server msg is shown.
                    if ("1".equals(jsonResult.optString("success", ""))) {
                        Gson gson = new Gson();
                        JSONArray dataJsonArray = jsonResult.getJSONArray("data");
                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            JSONObject jsonObject = dataJsonArray.getJSONObject(i);
                            CheckContent checkContent = new CheckContent(jsonObject.getString("ID"), jsonObject.getString("Titel"), jsonObject.getString("Memo"), jsonObject.getString("ResultMemo"), jsonObject.getInt("OptionType"));
                            // picList and picStringList are filled in the same order, so index i
                            // in both refers to the same picture; the grid displays picStringList
                            // while commit reads picList.
                            JSONArray picListJsonArray = jsonObject.getJSONArray("PicList");
                            for (int j = 0; j < picListJsonArray.length(); j++) {
                                checkContent.getPicList().add(new CheckPic(picListJsonArray.getJSONObject(j).getString("Name"), picListJsonArray.getJSONObject(j).getString("Url")));
                                checkContent.getPicStringList().add(picListJsonArray.getJSONObject(j).getString("Url"));
                            }
                            JSONArray optionListJsonArray = jsonObject.getJSONArray("ResultOptionList");
                            for (int j = 0; j < optionListJsonArray.length(); j++) {
                                CheckContentItem checkContentItem = gson.fromJson(optionListJsonArray.getString(j), CheckContentItem.class);
                                // Options the server marks with IsSelect 1 start out selected, by
                                // their index j in ResultOptionList.
                                if (checkContentItem.getIsSelect() == 1) {
                                    checkContent.getSelChildIndexs().add(j);
                                }
                                // The exclusive "以上全无" option is recognised by its memo text; if
                                // several options carry it, the last one wins.
                                if ("以上全无".equals(checkContentItem.getMemo())) {
                                    checkContent.setOptSingleIndex(j);
                                }
                                checkContent.getResultOptionList().add(checkContentItem);
                            }
                            checkContents.add(checkContent);
                        }
                        rvAdapter.notifyDataSetChanged();
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonResult.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    toast("数据加载失败，请重试！");
                    LogUtil.e("数据加载失败", e);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
            }
        });
        // The progress dialog is given the request's Cancelable; both callbacks dismiss it.
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 909 are handled here; other results are
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 909) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                String path;
                // The compressed file is used when the picker produced one, otherwise the original
                // path; only the first selected item is taken.
                if (selectList.get(0).isCompressed()) {
                    path = selectList.get(0).getCompressPath();
                } else {
                    path = selectList.get(0).getPath();
                }
                // picIndex is the grid position that was tapped, which is at least picStringList's
                // size. If it is still inside picList, that entry's URL is replaced; otherwise a
                // CheckPic with a null name is appended, which commit treats as a local file to
                // upload.
                if (picIndex < checkContents.get(picGroupIndex).getPicList().size()) {
                    checkContents.get(picGroupIndex).getPicList().get(picIndex).setUrl(path);
                } else {
                    checkContents.get(picGroupIndex).getPicList().add(new CheckPic(null, path));
                }
                checkContents.get(picGroupIndex).getPicStringList().add(path);
                // Rebinding the footer creates a fresh grid adapter over the updated list.
                rvAdapter.notifyFooterChanged(picGroupIndex);
            }
        }
    }

    /**
     * Opens an input dialog that edits the result memo of one group; nothing is stored until OK is
     * pressed.
     */
    private void showDocMemoDialog(final int groupPosition) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_other_memo);
        //标题
        TextView titleTv = (TextView) dialog.findViewById(R.id.titleTv);
        TextView titleTv1 = (TextView) dialog.findViewById(R.id.titleTv1);
        // Types 1 and 2 ask for a remark, while other types ask for the other party's answer.
        if (checkContents.get(groupPosition).getOptionType() == 1 || checkContents.get(groupPosition).getOptionType() == 2) {
            titleTv.setText("");
            titleTv1.setText("输入备注");
        } else {
            titleTv.setText("");
            titleTv1.setText("请录入对方的回答");
        }
        //内容
        EditText moneyEt = (EditText) dialog.findViewById(R.id.moneyEt);
        // Emoji are filtered out and input is capped at 1000 characters.
        moneyEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(1000)});
        //默认值
        if (!TextUtils.isEmpty(checkContents.get(groupPosition).getResultMemo())) {
            moneyEt.setText(checkContents.get(groupPosition).getResultMemo());
            moneyEt.setSelection(checkContents.get(groupPosition).getResultMemo().length());
        }
        // Posted so the keyboard request runs after the EditText is attached and laid out.
        moneyEt.post(new Runnable() {

            @Override
            public void run() {
                //弹出对话框时默认打开键盘
                AppUtil.showSoftInput(PointCheckResultActivity.this, moneyEt);
            }
        });
        // OK stores the text, even if empty, and rebinds that group's footer so the new memo
        // shows.
        dialog.findViewById(R.id.okTv).setOnClickListener(v -> {
            //获取输入内容
            checkContents.get(groupPosition).setResultMemo(moneyEt.getText().toString());
            rvAdapter.notifyFooterChanged(groupPosition);
            dialog.dismiss();
        });
        // The clear button only closes the dialog and discards the input.
        dialog.findViewById(R.id.clearTv).setOnClickListener(v -> dialog.dismiss());
        dialog.setCancelable(true);
        // Back closes the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void commit() {
        // Nothing is sent when no questions were loaded.
        if (checkContents == null || checkContents.size() <= 0) {
            toast("没有可提交的项目！");
            return;
        }
        RequestParams params = new RequestParams("https://api.example/API_Star/QualityCheck_Point.aspx?");
        // Multipart is needed because local photos are added as file parts next to the JSON data.
        params.setMultipart(true);
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        JSONArray dataJsonArray = new JSONArray();
        try {
            // One JSON object per group; the point-level fields are repeated in each object.
            for (CheckContent item : checkContents) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("QualityCheckID", ID);
                jsonObject.put("PointNO", checkPoint.getPointNO());
                jsonObject.put("UserNO", user_no);
                jsonObject.put("CheckItemID", check_item_id);
                jsonObject.put("ItemQuestionID", item.getID());
                jsonObject.put("OptionType", item.getOptionType());
                // Selected option IDs are joined with a trailing comma. Example: selected indexes
                // [0, 2] with IDs "a" and "c" give "a,c,"; no selection gives "".
                if (item.getOptionType() == 1 || item.getOptionType() == 2) {
                    StringBuilder optionIds = new StringBuilder();
                    for (int index : item.getSelChildIndexs()) {
                        optionIds.append(item.getResultOptionList().get(index).getID()).append(",");
                    }
                    jsonObject.put("ResultOptionID", optionIds.toString());
                } else {
                    jsonObject.put("ResultOptionID", "");
                }
                jsonObject.put("Memo", item.getResultMemo());
                StringBuilder pics = new StringBuilder();
                for (int i = 0; i < item.getPicList().size(); i++) {
                    CheckPic checkPic = item.getPicList().get(i);
                    // Pictures with an empty URL are skipped.
                    if (!TextUtils.isEmpty(checkPic.getUrl())) {
                        // Pictures already on the server, recognised by an http prefix, are sent
                        // back by name joined with "|", for example "a.jpg|b.jpg|".
                        if (checkPic.getUrl().startsWith("http")) {
                            pics.append(checkPic.getName()).append("|");
                        } else {
                            // Local pictures are uploaded under a key of question ID and 1-based
                            // position in picList; for question "17" the third picture uses key
                            // "17_3".
                            String picKey = item.getID() + "_" + (i + 1);
                            // The file is renamed with the key only if its path does not already
                            // contain it, and the new path is stored back, so a second commit
                            // after a failure reuses the renamed file.
                            if (!checkPic.getUrl().contains(picKey)) {
                                File newFile = fileUtil.renameFile(new File(checkPic.getUrl()), picKey);
                                checkPic.setUrl(newFile.toString());
                                params.addBodyParameter(picKey, newFile);
                            } else {
                                params.addBodyParameter(picKey, new File(checkPic.getUrl()));
                            }
                        }
                    }
                }
                jsonObject.put("Pic", pics.toString());
                dataJsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            LogUtil.e("参数错误！", e);
            toast("错误的参数，请重新提交！");
            return;
        }
        // All groups go in one "data" field as a JSON array string.
        params.addBodyParameter("data", dataJsonArray.toString());
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    if ("1".equals(jsonResult.optString("success", ""))) {
                        // On success the picture selector's cache files are deleted before the
                        // screen closes.
                        PictureCacheManager.deleteAllCacheDirFile(PointCheckResultActivity.this);
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(jsonResult.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    toast("数据提交失败，请重试！");
                    LogUtil.e("数据提交失败", e);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
            }
        });
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    /**
     * Maps each CheckContent to one group made of a header, one child per option and a footer,
     * reading straight from the activity's list.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {
        private Context context;
        private List<CheckContent> datas;

        public RvAdapter(Context context, List<CheckContent> datas) {
            super(context);
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getGroupCount() {
            return datas.size();
        }

        /**
         * Only types 1 and 2 have option rows; any other type shows just its header and footer.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            if (datas.get(groupPosition).getOptionType() == 1 || datas.get(groupPosition).getOptionType() == 2) {
                return datas.get(groupPosition).getResultOptionList().size();
            } else {
                return 0;
            }
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return true;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.rv_point_check_result_group;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return R.layout.rv_point_check_result_footer;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.rv_point_check_result_child;
        }

        /**
         * Shows the question title, and the explanation line only when the question has a memo.
         */
        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            holder.setText(R.id.groupNameTv, datas.get(groupPosition).getTitel());
            TextView hintTv = (TextView) holder.get(R.id.hintTv);
            if (!TextUtils.isEmpty(datas.get(groupPosition).getMemo())) {
                hintTv.setVisibility(View.VISIBLE);
                hintTv.setText("说明：");
                hintTv.append(datas.get(groupPosition).getMemo());
            } else {
                hintTv.setVisibility(View.GONE);
            }
        }

        /**
         * The footer switches between the option layout, with photo grid and remark, and a free
         * answer layout, depending on the option type.
         */
        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
            LinearLayout checkItemLl = (LinearLayout) holder.get(R.id.checkItemLl);
            LinearLayout resultLl = (LinearLayout) holder.get(R.id.resultLl);
            if (datas.get(groupPosition).getOptionType() == 1 || datas.get(groupPosition).getOptionType() == 2) {
                //检查项
                checkItemLl.setVisibility(View.VISIBLE);
                resultLl.setVisibility(View.GONE);
                //图片GV
                MyGridView picGv = (MyGridView) holder.get(R.id.picGv);
                picGv.setFocusable(false);
                //备注
                TextView memoTv = (TextView) holder.get(R.id.memoTv);
                // The touch listener turns single taps into memo edits while still letting the
                // text scroll.
                MyTextOnTouchListener memoTvOnTouchListener = new MyTextOnTouchListener(context, memoTv);
                memoTv.setOnTouchListener(memoTvOnTouchListener);
                memoTv.setMovementMethod(ScrollingMovementMethod.getInstance());
                memoTv.setText(datas.get(groupPosition).getResultMemo());
                if (PointCheckResultActivity.this.AllowScore == 1) {
                    // Editable grid over picStringList; the extra arguments are passed to
                    // PicGvAdapter as they stand.
                    PicGvAdapter picGvAdapter = new PicGvAdapter(context, datas.get(groupPosition).getPicStringList(), 6, "点击拍照");
                    //删除事件
                    picGvAdapter.setOnDelPicListener(new PicGvAdapter.OnDelPicListener() {
                        @Override
                        public void onDelPic(int picIndex) {
                            // Removes the matching entry from picList so commit no longer sends
                            // that picture.
                            datas.get(groupPosition).getPicList().remove(picIndex);
                        }
                    });
                    picGv.setAdapter(picGvAdapter);
                    picGv.setOnItemClickListener(new OnItemSingleClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id, long rowId) {
                            // Taps on an existing picture open the preview; a tap beyond the last
                            // picture remembers group and position, then opens the photo picker
                            // whose result arrives in onActivityResult.
                            if (position < datas.get(groupPosition).getPicStringList().size()) {
                                PicPreviewActivity.startPicPreview(PointCheckResultActivity.this, datas.get(groupPosition).getPicStringList(), position);
                            } else {
                                PointCheckResultActivity.this.picGroupIndex = groupPosition;
                                PointCheckResultActivity.this.picIndex = position;
                                SelPhotoUtil.pictureSelectorTake(PointCheckResultActivity.this);
                            }
                        }
                    });
                    //备注输入
                    memoTvOnTouchListener.setOnSingleClickListener(new OnSingleClickListener() {
                        @Override
                        public void onClick(View v, long singleClickCountTime) {
                            showDocMemoDialog(groupPosition);
                        }
                    });
                } else {
                    // Read-only grid: every tap only previews.
                    PicProviewGvAdapter picProviewGvAdapter = new PicProviewGvAdapter(context, datas.get(groupPosition).getPicStringList());
                    picGv.setAdapter(picProviewGvAdapter);
                    picGv.setOnItemClickListener(new OnItemSingleClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id, long rowId) {
                            PicPreviewActivity.startPicPreview(PointCheckResultActivity.this, datas.get(groupPosition).getPicStringList(), position);
                        }
                    });
                }
            } else {
                // Types other than 1 and 2 show the recorded answer text instead.
                checkItemLl.setVisibility(View.GONE);
                resultLl.setVisibility(View.VISIBLE);
                TextView resultMemoTv = (TextView) holder.get(R.id.resultMemoTv);
                MyTextOnTouchListener resultMemoTvOnTouchListener = new MyTextOnTouchListener(context, resultMemoTv);
                resultMemoTv.setOnTouchListener(resultMemoTvOnTouchListener);
                resultMemoTv.setMovementMethod(ScrollingMovementMethod.getInstance());
                resultMemoTv.setText(datas.get(groupPosition).getResultMemo());
                // Without scoring rights no tap listener is set, so the answer can be scrolled but
                // not edited.
                if (PointCheckResultActivity.this.AllowScore == 1) {
                    resultMemoTvOnTouchListener.setOnSingleClickListener(new OnSingleClickListener() {
                        @Override
                        public void onClick(View v, long singleClickCountTime) {
                            showDocMemoDialog(groupPosition);
                        }
                    });
                }
            }
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            // The first option row gets a top-rounded background, the others a plain white one.
            if (childPosition == 0) {
                holder.setBackgroundRes(R.id.rootView, R.drawable.div_bg_ffffff_top_shape);
            } else {
                holder.setBackgroundRes(R.id.rootView, R.color.bg_white);
            }
            CheckBox cb = holder.get(R.id.cb);
            // Radio icon for single choice, checkbox icon for multiple choice.
            if (datas.get(groupPosition).getOptionType() == 1) {
                cb.setButtonDrawable(R.drawable.radio_check_icon_sel);
            } else {
                cb.setButtonDrawable(R.drawable.cb_selector_selection_multiple);
            }
            // The checked state comes from selChildIndexs on every bind, because rows are recycled
            // and the view state alone would be stale.
            cb.setChecked(datas.get(groupPosition).getSelChildIndexs().contains(childPosition));

            holder.setText(R.id.contentTv, datas.get(groupPosition).getResultOptionList().get(childPosition).getMemo());

            View childDiv = holder.get(R.id.lineView1);
            // The divider under the last option is hidden but keeps its space.
            if (childPosition == datas.get(groupPosition).getResultOptionList().size() - 1) {
                childDiv.setVisibility(View.INVISIBLE);
            } else {
                childDiv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Touch handler for scrollable memo texts inside the list that reports single taps through an
     * optional listener.
     */
    private static class MyTextOnTouchListener implements View.OnTouchListener, GestureDetector.OnGestureListener {

        View view;
        GestureDetector detector;
        OnSingleClickListener onSingleClickListener;

        MyTextOnTouchListener(Context context, View view) {
            this.view = view;
            detector = new GestureDetector(context, this);
        }

        public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener) {
            this.onSingleClickListener = onSingleClickListener;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Stops the RecyclerView from taking over the gesture so the memo text can scroll
            // inside it.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            detector.onTouchEvent(event);
            // Returns false so the view's own touch handling, including ScrollingMovementMethod,
            // still runs after the detector sees the event.
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        /**
         * A single tap calls the listener when one is set; without one, taps do nothing.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (onSingleClickListener != null) {
                onSingleClickListener.onClick(view);
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }
}
