/*
 * On a share result, only the first open screen in a fixed order is told. On success, the sharing
 * screen is told to log, then the recruitment screen. The news page is told the result code and
 * string whatever they are. Every request or response closes this screen, so it never stays over
 * the app.
 */
package com.yd.mgstarpro.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yd.mgstarpro.ui.modular.notice.activity.CompanyNewsInfoActivityWithWebView;
import com.yd.mgstarpro.ui.modular.recruit.act.RecruitForCompanyActivity;
import com.yd.mgstarpro.ui.modular.recruit.act.SharingActicity;

/**
 * WeChat's callback screen (WeChat opens <package>.wxapi.WXEntryActivity after a share): hands
 * the share's result to the screen that shared, for its share log, and closes. A recruitment
 * screen still open shared last (they are cleared when closed); else the news page.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api object is kept so onNewIntent can hand later intents to the same handler.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent reads WeChat's data from the intent and calls back onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent rather than the one the screen
        // opened with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only the result of a message sent to WeChat, such as a share, is passed on; other
        // response types just close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (SharingActicity.getSharingActivity() != null) {
                // Only a successful share is logged; a cancelled or failed one is dropped.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    SharingActicity.getSharingActivity().requestWeChatShareLog();
                }
            } else if (RecruitForCompanyActivity.getRecruitForCompanyActivity() != null) {
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    RecruitForCompanyActivity.getRecruitForCompanyActivity().requestWeChatShareLog();
                }
            } else if (CompanyNewsInfoActivityWithWebView.getCompanyNewsInfoActivityWithWebView() != null) {
                // Unlike the recruitment screens, the news page gets the code and text of every
                // result, cancel and error included, and decides for itself.
                CompanyNewsInfoActivityWithWebView.getCompanyNewsInfoActivityWithWebView()
                        .setWeChatShareErrCodeAndErrStr(resp.errCode, resp.errStr);
            }
        }
        // finish runs on every response, including those no screen was told about.
        finish();
    }
}
