/*
 * Body for updating one client allergy: the allergy record id, its name, extra text and severity,
 * optional reaction data, optional concept ids and a flag marking a medication allergy. It is
 * built in one constructor call, and the setters can change single values afterward.
 */
package com.cytetro.care2.network.data;

public class UpdateAllergyBody {

    private long ClientAllergyId;
    private String AllergyName;
    private String AdditionalText;
    private String Severity;
    /**
     * A boxed Long, so it can be null when no reaction is given; a primitive long could only
     * default to 0.
     */
    private Long ReactionId;
    private String ReactionNotes;

    /**
     * FdbConceptId and FdbConceptTypeId are boxed too and may be null. IsMedAllergy, below them,
     * is a primitive and always holds true or false.
     */
    private Long FdbConceptId;
    private Integer FdbConceptTypeId;
    private boolean IsMedAllergy;


    /**
     * The comma at the start of the continued parameter line is only layout. The nine arguments
     * map in order onto the nine fields.
     */
    public UpdateAllergyBody(long clientAllergyId, String allergyName, String additionalText, String severity
            , Long reactionId, String reactionNotes, Long fdbConceptId, Integer fdbConceptTypeId, boolean isMedAllergy) {
        ClientAllergyId = clientAllergyId;
        AllergyName = allergyName;
        AdditionalText = additionalText;
        Severity = severity;
        ReactionId = reactionId;
        ReactionNotes = reactionNotes;
        FdbConceptId = fdbConceptId;
        FdbConceptTypeId = fdbConceptTypeId;
        IsMedAllergy = isMedAllergy;
    }

    public long getClientAllergyId() {
        return ClientAllergyId;
    }

    public void setClientAllergyId(long clientAllergyId) {
        ClientAllergyId = clientAllergyId;
    }

    public String getAllergyName() {
        return AllergyName;
    }

    public void setAllergyName(String allergyName) {
        AllergyName = allergyName;
    }

    public String getAdditionalText() {
        return AdditionalText;
    }

    public void setAdditionalText(String additionalText) {
        AdditionalText = additionalText;
    }

    public String getSeverity() {
        return Severity;
    }

    public void setSeverity(String severity) {
        Severity = severity;
    }

    public Long getReactionId() {
        return ReactionId;
    }

    public void setReactionId(Long reactionId) {
        ReactionId = reactionId;
    }

    public String getReactionNotes() {
        return ReactionNotes;
    }

    public void setReactionNotes(String reactionNotes) {
        ReactionNotes = reactionNotes;
    }

    public Long getFdbConceptId() {
        return FdbConceptId;
    }

    public void setFdbConceptId(Long fdbConceptId) {
        FdbConceptId = fdbConceptId;
    }

    public Integer getFdbConceptTypeId() {
        return FdbConceptTypeId;
    }

    public void setFdbConceptTypeId(Integer fdbConceptTypeId) {
        FdbConceptTypeId = fdbConceptTypeId;
    }

    public boolean isMedAllergy() {
        return IsMedAllergy;
    }

    public void setMedAllergy(boolean medAllergy) {
        IsMedAllergy = medAllergy;
    }
}
