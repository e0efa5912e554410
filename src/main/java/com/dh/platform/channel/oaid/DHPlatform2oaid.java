/*
 * Fetches the device OAID through MdidSdkHelper and caches it under "dev_oaid" after a valid
 * lookup, running as an init observer registered with InitManager when the class loads. The
 * observer reuses a cached id that is not a placeholder; otherwise it clears the cache, checks the
 * use_oaid config flag and downloads a certificate from a server URL. If the download fails, a PEM
 * file from the app's assets is used instead. The certificate is handed to the SDK, whose listener
 * caches a usable id and uploads an app start event. The static initFinish flag is set when the
 * flow stops, at any of its end points.
 */
package com.dh.platform.channel.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.dh.framework.DHFramework;
import com.dh.framework.callback.DHHttpCallBack;
import com.dh.framework.manager.CacheManager;
import com.dh.framework.manager.InitManager;
import com.dh.framework.utils.DHHttpUtils;
import com.dh.log.DHLogger;
import com.dh.log.base.util.DHLogJson;
import com.dh.logsdk.log.Log;
import com.dh.platform.DHPlatform;
import com.dh.server.DHUrl;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DHPlatform2oaid {
    static final String TAG = "DHUnion#OAID";
    /**
     * Public flag set only through setInitFinish and never reset to false in this class, so once
     * set it stays set.
     */
    public static boolean initFinish = false;
    static {
        // The native library loads during class initialization, before the observer is registered;
        // if loading throws, class initialization fails and no observer is registered.
        System.loadLibrary("msaoaidsec");
        InitManager.registerObserver(new CacheManager.Observer() {
            @Override
            public void init(final Context context) {
                Log.d(TAG, "start");
                // An id cached by an earlier successful lookup lets the SDK call be skipped
                // entirely.
                final String cache = CacheManager.getString("dev_oaid");
                if (!TextUtils.isEmpty(cache)) {
                    Log.d(TAG, "cache is " + cache);
                    // An oaid made only of zeros and dashes is a placeholder, not a real id
                    if(!Pattern.matches("^[-0]+$", cache)){
                        DHPlatform.uploadAppStartEvent(2, context);
                        setInitFinish();
                        return;
                    }
                    Log.d("oaid is 0");
                    // Clearing the placeholder keeps it from being reused, and control falls
                    // through to a fresh lookup.
                    CacheManager.put("dev_oaid", "");
                }
                // True is passed as the fallback, so the lookup runs unless the config turns it
                // off.
                boolean useOaid = DHFramework.getInstance().getConf(context).DATA.getBoolean("use_oaid", true);
                if(!useOaid) {
                    Log.w(TAG, "skips");
                    setInitFinish();
                    return;
                }
                // Catching Throwable, not just Exception, makes sure initFinish is set even on
                // errors thrown while starting the certificate request.
                try {
                    getCert(context);
                }catch (Throwable error){
                    setInitFinish();
                    Log.e(TAG, error.toString());
                }
            }

            @Override
            public int initType() {
                return 1001;
            }
        });
    }

    /**
     * Both hold System.nanoTime() readings taken in initOaid and stay 0 until then; endTimeMillis
     * changes only when the SDK listener runs.
     */
    public static long startTimeMillis = 0;
    public static long endTimeMillis = 0;


	public String sdkVersion() {
        return "2.8.0";
    }


    private static void setInitFinish(){
        initFinish = true;
    }


    /**
     * A JSONException is only printed, so the URL lookup still runs with whatever fields were
     * added.
     */
    private static void getCert(final Context context){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", CacheManager.getString("dh_appId"));
            jsonObject.put("packageName", context.getPackageName());
        }catch (JSONException error){
            error.printStackTrace();
        }

        // An empty URL means no certificate endpoint, and the flow ends without calling the SDK.
        String url = DHUrl.queryUrl(context, "oaidCert", jsonObject);
        if(TextUtils.isEmpty(url)) {
            Log.e(TAG, "cert url is empty");
            setInitFinish();
            return;
        }
        Log.d(TAG, "cert url is "+url);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("t","" + System.currentTimeMillis());

        // On success the response body is used as the certificate; on failure the assets copy is
        // tried.
        DHHttpUtils.get(context, url, params, new DHHttpCallBack<String>(context, false, false) {
            @Override
            public void onSuccess(String cert) {
                Log.d(TAG, "get cert: "+cert);
                initOaid(context, cert);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, final String strMsg) {
                Log.e(TAG,"get cert failed: " + errorNo + ", " + strMsg);
                initOaidFromAssets(context);
            }
        }, 5, 1);
    }

    private static void initOaidFromAssets(final Context context){
        try {
            // For package com.example.app the asset read is "com.example.app.cert.pem".
            String certFileName = context.getPackageName() + ".cert.pem";
            StringBuilder cert = new StringBuilder();
            try (InputStream inputStream = context.getAssets().open(certFileName);
                 BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
                String read;
                while ((read = bufferedReader.readLine()) != null){
                    // readLine strips line terminators, so one newline is added back after every
                    // line, the last included, to keep the PEM line layout.
                    cert.append(read).append('\n');
                }
            }

            initOaid(context, cert.toString());
        }catch (Throwable e) {
            Log.e(TAG, "cert load failed");
            setInitFinish();
        }
    }

    private static void initOaid(final Context context,final String cert){
        boolean certSuccess = false;
        try {
            // If the certificate is rejected or InitCert throws, only a warning is logged and
            // InitSdk is still attempted.
            certSuccess = MdidSdkHelper.InitCert(context, cert);
        }catch (Throwable error){
            Log.e(TAG, error.toString());
        }
        if(!certSuccess) Log.w(TAG, "cert init failed");

        startTimeMillis = System.nanoTime();
        try {
            int result = MdidSdkHelper.InitSdk(context, true, true, false, false, new IIdentifierListener() {

                @Override
                public void onSupport(IdSupplier idSupplier) {
                    endTimeMillis = System.nanoTime();

                    // With no supplier there is nothing to read, so the failure is logged and
                    // nothing is cached.
                    if (idSupplier == null) {
                        setInitFinish();
                        DHLogger.e("000000::SDK_CLIENT_OAID_FAIL", "401", DHLogJson.Json().log("supplier is null").toJson());
                        Log.e(TAG,"supplier is null");
                        return;
                    }

                    // A limited supplier is logged and its id is not read.
                    if (idSupplier.isLimited()) {
                        Log.d(TAG,"supplier isLimited");
                        DHLogger.e("000000::SDK_CLIENT_OAID_LIMIT", "401", DHLogJson.Json().log("").toJson());
                    }else{
                        String oaid = idSupplier.getOAID();
                        Log.d(TAG,"result is " + oaid);

                        if(TextUtils.isEmpty(oaid) || Pattern.matches("^[-0]+$", oaid)){
                            DHLogger.e("000000::SDK_CLIENT_OAID_FAIL", "401", DHLogJson.Json().log("getOaid is empty").toJson());
                        }
                        else{
                            // The id is cached before the start event is uploaded, so a later init
                            // run finds it on the cache check and skips the SDK.
                            CacheManager.put("dev_oaid", oaid);
                            DHPlatform.uploadAppStartEvent(2, context);
                        }
                    }

                }
            });
            Log.d(TAG,"finish " + result);
            // Any result other than 1008610 is reported as a failure
            if (result != 1008610) {
                Log.d(TAG,"get oaid fail:" + result);
                DHLogger.e("000000::SDK_CLIENT_OAID_FAIL", "401", DHLogJson.Json().log(""+result).data("error_code",""+result).toJson());
            }
        }catch (Throwable error){
            Log.e(TAG, error.toString());
            DHLogger.e("000000::SDK_CLIENT_OAID_FAIL", "401", DHLogJson.Json().log(error.toString()).toJson());
        } finally {
            Log.d(TAG,"takes " + (endTimeMillis - startTimeMillis) + "ms");
            setInitFinish();
        }
    }
}
