/*
 * Static helpers that wrap logging, media, network, WebView, file and package-manager calls, and
 * request ads through the middleClass singleton. A Context is kept in a static field that init
 * sets and getApplicationContext returns. Log and RLog format messages the same way and differ
 * only in tag and in RLog's DEBUG gate. The rewarded-video methods log the reward outcome, and one
 * of them also forwards it to a callback. isCheckPrivacy reads a flag from another class by
 * reflection and traces how far it got through the log.
 */
package com.pritatec.sdk;

import a.b.c.MiddleADCallBack;
import a.b.c.middleClass;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppUtils {
    private static final String TAG = "AppUtils";
    /**
     * Set only by init, so getApplicationContext returns null until init has run.
     */
    private  static Context mContext;
    public static boolean isCheckPrivacy = false;

    /**
     * Joins the three parts with "-", so ("a","b","c") logs "a-b-c" at error level under the
     * AppUtils tag.
     */
    public static void Log(String tag, String tag2, String msg){
        Log.e(TAG,tag+"-"+tag2+"-"+msg);
    }
    /**
     * Each argument is followed by "-", so ("x", 5) logs "x-5-". With no arguments the logged
     * message is empty.
     */
    public static void Log(Object... args){
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            builder.append(arg);
            builder.append("-");
        }
        Log.e(TAG,builder.toString());
    }
    /**
     * Compile-time switch for RLog; while it is true, every RLog call logs.
     */
    private static  final  boolean DEBUG = true;
    private static final String RTAG = "RFHelper";
    /**
     * Same format as Log(Object...), but under the RFHelper tag and only while DEBUG is true.
     */
    public static void RLog(Object... args){
        if(!DEBUG){
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            builder.append(arg);
            builder.append("-");
        }
        Log.e(RTAG,builder.toString());
    }

    public static void VideoViewStop(VideoView video)
    {
        video.stopPlayback();
    }

    /**
     * Logs the class's fully qualified name and then the two strings, so String.class gives
     * "java.lang.String-name-msg-".
     */
    public static void rLogClassName(Class clazz, String className, String someMesage) {
        RLog(clazz.getName(), className, someMesage);
    }

    /**
     * Prints the current call stack to standard error without throwing, which shows who called
     * this method.
     */
    public static void Log() {
        new Exception("===999===").printStackTrace();
    }
    public static void MediaPlayerSetSurface(MediaPlayer player,Surface surface)
    {
        player.setSurface(surface);
    }
    public static  String getString(ContentResolver resolver, String name) {
        return "";
    }
    public static String getDeviceId(){
        return "";
    }

    public static String getAndroidId(Context ctx){
        return "";
    }
    public static PackageInfo getPackageInfo(){
        return null;
    }
    public static String getInstallerPackageName(){
        return "";
    }
    public static String getMainActivity(){
        return "com.pritatec.sdk.ImplBasePluginMainActivity";
    }
    /**
     * Returns the context given to init, or null if init has not run yet.
     */
    public static Context getApplicationContext(){
        return mContext;
    }
    public static WebResourceResponse onWebViewResponse(String webview,WebView wv,String url,WebResourceResponse response){
        return response;
    }
    public static WebResourceResponse onWebViewResponseWithHeaders(String webview,WebView wv,WebResourceRequest request,WebResourceResponse response){
        return response;
    }
    public static void init(Context context) {
        mContext = context;
    }

    public static void showInterisitial(){
        Log("调用展示插屏接口...");
        middleClass.getInstance().InsertAD(false);
    }
    public static void showRewardedVideo(){
        Log("调用播放激励视频接口...");
        // The listener only logs whether the reward succeeded; nothing reaches the caller.
        middleClass.getInstance().Video(true,new MiddleADCallBack() {
            @Override
            public void ADreward(boolean b) {
                Log(b?"激励成功":"激励失败");
            }
        });
    }
    /**
     * The result is forwarded after logging. A null callback makes the listener throw when the
     * result arrives.
     */
    public static void showRewardedVideo(IRewardCallback callback){
        Log("调用播放激励视频接口...");
        middleClass.getInstance().Video(true,new MiddleADCallBack() {
            @Override
            public void ADreward(boolean b) {
                Log(b?"激励成功":"激励失败");
                callback.callback(b);
            }
        });
    }

    /**
     * Returns the given stream unchanged; key, url and headers are not used.
     */
    public static InputStream passThroughStream(String key, String url, InputStream inputStream, Map<String,List<String>> headers) {
        return inputStream;
    }

    public static void httpUrlConnectionDisconnect(HttpURLConnection instance){
        instance.disconnect();
    }

    public static void webviewLoadUrl(WebView ins, String url){
        ins.loadUrl(url);
    }
    public static void  webviewLoadDataWithBaseURL(WebView ins, String baseURL, String data, String mimeType, String encoding, String historyUrl){
        ins.loadDataWithBaseURL(baseURL,data,mimeType,encoding,historyUrl);
    }
    /**
     * This method neither reads nor writes the static field of the same name. It returns false
     * whenever the class, getInstance, the field or the access is missing or fails.
     */
    public static boolean isCheckPrivacy(){
        Class<?> clazz;
        String steps = "";
        Log("isCheckPrivacy","1111");
        try {
            // steps records those reached. A missing class gives "1-3", a failed getInstance
            // gives "1-2-3", and a missing field gives "1-2-4".
            steps += "1";
            Log("isCheckPrivacy","2222");
            clazz = Class.forName("com.example.mylibrary.Privacy");
            if (clazz != null) {
                Log("isCheckPrivacy","33333");
                steps+="-2";
                // getDeclaredField below searches only the runtime class of this instance, so a
                // field declared in a superclass ends up in the NoSuchFieldException branch.
                Object privacy = clazz.getMethod("getInstance").invoke(clazz);
                Field field =  privacy.getClass().getDeclaredField("isCheckPrivacy");
                // Lets a private field be read.
                field.setAccessible(true);
                return field.getBoolean(privacy);
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            steps += "-3";
            Log("isCheckPrivacy","4444");

            System.out.println("aaaaaa");
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            steps+="-4";
            Log("isCheckPrivacy","55555");

            e.printStackTrace();
        }
        Log("isCheckPrivacy","6666");

        Log(steps);
        return false;
    }

    public static int  httpUrlConnectionGetResponseCode(HttpURLConnection ins) throws IOException {
        return ins.getResponseCode();
    }

    /**
     * Any Throwable from getInputStream, such as an IOException, is swallowed and null is
     * returned, so callers must check for null rather than catch.
     */
    public static InputStream urlConnectionGetInputStream(URLConnection ins) throws IOException {
        try {
            return ins.getInputStream();
        } catch (Throwable e) {
        }
        return null;
    }
    public static OutputStream  urlConnectionGetOutputStream(URLConnection ins) throws IOException {
        return ins.getOutputStream();
    }


    /**
     * Prints the stack trace and returns null instead of throwing when the file cannot be opened
     * for writing.
     */
    public static FileOutputStream getFiltOutPushStream(File file){
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file); // 输出流
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fileOutputStream;
    }

    /**
     * Although declared to throw FileNotFoundException, it delegates to getFiltOutPushStream and
     * so returns null on that failure.
     */
    public static FileOutputStream fileOutputStreamCtor(File input) throws FileNotFoundException { return getFiltOutPushStream(input);  };

    /**
     * Returns an empty list, never null, when the package is not installed or declares no
     * providers.
     */
    public static List<ProviderInfo> getContentProviderList(Context ctx, String packageName) {
        List<ProviderInfo> providers=new ArrayList<>();
        try {
            PackageManager packageManager = ctx.getPackageManager();
            // Without GET_PROVIDERS, packageInfo.providers is not filled in.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName,PackageManager.GET_PROVIDERS);
            ProviderInfo []providerInfos = packageInfo.providers;
            // a package without providers reports null here
            if (providerInfos != null) {
                for (ProviderInfo info : providerInfos) {
                    providers.add(info);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return providers;
    }
}
