/*
 * Holds a server error reply: a message, a description, a map of validation messages and a numeric
 * error code. Named constants give codes that callers can compare against getErrorCode(). The
 * field names match the keys in the sample JSON below.
 */
package com.cytetro.care2.network.data;

import java.util.List;
import java.util.Map;

public class ErrorBody {

    /**
     * The code values are not contiguous, and 303 and 304 sit next to 300 as separate cases, so
     * compare against the exact constant rather than a range.
     */
    public static final int BAD_PASSWORD_ERROR_CODE = 200;
    public static final int LOCATION_DELETED_ERROR_CODE = 300;
    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final int INCOMPLETE_VISIT_DELETED = 100;
    public static final int OVERLAPPING_VISIT_ERROR_CODE = 304;
    public static final int FAMILY_MEMBER_IS_GUARANTOR = 303;
    /**
     * {
     *   "Message": "string",
     *   "Description": "string",
     *   "ValidationErrors": {
     *     "additionalProp1": [
     *       "string"
     *     ],
     *     "additionalProp2": [
     *       "string"
     *     ],
     *     "additionalProp3": [
     *       "string"
     *     ]
     *   },
     *   "ErrorCode": 0
     * }
     */

    private String Message;
    private String Description;
    /**
     * Each key maps to a list of message strings, as the additionalProp entries in the sample
     * show.
     */
    private Map<String, List<String>> ValidationErrors;
    /**
     * Primitive, so it reads 0 when not set, and 0 matches none of the constants above.
     */
    private int ErrorCode;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public Map<String, List<String>> getValidationErrors() {
        return ValidationErrors;
    }

    public void setValidationErrors(Map<String, List<String>> validationErrors) {
        ValidationErrors = validationErrors;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }
}
