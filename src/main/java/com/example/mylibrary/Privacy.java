package com.example.mylibrary;

/**
 * Looked up by name from AppUtils.isCheckPrivacy().
 */
public class Privacy {
    private static final Privacy instance = new Privacy();
    public boolean isCheckPrivacy = false;

    public static Privacy getInstance() {
        return instance;
    }
}
