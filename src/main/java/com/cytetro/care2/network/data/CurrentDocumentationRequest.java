/*
 * Builds a request that pairs one credible plan id with documentation entries and with
 * extended-field values tied to components. Each documentation entry is a component id and its
 * text. The constructor fills all three members and the setters replace them afterwards; the two
 * nested static classes are the element types of the two lists.
 */
package com.cytetro.care2.network.data;

import java.util.List;

public class CurrentDocumentationRequest {

    /**
     * Field names start with a capital letter; a serializer that works from field names, such as
     * Gson, emits them as keys exactly as written, so changing their case changes the request.
     */
    private long CrediblePlanId;
    /**
     * The field has the same name as the nested Documentation type; Java keeps type and variable
     * names apart, so List<Documentation> still refers to the nested class.
     */
    private List<Documentation> Documentation;
    private List<DocumentationOnlyExtendedFields> DocumentationOnlyExtendedFields;

    /**
     * Stores both lists as given, without copying; null lists are accepted.
     */
    public CurrentDocumentationRequest(long crediblePlanId, List<Documentation> documentationItems,
                                       List<DocumentationOnlyExtendedFields> extendedFields) {
        CrediblePlanId = crediblePlanId;
        Documentation = documentationItems;
        DocumentationOnlyExtendedFields = extendedFields;
    }

    public long getCrediblePlanId() {
        return CrediblePlanId;
    }

    public void setCrediblePlanId(long crediblePlanId) {
        CrediblePlanId = crediblePlanId;
    }

    public List<Documentation> getDocumentation() {
        return Documentation;
    }

    public void setDocumentation(List<Documentation> documentation) {
        Documentation = documentation;
    }

    public List<DocumentationOnlyExtendedFields> getDocumentationOnlyExtendedFields() {
        return DocumentationOnlyExtendedFields;
    }

    public void setDocumentationOnlyExtendedFields(List<DocumentationOnlyExtendedFields> documentationOnlyExtendedFields) {
        DocumentationOnlyExtendedFields = documentationOnlyExtendedFields;
    }

    /**
     * One documentation entry: a component id and its free text, again with capitalized field
     * names.
     */
    public static class Documentation {
        private long ComponentId;
        private String Text;

        public Documentation(long componentId, String text) {
            ComponentId = componentId;
            Text = text;
        }

        public long getComponentId() {
            return ComponentId;
        }

        public void setComponentId(long componentId) {
            ComponentId = componentId;
        }

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }
    }

    /**
     * Unlike the outer class and Documentation, these fields use lower camel case, so a name-based
     * serializer emits keys such as extendedFieldId in a different case from ComponentId in
     * Documentation.
     */
    public static class DocumentationOnlyExtendedFields {
        private long extendedFieldId;
        private String extendedFieldValue;
        private long componentId;
        private long componentExtendedFieldId;

        public DocumentationOnlyExtendedFields(long extendedFieldId, String extendedFieldValue, long componentId,
                                               long componentExtendedFieldId) {
            this.extendedFieldId = extendedFieldId;
            this.extendedFieldValue = extendedFieldValue;
            this.componentId = componentId;
            this.componentExtendedFieldId = componentExtendedFieldId;
        }

        public long getExtendedFieldId() {
            return extendedFieldId;
        }

        public void setExtendedFieldId(long extendedFieldId) {
            this.extendedFieldId = extendedFieldId;
        }

        public String getExtendedFieldValue() {
            return extendedFieldValue;
        }

        public void setExtendedFieldValue(String extendedFieldValue) {
            this.extendedFieldValue = extendedFieldValue;
        }

        public long getComponentId() {
            return componentId;
        }

        public void setComponentId(long componentId) {
            this.componentId = componentId;
        }

        public long getComponentExtendedFieldId() {
            return componentExtendedFieldId;
        }

        public void setComponentExtendedFieldId(long componentExtendedFieldId) {
            this.componentExtendedFieldId = componentExtendedFieldId;
        }
    }
}
