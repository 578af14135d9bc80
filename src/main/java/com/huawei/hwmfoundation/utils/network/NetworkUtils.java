/*
 * Classifies the current connection and finds the device's IPv4 address. getNetworkType picks a
 * path by SDK level. Above Android Q it calls getNetworkTypeAboveQ, which reads the active
 * Network's capabilities and the TelephonyManager radio type. Older releases map the legacy
 * NetworkInfo type, then its numeric subtype, and finally its subtype name. getIpAddress looks for
 * a VPN address first, then uses the same connection check to choose between a Wi-Fi scan and a
 * scan of the other interfaces that are up.
 */
package com.huawei.hwmfoundation.utils.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.hwmfoundation.utils.emailcomposer.PermissionUtils;
import com.huawei.hwmlogger.HCLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 网路状态检查工具类
 */
public class NetworkUtils {
    static final String TAG = NetworkUtils.class.getSimpleName();


    /**
     * Throwing here blocks instantiation even through reflection; all members are static.
     */
    private NetworkUtils() {
        throw new UnsupportedOperationException("not support new NetworkUitls!");
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // A null context yields null rather than a NetworkInfo. Otherwise the result is whatever
        // ConnectivityManager reports as active, which is null when there is no default network.
        if (context == null) {
            return null;
        }
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectMgr.getActiveNetworkInfo();
    }

    public static boolean isHasNetwork(Context context) {
        // Any result other than NETWORK_NO counts as having a network, including NETWORK_UNKNOWN
        // and NETWORK_TYPE_DATA.
        return getNetworkType(context) != NetworkType.NETWORK_NO;
    }

    /**
     * 获取联网类型
     *
     * @param context 上下文 {@link Context}
     * @return 网络类型
     */
    public static NetworkType getNetworkType(Context context) {
        // A null context returns null, not NETWORK_NO, so callers comparing against enum values
        // must allow for null.
        if (context == null) {
            return null;
        }
        // This check is true from Android R (API 30) up, where the capability and TelephonyManager
        // path replaces the legacy NetworkInfo classification.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return getNetworkTypeAboveQ(context);
        }

