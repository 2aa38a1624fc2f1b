/*
 * An Application subclass that stores a preference string before the parent's onCreate runs, then
 * installs MyFilter on itself.
 */
package com.pritatec.sdk;

import a.b.c.MiddleApplication;

import com.pritatec.plugin2.MyFilter;

public class MainApp extends MiddleApplication {
    @Override
    public void onCreate() {
        // Called before super.onCreate, so the value is already stored when the parent's startup
        // code begins.
        injectConstString();
        super.onCreate();
        //调用安装方法
        MyFilter.install(this);
    }

    private void injectConstString() {
        InjectUtil.injectPrefsString(this, "RateUsLevelsBlackList", "_3__8__9__10__11__12__13__14___15__16__17__18__19__20__21__22__23__24__25__26__27__28__29__30__31__32__33__34__35__36__37__38__39__40__41__42__43__44__45__46__47__48__49__50__51__52__53__54__55__56__57__58__59__60_", true);
    }

}
