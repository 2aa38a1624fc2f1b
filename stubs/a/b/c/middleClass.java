package a.b.c;

import android.util.Log;

/**
 * Stand-in for the ad middleware, an ad service that is not rebuilt here: it serves no ad and
 * plays no video.
 */
public class middleClass {
    private static final String TAG = "middleClass";
    private static final middleClass instance = new middleClass();
    private boolean videoReward = false;

    public static middleClass getInstance() {
        return instance;
    }

    public void InsertAD(boolean b) {
        Log.i(TAG, "InsertAD(" + b + "): interstitial asked for, no ad is served here");
    }

    /**
     * Answers at once, unrewarded, as no video is watched here.
     */
    public void Video(boolean b, MiddleADCallBack callBack) {
        callBack.ADreward(videoReward);
    }

    /**
     * For tests only: the answer that Video gives from now on.
     */
    public void setVideoReward(boolean reward) {
        videoReward = reward;
    }
}
