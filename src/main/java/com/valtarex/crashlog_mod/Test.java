/*
 * Reaches Unity only through reflection on com.unity3d.player.UnityPlayer. It reads that class's
 * static currentActivity to obtain a CrashHandler and calls its static UnitySendMessage to deliver
 * strings. Init stores the target object and method names in static fields that SendLogToUnity
 * reads, so Init must come first or null names are sent. SetPath redirects MyLog's file directory.
 * Crash messages Unity from a background thread and then lets an exception escape that thread.
 */
package com.valtarex.crashlog_mod;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Test {
    private String mPersistentDataPath;
    private CrashHandler mCrashHandler;

    private Activity mUnityActivity;
    private static String mGameObjectName;
    private static String mMethodName;
    private StringBuilder mSb;

    public Activity getActivity() {
        // A failed lookup is swallowed and leaves the field null, so the next call tries again.
        if (mUnityActivity == null) {
            try {
                Class<?> c = Class.forName("com.unity3d.player.UnityPlayer");
                Field field = c.getDeclaredField("currentActivity");
                // currentActivity is read as a static field, so the object passed to get is
                // ignored.
                mUnityActivity = (Activity) field.get(c);
            } catch (Exception e) {
            }
        }
        return mUnityActivity;
    }

    /**
     * The return type makes this an ordinary method, not a constructor. System.getenv returns null
     * when EXTERNAL_STORAGE is unset.
     */
    public String Test() {
        MyLog.e("Hello World", "Work Work");
        //读取外部存储路径
        return System.getenv("EXTERNAL_STORAGE");
    }

    public void Crash() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Runs about 3 s after start; an interrupted sleep is printed and the thread goes
                // on.
                CallUnityMethod("Canvas", "OnJavaCall", "Sleep Over");
                // After another 3 s the thread throws a RuntimeException that nothing catches, so
                // it ends that thread through its uncaught-exception handling.
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //Actual Crash
                throw new RuntimeException("???");
            }
        };
        thread.start();
    }

    public void Crash2() {
        //这里是小窗测试按键触发
        CallUnityMethod("Canvas", "OnJavaCall", "Crash2 Click");
    }

    public void SetPath(String path) {
        mPersistentDataPath = path;
        mCrashHandler = CrashHandler.getInstance(getActivity());
        // The crash handler is obtained before the log directory changes; every later MyLog file
        // write goes under the new path.
        MyLog.MYLOG_PATH_SDCARD_DIR = mPersistentDataPath;
    }

    public void Init(String GameObjectName, String MethodName) {
        mGameObjectName = GameObjectName;
        mMethodName = MethodName;
        mCrashHandler = CrashHandler.getInstance(getActivity());
    }

    public static void SendLogToUnity(String msg) {
        // Uses the names stored by Init; before Init both are null.
        CallUnityMethod(mGameObjectName, mMethodName, msg);
    }

    public static void CallUnityMethod(String GameObjectName, String MethodName, String msg) {
        try {
            Class<?> c = Class.forName("com.unity3d.player.UnityPlayer");
            Method m = c.getMethod("UnitySendMessage", String.class, String.class, String.class);
            // UnitySendMessage is static, so the receiver is ignored. Any failure, including a
            // missing Unity class, is swallowed and the message is dropped.
            m.invoke(c, GameObjectName, MethodName, msg);
        } catch (Exception e) {
        }
    }
}
