/*
 * Immutable login request: user name, password and domain come from the constructor, while the
 * application version, application id and platform are fixed by the class itself.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.util.VersionUtils;

public class LoginRequest {
    //region Members
    private final String Domain;
    private final String Password;
    private final String UserName;
    /**
     * Evaluated once per instance at construction; neither it nor Platform has a getter.
     */
    private final String AppVersion = VersionUtils.getAPIVersion();
    private final String ApplicationId;
    private final int Platform = 1;
    //endregion

    public LoginRequest(String userName, String password, String domain) {
        // Parameters arrive as user name, password, domain, the reverse of the field order.
        Domain = domain;
        Password = password;
        UserName = userName;
        ApplicationId = "com.cytetro.care";
    }

    public String getDomain() {
        return Domain;
    }

    public String getPassword() {
        return Password;
    }

    public String getUserName() {
        return UserName;
    }

    public String getApplicationId() {
        return ApplicationId;
    }
}
