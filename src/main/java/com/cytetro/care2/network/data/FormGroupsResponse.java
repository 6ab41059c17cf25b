/*
 * Immutable description of a form group: its form, form version, visit type and program, plus a
 * default duration, location and recipient, an ordering value and a background colour. All values
 * come from one constructor, and the field names match the keys of the sample JSON below.
 */
package com.cytetro.care2.network.data;

public class FormGroupsResponse {
    /**
     * {
     * "FormGroupId": 0,
     * "Name": "string",
     * "FormId": 0,
     * "FormVersionId": 0,
     * "VisitTypeId": 0,
     * "ProgramId": 0,
     * "DefaultDuration": 0,
     * "DefaultLocationId": 0,
     * "DefaultRecipientId": 0,
     * "FormGroupVisitTypeOrder": 0,
     * "BackgroundColor": "string"
     * }
     */


    private final long FormGroupId;
    /**
     * Name and BackgroundColor are the only fields that can be null, since every id and number is
     * a primitive.
     */
    private final String Name;
    private final long FormId;
    private final long FormVersionId;
    private final long VisitTypeId;
    private final long ProgramId;
    private final int DefaultDuration;
    private final long DefaultLocationId;
    private final long DefaultRecipientId;
    private final int FormGroupVisitTypeOrder;
    private final String BackgroundColor;

    /**
     * The eleven arguments are positional and follow the field order. Many are adjacent longs
     * (formId, formVersionId, visitTypeId, programId, then defaultLocationId, defaultRecipientId),
     * so a misordered call still compiles and stores ids in the wrong fields.
     */
    public FormGroupsResponse(long formGroupId, String name, long formId, long formVersionId, long visitTypeId,
                              long programId, int defaultDuration, long defaultLocationId, long defaultRecipientId,
                              int formGroupVisitTypeOrder, String backgroundColor) {
        FormGroupId = formGroupId;
        Name = name;
        FormId = formId;
        FormVersionId = formVersionId;
        VisitTypeId = visitTypeId;
        ProgramId = programId;
        DefaultDuration = defaultDuration;
        DefaultLocationId = defaultLocationId;
        DefaultRecipientId = defaultRecipientId;
        FormGroupVisitTypeOrder = formGroupVisitTypeOrder;
        BackgroundColor = backgroundColor;
    }

    public long getFormGroupId() {
        return FormGroupId;
    }

    public String getName() {
        return Name;
    }

    public long getFormId() {
        return FormId;
    }

    public long getFormVersionId() {
        return FormVersionId;
    }

    public long getVisitTypeId() {
        return VisitTypeId;
    }

    public long getProgramId() {
        return ProgramId;
    }

    public int getDefaultDuration() {
        return DefaultDuration;
    }

    public long getDefaultLocationId() {
        return DefaultLocationId;
    }

    public long getDefaultRecipientId() {
        return DefaultRecipientId;
    }

    /**
     * Returns the order value as given; no sorting happens in this class.
     */
    public int getFormGroupVisitTypeOrder() {
        return FormGroupVisitTypeOrder;
    }

    public String getBackgroundColor() {
        return BackgroundColor;
    }
}
