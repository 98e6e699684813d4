/*
 * Receives WeChat SDK callbacks for a payment. On create or on a new intent, it builds the IWXAPI
 * once, registered with the static WEIXIN_PAY_KEY, and hands the intent to the SDK, which then
 * calls onResp. onResp turns the result code into a toast and a broadcast of SUCC_ACTION or
 * FAIL_ACTION, then closes the screen.
 */
package com.dalralor.mvio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    public static String SUCC_ACTION = "com.dalralor.mvio.wxpay.success";
    public static String FAIL_ACTION = "com.dalralor.mvio.wxpay.fail";

    /**
     * Must hold the app id before this activity is first created, because initWXEnv reads it only
     * when the API is built.
     */
    public static String WEIXIN_PAY_KEY;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (api == null) {
            initWXEnv();
        }
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the SDK handles this delivery rather
        // than the one that first started the activity.
        setIntent(intent);
        if (api == null) {
            initWXEnv();
        }
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Code 0 is success, -1 is failure and -2 is a user cancel, and cancel also broadcasts
        // FAIL_ACTION. Any other code shows nothing and leaves the activity open.
        if (baseResp.errCode == 0) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            sendBroadcast(new Intent(SUCC_ACTION));
            finish();
        } else if (baseResp.errCode == -1) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            sendBroadcast(new Intent(FAIL_ACTION));
            finish();
        } else if (baseResp.errCode == -2) {
            Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
            sendBroadcast(new Intent(FAIL_ACTION));
            finish();
        }
    }

    private void initWXEnv() {
        api = WXAPIFactory.createWXAPI(this, WEIXIN_PAY_KEY, false);
        api.registerApp(WEIXIN_PAY_KEY);
    }
}
