/*
 * Detects the device family, vendor skin and OS the app runs on. Some checks compare Build fields
 * (model, manufacturer, brand) with fixed substrings. Others run a getprop child process for one
 * system property, read only the first line of its output, and destroy the process afterwards. One
 * check uses reflection. Every method is static and keeps no state, and read, parse and reflection
 * failures are logged and turned into a default (false, or 4.0 for the version) instead of being
 * thrown.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class RomUtils {
    private static final String TAG = RomUtils.class.getSimpleName();
    /**
     * Exact model names accepted first; any other model can still match through the
     * prefix-and-divider rule at the end of isCarVision.
     */
    private static final String[] CAR_VISIONS = new String[] {"ICSA-S106", "ICSVN61-HI"};
    private static final String CAR_VISION_PREFIX = "ICS";
    private static final String CAR_VISION_DIVIDER = "-";

    /**
     * check if is car vision
     */
    public static boolean isCarVision() {
        for (String vision : CAR_VISIONS) {
            if (TextUtils.equals(vision, Build.MODEL)) {
                return true;
            }
        }
        // Both conditions are required: the model must start with the prefix and also contain a
        // hyphen somewhere after it.
        return Build.MODEL.startsWith(CAR_VISION_PREFIX) && Build.MODEL.contains(CAR_VISION_DIVIDER);
    }

    /**
     * 获取EMUI版本
     */
    public static double getEmuiVersion() {
        // Default returned when the property is missing, unreadable or not a plain number.
        double version = 4.0;
        String emuiPropName = "ro.build.version.emui";
        try {
            Process process = Runtime.getRuntime().exec("getprop " + emuiPropName);
            try (BufferedReader inBr = new BufferedReader(new InputStreamReader(process.getInputStream(),
            StandardCharsets.UTF_8), 1024)) {
                String versionString = inBr.readLine();
                // A null line means the process produced no output, so the default is kept.
                if (versionString == null) {
                    return version;
                }
                // Keeps the text after the first underscore, or the whole line when there is none,
                // since indexOf gives -1 and -1 + 1 is 0. For example "abc_10.0" becomes "10.0"
                // and parses to 10.0, while "9.1.0" or an empty line throws NumberFormatException
                // and leaves 4.0.
                String version2 = versionString.substring(versionString.indexOf("_") + 1);
                version = Double.parseDouble(version2);
            } catch (IOException | NumberFormatException exception) {
                HCLog.e(TAG, " Unable to read sysprop ");
            } finally {
                // Runs in finally so the child process is destroyed on every path, including the
                // early return above.
                process.destroy();
            }
        } catch (IOException exception) {
            // Reached when exec itself fails, before any process exists.
            HCLog.e(TAG, " getEmuiVersion IOException:  " + exception.toString());
        } catch (Exception exception) {
            HCLog.e(TAG, " getEmuiVersion Exception");
        }
        return version;
    }

    public static boolean checkIsHuaweiRom() {
        // Case-sensitive substring test, so a lower-case manufacturer string does not match.
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    /**
     * 检测是否小米手机
     *
     * @return isMiuiRom
     */
    public static boolean checkIsMiuiRom() {
        String miuiPropName = "ro.miui.ui.version.name";
        try {
            Process process = Runtime.getRuntime().exec("getprop " + miuiPropName);
            try (BufferedReader inBr = new BufferedReader(new InputStreamReader(process.getInputStream(),
            StandardCharsets.UTF_8), 1024)) {
                // Any non-empty first line counts as a match; the property value itself is not
                // examined.
                return !TextUtils.isEmpty(inBr.readLine());
            } catch (IOException exception) {
                HCLog.e(TAG, " Unable to read sysprop ");
            } finally {
                process.destroy();
            }
        } catch (IOException exception) {
            HCLog.e(TAG, " checkIsMiuiRom IOException " + exception.toString());
        } catch (Exception exception) {
            HCLog.e(TAG, " checkIsMiuiRom Exception");
        }
        return false;
    }

    /**
     * 魅族手机
     */
    public static boolean checkIsMeizuRom() {
        String meizuPropName = "ro.build.display.id";
        try {
            Process process = Runtime.getRuntime().exec("getprop " + meizuPropName);
            try (BufferedReader inBr = new BufferedReader(new InputStreamReader(process.getInputStream(),
            StandardCharsets.UTF_8), 1024)) {
                String meizuRom = inBr.readLine();
                // An empty or missing line is answered as false before the lower-casing below.
                if (TextUtils.isEmpty(meizuRom)) {
                    return false;
                }
                // Lower-casing first lets the marker match in any letter case.
                return meizuRom.toLowerCase().contains("flyme");
            } catch (IOException exception) {
                HCLog.e(TAG, " Unable to read sysprop ");
            } finally {
                process.destroy();
            }
        } catch (IOException exception) {
            HCLog.e(TAG, " checkIsMeizuRom IOException " + exception.toString());
        } catch (Exception exception) {
            HCLog.e(TAG, " checkIsMeizuRom Exception");
        }
        return false;
    }

    /**
     * OPPO手机
     */
    public static boolean checkIsOppoRom() {
        // Only the all-upper and all-lower spellings are tested; mixed case such as a capitalised
        // first letter returns false.
        return Build.MANUFACTURER.contains("OPPO") || Build.MANUFACTURER.contains("oppo");
    }

    /**
     * VIVO手机
     */
    public static boolean checkIsVivoRom() {
        return Build.MANUFACTURER.contains("VIVO") || Build.MANUFACTURER.contains("vivo");
    }
    
    public static boolean checkIsPixel4() {
        // Substring match, so longer model names containing this text also return true.
        return Build.MODEL.contains("Pixel 4");
    }
    
    /**
     * 判断vivo系统版本是否低于4.5
     */
    public static boolean checkIsVivoRomLowerThanV4() {
        // 至少9.0以上操作系统
        try {
            // RELEASE is parsed as a double and scaled by ten: "9" gives 90 and "10" gives 100,
            // which return false at once, while "8.1" gives 81 and the check continues. A
            // three-part release such as "8.1.0" cannot be parsed, so it is logged and the
            // property check below still runs.
            if ((int) (Double.valueOf(Build.VERSION.RELEASE) * 10) >= 90) {
                return false;
            }
        } catch (NumberFormatException e) {
            HCLog.e(TAG, "failed to get android OS version " + Build.VERSION.RELEASE);
        }
        
        // Only devices whose lower-cased manufacturer contains the vendor name read the property;
        // all others return false.
        if (Build.MANUFACTURER.toLowerCase().contains("vivo")) {
            String vivoOsVersionPropName = "ro.vivo.os.version";
            try {
                Process process = Runtime.getRuntime().exec("getprop " + vivoOsVersionPropName);
                try (BufferedReader inBr = new BufferedReader(new InputStreamReader(process.getInputStream(),
                        StandardCharsets.UTF_8), 1024)) {
                    String currentLine = inBr.readLine();
                    if (currentLine == null) {
                        return false;
                    }
                    int version;
                    // 4.5.1.0
                    // 4
                    if (currentLine.contains(".")) {
                        String[] tmp = currentLine.split("\\.");
                        version = Integer.parseInt(tmp[0]);
                    } else {
                        version = Integer.parseInt(currentLine);
                    }
                    // < 4
                    if (version < 4) {
                        HCLog.i(TAG, "get ro.vivo.os.version " + currentLine);
                        return true;
                    } else if (version > 4) {
                        return false;
                    } else {
                        int versionMinor = currentLine.length() > 2 ? Integer.parseInt(currentLine.substring(2, 3)) : 0;
                        HCLog.i(TAG, "get ro.vivo.os.version " + currentLine);
                        return versionMinor < 5;
                    }
                } catch (Exception e) {
                    HCLog.e(TAG, " checkIsVivoRomLowerThanV4 Exception");
                } finally {
                    process.destroy();
                }
            } catch (IOException exception) {
                HCLog.e(TAG, " checkIsVivoRomLowerThanV4 IOException " + exception.toString());
            } catch (Exception exception) {
                HCLog.e(TAG, " checkIsVivoRomLowerThanV4 Exception");
            }
        }
        return false;
    }

    /**
     * 一加手机
     */
    public static boolean checkIsOnePlusRom() {
        // Case-insensitive exact comparison of the whole brand, unlike the substring checks above.
        return "oneplus".equalsIgnoreCase(Build.BRAND);
    }
    /**
     * 是否为鸿蒙系统
     */
    public static boolean isHarmonyOS() {
        boolean result = false;
        try {
            // Resolved by reflection so the method also runs where this class is absent; a missing
            // class or method only logs and leaves the result false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            // The Class object is passed as the receiver, which reflection ignores for a static
            // method. The returned object is compared with the marker string, so null or any other
            // value gives false.
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            result = "harmony".equals(osBrand);
        } catch (ClassNotFoundException exception) {
            HCLog.e(TAG, "Occurred ClassNotFoundException.");
        } catch (NoSuchMethodException exception) {
            HCLog.e(TAG, "Occurred NoSuchMethodException.");
        } catch (Exception exception) {
            HCLog.e(TAG, "Occur other problem.");
        }
        HCLog.i(TAG, " isHarmonyOS result : " + result);
        return result;
    }
}
