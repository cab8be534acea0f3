/*
 * Application class that stores itself in a static instance and sets up the web core, HTTP client,
 * image picker and push service at process start. It also holds app-wide state such as the current
 * user. The OkGo client is configured on a fixed thread pool sized from the CPU count, so that
 * setup runs alongside the rest of onCreate rather than before it.
 */
package com.belnezo.application.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.belnezo.application.bean.UserInfoBean;
import com.belnezo.application.push.PushTargetManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import androidx.multidex.MultiDex;

import com.lzy.imagepicker.ImagePicker;

import unnamed.PickerImageLoader;

public class BaseApplication extends Application {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Keeps the pool between 2 and 4 threads: with 8 cores, min(7, 4) = 4; with 2 cores, min(1, 4)
     * = 1, which is raised to 2.
     */
    public static final int THREAD_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    public ExecutorService executor;

    public static Context context;

    public static BaseApplication instance;

    public UserInfoBean userInfo;

    public ArrayList<Activity> activities = new ArrayList<>();

    public Location location = null;



    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before any class from a secondary dex is loaded.
        MultiDex.install(this);
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public UserInfoBean getUserInfo() throws Exception {
        // Callers must call setUserInfo first; until then this throws rather than returning null.
        if (userInfo == null) {
            //抛出异常
            throw new Exception("Userinfo 为null,请先进行set");
        }
        return userInfo;
    }

    // 初始化
    public final void initConfig() {
        ImagePicker.getInstance().setImageLoader(new PickerImageLoader());
        ImagePicker.getInstance().setSaveCropped(true);
    }

    public static void runInitOkGo(final BaseApplication baseApplication) {
        baseApplication.initOkGo();
    }

    public final void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // Logs full request and response bodies, at WARNING level, under the tag OkGo.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.WARNING);
        builder.addInterceptor(loggingInterceptor);

        // Read, write and connect each time out after 20 seconds.
        builder.readTimeout(20000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(20000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(20000, TimeUnit.MILLISECONDS);

        //其他配置
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE);
        // A failed request is retried once, and responses are never cached.
        OkGo.getInstance().setRetryCount(1);

    }

    public final void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                String s =  " onViewInitFinished is " + isX5;
            }

        };

        // Starts the X5 web core setup with the application context.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance works for everything initialised below it.
        instance = this;

        initX5();

        // Start-up work is submitted to this pool, so OkGo may still be initialising when onCreate
        // returns.
        executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);

        // 初始化网路请求
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runInitOkGo(BaseApplication.this);
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
            }
        });

        context = getApplicationContext();
        // 初始化
        initConfig();
        // 初始化推送
        PushTargetManager.getInstance().init(this);
    }
}
