/*
 * Unchecked exception whose message goes to RuntimeException and is also kept in the
 * package-visible mErrorMessage field.
 */
package com.huawei.hwmbiz.exception;

public class DBException extends RuntimeException {
   private static final long serialVersionUID = -4190284679090167425L;
   String mErrorMessage;

   public DBException(String errorMessage) {
      super(errorMessage);
      this.mErrorMessage = errorMessage;
   }
}
