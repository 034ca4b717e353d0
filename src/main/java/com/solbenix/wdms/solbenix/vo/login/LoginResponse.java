/*
 * Read-only result of a login call: a code, a message and a nested LoginResultResponse, exposed
 * through getters only, since no constructor or setter here assigns them.
 */
package com.solbenix.wdms.solbenix.vo.login;

public class LoginResponse {
    private String code;
    private String msg;
    private LoginResultResponse result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginResultResponse getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }
}
