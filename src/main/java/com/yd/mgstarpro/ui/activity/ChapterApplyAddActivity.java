/*
 * Collects and submits a seal-use application. The user chooses one or more seal types, whether
 * the seal goes out, and a business option, then enters party names or a sealing company, a
 * reason, and up to 15 pictures; commit validates these and posts them as one multipart request.
 * When an ID extra is passed, commonLoadData first fetches that application and refills the same
 * fields, so the form edits it instead of creating a new one. The fields selCts, selCo, selBu,
 * contractType, partyAStr, selAc, memoStr, pics and delPics are shared: dialogs, activity results
 * and the picture adapter write them, and commit reads them. setBusinessHint and the contract-type
 * radio listener decide which party rows are shown, which one is typed, and which one is picked
 * from ApplyCompanySelActivity.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.EvectionNature;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.util.SelPhotoUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SelItemUtil;
import com.yd.mgstarpro.util.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout, the annotated views and the click handlers below are bound through xUtils
 * annotations.
 */
@ContentView(R.layout.activity_chapter_apply_add)
public class ChapterApplyAddActivity extends BaseActivity {

    /**
     * Hidden while an existing application loads, and shown again only after its data has been
     * parsed without error.
     */
    @ViewInject(R.id.contentView)
    private View contentView;
    @ViewInject(R.id.businessTv)
    private TextView businessTv;
    @ViewInject(R.id.partyATv)
    private TextView partyATv;
    @ViewInject(R.id.partyBTv)
    private TextView partyBTv;
    @ViewInject(R.id.remarkTv)
    private TextView remarkTv;
    @ViewInject(R.id.outTv)
    private TextView outTv;
    @ViewInject(R.id.chapterInfoTv)
    private TextView chapterInfoTv;
    /**
     * The separator and the party groups stay hidden until a business option is chosen (see
     * setBusinessHint).
     */
    @ViewInject(R.id.lineView1)
    private View lineView1;
    @ViewInject(R.id.partyAGroup)
    private Group partyAGroup;
    @ViewInject(R.id.partyBGroup)
    private Group partyBGroup;
    /**
     * Holds the contract-type radio group; it is shown only when the chosen business option has id
     * "1".
     */
    @ViewInject(R.id.htlxGroup)
    private Group htlxGroup;
    @ViewInject(R.id.htlxRg)
    private RadioGroup htlxRg;
    @ViewInject(R.id.picGv)
    private MyGridView picGv;
    /**
     * Label of the second party row; setBusinessHint switches it between the party B title and the
     * sealing company title.
     */
    @ViewInject(R.id.titleTv3)
    private TextView titleTv3;

    /**
     * Reason text from the memo dialog; commit refuses to submit while it is empty.
     */
    private String memoStr;
    private PicGvAdapter picGvAdapter;
    /**
     * File names (the text after the last "/") of server pictures the user removed; commit sends
     * them "|"-joined as delete_pic.
     */
    private ArrayList<String> delPics;
    /**
     * Newly picked local paths plus picture names loaded for an existing application; commit
     * uploads no entry starting with "http".
     */
    private ArrayList<String> pics;
    private int contractType = 1;//合同类型 1->业务 2->采购
    /**
     * Company picked in ApplyCompanySelActivity or rebuilt from loaded data. Business option "1"
     * with type 1 makes it party B, with type 2 party A; any other option makes it the sealing
     * company. Its ID is always sent as pay_company_id.
     */
    private ApplyCompany selAc;
    private List<EvectionNature> chapterOuts;
    /**
     * Business options; the loader indexes this list at 0 or 1, so it needs at least two entries.
     */
    private List<EvectionNature> chapterYws;
    /**
     * selCo is the go-out choice and selBu the business choice; both are null until chosen or
     * loaded.
     */
    private EvectionNature selCo;
    private EvectionNature selBu;
    /**
     * Seal types; the dialog and the loader map ids "1", "2" and "3" to indexes 0, 1 and 2, so the
     * list needs at least three entries.
     */
    private List<EvectionNature> chapterTypes;
    private List<EvectionNature> selCts;
    /**
     * The typed party name. It holds party A for contract type 1 and party B for contract type 2.
     */
    private String partyAStr;
    /**
     * Id of the application being edited; null or empty means a new application, which commit
     * sends as id "0".
     */
    private String ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras, ID stays null and the form starts as a new application.
        if (getIntent() != null && getIntent().getExtras() != null)
            ID = getIntent().getExtras().getString("ID", null);

