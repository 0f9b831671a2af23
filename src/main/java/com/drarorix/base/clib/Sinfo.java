/*
 * Loads the ja-jni native library on class initialization so native spInfo can resolve.
 */
package com.drarorix.base.clib;

public class Sinfo {


    static {
        try {
            System.loadLibrary("ja-jni");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static native String spInfo();
}
