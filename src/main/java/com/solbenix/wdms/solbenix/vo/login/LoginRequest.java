/*
 * Carries a single customer id, set only through the constructor, with no getter or setter;
 * toString prints it quoted.
 */
package com.solbenix.wdms.solbenix.vo.login;

public class LoginRequest {
    private String customerId;

    public LoginRequest(String customerId){
        this.customerId = customerId;
    }

    @Override
    public String toString() {
        return "LoginRequest{" +
                "customerId='" + customerId + '\'' +
                '}';
    }
}
