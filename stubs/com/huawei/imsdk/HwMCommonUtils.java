/* Stand-in for the IM SDK's text helpers: the IM wire form of a text is the text with the XML
 * special characters escaped. */
package com.huawei.imsdk;

public final class HwMCommonUtils {
    private HwMCommonUtils() {
    }

    /**
     * Wire form of a plain text.
     */
    public static String transNormalStringToChatInfoContent(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Plain text of a wire-form content.
     */
    public static String transChatInfoContentToNormalString(String content) {
        if (content == null) {
            return "";
        }
        return content.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }
}
