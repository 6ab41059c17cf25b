/*
 * Copies a CrediblePlanPastDocumentation into a mutable holder of its id, plan id, text,
 * timestamps and component id, with Lombok supplying both constructors, the accessors and
 * toString.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.CrediblePlanPastDocumentation;

import org.joda.time.DateTime;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class CrediblePlanPastDocumentationSerializable {

    private Long id;
    private Long crediblePlanId;
    private String text;
    private DateTime dateCreated;
    private DateTime dateUpdated;
    private Long componentId;

    public static CrediblePlanPastDocumentationSerializable from(
            @NonNull final CrediblePlanPastDocumentation documentation) {
        return new CrediblePlanPastDocumentationSerializable(
                documentation.getId(),
                documentation.getCrediblePlanId(),
                documentation.getText(),
                documentation.getDateCreatedUtc(),
                documentation.getDateUpdatedUtc(),
                documentation.getComponentId());
    }

}
