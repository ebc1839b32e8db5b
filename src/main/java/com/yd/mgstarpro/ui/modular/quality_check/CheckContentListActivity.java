/*
 * Loads the current quality-check round from the server and shows its companies as group headers,
 * each with its check points as children, in a grouped RecyclerView. Pull-to-refresh, the
 * automatic first refresh and a successful return from scoring all go through commonLoadData. That
 * method fills allCcs and then either copies it into checkCompanies, the list the adapter shares,
 * or reruns the active search. Typing in the search box filters points by name on a background
 * thread that can be cancelled. A Handler and two view builders play a "draw lots" animation that
 * rolls through names while drawLots is 1.
 */
package com.yd.mgstarpro.ui.modular.quality_check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.PointInfoArchivesActivity;
import com.yd.mgstarpro.ui.modular.quality_check.beans.CheckCompany;
import com.yd.mgstarpro.ui.modular.quality_check.beans.CheckPoint;
import com.yd.mgstarpro.ui.modular.quality_check.beans.CheckPointInfo;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_check_content_list)
public class CheckContentListActivity extends BaseActivity implements OnRefreshListener {
    /**
     * Starts at 2 and is overwritten by the server's AllowScore on each successful load; it is
     * forwarded unchanged to PointCheckItemActivity.
     */
    private int AllowScore = 2;
    /**
     * Read from the launching intent and 0 when absent. Only the value 1 enables the draw-lots
     * animations and the handler. Every point click resets it to 0, which turns both off for the
     * rest of this screen's life.
     */
    private int drawLots;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private LayoutInflater inflater;
    private RvAdapter rvAdapter;

