package com.huawei.hwm.logger.base;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * InStreamInterface over a String.
 */
public class CharInStream implements InStreamInterface {
    private final String data;

    private int pos;

    /**
     * Characters put back that are not the ones just read; they are read first, last put first.
     */
    private final Deque<Integer> pushedBack = new ArrayDeque<>();

    private boolean eof;

    public CharInStream(String data) {
        this.data = data == null ? "" : data;
    }

    /**
     * @return true for space, tab, line feed, carriage return, form feed and vertical tab
     */
    public static boolean isBlankChar(char ch) {
        return ch == ' ' || ch == '\t' || ch == '\n' || ch == '\r' || ch == '\f' || ch == 0x0b;
    }

    @Override
    public int get() {
        if (!pushedBack.isEmpty()) {
            return pushedBack.pop();
        }
        if (pos >= data.length()) {
            eof = true;
            return -1;
        }
        return data.charAt(pos++);
    }

    @Override
    public int peek() {
        if (!pushedBack.isEmpty()) {
            return pushedBack.peek();
        }
        if (pos >= data.length()) {
            eof = true;
            return -1;
        }
        return data.charAt(pos);
    }

    @Override
    public void putback(int ch) {
        if (ch == -1) {
            return;
        }
        eof = false;
        if (pushedBack.isEmpty() && pos > 0 && data.charAt(pos - 1) == ch) {
            pos--;
        } else {
            pushedBack.push(ch);
        }
    }

    @Override
    public void unget() {
        eof = false;
        if (!pushedBack.isEmpty()) {
            return;
        }
        if (pos > 0) {
            pos--;
        }
    }

    @Override
    public int skip_blank() {
        int ch;
        do {
            ch = get();
        } while (ch != -1 && isBlankChar((char) ch));
        return ch;
    }

    @Override
    public void ignore() {
        get();
    }

    @Override
    public boolean eof() {
        return eof;
    }
}
