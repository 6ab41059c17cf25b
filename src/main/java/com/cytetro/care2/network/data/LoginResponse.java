/*
 * Login result with status, numeric employee id, token, a DateTime expiry, error message and
 * service URL. Lombok @Getter generates the getters, and @Builder's build() relies on a
 * constructor taking all six fields in declaration order, which the first constructor provides.
 */
package com.cytetro.care2.network.data;

import lombok.Builder;
import lombok.Getter;
import org.joda.time.DateTime;

@Getter
@Builder
public class LoginResponse {

    //region Members
  private  int LoginStatus;
  private  long EmployeeId;
  private  String SecurityToken;
  private  DateTime TokenExpirationUtcTime;
  private  String ErrorMessage;
  private  String ServiceUrl;
    //endregion

    public LoginResponse(int loginStatus, long employeeId, String securityToken, DateTime tokenExpirationUtcTime, String errorMessage, String serviceUrl) {
        LoginStatus = loginStatus;
        EmployeeId = employeeId;
        SecurityToken = securityToken;
        TokenExpirationUtcTime = tokenExpirationUtcTime;
        ErrorMessage = errorMessage;
        ServiceUrl = serviceUrl;
    }

    public LoginResponse() {
    }

    /**
     * Status-only form: EmployeeId stays 0, and the token, expiry and service URL stay null.
     */
    public LoginResponse(int loginStatus, String errorMessage) {
        LoginStatus = loginStatus;
        ErrorMessage = errorMessage;
    }
}
