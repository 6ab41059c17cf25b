/*
 * Converts a domain CrediblePlanSignature into a flat object whose dates are held as UTC strings,
 * ready to be serialized for the network. The static from factory reads each field from the
 * source, picks fallbacks for a missing signature and creation date, and passes everything to the
 * all-args constructor. The no-arg constructor and the Lombok getters and setters let a
 * reflection-based serializer build and read instances directly.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.util.DateTimeFormatter;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class CrediblePlanSignatureSerializable {
    private Long signatureId;
    private Long crediblePlanId;
    private Long componentId;
    private String signature;
    private String type;
    private String dateCreated;
    private String dateUpdated;
    private String label;
    private int sortOrder;
    private String printName;

    public CrediblePlanSignatureSerializable() {
    }

    public CrediblePlanSignatureSerializable(Long signatureId, Long crediblePlanId, Long componentId, String signature, String type, String dateCreated, String dateUpdated, String label, int sortOrder, String printName) {
        this.signatureId = signatureId;
        this.crediblePlanId = crediblePlanId;
        this.componentId = componentId;
        this.signature = signature;
        this.type = type;
        this.dateCreated = dateCreated;
        this.dateUpdated = dateUpdated;
        this.label = label;
        this.sortOrder = sortOrder;
        this.printName = printName;
    }

    /**
     * Expects a non-null argument, since every field is read from it with no null check.
     */
    public static CrediblePlanSignatureSerializable from(CrediblePlanSignature crediblePlanSignature){
        Long signatureId = crediblePlanSignature.getSignatureId();
        Long crediblePlanId = crediblePlanSignature.getCrediblePlanId();
        Long componentId = crediblePlanSignature.getComponentId();
        // Falls back to getTempSignature() when getSignature() is null, so a signature held only
        // in the temporary slot is still sent.
        String signature = crediblePlanSignature.getSignature() == null ? crediblePlanSignature.getTempSignature() : crediblePlanSignature.getSignature();
        // Every object built here carries an empty string for type, whatever the source holds.
        String type = "";
        // When the creation date is missing, the update date is formatted in its place, so
        // dateCreated and dateUpdated come out equal in that case.
        String dateCreated = crediblePlanSignature.getDateCreated() == null ? DateTimeFormatter.DATE_TIME_UTC.toString(crediblePlanSignature.getDateUpdated()) : DateTimeFormatter.DATE_TIME_UTC.toString(crediblePlanSignature.getDateCreated());
        // Formats the update date with the same UTC pattern as dateCreated, so both strings share
        // one format.
        String dateUpdated = DateTimeFormatter.DATE_TIME_UTC.toString(crediblePlanSignature.getDateUpdated());
        String label = crediblePlanSignature.getLabel();
        int sortOrder = crediblePlanSignature.getSortOrder();
        String printName = crediblePlanSignature.getPrintName();

        return new CrediblePlanSignatureSerializable(signatureId,crediblePlanId,componentId,signature,type,dateCreated,dateUpdated,label,sortOrder,printName);

    }
}