        NetworkType type = NetworkType.NETWORK_NO;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // An absent or unavailable network falls through as NETWORK_NO. Only mobile networks are
        // split by generation; non-Wi-Fi, non-mobile types such as Ethernet become
        // NETWORK_UNKNOWN.
        if (networkInfo != null && networkInfo.isAvailable()) {
            HCLog.i(TAG, "getNetworkType type:" + networkInfo.getType() + ", subtype:" + networkInfo.getSubtype()
                    + ", subtypename:" + networkInfo.getSubtypeName());
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                type = NetworkType.NETWORK_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                type = getNetworkTypeWithInfo(networkInfo);
            } else {
                type = NetworkType.NETWORK_UNKNOWN;
            }
        }
        return type;
    }

    /**
     * The numeric subtype is tested 4G first, then 3G, then 2G. A code in none of these groups
     * falls back to the carrier's subtype name, so a subtype name of "LTE_CA" still resolves to
     * NETWORK_4G.
     */
    public static NetworkType getNetworkTypeWithInfo(NetworkInfo networkInfo) {
        // 4G type
        if (is4GNetworkWithSubtype(networkInfo.getSubtype())) {
            return NetworkType.NETWORK_4G;
        }

        // 3G type
        if (is3GNetworkWithFirstSubtype(networkInfo.getSubtype())) {
            return NetworkType.NETWORK_3G;
        }
        if (is3GNetworkWithSecondSubtype(networkInfo.getSubtype())) {
            return NetworkType.NETWORK_3G;
        }
        if (is3GNetworkWithThirdSubtype(networkInfo.getSubtype())) {
            return NetworkType.NETWORK_3G;
        }

        // 2G type
        if (is2GNetworkWithFirstSubtype(networkInfo.getSubtype())) {
            return NetworkType.NETWORK_2G;
        }
        if (is2GNetworkWithSecondSubtype(networkInfo.getSubtype())) {
            return NetworkType.NETWORK_2G;
        }

        String subtypeName = networkInfo.getSubtypeName();
        return getNetworkTypeWithSubtypeName(subtypeName);
    }

    /**
     * Names are tested in the order 2G, 3G, 4G, 5G, and anything unmatched is NETWORK_UNKNOWN.
     * Matching is exact apart from case, so "hspa+" does not match the 3G "hspa" entry and is
     * classed as 4G. subtypeName must not be null, because every helper calls a method on it.
     */
    public static NetworkType getNetworkTypeWithSubtypeName(String subtypeName) {
        if (is2GNetworkWithSubtypeName(subtypeName)) {
            return NetworkType.NETWORK_2G;
        }
        if (is3GNetworkWithFirstSubtypeName(subtypeName)) {
            return NetworkType.NETWORK_3G;
        }
        if (is3GNetworkWithSecondSubtypeName(subtypeName)) {
            return NetworkType.NETWORK_3G;
        }
        if (is4GNetworkWithSubtypeName(subtypeName)) {
            return NetworkType.NETWORK_4G;
        }
        if (is5GNetworkWithSubtypeName(subtypeName)) {
            return NetworkType.NETWORK_5G;
        }
        return NetworkType.NETWORK_UNKNOWN;
    }

    private static boolean is2GNetworkWithSubtypeName(String subtypeName) {
        return subtypeName.equalsIgnoreCase("gsm") || subtypeName.equalsIgnoreCase("gprs")
            || subtypeName.equalsIgnoreCase("edge") || subtypeName.equalsIgnoreCase("2g");
    }

    /**
     * The "cdma" prefix test is case-sensitive, unlike the other checks. "cdma-evdo" matches here,
     * while "CDMA2000" is caught by the second 3G helper instead. These names count as 3G, whereas
     * the numeric CDMA and 1xRTT codes count as 2G.
     */
    private static boolean is3GNetworkWithFirstSubtypeName(String subtypeName) {
        return subtypeName.startsWith("cdma") || subtypeName.equalsIgnoreCase("umts")
            || subtypeName.equalsIgnoreCase("1xrtt") || subtypeName.equalsIgnoreCase("ehrpd");
    }

    private static boolean is3GNetworkWithSecondSubtypeName(String subtypeName) {
        return subtypeName.equalsIgnoreCase("hsupa") || subtypeName.equalsIgnoreCase("hsdpa")
            || subtypeName.equalsIgnoreCase("hspa") || subtypeName.equalsIgnoreCase("3g")
            || subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA")
            || subtypeName.equalsIgnoreCase("CDMA2000");
    }

    private static boolean is4GNetworkWithSubtypeName(String subtypeName) {
        return subtypeName.equalsIgnoreCase("lte") || subtypeName.equalsIgnoreCase("umb")
            || subtypeName.equalsIgnoreCase("hspa+") || subtypeName.equalsIgnoreCase("4g")
            || subtypeName.equalsIgnoreCase("lte_ca");
    }

    private static boolean is5GNetworkWithSubtypeName(String subtypeName) {
        return subtypeName.equalsIgnoreCase("5g") || subtypeName.equalsIgnoreCase("nr");
    }

    /**
     * A VPN address takes priority over everything else. Without one, a Wi-Fi connection is served
     * by getWiFiIP and every other connected type by getEthernetIP. An empty string means no
     * usable network or no matching address.
     */
    public static String getIpAddress(Context context) {
        String ip = getVpnIP();
        if (!TextUtils.isEmpty(ip)) {
            HCLog.i(TAG, "getIpAddress vpn: [" + processIPV4Addr(ip) + "]");
            return ip;
        }
        boolean isWiFi = true;
        // On Android R and later, cellular, Ethernet, unknown and data-only connections all set
        // isWiFi to false, so they use the interface scan in getEthernetIP.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            NetworkType networkType = NetworkUtils.getNetworkTypeAboveQ(context);
            if (networkType != NetworkType.NETWORK_NO) {
                isWiFi = networkType == NetworkType.NETWORK_WIFI;
                HCLog.i(TAG, "getIpAddress networkTypeAboveQ is " + networkType);
            } else {
                return "";
            }
        } else {
            NetworkInfo info = NetworkUtils.getActiveNetworkInfo(context);
            // On older releases the active network must be both connected and available before any
            // interface is scanned.
            if (info == null || !info.isConnected() || !info.isAvailable()) {
                HCLog.e(TAG, " getIpAddress error info is null or not connect or not available ");
                return "";
            }
            HCLog.i(TAG, "getIpAddress network type is " + info.getType());
            isWiFi = info.getType() == ConnectivityManager.TYPE_WIFI;
        }
        if (isWiFi) {
            ip = getWiFiIP();
        } else {
            ip = getEthernetIP();
        }
        return ip;
    }

    /**
     * 获取vpnIP
     *
     * @return vpn ip address
     */
    private static String getVpnIP() {
        Enumeration<NetworkInterface> enumeration = null;

        try {
            enumeration = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException ex) {
            HCLog.e(TAG, ex.toString());
        }
        if (enumeration == null) {
            return null;
        }

        String address = null;
        String ppp0 = null;
        String tun0 = null;
        while (enumeration.hasMoreElements()) {
            NetworkInterface networkInterface = enumeration.nextElement();
            Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses();
            String networkInterfaceName = networkInterface.getName().toLowerCase(Locale.ENGLISH);
            if (networkInterfaceName.equals("ppp0") || networkInterfaceName.equals("tun0")) {
                while (inetAddressEnumeration.hasMoreElements()) {
                    InetAddress inetAddress = inetAddressEnumeration.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        address = inetAddress.getHostAddress();
                        // isIPV4Addr also rejects 169.254.x.x addresses, so a link-local VPN
                        // address is never chosen.
                        if (isIPV4Addr(address)) {
                            if (networkInterfaceName.equals("ppp0")) {
                                HCLog.d(TAG, " ppp0 Ip is " + address);
                                ppp0 = address;
                            } else if (networkInterfaceName.equals("tun0")) {
                                HCLog.d(TAG, " tun0 Ip is " + address);
                                tun0 = address;
                            } else {
                                HCLog.i(TAG, "getVpnIP if (!inetAddress.isLoopbackAddress()) run else");
                            }
                        }
                    }
                }
            }
        }

        // TextUtils.isEmpty treats null as empty, so an interface that never produced an address
        // does not win this choice.
        if (!TextUtils.isEmpty(tun0)) {
            address = tun0;
        } else if (!TextUtils.isEmpty(ppp0)) {
            address = ppp0;
        } else {
            HCLog.i(TAG, "getVpnIP run else");
            address = null;
        }
        return address;
    }

    /**
     * Returns the first non-loopback IPv4 address of any interface that is up and whose display
     * name does not contain "wlan", skipping "vmnet0". An interface with a null display name is
     * accepted. Interface order decides which address is returned when several qualify.
     */
    private static String getEthernetIP() {
        HCLog.i(TAG, " enter getEthernetIP ");
        try {
            Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaceEnumeration == null) {
                return "";
            }
            while (networkInterfaceEnumeration.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                if ("vmnet0".equals(networkInterface.getDisplayName())) {
                    continue;
                }
                if (networkInterface.isUp()
                    && (networkInterface.getDisplayName() == null || !networkInterface.getDisplayName()
                    .contains("wlan"))) {
                    Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses();
                    while (inetAddressEnumeration.hasMoreElements()) {
                        InetAddress inetAddress = inetAddressEnumeration.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            String ip = inetAddress.getHostAddress();
                            if (isIPV4Addr(ip)) {
                                HCLog.i(TAG, " getEthernetIP ip: " + processIPV4Addr(ip));
                                return ip;
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            HCLog.e(TAG, e.toString());
        }
        return "";
    }

    /**
     * 匹配组1，组2，组3，保留匹配的字符，组4替换为*
     *
     * @param ipAddr ipv4
     * @return
     */
    public static String processIPV4Addr(String ipAddr) {
        if ((TextUtils.isEmpty(ipAddr)) || !isIPV4Addr(ipAddr)) {
            return "";
        }
        String resIpAddr = "";
        String replacement = "$1$2$3*";
        try {
            resIpAddr = ipAddr.replaceAll("(\\d{1,3}\\.)(\\d{1,3}\\.)(\\d{1,3}\\.)(\\d{1,3})", replacement);
        } catch (PatternSyntaxException ex) {
            //log can't print ex to avoid to show ip adress
        }
        return resIpAddr;
    }

    /**
     * 获取连接WIFI 的IP地址
     *
     * @return
     */
    private static String getWiFiIP() {
        try {
            Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaceEnumeration.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses();
                while (inetAddressEnumeration.hasMoreElements()) {
                    InetAddress inetAddress = inetAddressEnumeration.nextElement();
                    boolean condition = !inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()
                        && inetAddress instanceof Inet4Address;
                    if (condition) {
                        //此处暂时只支持IPV4
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            HCLog.e(TAG, e.toString());
        }

        return "";
    }

    /**
     * 使用给定值进行URL IP转换,该封装 (value & 0xFF) 操作
     *
     * @param value
     * @return
     */
    private static String intToIp(int value) {
        return (value & 0xFF) + "." + ((value >> 8) & 0xFF) + "." + ((value >> 16) & 0xFF) + "."
            + ((value >> 24) & 0xFF);
    }

    /**
     * 判断IP是否为 IPv4 地址
     *
     * @param ipaddr 待检验Ip地址
     * @return
     */
    private static boolean isIPV4Addr(String ipaddr) {
        if (TextUtils.isEmpty(ipaddr)) {
            HCLog.e(TAG, "isIPV4Addr ipaddr is empty ");
            return false;
        }
        String ipRegex = "^((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|["
            + "1-9]?[0-9])$";
        String IP_ADDR = "169.254";
        boolean isValid = Pattern.compile(ipRegex).matcher(ipaddr).matches();
        isValid = isValid && !ipaddr.startsWith(IP_ADDR);
        return isValid;
    }

    /**
     * A null context or no active network gives NETWORK_NO, and a Wi-Fi transport gives
     * NETWORK_WIFI. Any other active network sets isDataPresent and goes on to the mobile-data and
     * radio-type checks.
     */
    public static NetworkType getNetworkTypeAboveQ(Context context) {
        if (context == null) {
            return NetworkType.NETWORK_NO;
        }
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isDataPresent = false;
        // 确认当前活动网络是否为wifi网络
        Network network = connMgr.getActiveNetwork();
        if (network != null) {
            NetworkCapabilities networkCapabilities = connMgr.getNetworkCapabilities(network);
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities
                .TRANSPORT_WIFI)) {
                return NetworkType.NETWORK_WIFI;
            } else {
                isDataPresent = true;
            }
        }
        if (network == null) {
            return NetworkType.NETWORK_NO;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // With mobile data turned off, an active cellular network reports NETWORK_NO; any other
        // active network (ethernet, VPN) still carries data and reports NETWORK_UNKNOWN.
        if (!telephonyManager.isDataEnabled()) {
            NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(network);
            return capabilities != null && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                ? NetworkType.NETWORK_UNKNOWN : NetworkType.NETWORK_NO;
        }
        // Apps targeting Android R or later need READ_PHONE_STATE before
        // TelephonyManager.getNetworkType is queried. Without it, the active non-Wi-Fi network is
        // reported as NETWORK_TYPE_DATA instead of a generation.
        boolean needCheckReadPhoneStatePermission = false;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R) { //android R 使能 READ_PHONE_STATE权限
            needCheckReadPhoneStatePermission = true;
        }

        //api 小于android R 或者 有 READ_PHONE_STATE权限才获取手机网络，否则默认有数据网络。
        if (!needCheckReadPhoneStatePermission
            || PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            // The radio type maps to a generation, for example LTE and IWLAN to 4G and NR to 5G.
            // Codes not listed, and NETWORK_TYPE_UNKNOWN, become NETWORK_UNKNOWN.
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return NetworkType.NETWORK_UNKNOWN;
                case TelephonyManager.NETWORK_TYPE_GSM:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NetworkType.NETWORK_2G;
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return NetworkType.NETWORK_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return NetworkType.NETWORK_4G;
                case TelephonyManager.NETWORK_TYPE_NR: //android 11才有这个类型
                    return NetworkType.NETWORK_5G;
                default:
                    return NetworkType.NETWORK_UNKNOWN;
            }
        }
        if (isDataPresent) {
            return NetworkType.NETWORK_TYPE_DATA;
        }
        return NetworkType.NETWORK_NO;
    }

    /**
     * The numeric subtype groups are spread over several helpers. getNetworkTypeWithInfo combines
     * them, testing 4G before 3G before 2G; CDMA and 1xRTT sit in the 2G groups, matching the
     * AboveQ switch.
     */
    private static boolean is2GNetworkWithFirstSubtype(int subtype) {
        return subtype == TelephonyManager.NETWORK_TYPE_GSM || subtype == TelephonyManager.NETWORK_TYPE_GPRS
            || subtype == TelephonyManager.NETWORK_TYPE_CDMA;
    }

    private static boolean is2GNetworkWithSecondSubtype(int subtype) {
        return subtype == TelephonyManager.NETWORK_TYPE_EDGE || subtype == TelephonyManager.NETWORK_TYPE_1xRTT
            || subtype == TelephonyManager.NETWORK_TYPE_IDEN;
    }

    private static boolean is3GNetworkWithFirstSubtype(int subtype) {
        return subtype == TelephonyManager.NETWORK_TYPE_EVDO_A || subtype == TelephonyManager.NETWORK_TYPE_TD_SCDMA
            || subtype == TelephonyManager.NETWORK_TYPE_EVDO_0;
    }

    private static boolean is3GNetworkWithSecondSubtype(int subtype) {
        return subtype == TelephonyManager.NETWORK_TYPE_UMTS || subtype == TelephonyManager.NETWORK_TYPE_HSUPA
            || subtype == TelephonyManager.NETWORK_TYPE_HSDPA;
    }

    private static boolean is3GNetworkWithThirdSubtype(int subtype) {
        return subtype == TelephonyManager.NETWORK_TYPE_EVDO_B || subtype == TelephonyManager.NETWORK_TYPE_HSPA
            || subtype == TelephonyManager.NETWORK_TYPE_HSPAP || subtype == TelephonyManager.NETWORK_TYPE_EHRPD;
    }

    private static boolean is4GNetworkWithSubtype(int subtype) {
        return subtype == TelephonyManager.NETWORK_TYPE_LTE || subtype == TelephonyManager.NETWORK_TYPE_IWLAN;
    }
}
