/*
 * Runs one Alipay app payment per call on an AsyncTask. A progress dialog is shown on the UI
 * thread, and the background step sends the order fields to a signing server and hands the
 * returned order string to the Alipay SDK. The SDK's result map comes back to the UI thread, where
 * the dialog is dismissed and the listener is told of success or failure. Only resultStatus "9000"
 * counts as success.
 */
package com.lanreLio.PayAgents.AliPay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.dmservice.Base64;
import com.google.extra.platform.Utils;
import com.libVigame.base.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

public class AliPayModuleApp extends AliPayModuleBase {

    private static final String TAG = "AliPayApp";

    @Override
    public boolean init() {
        return true;
    }

    @Override
    public void pay(final Activity activity, final int payGoodsId, final int payPrice, final String paySubject, final String payBody, final String userdata, final PayResultListener listener) {

        new AsyncTask<Void, Object, Map<String, String>>() {

            ProgressDialog progressDialog = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Dialog text is Chinese when the default locale's language is "zh" and English
                // otherwise.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
                    progressDialog = ProgressDialog.show(activity, "提示", "正在支付...");
                } else {
                    progressDialog = ProgressDialog.show(activity, "Tips", "Waiting for Pay...");
                }
            }

            // Builds a key=value query of app, device and order fields, then Base64-encodes the
            // whole string so it travels as the single value parameter.
            @Override
            protected Map<String, String> doInBackground(Void... params) {
                //请求参数
                String parameter = "package=" + Utils.get_package_name();
                parameter += "&appid=" + Utils.get_appid();
                parameter += "&pid=" + Utils.get_prjid();
                parameter += "&lsn=" + Utils.get_lsn();
                parameter += "&imei=" + Utils.get_imei();
                parameter += "&imsi=" + Utils.get_imsi();
                parameter += "&chlid=" + Utils.get_mmid();
                parameter += "&userdata=" + userdata;
                parameter += "&payType=ali";
                parameter += "&payGoodsId=" + payGoodsId;
                parameter += "&payPrice=" + payPrice;
                parameter += "&paySubject=" + paySubject;
                parameter += "&payBody=" + payBody;
                parameter = Base64.encode(parameter.getBytes());
                try {
                    // URL-encoding is needed because Base64 output can contain '+', '/' and '=',
                    // which have meaning in a query string.
                    parameter = URLEncoder.encode(parameter, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
                //请求签名
                String url = "http://sign.example:8998/alisign";
                String result = HttpUtil.get(url + "?value=" + parameter);
                // A missing or empty reply ends with null, which handlePayResult reports as a
                // failure to get payment information.
                if (result == null || result.length() == 0) {
                    return null;
                }

                // The server reply is used as the signed order string. payV2 is a blocking Alipay
                // SDK call, which is why it stays in doInBackground, and false turns off the SDK's
                // own loading view.
                PayTask alipay = new PayTask(activity);
                Map<String, String> payResult = alipay.payV2(result, false);
                Log.i(TAG, payResult.toString());
                return payResult;
            }

            @Override
            protected void onPostExecute(Map<String, String> result) {
                handlePayResult(result);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            // Dismisses the dialog first so it closes on every outcome; a null result means
            // encoding or signing failed. Otherwise resultStatus is read from the SDK map, and any
            // value other than "9000", including a missing key, is reported as a failure.
            protected void handlePayResult(Map<String, String> result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (result == null) {
                    listener.onPayFail("支付失败，获取支付信息错误，请稍后再试！");
                    return;
                }
                String resultInfo = null;
                String resultStatus = null;
                for (String key : result.keySet()) {
                    if (TextUtils.equals(key, "resultStatus")) {
                        resultStatus = result.get(key);
                    } else if (TextUtils.equals(key, "result")) {
                        resultInfo = result.get(key);
                    } else if (TextUtils.equals(key, "memo")) {
                        resultInfo = result.get(key);
                    }
                }
                if ("9000".equals(resultStatus)) {
                    listener.onPaySuccess("支付成功");
                } else {
                    listener.onPayFail("支付失败");
                }
            }

        }.execute();
    }

}
