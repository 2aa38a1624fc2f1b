package a.b.c;

import android.app.Application;

/**
 * Stand-in for the ad middleware's Application, which is not rebuilt here: it starts no ad
 * service.
 */
public class MiddleApplication extends Application {
}
