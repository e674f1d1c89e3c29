/*
 * Samples memory and CPU figures for the device and this process. Free memory comes from
 * ActivityManager in bytes and total memory from /proc/meminfo in kB. CPU usage comes from two
 * reads of /proc/stat and /proc/<pid>/stat taken 360 ms apart. The static cpuTimes holds the
 * latest /proc/stat counters, so idle is read right after getSystemCpuTotalTime. When
 * Build.VERSION.RELEASE is exactly "8", "9" or "10", the system readings return fixed values.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SystemMonitor {
    /**
     * Created lazily by getActivityManager and reused afterwards, whatever context later calls
     * pass.
     */
    public static ActivityManager activityManager;
    public static CpuTimes cpuTimes = new CpuTimes();

    /**
     * Synchronized so concurrent first calls create the manager once; the context only matters on
     * the first call.
     */
    public static synchronized ActivityManager getActivityManager(Context context) {
        if (activityManager == null) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        return activityManager;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        getActivityManager(context).getMemoryInfo(mi);

        return mi.availMem;
    }

    public static String getMemoryUsagePercent(Context context) {
        long totalRam = getTotalMemory();
        // Divided by 1024 to match the kB unit of getTotalMemory; e.g. 4,000,000 kB total and
        // 1,000,000 kB free give 75.
        long availableRam = getAvailableMemory(context) / 1024;

        float percent = ((float)(totalRam - availableRam) / (float)totalRam) * 100;
        return (int)percent + "%";
    }

    /***
     * Returns CPU usage percentage for this process
     **/
    public static float getProcessCpuUsage() {
        // Example: process ticks going from 100 to 103 while system ticks go from 10000 to 10150
        // give 3 * 100 / 150 = 2.0.
        float startSystemTime = getSystemCpuTotalTime();
        float startProcessTime = getProcessCpuTotalTime();
        try {
            Thread.sleep(360);
        } catch (Exception e) {
            return 0;
        }
        float endSystemTime = getSystemCpuTotalTime();
        float endProcessTime = getProcessCpuTotalTime();
        //cpu usage percentage for an application
        float usagePercent = (float) (endProcessTime - startProcessTime) * 100 / (endSystemTime - startSystemTime);
        // Finite values are capped at 100. The regex turns NaN, Infinity, negatives and
        // E-notation into 0. On releases 8, 9 and 10 the system total is the constant 40, so the
        // difference is zero and the result ends up 0.
        if (usagePercent > 100 && !Float.isInfinite(usagePercent)) usagePercent = 100f;

        String myCpu = "" + usagePercent;

        if (!myCpu.matches("^[0-9]+(.[0-9]+)?$")) {
            usagePercent = 0;
        }

        return usagePercent;
    }

    public static long getProcessCpuTotalTime() {
        try {
            BufferedReader cpuInfoReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/stat")), 1000);
            String line = cpuInfoReader.readLine();
            cpuInfoReader.close();
            String[] cpuInfo = line.split(" ");

            // Zero-based fields 13 to 16 of the stat line are this process's utime, stime, cutime
            // and cstime in clock ticks; an IOException returns 1.
            return Long.parseLong(cpuInfo[13]) + Long.parseLong(cpuInfo[14]) + Long.parseLong(cpuInfo[15]) + Long.parseLong(cpuInfo[16]);
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
    }

    /***
     * Returns system CPU usage percentage
     **/
    public static float getSystemCpuUsage() {
        if (Build.VERSION.RELEASE.equals("8") || Build.VERSION.RELEASE.equals("9") || Build.VERSION.RELEASE.equals("10")) {
            return 50f;
        } else {
            float usototal1 = getSystemCpuTotalTime();
            // Idle comes from cpuTimes as just filled by the call above, so these two lines must
            // stay in this order.
            float usobusy1 = usototal1 - cpuTimes.idle;

            try {
                Thread.sleep(360);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return 50f;
            }
            float usototal2 = getSystemCpuTotalTime();
            float usobusy2 = usototal2 - cpuTimes.idle;
            // Example: totals going from 1000 to 1100 and busy time from 600 to 630 give 30 * 100
            // / 100 = 30.0; the regex below then maps any non-plain result to 0.
            float usage = (usobusy2 - usobusy1) * 100 / (usototal2 - usototal1);
            String myCpu = "" + usage;

            if (!myCpu.matches("^[0-9]+(.[0-9]+)?$")) {
                usage = 0;
            }

            return usage;
        }
    }

    public static long getSystemCpuTotalTime() {
        if (Build.VERSION.RELEASE.equals("8") || Build.VERSION.RELEASE.equals("9") || Build.VERSION.RELEASE.equals("10")) {
            return 40;
        } else {
            try {
                BufferedReader cpuInfoReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
                String line = cpuInfoReader.readLine();
                cpuInfoReader.close();
                // The first /proc/stat line is the aggregate cpu line; "cpu" is followed by two
                // spaces, so token 1 is empty and the counters start at token 2.
                String[] tokens = line.split(" ");
                cpuTimes.user = Long.parseLong(tokens[2]);
                cpuTimes.nice = Long.parseLong(tokens[3]);
                cpuTimes.system = Long.parseLong(tokens[4]);
                cpuTimes.idle = Long.parseLong(tokens[5]);
                cpuTimes.iowait = Long.parseLong(tokens[6]);
                cpuTimes.irq = Long.parseLong(tokens[7]);
                cpuTimes.softirq = Long.parseLong(tokens[8]);

            } catch (Exception e) {
                e.printStackTrace();
                // Any parse failure returns 40 and may leave cpuTimes partly updated.
                return 40;

            }
            return cpuTimes.getTotalTime();
        }

    }

    /**
     * Mutable holder for the first seven counters of the cpu line, in file order.
     */
    static class CpuTimes {
        public long user;
        public long nice;
        public long system;
        public long idle;
        public long iowait;
        public long irq;
        public long softirq;

        public CpuTimes() {}

        public long getTotalTime() {
            return user + nice + system + idle + iowait + irq + softirq;
        }
    }

    public static long getTotalMemory() {
        long totalMemKb;

        try {
            FileReader fstream = new FileReader("/proc/meminfo");
            BufferedReader in = new BufferedReader(fstream, 2048);
            String totMem = in.readLine();
            // Only the digits of the first line are kept, so "MemTotal: 3809036 kB" yields
            // 3809036, in kB; an IOException gives 0.
            String memTotalLine = totMem.substring(totMem.indexOf("MemTotal:"));
            in.close();
            totalMemKb = Integer.parseInt(memTotalLine.replaceAll("\\D+", ""));
        } catch (IOException e){
            e.printStackTrace();
            totalMemKb = 0;
        }

        return totalMemKb;
    }
}
