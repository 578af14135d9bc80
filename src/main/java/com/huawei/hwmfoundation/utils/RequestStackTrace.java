/*
 * Holds a request URL, a stack-trace string and a time value, set together in the constructor and
 * read through getters.
 */
package com.huawei.hwmfoundation.utils;

public class RequestStackTrace {
      
    private long time;
      
    private String stackTrace;
      
    private String url;
      
    public RequestStackTrace(long time, String url, String stackTrace){   
        this.time = time;
        this.url = url;
        this.stackTrace = stackTrace;
    }
      
    public long getTime() {
        return time;
    }
      
    public String getStackTrace(){    
        return stackTrace;
    }
      
    public String getUrl(){   
        return url;
    }
}