    private int text_gray_8, text_red_1, text_green_2;
    /**
     * Full server result. It is never shown directly; it is either copied into checkCompanies or
     * filtered by SearchRunnable.
     */
    private List<CheckCompany> allCcs;
    /**
     * The same list instance is handed to RvAdapter, so it is only ever cleared and refilled in
     * place, followed by notifyDataChanged. Replacing the reference would detach the adapter.
     */
    private List<CheckCompany> checkCompanies;
    /**
     * Round identifier taken from the server response and passed with each point to the scoring
     * screen.
     */
    private String ID;
    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    /**
     * True while commonLoadData's request is in flight, so the text watcher ignores edits. The
     * load rereads the search text itself when it finishes.
     */
    private boolean isLoad;
    @ViewInject(R.id.contentView)
    private View contentView;
    @ViewInject(R.id.hintTv)
    private TextView hintTv;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    /**
     * Fallback names for the rolling effect, used when companyNames or pointNames is null or
     * empty.
     */
    private List<String> items;
    private List<String> pointNames;
    /**
     * Parsed from the server's CompanyListRandom array and rolled through in company headers
     * during draw lots.
     */
    private List<String> companyNames;
    private RvItemHandler handler;
    /**
     * The latest search. A new search or a reload sets its isSearch to false before dropping it,
     * so an older thread cannot publish stale results.
     */
    private SearchRunnable searchRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            drawLots = getIntent().getExtras().getInt("drawLots", 0);
        }
        // Marks the result for the calling screen as RESULT_OK in advance, so the caller receives
        // OK when this screen closes.
        setResult(RESULT_OK);
        setTitle("服务品质大比武");
        allCcs = new ArrayList<>();
        checkCompanies = new ArrayList<>();
        initDefData();

        // The adapter keeps a reference to checkCompanies, not a copy, which is why later updates
        // mutate that list.
        rvAdapter = new RvAdapter(this, checkCompanies);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(rvAdapter);

        AppUtil.initSmartRefreshLayout(srl);
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(this);
        // Triggers onRefresh, which makes the first call to commonLoadData. No separate initial
        // load exists.
        srl.autoRefresh();

        // Hidden until a load succeeds; commonLoadData shows it only on the success branch.
        contentView.setVisibility(View.GONE);
        inflater = LayoutInflater.from(this);
        // Colours are resolved once here for the view builders and the no-dorm span, before any
        // list row is built.
        text_red_1 = ContextCompat.getColor(this, R.color.text_red_1);
        text_green_2 = ContextCompat.getColor(this, R.color.text_green_2);
        text_gray_8 = ContextCompat.getColor(this, R.color.text_gray_8);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made during a load are skipped; the load applies whatever text is present
                // when it completes.
                if (isLoad) return;
                // Before the first successful load there is nothing to filter, so the user gets a
                // toast instead of a search.
                if (allCcs.size() <= 0) {
                    toast("没有可搜索的驻点");
                    return;
                }
                String string = s.toString().trim();
                // A cleared query cancels any running search and restores the full list at once on
                // the UI thread.
                if (TextUtils.isEmpty(string)) {
                    if (searchRunnable != null) {
                        searchRunnable.isSearch = false;
                        searchRunnable = null;
                    }
                    checkCompanies.clear();
                    checkCompanies.addAll(allCcs);
                    rvAdapter.notifyDataChanged();
                } else {
                    startSearch(string);
                }
            }
        });
    }

    /**
     * Filters allCcs by point name off the UI thread. The isSearch flag is checked before each
     * company, before posting, and again inside the posted block, so a search cancelled at any of
     * those points never overwrites checkCompanies.
     */
    private class SearchRunnable implements Runnable {
        String searchStr;
        boolean isSearch;

        SearchRunnable(String searchStr) {
            this.searchStr = searchStr;
            this.isSearch = true;
        }

        @Override
        public void run() {
            List<CheckCompany> ccs = new ArrayList<>();
            CheckCompany cc;
            CheckPoint cp;
            for (CheckCompany allCc : allCcs) {
                if (!isSearch) {
                    break;
                }
                cc = null;
                // Case-sensitive substring match. For example, with company A holding points
                // "North Gate" and "East Hall", the query "Gate" produces a copy of A holding only
                // "North Gate".
                for (CheckPoint point : allCc.getPointList()) {
                    cp = point;
                    if (cp.getPointName().contains(searchStr)) {
                        if (cc == null) {
                            // The company copy is created lazily on the first match, so companies
                            // with no matching point are dropped from the result entirely.
                            cc = copyCc(allCc);
                        }
                        cc.getPointList().add(cp);
                    }
                }
                if (cc != null) {
                    ccs.add(cc);
                }
            }
            // Skips posting when cancelled while filtering; the inner check covers cancellation
            // between posting and execution.
            if (isSearch) {
                runOnUiThread(() -> {
                    if (isSearch) {
                        checkCompanies.clear();
                        checkCompanies.addAll(ccs);
                        rvAdapter.notifyDataChanged();
                    }
                });
            }
        }
    }

    /**
     * Each non-empty keystroke cancels the previous search thread and starts a new one; only the
     * newest can publish.
     */
    private void startSearch(String string) {
        if (searchRunnable != null) {
            searchRunnable.isSearch = false;
            searchRunnable = null;
        }
        searchRunnable = new SearchRunnable(string);
        new Thread(searchRunnable).start();
    }

    /**
     * Fixed names used only as rolling placeholders when the server supplies no name list.
     */
    public void initDefData() {
        items = new ArrayList<>();
        items.add("东方明珠");
        items.add("中天生科");
        items.add("临保-石化20200511");
        items.add("金山宾馆");
        items.add("广中路街道物业");
        items.add("枫林街道");
        items.add("梅园协警");
        items.add("田园派出所");
        items.add("长风生态园区");
        items.add("马陆镇政府");
    }

    @Event(R.id.checkContentTv)
    private void checkContentTvOnClick(View view) {
        animStartActivity(new Intent(this, CheckContentActivity.class));
    }

    /**
     * Entry point for pull-to-refresh, autoRefresh in onCreate and the reload after scoring.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    /**
     * Builds a standalone header row with no parent and returns its company-name TextView so
     * RvItemHandler can roll names in it. With drawLots at 1 it animates the name and slides the
     * gradient overlay, hiding the overlay when the slide ends; otherwise the overlay is hidden
     * immediately.
     */
    private TextView addGroupView(CheckCompany cc) {
        View groupView = inflater.inflate(R.layout.rv_check_content_list_group, null);
        TextView companyNameTv = groupView.findViewById(R.id.companyNameTv);
        TextView statusTv = groupView.findViewById(R.id.statusTv);
        LinearLayout gradientLl = groupView.findViewById(R.id.gradientLl);

        companyNameTv.setText(cc.getCompanyName());
        if (cc.getHasCompanyScore() == 1) {
            statusTv.setTextColor(text_green_2);
            statusTv.setText("已打分");
        } else {
            statusTv.setTextColor(text_red_1);
            statusTv.setText("给公司打分");
        }

        if (drawLots == 1) {
            companyNameTv.startAnimation(getAnimSet(0));
            Animation at = getAnimTranslate();
            at.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    gradientLl.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            gradientLl.startAnimation(at);
        } else {
            gradientLl.setVisibility(View.GONE);
        }
        return companyNameTv;
    }

    /**
     * Child counterpart of addGroupView: fills the point name and dorm suffix, hides the divider
     * when isLast is true, wires both actions, and returns the name TextView for the rolling
     * effect.
     */
    private TextView addChildView(CheckPoint cp, boolean isLast) {
        View childView = inflater.inflate(R.layout.rv_check_content_list_child, null);
        TextView pointNameTv = childView.findViewById(R.id.pointNameTv);
        TextView statusTv = childView.findViewById(R.id.statusTv);
        TextView checkPointTv = childView.findViewById(R.id.checkPointTv);
        View lineView1 = childView.findViewById(R.id.lineView1);
        LinearLayout gradientLl = childView.findViewById(R.id.gradientLl);

        pointNameTv.setText(cp.getPointName());
        statusTv.setText("品质抽查");
        checkPointTv.setText("查看驻点信息");
        if (cp.getHasDorm() == 1) {
            checkPointTv.append("（有宿舍）");
        } else {
            SpannableString spannableString = new SpannableString("（无宿舍）");
            // Only the "no dorm" suffix is greyed; the "has dorm" suffix keeps the view's own text
            // colour.
            spannableString.setSpan(new ForegroundColorSpan(text_gray_8), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            checkPointTv.append(spannableString);
        }
        if (isLast) {
            lineView1.setVisibility(View.INVISIBLE);
        } else {
            lineView1.setVisibility(View.VISIBLE);
        }

        statusTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long lastClickTime) {
                // Clearing drawLots before leaving means rows built later skip the animations and
                // RvItemHandler drops its messages.
                drawLots = 0;
                Intent intent = new Intent(CheckContentListActivity.this, PointCheckItemActivity.class);
                intent.putExtra("AllowScore", AllowScore);
                intent.putExtra("ID", ID);
                intent.putExtra("CheckPoint", cp);
                // Request code 2018 is the one onActivityResult matches to reload the list after
                // scoring.
                animStartActivityForResult(intent, 2018);
            }
        });

        checkPointTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long lastClickTime) {
                drawLots = 0;
                Intent intent = new Intent(CheckContentListActivity.this, PointInfoArchivesActivity.class);
                PointItem item = new PointItem();
                item.setPointNO(cp.getPointNO());
                item.setPointName(cp.getPointName());
                // The type name is not known here, so an empty string is sent in the PointItem.
                item.setPointTypeName("");
                intent.putExtra("PointItem", item);
                animStartActivity(intent);
            }
        });
        if (drawLots == 1) {
            pointNameTv.startAnimation(getAnimSet(1));
            statusTv.startAnimation(getAnimAlpha());
            checkPointTv.startAnimation(getAnimAlpha());

            Animation at = getAnimTranslate();
            at.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    gradientLl.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            gradientLl.startAnimation(at);
        } else {
            gradientLl.setVisibility(View.GONE);
        }

        return pointNameTv;
    }

    /**
     * Type 0 selects the group-header animation; any other value selects the child animation.
     */
    private Animation getAnimSet(int type) {
        if (type == 0) {
            return AnimationUtils.loadAnimation(this, R.anim.anim_draw_lots_group);
        } else {
            return AnimationUtils.loadAnimation(this, R.anim.anim_draw_lots_child);
        }
    }

    /**
     * Fades from transparent to opaque over 300 ms after a 300 ms delay, so the fade ends 600 ms
     * after start.
     */
    private Animation getAnimAlpha() {
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        alpha.setStartOffset(300);
        alpha.setDuration(300);
        return alpha;
    }

    private Animation getAnimTranslate() {
        return AnimationUtils.loadAnimation(this, R.anim.anim_draw_lots_gradient_tran);
    }

    /**
     * Cancels any search, then locks the search box and hides the content until the response
     * arrives. Every outcome, including success, a failure flag, a JSON error and a network error,
     * ends with finishRefresh, re-enabling the box and clearing isLoad.
     */
    @Override
    public void commonLoadData() {
        if (searchRunnable != null) {
            searchRunnable.isSearch = false;
            searchRunnable = null;
        }
        isLoad = true;
        searchEt.setEnabled(false);
        contentView.setVisibility(View.GONE);
        RequestParams rp = new RequestParams("https://api.example/API_Star/QualityCheck_Info.aspx?");
        rp.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        x.http().post(rp, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject resJson = new JSONObject(result);
                    // The success flag is compared as the string "1". Anything else shows the
                    // server's msg, or a default text when msg is absent.
                    if ("1".equals(resJson.optString("success", ""))) {
                        JSONObject jsonObject = resJson.getJSONObject("data");

                        // A missing ID, AllowScore, time or list field throws JSONException.
                        // Control then goes to the catch block, which leaves the lists and content
                        // visibility as they were.
                        ID = jsonObject.getString("ID");
                        AllowScore = jsonObject.getInt("AllowScore");
                        // Both Unix times are formatted as M/dd and joined by a dash ahead of the
                        // fixed sentence, for example 3/05-3/20.
                        hintTv.setText(AppUtil.getUnixTimeToString(jsonObject.getLong("StartTime"), "M/dd"));
                        hintTv.append("-");
                        hintTv.append(AppUtil.getUnixTimeToString(jsonObject.getLong("EndTime"), "M/dd"));
                        hintTv.append("期间可以提交抽查结果");

                        Gson gson = new Gson();

                        Type type = new TypeToken<List<String>>() {
                        }.getType();
                        companyNames = gson.fromJson(jsonObject.getString("CompanyListRandom"), type);

                        type = new TypeToken<List<CheckCompany>>() {
                        }.getType();
                        List<CheckCompany> ccs = gson.fromJson(jsonObject.getString("CompanyList"), type);
                        // Both lists are cleared before refilling so a reload replaces rows
                        // instead of appending to them.
                        allCcs.clear();
                        checkCompanies.clear();
                        allCcs.addAll(ccs);

                        // Reapplies an active query so that a refresh keeps the filtered view
                        // instead of resetting it.
                        String string = searchEt.getText().toString().trim();
                        if (TextUtils.isEmpty(string)) {
                            checkCompanies.addAll(allCcs);
                            rvAdapter.notifyDataChanged();
                        } else {
                            startSearch(string);
                        }

                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(resJson.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after the success branch, the failure-flag branch and the JSON catch, so
                // the refresh indicator always stops.
                srl.finishRefresh();
                searchEt.setEnabled(true);
                isLoad = false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                srl.finishRefresh();
                searchEt.setEnabled(true);
                isLoad = false;
            }
        });

    }

    /**
     * Copies only the number, name and score flag. The points are not copied here; SearchRunnable
     * adds the matching ones to the copy's point list.
     */
    private CheckCompany copyCc(CheckCompany cc) {
        CheckCompany copy = new CheckCompany(cc.getCompanyNO(), cc.getCompanyName(), cc.getHasCompanyScore());
        return copy;
    }

    /**
     * Grouped adapter over the shared company list: one header per company, no footers, and one
     * child per point. It caches red and green itself but uses the activity's text_gray_8 for the
     * no-dorm span.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {
        private List<CheckCompany> datas;
        private int text_red_1;
        private int text_green_2;

        public RvAdapter(Context context, List<CheckCompany> datas) {
            super(context);

            this.datas = datas;
            text_red_1 = ContextCompat.getColor(context, R.color.text_red_1);
            text_green_2 = ContextCompat.getColor(context, R.color.text_green_2);
        }

        /**
         * Appends a company and notifies only the new last group position instead of redrawing the
         * whole list.
         */
        public void addGroup(CheckCompany cc) {
            datas.add(cc);
            notifyGroupInserted(datas.size() - 1);
        }

        /**
         * Appends a point to one group and notifies only its new last child position.
         */
        public void addChild(int groupPosition, CheckPoint cp) {
            datas.get(groupPosition).getPointList().add(cp);
            notifyChildInserted(groupPosition, datas.get(groupPosition).getPointList().size() - 1);
        }

        @Override
        public int getGroupCount() {
            return datas.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return datas.get(groupPosition).getPointList().size();
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.rv_check_content_list_group;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.rv_check_content_list_child;
        }

        /**
         * Same header content as addGroupView but without animations, since recycled rows are
         * rebound here.
         */
        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
            holder.setText(R.id.companyNameTv, datas.get(groupPosition).getCompanyName());
            if (datas.get(groupPosition).getHasCompanyScore() == 1) {
                holder.setTextColor(R.id.statusTv, text_green_2);
                holder.setText(R.id.statusTv, "已打分");
            } else {
                holder.setTextColor(R.id.statusTv, text_red_1);
                holder.setText(R.id.statusTv, "给公司打分");
            }
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        /**
         * Rows are recycled, so both click listeners are replaced on every bind to capture this
         * position's CheckPoint, and the dorm text is reset before appending.
         */
        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            final CheckPoint checkPoint = datas.get(groupPosition).getPointList().get(childPosition);
            holder.setText(R.id.pointNameTv, checkPoint.getPointName());

            TextView statusTv = holder.get(R.id.statusTv);
            TextView checkPointTv = holder.get(R.id.checkPointTv);
            statusTv.setText("品质抽查");
            checkPointTv.setText("查看驻点信息");
            if (checkPoint.getHasDorm() == 1) {
                checkPointTv.append("（有宿舍）");
            } else {
                SpannableString spannableString = new SpannableString("（无宿舍）");
                spannableString.setSpan(new ForegroundColorSpan(text_gray_8), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                checkPointTv.append(spannableString);
            }
            statusTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long lastClickTime) {
                    drawLots = 0;
                    Intent intent = new Intent(CheckContentListActivity.this, PointCheckItemActivity.class);
                    intent.putExtra("AllowScore", AllowScore);
                    intent.putExtra("ID", ID);
                    intent.putExtra("CheckPoint", checkPoint);
                    animStartActivityForResult(intent, 2018);
                }
            });
            checkPointTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long lastClickTime) {
                    drawLots = 0;
                    Intent intent = new Intent(CheckContentListActivity.this, PointInfoArchivesActivity.class);
                    PointItem item = new PointItem();
                    item.setPointNO(checkPoint.getPointNO());
                    item.setPointName(checkPoint.getPointName());
                    item.setPointTypeName("");
                    intent.putExtra("PointItem", item);
                    animStartActivity(intent);
                }
            });
            View lineView1 = holder.get(R.id.lineView1);
            // Hides the divider under the last point of each group; for a group of 3 points,
            // childPosition 2 gets INVISIBLE and positions 0 and 1 keep it visible.
            if (childPosition == datas.get(groupPosition).getPointList().size() - 1) {
                lineView1.setVisibility(View.INVISIBLE);
            } else {
                lineView1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs the rolling-name effect. Messages 0, 1 and 2 settle the previous view on its real name,
     * build a new row and start ticks. Message 3 cycles placeholder names every 30 ms while isRun
     * is true. Any other unlisted code clears isRun, so the next tick writes the real name and
     * stops rescheduling.
     */
    private class RvItemHandler extends Handler {
        private String name;
        private boolean isRun;

        private List<String> names;
        private int showIndex = 0;
        private TextView nameTv;

        // what: 0 = add group, 1/2 = add child (2 = last child), 3 = name roll tick, 5 = enable refresh, other = stop rolling
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once drawLots has left 1, every message, including pending ticks, is dropped, so
            // rolling stops wherever it was.
            if (drawLots != 1) {
                return;
            }
            if (msg.what == 0) {
                // Before a new row takes over, the previous row is set to its real name in case it
                // was still rolling.
                if (nameTv != null) {
                    nameTv.setText(name);
                }
                name = ((CheckCompany) msg.obj).getCompanyName();
                nameTv = addGroupView(((CheckCompany) msg.obj));
                if (companyNames != null && companyNames.size() > 0) {
                    names = companyNames;
                } else {
                    names = items;
                }
                showIndex = 0;
                isRun = true;
                sendEmptyMessage(3);
            } else if (msg.what == 1 || msg.what == 2) {
                if (nameTv != null) {
                    nameTv.setText(name);
                }
                CheckPoint cp = (CheckPoint) msg.obj;
                name = cp.getPointName();
                nameTv = addChildView(cp, msg.what == 2);
                if (pointNames != null && pointNames.size() > 0) {
                    names = pointNames;
                } else {
                    names = items;
                }
                showIndex = 0;
                isRun = true;
                sendEmptyMessage(3);
            } else if (msg.what == 3) {
                if (isRun) {
                    // With 10 names, showIndex runs 0 to 9 and then wraps to 0, so the names loop
                    // until rolling stops.
                    nameTv.setText(names.get(showIndex));
                    showIndex++;
                    if (showIndex >= names.size()) {
                        showIndex = 0;
                    }
                    sendEmptyMessageDelayed(3, 30);
                } else {
                    // Last tick after isRun is cleared: writes the real name and schedules no
                    // further tick.
                    nameTv.setText(name);
                }
            } else if (msg.what == 5) {
                // Message 5 only re-enables the refresh layout; it does not change the rolling
                // state.
                srl.setEnabled(true);
            } else {
                isRun = false;
            }
        }
    }

    /**
     * Posts the token and point number, shows a progress dialog tied to the request's Cancelable,
     * and on success parses CheckPointInfo and opens PointLocationInfoActivity with it. The dialog
     * is dismissed on success, on a failure flag, on a JSON error and on a network error.
     */
    private void loadPointInfo(String pointNo) {
        RequestParams rp = new RequestParams("https://api.example/API_Star/QualityCheck_PointInfo.aspx?");
        rp.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        rp.addBodyParameter("point_no", pointNo);

        Callback.Cancelable cancelable = x.http().post(rp, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject resJson = new JSONObject(result);
                    if ("1".equals(resJson.optString("success", ""))) {
                        LogUtil.d(result);
                        Gson gson = new Gson();
                        CheckPointInfo cpi = gson.fromJson(resJson.getString("data"), CheckPointInfo.class);

                        Intent intent = new Intent(CheckContentListActivity.this, PointLocationInfoActivity.class);
                        intent.putExtra("CheckPointInfo", cpi);
                        animStartActivity(intent);

                    } else {
                        toast(resJson.optString("msg", "数据加载失败，请重试！"));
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
        // The dialog is shown after the post is issued so that it can be given that request's
        // Cancelable.
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the scoring screen (code 2018) reloads, through
        // autoRefresh, onRefresh and then commonLoadData; everything else goes to the superclass.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
