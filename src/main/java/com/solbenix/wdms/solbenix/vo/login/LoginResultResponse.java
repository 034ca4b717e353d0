/*
 * Holds the URLs and file id and pw values returned inside a login result, each readable only
 * through a getter.
 */
package com.solbenix.wdms.solbenix.vo.login;

public class LoginResultResponse {

    private String slimeCenterFileUrl;
    private String customerMobileUrl;
    private String deviceGateWayUrl;
    private String slimeCenterFilePw;
    private String slimeCenterFileId;

    public String getSlimeCenterFileUrl() {
        return slimeCenterFileUrl;
    }

    public String getCustomerMobileUrl() {
        return customerMobileUrl;
    }

    public String getDeviceGateWayUrl() {
        return deviceGateWayUrl;
    }

    public String getSlimeCenterFilePw() {
        return slimeCenterFilePw;
    }

    public String getSlimeCenterFileId() {
        return slimeCenterFileId;
    }

    @Override
    public String toString() {
        // slimeCenterFilePw is masked: the output shows null when it is null and four asterisks
        // otherwise, so printing this object never reveals its value, while the other four fields
        // print as they are.
        return "LoginResultResponse{" +
                "slimeCenterFileUrl='" + slimeCenterFileUrl + '\'' +
                ", customerMobileUrl='" + customerMobileUrl + '\'' +
                ", deviceGateWayUrl='" + deviceGateWayUrl + '\'' +
                ", slimeCenterFilePw='" + (slimeCenterFilePw == null ? null : "****") + '\'' +
                ", slimeCenterFileId='" + slimeCenterFileId + '\'' +
                '}';
    }
}
