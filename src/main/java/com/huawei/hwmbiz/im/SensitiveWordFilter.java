package com.huawei.hwmbiz.im;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Masks sensitive words in chat text before it is sent: each occurrence (ignoring case) is
 * replaced by as many '*'. The words are set by the host app (none by default).
 */
public final class SensitiveWordFilter {
    private static final SensitiveWordFilter INSTANCE = new SensitiveWordFilter();

    private final Set<String> words = new CopyOnWriteArraySet<>();

    private SensitiveWordFilter() {
    }

    public static SensitiveWordFilter ins() {
        return INSTANCE;
    }

    public String doFilter(String text) {
        if (text == null || text.isEmpty() || words.isEmpty()) {
            return text;
        }
        char[] result = text.toCharArray();
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : words) {
            int index = lower.indexOf(word);
            while (index >= 0) {
                for (int i = index; i < index + word.length() && i < result.length; i++) {
                    result[i] = '*';
                }
                index = lower.indexOf(word, index + word.length());
            }
        }
        return new String(result);
    }
}