        setTitle("用章申请");

        // The option lists must be filled before any dialog, setBusinessHint or the loader reads
        // them.
        chapterTypes = SelItemUtil.getChapterType();
        chapterOuts = SelItemUtil.getChapterOut();
        chapterYws = SelItemUtil.getChapterOut1();

        selCts = new ArrayList<>();

        // With selBu still null, this hides the separator and every party group until a business
        // option is chosen.
        setBusinessHint(1);

        // Both lists must exist before the adapter counts cells or records a deletion.
        delPics = new ArrayList<>();

        pics = new ArrayList<>();
        picGvAdapter = new PicGvAdapter();
        picGv.setAdapter(picGvAdapter);

        // Positions below pics.size() are pictures and open the preview. The trailing add cell
        // asks SelPhotoUtil for at most 15 minus the current count; for example, 4 pictures allow
        // up to 11 more. The selection comes back in onActivityResult.
        picGv.setOnItemClickListener(
                new OnItemSingleClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id, long selectInfoId) {
                        if (position < pics.size()) {
                            PicPreviewActivity.startPicPreview(ChapterApplyAddActivity.this, pics, position);
                        } else {
                            SelPhotoUtil.pictureSelector(ChapterApplyAddActivity.this, 15 - pics.size());
                        }
                    }
                }
        );

        // Switching the contract type throws away both party values and selAc, because the typed
        // role and the picked role swap. Type 1 types party A and picks party B; type 2 picks
        // party A and types party B. The hints and icons are swapped to match.
        htlxRg.setOnCheckedChangeListener((group, checkedId) -> {
            partyAStr = "";
            partyATv.setText(partyAStr);
            selAc = null;
            partyBTv.setText("");

            if (checkedId == R.id.ywRb) {
                contractType = 1;
                partyATv.setHint("点击输入");
                partyATv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon_empty, 0);
                partyBTv.setHint("点击选择");
                partyBTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon, 0);
            } else {
                contractType = 2;
                partyATv.setHint("点击选择");
                partyATv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon, 0);
                partyBTv.setHint("点击输入");
                partyBTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon_empty, 0);
            }

        });

        // Existing data is requested only when an id was passed; otherwise the form stays empty.
        if (!TextUtils.isEmpty(ID)) {
            commonLoadData();
        }

    }

    /**
     * Shows the rows that fit the current selBu. Id "1" shows both parties and the contract-type
     * radio, and titles the second row as party B. Any other id shows only the second row, titled
     * as the sealing company, which then picks selAc. Source 1 (a user choice) resets contractType
     * to 1; source 2 (the loader) keeps the loaded type.
     */
    private void setBusinessHint(int source) {
        if (selBu == null) {
            lineView1.setVisibility(View.GONE);
            partyAGroup.setVisibility(View.GONE);
            partyBGroup.setVisibility(View.GONE);
            htlxGroup.setVisibility(View.GONE);
        } else {
            lineView1.setVisibility(View.VISIBLE);
            if ("1".equals(selBu.getId())) {
                partyAGroup.setVisibility(View.VISIBLE);
                partyBGroup.setVisibility(View.VISIBLE);
                htlxGroup.setVisibility(View.VISIBLE);

                if (source == 1) {
                    contractType = 1;
                }
                // RadioGroup notifies its listener only when the checked id actually changes. If
                // cgRb was checked, the listener runs here: it clears the parties and sets
                // contractType to 1, which is why the loader checks the loaded type again
                // afterwards.
                htlxRg.check(R.id.ywRb);
                partyATv.setHint("点击输入");
                partyATv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon_empty, 0);
                partyBTv.setHint("点击选择");
                partyBTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon, 0);
                titleTv3.setText("乙方");
            } else {
                partyAGroup.setVisibility(View.GONE);
                htlxGroup.setVisibility(View.GONE);
                partyBGroup.setVisibility(View.VISIBLE);
                titleTv3.setText("盖章公司");
                partyBTv.setHint("点击选择");
                partyBTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon, 0);
            }
        }
    }

    /**
     * Rebuilds the text by joining the names in selCts with "、"; for example, [A, B, C] gives
     * "A、B、C", and an empty list leaves the text empty.
     */
    private void setCtsText() {
        chapterInfoTv.setText("");
        for (int i = 0; i < selCts.size(); i++) {
            chapterInfoTv.append(selCts.get(i).getName());
            if (i < selCts.size() - 1) {
                chapterInfoTv.append("、");
            }
        }
    }

    @Event(R.id.chapterInfoTv)
    private void chapterInfoTvOnClick(View view) {
        showSelCtDialog();
    }

    @Event(R.id.outTv)
    private void outTvOnClick(View view) {
        // args1 is the index of the chosen option in chapterOuts.
        AppUtil.showCommOptionsDialog(this, chapterOuts, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int args1, int args2, int arg3, View v) {
                selCo = chapterOuts.get(args1);
                outTv.setText(selCo.getName());
            }
        });
    }

    @Event(R.id.businessTv)
    private void businessTvOnClick(View view) {
        // A new business option clears both party values and selAc, because whether they mean
        // parties or a sealing company depends on this option. setBusinessHint(1) then puts the
        // contract type back to 1.
        AppUtil.showCommOptionsDialog(this, chapterYws, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int args1, int args2, int arg3, View v) {
                partyAStr = "";
                partyATv.setText(partyAStr);
                selAc = null;
                partyBTv.setText("");
                selBu = chapterYws.get(args1);
                businessTv.setText(selBu.getName());

                setBusinessHint(1);
            }
        });
    }

    @Event(R.id.remarkTv)
    private void remarkTvOnClick(View view) {
        showMemoDialog(memoStr);
    }

    @Event(R.id.partyATv)
    private void partyATvOnClick(View view) {
        // The party A row does nothing before a business option is chosen. Type 1 types the name
        // in a dialog; type 2 picks a company and returns under REQUEST_CODE_GET_AC.
        if (selBu == null)
            return;

        if (contractType == 1) {
            showPartyDialog();
        } else {
            Intent intent = new Intent(ChapterApplyAddActivity.this, ApplyCompanySelActivity.class);
            intent.putExtra("KEY_TITLE_TEXT", "请选择甲方");
            animStartActivityForResult(intent, ApplyCompanySelActivity.REQUEST_CODE_GET_AC);
        }
    }

    @Event(R.id.partyBTv)
    private void partyBTvOnClick(View view) {
        // For business option "1", type 1 picks party B and type 2 types it; any other option
        // picks the sealing company. Every pick uses the same request code, and onActivityResult
        // decides which row to fill from selBu and contractType.
        if (selBu == null)
            return;

        if ("1".equals(selBu.getId())) {
            if (contractType == 1) {
                Intent intent = new Intent(ChapterApplyAddActivity.this, ApplyCompanySelActivity.class);
                intent.putExtra("KEY_TITLE_TEXT", "请选择乙方");
                animStartActivityForResult(intent, ApplyCompanySelActivity.REQUEST_CODE_GET_AC);
            } else {
                showPartyDialog();
            }
        } else {
            Intent intent = new Intent(ChapterApplyAddActivity.this, ApplyCompanySelActivity.class);
            intent.putExtra("KEY_TITLE_TEXT", "请选择盖章公司");
            animStartActivityForResult(intent, ApplyCompanySelActivity.REQUEST_CODE_GET_AC);
        }
    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View view) {
        // Only asks for confirmation; the actual validation runs in commit after the user
        // confirms.
        AppUtil.showUserDialog(this, "", "确定提交用章申请吗？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commit();
                    }
                });
    }

    /**
     * Three fixed checkbox rows map to chapterTypes indexes 0, 1 and 2. Their checked state is
     * prefilled from selCts by id "1", "2" or "3". selCts is replaced only when OK is pressed with
     * at least one box checked; cancelling leaves it unchanged.
     */
    private void showSelCtDialog() {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_sel_cts);

        final RelativeLayout cbLl1 = (RelativeLayout) dialog.findViewById(R.id.cbLl1);
        final ImageView iconIv1 = (ImageView) dialog.findViewById(R.id.iconIv1);
        final CheckBox cb1 = (CheckBox) dialog.findViewById(R.id.cb1);

        final RelativeLayout cbLl2 = (RelativeLayout) dialog.findViewById(R.id.cbLl2);
        final ImageView iconIv2 = (ImageView) dialog.findViewById(R.id.iconIv2);
        final CheckBox cb2 = (CheckBox) dialog.findViewById(R.id.cb2);

        final RelativeLayout cbLl3 = (RelativeLayout) dialog.findViewById(R.id.cbLl3);
        final ImageView iconIv3 = (ImageView) dialog.findViewById(R.id.iconIv3);
        final CheckBox cb3 = (CheckBox) dialog.findViewById(R.id.cb3);


        for (EvectionNature et : selCts) {
            if ("1".equals(et.getId())) {
                cb1.setChecked(true);
                iconIv1.setVisibility(View.VISIBLE);
                cbLl1.setBackgroundResource(R.drawable.cb_gray_gray_cts_false_shape);
            } else if ("2".equals(et.getId())) {
                cb2.setChecked(true);
                iconIv2.setVisibility(View.VISIBLE);
                cbLl2.setBackgroundResource(R.drawable.cb_gray_gray_cts_false_shape);
            } else if ("3".equals(et.getId())) {
                cb3.setChecked(true);
                iconIv3.setVisibility(View.VISIBLE);
                cbLl3.setBackgroundResource(R.drawable.cb_gray_gray_cts_false_shape);
            }
        }

        // Tapping a row toggles its checkbox and swaps the icon and background so the row shows
        // its state.
        cbLl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb1.setChecked(!cb1.isChecked());
                if (cb1.isChecked()) {
                    iconIv1.setVisibility(View.VISIBLE);
                    cbLl1.setBackgroundResource(R.drawable.cb_gray_gray_cts_false_shape);
                } else {
                    iconIv1.setVisibility(View.GONE);
                    cbLl1.setBackgroundResource(R.drawable.cb_white_gray_cts_true_shape);
                }
            }
        });

        cbLl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb2.setChecked(!cb2.isChecked());
                if (cb2.isChecked()) {
                    iconIv2.setVisibility(View.VISIBLE);
                    cbLl2.setBackgroundResource(R.drawable.cb_gray_gray_cts_false_shape);
                } else {
                    iconIv2.setVisibility(View.GONE);
                    cbLl2.setBackgroundResource(R.drawable.cb_white_gray_cts_true_shape);
                }
            }
        });

        cbLl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb3.setChecked(!cb3.isChecked());
                if (cb3.isChecked()) {
                    iconIv3.setVisibility(View.VISIBLE);
                    cbLl3.setBackgroundResource(R.drawable.cb_gray_gray_cts_false_shape);
                } else {
                    iconIv3.setVisibility(View.GONE);
                    cbLl3.setBackgroundResource(R.drawable.cb_white_gray_cts_true_shape);
                }
            }
        });

        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing OK with nothing checked keeps the dialog open and changes nothing.
                if (!cb1.isChecked() && !cb2.isChecked() && !cb3.isChecked()) {
                    toast("请选择用章！");
                    return;
                } else {
                    // The list is rebuilt box by box, so each type appears at most once and always
                    // in the order 1, 2, 3, whatever the order of taps.
                    selCts.clear();
                    chapterInfoTv.setText("");

                    if (cb1.isChecked()) {
                        selCts.add(chapterTypes.get(0));
                    }

                    if (cb2.isChecked()) {
                        selCts.add(chapterTypes.get(1));
                    }

                    if (cb3.isChecked()) {
                        selCts.add(chapterTypes.get(2));
                    }
                    setCtsText();
                }
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The back key closes the dialog; a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Edits memoStr: the field is prefilled, emoji are filtered out, input is capped at 1000
     * characters and trimmed, and empty text is rejected with the dialog left open. memoStr and
     * its row change only on OK.
     */
    private void showMemoDialog(String memo) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_other_memo);

        final EditText moneyEt = (EditText) dialog.findViewById(R.id.moneyEt);
        if (!TextUtils.isEmpty(memo)) {
            moneyEt.setText(memo);
            moneyEt.setSelection(memo.length());
        }

        // setFilters replaces the whole filter array, so the emoji filter and the length limit
        // must be set together.
        moneyEt.setFilters(new InputFilter[]{new InputFilterEmoji(ChapterApplyAddActivity.this), new InputFilter.LengthFilter(1000)});

        TextView titleTv = (TextView) dialog.findViewById(R.id.titleTv);
        TextView titleTv1 = (TextView) dialog.findViewById(R.id.titleTv1);
        titleTv.setText("借章事由");
        titleTv1.setText("请输入借章事由");

        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String checkStr = moneyEt.getText().toString().trim();
                if (TextUtils.isEmpty(checkStr)) {
                    toast("请输入借章事由！");
                    return;
                } else {
                    memoStr = checkStr;
                    remarkTv.setText(memoStr);
                }
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Dialog for the one typed party name under business option "1". It is labelled party A for
     * type 1 and party B for type 2, prefilled from partyAStr, and capped at 50 characters. On OK
     * it writes partyAStr and the row that matches the contract type.
     */
    private void showPartyDialog() {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_evection_money);

        final EditText moneyEt = (EditText) dialog.findViewById(R.id.moneyEt);
        TextView titleTv = dialog.findViewById(R.id.titleTv);
        final TextView titleTv1 = dialog.findViewById(R.id.titleTv1);

        // The original text and the label are captured when the dialog opens, so the OK handler
        // uses the label that was current at that moment.
        final String oText = partyAStr;
        final String tagStr = contractType == 1 ? "甲方" : "乙方";
        titleTv.setText(tagStr);
        titleTv1.setText("");
        moneyEt.setInputType(InputType.TYPE_CLASS_TEXT);
        moneyEt.setFilters(new InputFilter[]{new InputFilterEmoji(ChapterApplyAddActivity.this), new InputFilter.LengthFilter(50)});
        if (!TextUtils.isEmpty(oText)) {
            moneyEt.setText(oText);
            moneyEt.setSelection(oText.length());
        }

        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String checkStr = moneyEt.getText().toString().trim();
                if (TextUtils.isEmpty(checkStr)) {
                    toast("请输入" + tagStr + "名称！");
                    return;
                } else {
                    partyAStr = checkStr;
                    if (contractType == 1)
                        partyATv.setText(partyAStr);
                    else
                        partyBTv.setText(partyAStr);
                }
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker or company list leaves every field as it
        // was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Results under code 188 are read as a picture selection. Each item adds its
                // compressed path if it was compressed, else its original path, after the existing
                // pictures.
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        for (LocalMedia localMedia : selectList) {
                            LogUtil.d(localMedia.toString());
                            if (localMedia.isCompressed()) {
                                pics.add(localMedia.getCompressPath());
                            } else {
                                pics.add(localMedia.getPath());
                            }
                        }
                        picGvAdapter.notifyDataSetChanged();
                    }
                    break;
                // The picked company becomes selAc and is shown in the row that is picked for the
                // current case: party B for option "1" with type 1, party A for type 2, and the
                // sealing company row otherwise.
                case ApplyCompanySelActivity.REQUEST_CODE_GET_AC:
                    selAc = (ApplyCompany) data.getExtras().getParcelable("KEY_SEL_AC");
                    if ("1".equals(selBu.getId())) {
                        if (contractType == 1)
                            partyBTv.setText(selAc.getCompanyName());
                        else
                            partyATv.setText(selAc.getCompanyName());
                    } else {
                        partyBTv.setText(selAc.getCompanyName());
                    }
                    break;
            }
        }
    }

    /**
     * Validates in a fixed order and stops at the first missing value with a toast: seal types,
     * go-out choice, business choice, party fields for that business and type, then the reason.
     * Only then does it build and post the multipart request.
     */
    private void commit() {
        if (selCts.size() <= 0) {
            toast("请选择用章！");
            return;
        }

        if (selCo == null) {
            toast("请选择是否借章外出！");
            return;
        }

        if (selBu == null) {
            toast("请选择上一级审批人！");
            return;
        }

        // Under business option "1" one party is typed (partyAStr) and the other is picked
        // (selAc); the required pair depends on contractType. Any other option needs only selAc.
        if ("1".equals(selBu.getId())) {
            if (contractType == 1) {
                if (TextUtils.isEmpty(partyAStr)) {
                    toast("请输入甲方名称！");
                    return;
                }

                if (selAc == null) {
                    toast("请选择乙方！");
                    return;
                }
            } else {
                if (selAc == null) {
                    toast("请选择甲方！");
                    return;
                }

                if (TextUtils.isEmpty(partyAStr)) {
                    toast("请输入乙方名称！");
                    return;
                }
            }
        } else {
            if (selAc == null) {
                toast("请选择盖章公司！");
                return;
            }
        }

        if (TextUtils.isEmpty(memoStr)) {
            toast("请输入申请事由！");
            return;
        }

        RequestParams params = new RequestParams("https://backend.example/API_Star/Work_CachetAdd.aspx?");
        params.setMultipart(true);

        // Each new local picture is sent as a file part named by its index in pics. For example,
        // [http…, /a.jpg, /b.jpg] sends parts "1" and "2". Entries starting with "http" are
        // skipped, so the part names can have gaps.
        for (int j = 0; j < pics.size(); j++) {
            if (pics.get(j) == null || pics.get(j).startsWith("http")) {
                continue;
            }
            params.addBodyParameter(String.valueOf(j), new File(pics.get(j)));
        }

        // Id "0" marks a new application; otherwise the loaded ID is sent so the existing one is
        // updated.
        if (!TextUtils.isEmpty(ID)) {
            params.addBodyParameter("id", ID);
        } else {
            params.addBodyParameter("id", "0");
        }

        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // Seal type ids get a leading "|" and a "|" after each id; for example, ids 1 and 3 give
        // "|1|3|". selCts cannot be empty here because of the first check.
        StringBuilder sb = new StringBuilder();
        sb.append("|");
        for (EvectionNature bn : selCts) {
            sb.append(bn.getId()).append("|");
        }

        params.addBodyParameter("type", sb.toString());
        params.addBodyParameter("is_go_out", selCo.getId());
        params.addBodyParameter("is_business", selBu.getId());
        // Sends the same role mapping that onActivityResult and commonLoadData use, so a loaded
        // application posts back unchanged.
        if ("1".equals(selBu.getId())) {
            if (contractType == 1) {
                params.addBodyParameter("party_a", partyAStr);
                params.addBodyParameter("party_b", selAc.getCompanyName());
            } else {
                params.addBodyParameter("party_a", selAc.getCompanyName());
                params.addBodyParameter("party_b", partyAStr);
            }
        } else {
            params.addBodyParameter("seal_company", selAc.getCompanyName());
        }
        // selAc is non-null here, because every branch of the validation above requires it.
        params.addBodyParameter("pay_company_id", selAc.getID());
        params.addBodyParameter("memo", memoStr);

        // Joins the deleted names with "|" and then drops the trailing separator; for example,
        // ["a.jpg", "b.jpg"] gives "a.jpg|b.jpg", and no deletions give an empty string.
        StringBuilder builder = new StringBuilder();
        for (String item : delPics) {
            builder.append(item).append("|");
        }

        if (builder.length() > 0) {
            builder = builder.delete(builder.length() - 1, builder.length());
        }
        params.addBodyParameter("delete_pic", builder.toString());
        params.addBodyParameter("contract_type", Integer.valueOf(contractType));

        LogUtil.d(params.toString());
        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject json = new JSONObject(result);
                    // Only success "1" counts as saved: the picture selector cache is cleared,
                    // RESULT_OK is set, and the screen closes. Otherwise the server's msg (or a
                    // fallback) is shown and the form stays. The progress dialog is dismissed on
                    // every path, including parse and network errors.
                    if ("1".equals(json.optString("success", "")))
                    {
                        PictureCacheManager.deleteAllCacheDirFile(ChapterApplyAddActivity.this);
                        toast("提交成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else
                        toast(json.optString("msg", "数据提交失败，请稍后重试！"));
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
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

        }));
    }

    /**
     * Fetches the application for ID and refills every shared field in the order the UI needs.
     * contentView is hidden first and made visible only at the end of a successful parse, so a
     * failed load leaves the form hidden.
     */
    @Override
    public void commonLoadData() {
        contentView.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://backend.example/API_Star/Work_CachetInfo.aspx?");

        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", ID);

        LogUtil.d(params.toString());
        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", "")))
                    {
                        json = json.getJSONObject("data");

                        //用章类型
                        String cts = json.getString("Type");
                        // Type is tested with contains for "1", "2" and "3"; for example, "|1|3|"
                        // selects indexes 0 and 2. The order follows chapterTypes, not the server
                        // string.
                        if (cts.contains("1")) {
                            selCts.add(chapterTypes.get(0));
                        }

                        if (cts.contains("2")) {
                            selCts.add(chapterTypes.get(1));
                        }

                        if (cts.contains("3")) {
                            selCts.add(chapterTypes.get(2));
                        }
                        setCtsText();

                        String IsGoOut = json.getString("IsGoOut");
                        // The go-out choice is rebuilt here instead of looked up in chapterOuts:
                        // "1" is labelled 是 (yes) and any other value 否 (no).
                        selCo = new EvectionNature(IsGoOut, "1".equals(IsGoOut) ? "是" : "否");
                        outTv.setText(selCo.getName());

                        String IsBusiness = json.getString("IsBusiness");
                        // IsBusiness "1" maps to the first chapterYws entry and any other value to
                        // the second, so this relies on that order.
                        selBu = chapterYws.get("1".equals(IsBusiness) ? 0 : 1);
                        businessTv.setText(selBu.getName());

                        // A missing ContractType falls back to 1.
                        contractType = json.optInt("ContractType", 1);

                        // PayCompanyId becomes the ID of the rebuilt selAc, whichever role the
                        // company name plays.
                        String payCID = json.optString("PayCompanyId", "");
                        if ("1".equals(selBu.getId())) {
                            if (contractType == 1) {
                                partyAStr = json.optString("PartyA", "");
                                partyATv.setText(partyAStr);
                                String withCompanys = json.optString("PartyB", "");
                                selAc = new ApplyCompany(payCID, withCompanys);
                                partyBTv.setText(withCompanys);
                            } else {
                                String withCompanys = json.optString("PartyA", "");
                                selAc = new ApplyCompany(payCID, withCompanys);
                                partyATv.setText(withCompanys);
                                partyAStr = json.optString("PartyB", "");
                                partyBTv.setText(partyAStr);
                            }
                        } else {
                            String withCompanys = json.optString("SealCompany", "");
                            selAc = new ApplyCompany(payCID, withCompanys);
                            partyBTv.setText(withCompanys);
                        }

                        // Source 2 keeps the loaded contractType, but the radio check inside
                        // setBusinessHint can still clear the party values (see above).
                        setBusinessHint(2);
                        // Checks the radio for the loaded type. For type 2, the listener runs
                        // again, sets contractType back to 2 and clears the parties once more.
                        if ("1".equals(selBu.getId())) {
                            if (contractType == 1) {
                                htlxRg.check(R.id.ywRb);
                            } else {
                                htlxRg.check(R.id.cgRb);
                            }
                        }

                        // checking the radio group clears the party fields, so they are filled in again
                        if ("1".equals(selBu.getId())) {
                            if (contractType == 1) {
                                partyAStr = json.optString("PartyA", "");
                                partyATv.setText(partyAStr);
                                String withCompanys = json.optString("PartyB", "");
                                selAc = new ApplyCompany(payCID, withCompanys);
                                partyBTv.setText(withCompanys);
                            } else {
                                String withCompanys = json.optString("PartyA", "");
                                selAc = new ApplyCompany(payCID, withCompanys);
                                partyATv.setText(withCompanys);
                                partyAStr = json.optString("PartyB", "");
                                partyBTv.setText(partyAStr);
                            }
                        }

                        // Memo and PicList are read with getString and getJSONArray, so a missing
                        // key throws, goes to the catch, and leaves the form hidden.
                        memoStr = json.getString("Memo");
                        remarkTv.setText(memoStr);

                        // Server picture names are appended after any pictures already in the list
                        // and shown by the adapter through x.image().bind.
                        JSONArray picArray = json.getJSONArray("PicList");
                        for (int i = 0; i < picArray.length(); i++) {
                            pics.add(picArray.getJSONObject(i).getString("Name"));
                        }
                        picGvAdapter.notifyDataSetChanged();

                        contentView.setVisibility(View.VISIBLE);
                    } else
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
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

        }));
    }

    /**
     * Shows the pictures plus a trailing add cell while there are fewer than 15; for example, 3
     * pictures give 4 cells, and 15 pictures give 15 cells with no add cell.
     */
    @ResId(R.layout.listview_cost_voucher_pic)
    private class PicGvAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(ChapterApplyAddActivity.this);
        private ImageOptions options = AppUtil.getThumbnailImageOptions(3);

        public PicGvAdapter() {
        }

        @Override
        public int getCount() {
            if (pics.size() < 15) {
                return pics.size() + 1;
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

        /**
         * Views are reused through the holder, so each bind resets visibility, image and listener,
         * because a recycled view may have shown the other kind of cell.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_cost_voucher_pic, parent, false);
                holder = new ViewHolder();
                holder.picIv = (ImageView) convertView.findViewById(R.id.picIv);
                holder.delIv = (ImageView) convertView.findViewById(R.id.delIv);
                holder.addPicIv = convertView.findViewById(R.id.addPicIv);
                holder.addPicTv = convertView.findViewById(R.id.addPicTv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.addPicTv.setText("点击上传文件");
            // Only the add cell can have position equal to pics.size(), and it exists only while
            // there are fewer than 15 pictures.
            if (position == pics.size()) {
                holder.addPicIv.setVisibility(View.VISIBLE);
                holder.addPicTv.setVisibility(View.VISIBLE);
                holder.delIv.setVisibility(View.INVISIBLE);

                // Clears the image so a recycled cell does not keep showing a previous picture.
                holder.picIv.setImageResource(0);
                holder.picIv.setBackground(null);
            } else {
                holder.addPicIv.setVisibility(View.INVISIBLE);
                holder.addPicTv.setVisibility(View.INVISIBLE);
                holder.delIv.setVisibility(View.VISIBLE);

                x.image().bind(holder.picIv, pics.get(position), options);

                // Removes the picture after confirmation. An entry starting with "http" also
                // records the name after its last "/" in delPics for delete_pic; for example,
                // ".../x.jpg" records "x.jpg". Local entries are simply dropped.
                holder.delIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtil.showUserDialog(ChapterApplyAddActivity.this, "",
                                "确认删除这张照片吗？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String url = pics.remove(position);
                                        if (url != null && url.startsWith("http")) {
                                            delPics.add(url.substring(url.lastIndexOf("/") + 1));
                                        }
                                        notifyDataSetChanged();
                                    }
                                });
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Caches a cell's views in the tag of its convertView, so getView looks them up only when it
     * inflates a new cell.
     */
    private class ViewHolder {
        ImageView picIv;
        ImageView addPicIv;
        ImageView delIv;
        TextView addPicTv;
    }

}
