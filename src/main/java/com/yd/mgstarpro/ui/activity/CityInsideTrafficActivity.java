/*
 * Collects an in-city transport expense claim (reason, paying company, payment method, amount,
 * payee bank details, voucher photos and attachment files) and posts it to the server as a
 * multipart form whose "data" field is a JSON object. When an ID extra is present, commonLoadData
 * fetches the existing claim first and fills the form, and the KEY_EVENT_CORRECT extra decides
 * through setEnableEditItem which parts stay editable. The pics list is shared state: the picture
 * picker appends to it, PicGvAdapter renders and deletes from it, and commit uploads its local
 * entries. Removed server pictures go to delPics. Submitting runs from the commit button through a
 * company confirmation dialog into commit(), which validates the fields before posting.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.util.DecimalFormatTextWatcher;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.util.SelPhotoUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.AppUtilNewKt;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Screen for creating or editing one in-city transport claim; it also serves as the attachment
 * adapter's listener so that tapping "add file" opens the system file chooser.
 */
@ContentView(R.layout.activity_city_inside_traffic)
public class CityInsideTrafficActivity extends BaseActivity implements FlowEventFileAdapter.OnItemActionListener {
    @ViewInject(R.id.contentView)
    private View contentView;// 内容主视图
    @ViewInject(R.id.logRootView)
    private View logRootView;
    @ViewInject(R.id.applyHintTv)
    private TextView applyHintTv;//付款申请

    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;//订单号

    @ViewInject(R.id.budgetTv)
    private TextView budgetTv;

    @ViewInject(R.id.eventHintTv)
    private TextView eventHintTv;//事件说明

    @ViewInject(R.id.remarkEt)
    private EditText remarkEt;//申请事由

    @ViewInject(R.id.applyCompanyTv)
    private TextView applyCompanyTv;//支付公司

    @ViewInject(R.id.paymentMethodTv)
    private TextView paymentMethodTv;//支付方式

    @ViewInject(R.id.paymentMethodIv)
    private ImageView paymentMethodIv;

    @ViewInject(R.id.moneyTv)
    private TextView moneyTv;//申请金额

    @ViewInject(R.id.budgetHintTv)
    private TextView budgetHintTv;// 超出预算

    @ViewInject(R.id.fullNameEt)
    private EditText fullNameEt;//开户名

    @ViewInject(R.id.PayeeBankNameEt)
    private EditText PayeeBankNameEt;//开户行

    @ViewInject(R.id.bankNumberEt)
    private EditText bankNumberEt;//银行账号

    @ViewInject(R.id.picGv)
    private MyGridView picGv;//上传票证

    @ViewInject(R.id.bottomLl)
    private View bottomLl;//底部固定部分

    @ViewInject(R.id.commitTv)
    private TextView commitTv;

    @ViewInject(R.id.fileGv)
    private MyGridView fileGv;// 附件gv

    /**
     * Read once from the extras; the amount dialog compares each entered amount against it to show
     * the over-budget hint and to enable or disable submitting.
     */
    private double budget;// 预算
    /**
     * Changed only by the amount dialog or by loaded data; commit() refuses any value of zero or
     * below.
     */
    private double money = 0.0d;// 申请金额
    /**
     * Holds the file name part (text after the last slash) of each server picture the user
     * removed; commit() sends these as DeletePicList. Local pictures that were removed are not
     * recorded here.
     */
    private ArrayList<String> delPics;//被删除的照片
    /**
     * Mixes server picture entries and local file paths; at commit only entries not starting with
     * "http" are uploaded as files.
     */
    private ArrayList<String> pics;//票证图片
    private PicGvAdapter picGvAdapter;//票证adapter

    private String ID;//id
    private String event_hint;//事件说明

    private ArrayList<String> paymentMethods = new ArrayList<>();//支付方式

    /**
     * All three flags are derived from the KEY_EVENT_CORRECT extra in onCreate before any view or
     * adapter reads them.
     */
    private boolean isEnableEditOther = true;// 是否可以编辑原单其他部分
    private boolean isEnableEditVoucher = true;// 是否可以编辑票证
    private boolean isEnableEditPayment = true;// 是否可以编辑收款信息

    /**
     * Added to the picture count so the grid shows one trailing "add" cell; setting it to 0
     * removes that cell and hides the delete buttons.
     */
    private int picEditCount = 1;// 可编辑票证图片个数，0表示不可编辑

    private LogViewUtil logViewUtil;// 处理记录

    private InputMethodManager imm;

