/*
 * Runtime exception that carries an integer server error code, logs it when built and returns it
 * through getCode.
 */
package com.syrovex.fastaward.api;

import com.syrovex.fastaward.utils.LogUtils;

public class ApiException extends RuntimeException {

  //异常代码
    private int code;


    public ApiException(int code) {

        this.code = code;
        LogUtils.log("  ApiException  code   "+code);
    }


  public int getCode() {
    return code;
  }

}
