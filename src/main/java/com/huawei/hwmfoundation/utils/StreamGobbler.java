/*
 * Thread that copies an input stream to a print stream until the end of the stream. run reads one
 * byte at a time and prints each byte as one char, so multi-byte text is not decoded; an
 * IOException stops the copy and is logged.
 */
package com.huawei.hwmfoundation.utils;

import com.huawei.hwmlogger.HCLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public class StreamGobbler extends Thread {
    private static final String TAG = StreamGobbler.class.getSimpleName();

    InputStream is;

    PrintStream ps;

    /**
     * 构造方法
     * 
     * @param is InputStream
     * @param ps PrintStream
     */
    StreamGobbler(InputStream is, PrintStream ps) {
        this.is = is;
        this.ps = ps;
    }

    /**
     * 线程运行
     */
    @Override
    public void run() {
        try {
            int ichar;
            while ((ichar = is.read()) != -1) {
                ps.print((char) ichar);
            }
        } catch (IOException e) {
            HCLog.e(TAG, e.toString());
        }
    }
}