    private ApplyCompany selAc;

    private FlowEventFileAdapter flowEventFileAdapter;// 附件adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every value is read straight from getExtras(), so the starting intent must carry an
        // extras bundle.
        budget = getIntent().getExtras().getDouble("budget", 0.0d);
        ID = getIntent().getExtras().getString("ID", null);
        event_hint = getIntent().getExtras().getString("event_hint", null);
        selAc = getIntent().getExtras().getParcelable("KEY_SEL_AC");

        // A value of 2 locks voucher editing and 1 locks payment editing; any other value,
        // including the default 0, leaves both open. "Other" is editable only when both are, e.g.
        // eventCorrect 1 gives voucher true, payment false, other false.
        int eventCorrect = getIntent().getExtras().getInt("KEY_EVENT_CORRECT", 0);
        isEnableEditVoucher = eventCorrect != 2;
        isEnableEditPayment = eventCorrect != 1;
        isEnableEditOther = isEnableEditVoucher && isEnableEditPayment;

        setTitle("市内交通");

        if (!TextUtils.isEmpty(event_hint)) {
            eventHintTv.setText("事件说明：");
            eventHintTv.append(event_hint);
        } else {
            eventHintTv.setVisibility(View.GONE);
        }

        budgetTv.setText("预算金额：¥" + AppUtil.getMoneyFormated(null, budget));

        // Payee defaults come from the logged-in user; commonLoadData overwrites them when an
        // existing claim is loaded.
        fullNameEt.setText(((MyApplication) getApplication()).user.getFullName());//开户名
        bankNumberEt.setText(((MyApplication) getApplication()).user.getBankNumber());//银行账号

        if (selAc != null)
            applyCompanyTv.setText(selAc.getCompanyName());

        // Must run before the picture adapter is built, because it may set picEditCount to 0,
        // which the adapter's count depends on.
        setEnableEditItem();

        logViewUtil = new LogViewUtil(this, "市内交通", 0);
        logViewUtil.setPersonalLoanType(100);

        delPics = new ArrayList<>();
        pics = new ArrayList<>();

