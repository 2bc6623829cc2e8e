/*
 * Writes each log call to Android logcat and, when file logging is on, appends it to a per-day
 * text file in MYLOG_PATH_SDCARD_DIR. The public overloads pass a level character to one of two
 * log methods. These pick the logcat method from that level and the MYLOG_TYPE filter, then call
 * writeLogtoFile. File names are the yyyy-MM-dd date followed directly by Log.txt, and delFile
 * removes the file whose date lies SDCARD_LOG_FILE_SAVE_DAYS before today. File logging copies
 * MYLOG_SWITCH's value once at class load, and Test.SetPath can redirect the directory at runtime.
 */
package com.valtarex.crashlog_mod;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyLog {

    public Context context;
    /**
     * Log开关
     */
    private static Boolean MYLOG_SWITCH = true;

    /**
     * Log写入文件开关
     */
    private static Boolean MYLOG_WRITE_TO_FILE = MYLOG_SWITCH;

    /**
     * Log事件
     */
    private static char MYLOG_TYPE = 'v';

    /**
     * SD卡路径
     */
    public static String MYLOG_PATH_SDCARD_DIR = "/storage/secure/log";

    /**
     * With 0, getDateBefore returns today's date, so delFile targets the current day's file.
     */
    private static int SDCARD_LOG_FILE_SAVE_DAYS = 0;

    /**
     * Log文件命名
     */
    private static String MYLOGFILEName = "Log.txt";

    /**
     * SimpleDateFormat keeps internal state. Both formatters are used only inside the static
     * synchronized methods writeLogtoFile and delFile, which lock the same class object.
     */
    private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static SimpleDateFormat logFileSdf = new SimpleDateFormat("yyyy-MM-dd");

    // 警告log
    public static void w(String tag, Object objMsg, Throwable tr) {
        // objMsg.toString() means a null message throws NullPointerException here instead of being
        // logged.
        log(tag, objMsg.toString(), tr, 'w');
    }

    // 错误log
    public static void e(String tag, Object objMsg, Throwable tr) {
        log(tag, objMsg.toString(), tr, 'e');
    }

    // 调试log
    public static void d(String tag, Object objMsg, Throwable tr) {
        log(tag, objMsg.toString(), tr, 'd');
    }

    // 信息log
    public static void i(String tag, Object objMsg, Throwable tr) {
        log(tag, objMsg.toString(), tr, 'i');
    }

    // 详细log
    public static void v(String tag, Object objMsg, Throwable tr) {
        log(tag, objMsg.toString(), tr, 'v');
    }

    // 警告log
    public static void w(String tag, String msg) {
        log(tag, msg, 'w');
    }

    // 错误log
    public static void e(String tag, String msg) {
        log(tag, msg, 'e');
    }

    // 调试log
    public static void d(String tag, String msg) {
        log(tag, msg, 'd');
    }

    // 信息log
    public static void i(String tag, String msg) {
        log(tag, msg, 'i');
    }

    // 详细log
    public static void v(String tag, String msg) {
        log(tag, msg, 'v');
    }

    // 按级别输出带异常的log
    private static void log(String tag, String msg, Throwable tr, char level) {
        if (MYLOG_SWITCH) {
            // A level the MYLOG_TYPE filter rejects is downgraded to Log.v, not dropped. With
            // MYLOG_TYPE 'e', a 'w' call fails its branch and reaches the final else. With the
            // default 'v', each level goes to its own method.
            if ('e' == level
                    && ('e' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.e(tag, msg, tr);
            } else if ('w' == level
                    && ('w' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.w(tag, msg, tr);
            } else if ('d' == level
                    && ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.d(tag, msg, tr);
            } else if ('i' == level) {
                if ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)
                    Log.i(tag, msg, tr);
                else
                    Log.v(tag, msg, tr);
            } else {
                Log.v(tag, msg, tr);
            }

            // The file gets the entry whichever logcat branch ran, but only level, tag and message
            // are written; the throwable's trace reaches logcat only.
            if (MYLOG_WRITE_TO_FILE)
                writeLogtoFile(String.valueOf(level), tag, msg);
        }
    }

    // 按级别输出log
    private static void log(String tag, String msg, char level) {
        if (MYLOG_SWITCH) {
            if ('e' == level
                    && ('e' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.e(tag, msg);
            } else if ('w' == level
                    && ('w' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.w(tag, msg);
            } else if ('d' == level
                    && ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.d(tag, msg);
            } else if ('i' == level) {
                if ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)
                    Log.i(tag, msg);
                else
                    Log.v(tag, msg);
            } else {
                Log.v(tag, msg);
            }

            if (MYLOG_WRITE_TO_FILE)
                writeLogtoFile(String.valueOf(level), tag, msg);
        }
    }

    private static synchronized void writeLogtoFile(String mylogtype, String tag, String text) {
        // 新建或打开日志文件
        Date nowTime = new Date();
        String needWriteFile = logFileSdf.format(nowTime);
        // Fields are separated by four spaces: the time to the second, the level character, the
        // tag, then the text.
        String needWriteMessage = myLogSdf.format(nowTime) + "    " + mylogtype + "    " + tag + "    " + text;

        File dir = new File(MYLOG_PATH_SDCARD_DIR);
        // The mkdirs result is not checked, and a failing createNewFile is swallowed below. The
        // FileWriter then either creates the file itself or fails with an IOException that is only
        // printed.
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dir.toString(), needWriteFile + MYLOGFILEName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
            }
        }
        // try-with-resources closes the BufferedWriter and then the FileWriter, which flushes the
        // line before the lock is released.
        try (FileWriter fileWriter = new FileWriter(file, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
             BufferedWriter bufWriter = new BufferedWriter(fileWriter)) {
            bufWriter.write(needWriteMessage);
            bufWriter.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks in MYLOG_PATH_SDCARD_DIR, where the log is written, for the file dated
     * SDCARD_LOG_FILE_SAVE_DAYS days back.
     */
    public static synchronized void delFile() {// 删除日志文件
        // The name is built with the same formatter and suffix as writeLogtoFile, so it matches a
        // file written on that date.
        String needDelFile = logFileSdf.format(getDateBefore());
        File dirs = new File(MYLOG_PATH_SDCARD_DIR);
        File file = new File(dirs, needDelFile + MYLOGFILEName);
        if (file.exists()) {
            file.delete();
        }
    }

    private static Date getDateBefore() {
        Date nowTime = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(nowTime);
        // Calendar is lenient by default, so a day-of-month of zero or below rolls into the
        // previous month: day 3 minus 5 gives the third-last day of the prior month, five days
        // back.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - SDCARD_LOG_FILE_SAVE_DAYS);
        return now.getTime();
    }
}
