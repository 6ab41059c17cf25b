/*
 * Mutable result of a single sign-on authentication call, carrying either a full set of session
 * details or just a status code with an error message. The no-argument constructor leaves every
 * String null, LoginStatus at 0 and IsPinSet false. The other two constructors fill either all
 * fields or only the status pair.
 */
package com.cytetro.care2.network.data;

public class GetSsoAuthenticationResponse {
    //region Members
    private String EmployeeId;
    private String ErrorMessage;
    private int LoginStatus;
    private String SecurityToken;
    private String ServiceUrl;
    /**
     * Token expiry is kept as raw text here, whereas LoginResponse types its field of the same
     * name as a Joda DateTime, so moving a value between them needs an explicit parse.
     */
    private String TokenExpirationUtcTime;
    private String EmailAddress;
    private boolean IsPinSet;
    private String PinHash;
    //endregion

    public GetSsoAuthenticationResponse() {
    }

    /**
     * Each parameter lands in the field of the matching name; seven of the nine are Strings, so
     * swapping two adjacent String arguments still compiles and quietly stores a value in the
     * wrong field.
     */
    public GetSsoAuthenticationResponse(String employeeId, String errorMessage, int loginStatus, String securityToken, String serviceUrl, String tokenExpirationUtcTime, String emailAddress, boolean isPinSet, String pinHash) {
        EmployeeId = employeeId;
        ErrorMessage = errorMessage;
        LoginStatus = loginStatus;
        SecurityToken = securityToken;
        ServiceUrl = serviceUrl;
        TokenExpirationUtcTime = tokenExpirationUtcTime;
        EmailAddress = emailAddress;
        IsPinSet = isPinSet;
        PinHash = pinHash;
    }

    /**
     * Status-only form: EmployeeId, SecurityToken, ServiceUrl, the expiry, EmailAddress and
     * PinHash stay null, and IsPinSet stays false.
     */
    public GetSsoAuthenticationResponse(int loginStatus, String errorMessage) {
        LoginStatus = loginStatus;
        ErrorMessage = errorMessage;
    }

    //region Getters and setters
    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public int getLoginStatus() {
        return LoginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        LoginStatus = loginStatus;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getServiceUrl() {
        return ServiceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        ServiceUrl = serviceUrl;
    }

    public String getTokenExpirationUtcTime() {
        return TokenExpirationUtcTime;
    }

    public void setTokenExpirationUtcTime(String tokenExpirationUtcTime) {
        TokenExpirationUtcTime = tokenExpirationUtcTime;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    /**
     * The boolean accessors use the isPinSet/setPinSet bean form, while the field keeps its Is
     * prefix.
     */
    public boolean isPinSet() {
        return IsPinSet;
    }

    public void setPinSet(boolean pinSet) {
        IsPinSet = pinSet;
    }

    public String getPinHash() {
        return PinHash;
    }

    public void setPinHash(String pinHash) {
        PinHash = pinHash;
    }
    //endregion
}
