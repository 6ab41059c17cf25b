/*
 * Keeps the SSO flag as a String, like the sample's quoted false, so callers compare or parse
 * text.
 */
package com.cytetro.care2.network.data;

//{
//    "isSsoEnabled": "false"
//}
public class GetDomainConfigResponse {

    private String isSsoEnabled;

    public String getisSsoEnabled() {
        return isSsoEnabled;
    }

    public void setisSsoEnabled(String isSsoEnabled) {
        this.isSsoEnabled = isSsoEnabled;
    }
}
