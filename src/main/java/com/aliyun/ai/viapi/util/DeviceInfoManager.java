/*
 * Reports two device metrics as text: a memory size for the current process from Debug.MemoryInfo,
 * and the average busy percentage of cores cpu0 to cpu3. The CPU figure takes two readings of
 * /proc/stat into static arrays, one slot per reading. It then turns the difference between the
 * readings into a per-core rate. The rates are static and persist between calls.
 */
package com.aliyun.ai.viapi.util;

import android.content.Context;
import android.os.Debug;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfoManager {
    private static final String TAG = "DeviceInfoManager";

    /**
     * 获取当前进程的内存占用大小（MB）
     */
    public static String getAvailMemory(Context context) {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        // Adds six Debug.MemoryInfo totals, each in kilobytes; integer division by 1024 then
        // truncates to whole megabytes, e.g. 153700 kB gives "150MB".
        long memSize = info.getTotalPrivateClean() + info.getTotalPrivateDirty()
                + info.getTotalPss() + info.getTotalSharedClean()
                + info.getTotalSharedDirty() + info.getTotalSwappablePss();
        // 将获取的内存大小规格化
        return memSize / 1024 + "MB";
    }

    /**
     * Last computed busy fraction for each core; kept across calls and only overwritten when a new
     * pair of samples is usable.
     */
    private static double cpu0_rate;
    private static double cpu1_rate;
    private static double cpu2_rate;
    private static double cpu3_rate;

    /**
     * Index 0 holds the sum of every number on the core's line from the first read, index 1 from
     * the second read.
     */
    private static long[] cpu0_totalJiffies = new long[2];
    private static long[] cpu1_totalJiffies = new long[2];
    private static long[] cpu2_totalJiffies = new long[2];
    private static long[] cpu3_totalJiffies = new long[2];

    /**
     * Same indexing, but holding only the fourth number on the line, which is the idle count in
     * the /proc/stat field order (user, nice, system, idle, ...).
     */
    private static long[] cpu0_totalIdle = new long[2];
    private static long[] cpu1_totalIdle = new long[2];
    private static long[] cpu2_totalIdle = new long[2];
    private static long[] cpu3_totalIdle = new long[2];

    /**
     * 通过两次读取/proc/stat文件计算cpu0~cpu3的使用率，返回平均使用率百分比
     */
    public static String getCPURateDesc() {
        String path = "/proc/stat";// 系统CPU信息文件

        BufferedReader br = null;
        // Requires a leading space, so the digit in the "cpu0" label itself is not taken as a
        // field.
        Pattern pattern_time = Pattern.compile(" [0-9]+");
        int i = 0;
        // Two passes over the file: i is 0 for the first sample and 1 for the second; each pass
        // zeroes its own slot first so values from an earlier call don't add up.
        while (true) {
            if (i == 2) break;

            cpu0_totalJiffies[i] = 0;
            cpu1_totalJiffies[i] = 0;
            cpu2_totalJiffies[i] = 0;
            cpu3_totalJiffies[i] = 0;

            cpu0_totalIdle[i] = 0;
            cpu1_totalIdle[i] = 0;
            cpu2_totalIdle[i] = 0;
            cpu3_totalIdle[i] = 0;

            try {
                br = new BufferedReader(new FileReader(path), 8192);
                String line;
                while (null != (line = br.readLine())) {

                    if (line.toLowerCase().startsWith("cpu0")) {
                        int pos = 0;
                        // pos counts parsed fields only, so pos 3 is the fourth parsed number, the
                        // idle count.
                        Matcher matcher = pattern_time.matcher(line);
                        while (matcher.find()) {
                            try {
                                String para = matcher.group(0).trim();
                                long jiffies = Long.parseLong(para);
                                cpu0_totalJiffies[i] += jiffies;
                                if (pos == 3)
                                    cpu0_totalIdle[i] += jiffies;
                                pos++;

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Same accumulation as for cpu0, repeated for cpu1, cpu2 and cpu3 into their
                    // own arrays.
                    if (line.toLowerCase().startsWith("cpu1")) {
                        int pos = 0;
                        Matcher matcher = pattern_time.matcher(line);
                        while (matcher.find()) {
                            try {
                                String para = matcher.group(0).trim();
                                long jiffies = Long.parseLong(para);
                                cpu1_totalJiffies[i] += jiffies;
                                if (pos == 3) {
                                    cpu1_totalIdle[i] += jiffies;
                                }
                                pos++;

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (line.toLowerCase().startsWith("cpu2")) {
                        int pos = 0;
                        Matcher matcher = pattern_time.matcher(line);
                        while (matcher.find()) {
                            try {
                                String para = matcher.group(0).trim();
                                long jiffies = Long.parseLong(para);
                                cpu2_totalJiffies[i] += jiffies;
                                if (pos == 3)
                                    cpu2_totalIdle[i] += jiffies;
                                pos++;

                            } catch (NumberFormatException e) {
                                e.printStackTrace();

                            }
                        }

                    }

                    if (line.toLowerCase().startsWith("cpu3")) {
                        int pos = 0;
                        Matcher matcher = pattern_time.matcher(line);
                        while (matcher.find()) {
                            try {
                                String para = matcher.group(0).trim();
                                long jiffies = Long.parseLong(para);
                                cpu3_totalJiffies[i] += jiffies;
                                if (pos == 3)
                                    cpu3_totalIdle[i] += jiffies;
                                pos++;

                            } catch (NumberFormatException e) {
                                e.printStackTrace();

                            }
                        }

                    }
                    // Only during the first pass, sleeps 50 ms after each line read, so the gap
                    // between the two samples grows with the number of lines in the file.
                    if (i == 0) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (IOException e) {
                // A failed read leaves that pass's totals at zero, which the checks below treat as
                // no sample.
                e.printStackTrace();

            } finally {
                // Closed in finally so each pass releases the file even when reading throws.
                if (null != br) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            i++;
        }
        // Rate is the change in busy jiffies over the change in total jiffies; e.g. totals 1000
        // then 1200 with idle 600 then 700 give (400 - 500)... that is (1200 - 700) - (1000 - 600)
        // = 100, over 200 = 0.5. Skipped when either total is zero or no time passed, which avoids
        // dividing by zero and keeps the previous rate.
        if (cpu0_totalJiffies[0] > 0 && cpu0_totalJiffies[1] > 0) {
            if (cpu0_totalJiffies[0] != cpu0_totalJiffies[1]) {
                cpu0_rate = ((cpu0_totalJiffies[1] - cpu0_totalIdle[1]) - (cpu0_totalJiffies[0] - cpu0_totalIdle[0])) * 1.0 / (cpu0_totalJiffies[1] - cpu0_totalJiffies[0]);
            }
        }
        if (cpu1_totalJiffies[0] > 0 && cpu1_totalJiffies[1] > 0) {
            if (cpu1_totalJiffies[0] != cpu1_totalJiffies[1]) {
                cpu1_rate = ((cpu1_totalJiffies[1] - cpu1_totalIdle[1]) - (cpu1_totalJiffies[0] - cpu1_totalIdle[0])) * 1.0 / (cpu1_totalJiffies[1] - cpu1_totalJiffies[0]);
            }
        }
        if (cpu2_totalJiffies[0] > 0 && cpu2_totalJiffies[1] > 0) {
            if (cpu2_totalJiffies[0] != cpu2_totalJiffies[1]) {
                cpu2_rate = ((cpu2_totalJiffies[1] - cpu2_totalIdle[1]) - (cpu2_totalJiffies[0] - cpu2_totalIdle[0])) * 1.0 / (cpu2_totalJiffies[1] - cpu2_totalJiffies[0]);
            }
        }
        if (cpu3_totalJiffies[0] > 0 && cpu3_totalJiffies[1] > 0) {
            if (cpu3_totalJiffies[0] != cpu3_totalJiffies[1]) {
                cpu3_rate = ((cpu3_totalJiffies[1] - cpu3_totalIdle[1]) - (cpu3_totalJiffies[0] - cpu3_totalIdle[0])) * 1.0 / (cpu3_totalJiffies[1] - cpu3_totalJiffies[0]);
            }
        }

        Log.d("CpuUtils", "cpu0_rate:" + cpu0_rate + ", cpu1_rate:" + cpu1_rate + ", cpu2_rate:" + cpu2_rate + ", cpu3_rate:" + cpu3_rate);
        // Always divides by 4 and scales to percent; e.g. rates 0.5, 0.25, 0 and 0.25 give
        // "25.0%".
        double averageCpuRate = (cpu0_rate + cpu1_rate + cpu2_rate + cpu3_rate) / 4 * 100;
        return averageCpuRate + "%";
    }

}