        picGvAdapter = new PicGvAdapter();
        picGv.setAdapter(picGvAdapter);
        picGv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long itemId) {
                // Positions below pics.size() are pictures. The only other position is the add
                // cell, which exists only when picEditCount is 1 and there are fewer than 15
                // pictures.
                if (position < pics.size()) {// 点击图片
                    PicPreviewActivity.startPicPreview(CityInsideTrafficActivity.this, pics, position);
                } else {// 点击添加图片
                    // Asks for at most the remaining slots, e.g. 12 pictures already present
                    // allows up to 3 more; the result comes back in onActivityResult.
                    SelPhotoUtil.pictureSelector(CityInsideTrafficActivity.this, 15 - pics.size());
                }
            }
        });

        // Attachments follow the same voucher-edit flag as the pictures, so locking vouchers also
        // locks files.
        flowEventFileAdapter = new FlowEventFileAdapter(this, new ArrayList<>(), isEnableEditVoucher, 15);
        flowEventFileAdapter.setOnItemActionListener(this);
        fileGv.setFocusable(false);
        fileGv.setAdapter(flowEventFileAdapter);

        // Only an existing claim is loaded; a new claim starts from the defaults set above.
        if (!TextUtils.isEmpty(ID)) {
            commonLoadData();
        }

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        remarkEt.requestFocus();

        // The selected index picks the label shown; commit() later maps the text "汇票" to 2 and any
        // other text to 1.
        paymentMethods.add("银行转账");
        paymentMethods.add("汇票");
        paymentMethodTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出选择
                AppUtil.showCommOptionsDialog(CityInsideTrafficActivity.this, paymentMethods, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        paymentMethodTv.setText(paymentMethods.get(options1));
                    }
                });
            }
        });
    }

    /**
     * Disables views by group according to the edit flags. A group is only ever locked here and
     * never re-enabled, so this method assumes it runs once on freshly created views.
     */
    private void setEnableEditItem() {
        if (!isEnableEditOther) {// 如果不允许修改其他部分，则除了“收款信息”和上传票证，不允许做任何修改
            remarkEt.setEnabled(false);
            applyCompanyTv.setEnabled(false);
            applyCompanyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon_empty, 0);
            paymentMethodTv.setEnabled(false);
            paymentMethodIv.setVisibility(View.INVISIBLE);
            moneyTv.setEnabled(false);
            budgetTv.setVisibility(View.GONE);
            orderNoTv.setVisibility(View.VISIBLE);
        }
        if (!isEnableEditVoucher) {// 不允许编辑的票证信息
            picEditCount = 0;
        }
        if (!isEnableEditPayment) {// 不允许编辑的收款信息
            fullNameEt.setEnabled(false);
            fullNameEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
            PayeeBankNameEt.setEnabled(false);
            PayeeBankNameEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
            bankNumberEt.setEnabled(false);
            bankNumberEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
        }
    }

    @ResId(R.layout.listview_cost_voucher_pic)
    private class PicGvAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ImageOptions options;

        public PicGvAdapter() {
            inflater = LayoutInflater.from(CityInsideTrafficActivity.this);
            options = AppUtil.getImageOptions();
        }

        @Override
        public int getCount() {
            // Example: 3 pictures with picEditCount 1 gives 4 cells, the last one the add cell;
            // with picEditCount 0 it gives 3; at 15 pictures no add cell is shown.
            if (pics.size() < 15) {// 如果等于15个就不显示添加按钮
                return pics.size() + picEditCount;// 因为要添加一个图片用来做添加按钮。
            } else {
                return pics.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return pics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The holder is stored in the row's tag so recycled rows skip the findViewById
            // lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_cost_voucher_pic, parent, false);
                holder = new ViewHolder();
                holder.picIv = (ImageView) convertView.findViewById(R.id.picIv);
                holder.delIv = (ImageView) convertView.findViewById(R.id.delIv);
                holder.addPicIv = (ImageView) convertView.findViewById(R.id.addPicIv);
                holder.addPicTv = (TextView) convertView.findViewById(R.id.addPicTv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.addPicTv.setText("点击上传文件");

            // The add cell is always at index pics.size(). Its image and background are cleared
            // because a recycled row may still show an earlier picture.
            if (position == pics.size()) {// 点击添加
                holder.addPicIv.setVisibility(View.VISIBLE);
                holder.addPicTv.setVisibility(View.VISIBLE);
                holder.delIv.setVisibility(View.INVISIBLE);

                holder.picIv.setImageResource(0);
                holder.picIv.setBackground(null);
            } else {// 图片
                holder.addPicIv.setVisibility(View.INVISIBLE);
                holder.addPicTv.setVisibility(View.INVISIBLE);
                // The entry is passed to the image loader as it stands, whether it is a server
                // address or a local path.
                x.image().bind(holder.picIv, pics.get(position), options);
                // Delete buttons appear only in editable mode; otherwise the holder's button stays
                // hidden even on a reused row.
                if (picEditCount > 0) {
                    holder.delIv.setVisibility(View.VISIBLE);
                    holder.delIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtil.showUserDialog(CityInsideTrafficActivity.this, "", "确认删除这张照片吗？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removal happens only after the confirmation dialog. A server
                                    // entry such as ".../abc.jpg" records "abc.jpg" for
                                    // DeletePicList, while a local path simply leaves the list
                                    // because it was never uploaded.
                                    String delPic = pics.remove(position);// 删除这张图片
                                    if (delPic != null && delPic.startsWith("http"))
                                        delPics.add(delPic.substring(delPic.lastIndexOf("/") + 1));

                                    notifyDataSetChanged();
                                }
                            });
                        }
                    });
                } else {
                    holder.delIv.setVisibility(View.INVISIBLE);
                }
            }

            return convertView;
        }


        /**
         * Caches the four child views of one grid cell.
         */
        private class ViewHolder {
            /**
             * 票证图片
             */
            ImageView picIv;
            /**
             * 删除票证图片
             */
            ImageView delIv;
            /**
             * 添加票证图片
             */
            ImageView addPicIv;
            TextView addPicTv;
        }
    }

    /**
     * Opens the company picker; the chosen company comes back through onActivityResult. The view
     * is disabled when other fields are locked, so no tap reaches here then.
     */
    @Event(R.id.applyCompanyTv)
    private void applyCompanyTvOnClick(View v) {// 支付公司
        Intent intent = new Intent(this, ApplyCompanySelActivity.class);
        animStartActivityForResult(intent, ApplyCompanySelActivity.REQUEST_CODE_GET_AC);
    }

    @Event(R.id.moneyTv)
    private void moneyTvOnClick(View v) {// 申请金额
        showEvectionMoneyDialog();
    }

    /**
     * Requires a company, then shows its name in a confirmation dialog; commit() runs only if the
     * user confirms.
     */
    @Event(R.id.commitTv)
    private void commitTvOnClick(View view) {// 提交
        if (selAc == null) {
            toast("请选择支付公司！");
            return;
        }

        AppUtil.showRedTextDialogWithSmallerTitle(this, "请确认本次支付公司是否为：", selAc.getCompanyName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == ApplyCompanySelActivity.REQUEST_CODE_GET_AC) {
                // Replaces the current company with the one chosen, which commit() sends as
                // PayCompanyID.
                selAc = data.getExtras().getParcelable("KEY_SEL_AC");
                applyCompanyTv.setText(selAc.getCompanyName());
            } else if (requestCode == 188) {// 选择图片
                // The branch for the picture picker's result list, as the original comment labels
                // it.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    for (LocalMedia media : selectList) {
                        LogUtil.d(media.toString());
                        // Prefers the compressed copy when the picker produced one, so the smaller
                        // file is uploaded.
                        if (media.isCompressed()) {
                            pics.add(media.getCompressPath());
                        } else {
                            pics.add(media.getPath());
                        }
                    }
                    picGvAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == AppUtil.REQUEST_CODE_SEL_SYSTEM_FILE) {// 选择附件
                Uri uri = data.getData();
                String fileName = AppUtil.getUriFileName(this, uri);

                // A URI whose file name cannot be resolved is skipped without any message.
                if (fileName != null) {
                    startUploadFile(fileName, uri);
                }
            }
        }
    }

    /**
     * Hands the file to the shared upload helper; its callback adds the returned info to the
     * attachments adapter, whose list commit() sends as FileList.
     */
    private void startUploadFile(String srcFileName, Uri uri) {
        AppUtilNewKt.startUploadFlowEventFile(this, srcFileName, uri, fileInfo -> flowEventFileAdapter.addFile(fileInfo));
    }


    /**
     * Called by the attachments adapter when its add cell is tapped; the chosen file returns under
     * REQUEST_CODE_SEL_SYSTEM_FILE.
     */
    @Override
    public void onSelFile(FlowEventFileAdapter adapter) {
        AppUtil.selSystemFile(this);
    }

    /**
     * Checks run in a fixed order (reason, company, payee name, bank, account, amount). The first
     * one that fails shows a toast and returns before anything is sent.
     */
    private void commit() {// 提交数据
        String remark = remarkEt.getText().toString().trim();// 申请事由
        if (TextUtils.isEmpty(remark)) {// 申请事由为空
            toast("请输入申请事由！");
            return;
        }


        if (selAc == null) {
            toast("请选择支付公司！");
            return;
        }

        String fullName = fullNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(fullName)) {
            toast("请输入收款人姓名！");
            return;
        }

        String payeeBankName = PayeeBankNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(payeeBankName)) {
            toast("请输入收款银行名称！");
            return;
        }

        String bankNumber = bankNumberEt.getText().toString().trim();
        if (TextUtils.isEmpty(bankNumber)) {
            toast("请输入收款账号！");
            return;
        }

        // Zero can pass the amount dialog, so this is where a zero amount is finally rejected.
        if (money <= 0) {// 申请金额不正确
            toast("请输入正确的金额！");
            return;
        }

        List<FlowEventFileInfo> flowEventFileInfoList = flowEventFileAdapter.getData();

        // 开始提交数据
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_CityTrafficAdd.aspx?");
        // Multipart is required so that the picture files can travel in the same request as the
        // form fields.
        params.setMultipart(true);
        // Each local picture uses its index in pics as the part name, e.g. [server entry, local a,
        // local b] produces parts "1" and "2". Server pictures are not sent again.
        for (int i = 0; i < pics.size(); i++) {
            if (pics.get(i) != null && !pics.get(i).startsWith("http")) {
                params.addBodyParameter(String.valueOf(i), new File(pics.get(i)));
            }
        }
        JSONObject object = new JSONObject();
        try {
            // "0" marks a new claim; a non-empty ID makes the server update that claim.
            if (!TextUtils.isEmpty(ID))// 编辑
                object.put("ID", ID);
            else// 添加
                object.put("ID", "0");

            // Amount is sent as the formatted money string, not the raw double.
            object.put("Amount", AppUtil.getMoneyFormated(null, money));// 申请金额
            object.put("Memo", remark);// 申请事由
            object.put("PayCompanyID", selAc.getID());// 支付公司
            object.put("Payee", fullName);//收款人姓名
            object.put("PayeeBank", payeeBankName);//收款银行名称
            object.put("PayeeAccount", bankNumberEt.getText().toString().trim());// 收款账号
            object.put("PaymentMethod", paymentMethodTv.getText().toString().equals("汇票") ? 2 : 1);// 支付方式

            // Sends 1 when the whole form was editable and 2 when KEY_EVENT_CORRECT restricted it.
            object.put("IsEditForComplete", isEnableEditOther ? 1 : 2);// 是否为补录资料

            // Each removed server picture becomes an object with a single Name field.
            JSONArray deletePicArr = new JSONArray();
            for (String delPic : delPics) {
                JSONObject picObj = new JSONObject();
                picObj.put("Name", delPic);
                deletePicArr.put(picObj);
            }
            object.put("DeletePicList", deletePicArr);

            // Includes both the files loaded with the claim and the ones uploaded during this
            // session.
            JSONArray fileArr = new JSONArray();
            for (FlowEventFileInfo file : flowEventFileInfoList) {
                JSONObject fileObj = new JSONObject();
                fileObj.put("InitName", file.getSrcFileName());
                fileObj.put("FileName", file.getUploadFileName());
                fileObj.put("ETag", file.getETag());
                fileArr.put(fileObj);
            }
            object.put("FileList", fileArr);

        } catch (JSONException e) {
            LogUtil.e("封装数据失败！", e);
            toast("数据提交失败，请重试！");
            return;
        }

        // The token and the serialized JSON go as plain form fields next to the picture file
        // parts.
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("data", object.toString());

        params.setMultipart(true);

        // Both callbacks dismiss the progress dialog. The cancelable is handed to the dialog shown
        // below so the user can abort the request.
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);

                try {
                    JSONObject object = new JSONObject(result);
                    // Only a success value of "1" counts; anything else shows the server's msg, or
                    // a default text if msg is absent.
                    if ("1".equals(object.optString("success", ""))) {
                        // Clears the picture picker's cache files, then returns RESULT_OK so the
                        // caller can refresh.
                        PictureCacheManager.deleteAllCacheDirFile(CityInsideTrafficActivity.this);
                        toast("提交成功！");
                        // 返回成功
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(object.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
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

        showProgressDialog("正在提交数据...", null, cancelable);

    }


    /**
     * Hides the form while loading and shows it only after a successful parse. On failure the
     * content stays hidden, so a claim that failed to load cannot be edited or submitted.
     */
    @Override
    public void commonLoadData() {// 加载相关数据
        contentView.setVisibility(View.GONE);
        bottomLl.setVisibility(View.GONE);

        RequestParams params = new RequestParams("https://api.example/API_Star/Work_CityTrafficInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", ID);

        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if ("1".equals(object.optString("success", ""))) {

                        // getString, getDouble and getJSONArray throw JSONException when a key is
                        // missing; the catch below turns that into a load-failure toast.
                        JSONObject data = object.getJSONObject("data");

                        orderNoTv.setText("单号：" + data.getString("OrderNO"));
                        remarkEt.setText(data.getString("Memo"));
                        // The loaded amount is stored without a budget check, so the over-budget
                        // hint is not updated here.
                        money = data.getDouble("Amount");
                        moneyTv.setText(AppUtil.getMoneyFormated(null, money));

                        // Rebuilds the company from the returned ID and name, replacing any
                        // company passed in through the extras.
                        selAc = new ApplyCompany(data.getString("PayCompanyID"), data.getString("PayCompanyName"));
                        applyCompanyTv.setText(selAc.getCompanyName());

                        // Any value other than 2, including a missing one, is treated as 1.
                        int paymentMethod = data.optInt("PaymentMethod", 1);
                        if (paymentMethod != 2)// 默认为银行转账
                            paymentMethod = 1;
                        paymentMethodTv.setText(paymentMethod == 1 ? "银行转账" : "汇票");

                        fullNameEt.setText(data.getString("Payee"));
                        PayeeBankNameEt.setText(data.getString("PayeeBank"));
                        bankNumberEt.setText(data.getString("PayeeAccount"));

                        // Server picture entries are appended to pics; commit() later skips those
                        // that start with "http" when uploading.
                        JSONArray picArr = data.getJSONArray("PicList");
                        for (int i = 0; i < picArr.length(); i++) {
                            pics.add(picArr.getJSONObject(i).getString("Name"));
                        }
                        picGvAdapter.notifyDataSetChanged();

                        // FileList is optional; when it is absent or empty the adapter keeps its
                        // empty list.
                        JSONArray fileList = data.optJSONArray("FileList");
                        if (fileList != null && fileList.length() > 0) {
                            ArrayList<FlowEventFileInfo> files = new ArrayList<>();
                            for (int i = 0; i < fileList.length(); i++) {
                                JSONObject json = fileList.getJSONObject(i);
                                files.add(new FlowEventFileInfo(json.getString("InitName"), json.getString("FileName"), json.getString("ETag"), json.getString("FileUrl")));
                            }
                            flowEventFileAdapter.setNewData(files);
                        }

                        // The handling-log section is shown only in restricted mode. Its entries
                        // arrive as a string that Gson parses into EventLog objects, together with
                        // the claim's Status.
                        if (!isEnableEditOther) {// 如果不允许修改其他部分，则除了“收款信息”和上传票证，不允许做任何修改
                            applyHintTv.setTextColor(0xff3f6fff);
                            applyHintTv.setVisibility(View.VISIBLE);
                            applyHintTv.setText("付款申请");
                            logRootView.setVisibility(View.VISIBLE);
                            Type listType = new TypeToken<ArrayList<EventLog>>() {
                            }.getType();
                            ArrayList<EventLog> eventLogs = new Gson().fromJson(data.getString("CityTrafficLogList"), listType);
                            logViewUtil.setViewData(eventLogs, data.optString("Status", "0"));
                        } else {// 申请事由中的内容可以编辑
                            logRootView.setVisibility(View.GONE);
                        }

                        contentView.setVisibility(View.VISIBLE);
                        bottomLl.setVisibility(View.VISIBLE);
                        // Apart from the amount dialog, this is the only place in this class that
                        // enables the submit button.
                        commitTv.setEnabled(true);// 只有加载数据成功，才可以点击“提交”按钮

                    } else {
                        toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });

        showProgressDialog("正在加载数据...", null, cancelable);

    }

    /**
     * 显示输入申请经费金额
     */
    private void showEvectionMoneyDialog() {
        // Edits the amount in a separate dialog; the amount is committed only when OK is tapped.
        final Dialog inputMoneyDialog = new Dialog(this, R.style.UserDialog);
        inputMoneyDialog.setContentView(R.layout.dialog_input_evection_money);
        TextView titleTv = (TextView) inputMoneyDialog.findViewById(R.id.titleTv);
        titleTv.setText("市内交通费");
        final EditText moneyEt = (EditText) inputMoneyDialog.findViewById(R.id.moneyEt);
        // Pre-fills the current amount only when it is positive, so a first entry starts with an
        // empty field.
        if (money > 0)
            moneyEt.setText(AppUtil.getMoneyFormated(null, money));
        moneyEt.setSelection(moneyEt.length());
        // The input is filtered by DecimalFormatTextWatcher as the user types.
        moneyEt.addTextChangedListener(new DecimalFormatTextWatcher(moneyEt));
        inputMoneyDialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double money;
                try {
                    // Text that cannot be parsed, such as an empty field, shows a toast and leaves
                    // the dialog open.
                    money = Double.valueOf(moneyEt.getText().toString());
                } catch (Exception e) {
                    toast("请输入正确的金额！");
                    return;
                }
                // Negative values are rejected, but zero is accepted and only disables submitting
                // below.
                if (money < 0) {
                    toast("请输入正确的金额！");
                    return;
                }

                CityInsideTrafficActivity.this.money = money;

                // Example with a budget of 100: entering 120 shows the hint and disables submit,
                // while entering 80 hides the hint and enables it.
                if (CityInsideTrafficActivity.this.money > budget) {// 申请金额大于预算金额
                    budgetHintTv.setVisibility(View.VISIBLE);
                } else {
                    budgetHintTv.setVisibility(View.GONE);
                }

                if (CityInsideTrafficActivity.this.money <= 0 || CityInsideTrafficActivity.this.money > budget) {
                    commitTv.setEnabled(false);
                } else {
                    commitTv.setEnabled(true);
                }

                moneyTv.setText(AppUtil.getMoneyFormated(null, CityInsideTrafficActivity.this.money));

                // Hides the keyboard before dismissing so it does not stay open over the activity.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                inputMoneyDialog.dismiss();
            }
        });
        inputMoneyDialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMoneyDialog.dismiss();
            }
        });
        // Back dismisses the dialog without saving; taps outside it do nothing.
        inputMoneyDialog.setCancelable(true);
        inputMoneyDialog.setCanceledOnTouchOutside(false);
        inputMoneyDialog.show();
    }
}
