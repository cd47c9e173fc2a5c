/*
 * Static crash helpers that share one device-info map: collectDeviceInfo fills it, saveCrashInfo
 * writes it and the stack trace to a file and returns that text, and exitApp ends the app. The map
 * keeps insertion order and always uses the same four keys, so repeated collection overwrites the
 * values instead of adding entries.
 */
package com.telrodex.csmetro.app;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.telrodex.framework.util.AppInfo;
import com.telrodex.framework.util.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 崩溃处理工具：收集设备信息、保存崩溃日志、退出应用。
 */
public class CrashUtils {

    private static final Map<String, String> deviceInfo = new LinkedHashMap<String, String>();

    public static void collectDeviceInfo(Context context) {
        deviceInfo.put("versionName", AppInfo.getVersionName(context));
        deviceInfo.put("model", Build.MODEL);
        deviceInfo.put("manufacturer", Build.MANUFACTURER);
        deviceInfo.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
    }

    /**
     * 把设备信息和异常堆栈写到 files/crash/ 下的日志文件，返回日志内容。
     */
    public static String saveCrashInfo(Context context, Throwable ex, String tag) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            // Each entry becomes one key=value line, placed before the stack trace.
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        sb.append(trace);
        String content = sb.toString();
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        try {
            // Each crash gets its own file, named crash-<current millis>.log.
            FileWriter writer = new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log"));
            writer.write(content);
            writer.close();
        } catch (IOException e) {
            // A write failure is only logged; the text is still returned, so the caller can still
            // send it.
            Logger.error(tag, "save crash info failed", e);
        }
        return content;
    }

    public static void exitApp(Context context) {
        BizApplication.getInstance().exitApp();
        // Activities are closed first and then the process is killed, so nothing after this call
        // runs.
        Process.killProcess(Process.myPid());
    }
}
