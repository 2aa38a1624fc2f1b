package a.b.c;

/**
 * Stand-in for the ad middleware's reward callback, which is not rebuilt here.
 */
public interface MiddleADCallBack {
    void ADreward(boolean b);
}
