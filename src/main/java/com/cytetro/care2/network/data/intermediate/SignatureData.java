/*
 * Holds one signature record: the signature string, a print name, a timestamp, and ids tying it to
 * a visit and a category. Each accessor stores and returns its value unchanged. The ids are boxed
 * Longs that may be null, while Order is a primitive int.
 */
package com.cytetro.care2.network.data.intermediate;

import org.joda.time.DateTime;

public class SignatureData {
    private Long SignatureId;
    private String Signature;
    /**
     * Because Order is primitive, a record whose order was never set reads as 0, the same as one
     * set to 0 explicitly.
     */
    private int Order;
    private String PrintName;
    /**
     * The field shares its name with its Joda type. In type positions, such as the getter's return
     * type and the setter's parameter, the name still means the imported DateTime class.
     */
    private DateTime DateTime;
    private Long VisitTempId;
    private Long CategoryId;

    public Long getSignatureId() {
        return SignatureId;
    }

    public void setSignatureId(Long signatureId) {
        SignatureId = signatureId;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public String getPrintName() {
        return PrintName;
    }

    public void setPrintName(String printName) {
        PrintName = printName;
    }

    public DateTime getDateTime() {
        return DateTime;
    }

    public void setDateTime(DateTime dateTime) {
        DateTime = dateTime;
    }

    public Long getVisitTempId() {
        return VisitTempId;
    }

    public void setVisitTempId(Long visitTempId) {
        VisitTempId = visitTempId;
    }

    public Long getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(Long categoryId) {
        CategoryId = categoryId;
    }
}
