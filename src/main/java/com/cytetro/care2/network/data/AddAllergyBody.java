/*
 * Body describing one allergy to add, filled through its eight-argument constructor and exposed
 * through plain getters and setters. Under field-based JSON serialization such as Gson's default,
 * the capitalized field names would appear unchanged as keys, so renaming a field would change the
 * payload. The boxed fields may be null, while IsMedAllergy is primitive and always carries a
 * value.
 */
package com.cytetro.care2.network.data;

public class AddAllergyBody {
    private String AllergyName;
    private String AdditionalText;
    private String Severity;
    private Long ReactionId;
    private String ReactionNotes;
    private Long FdbConceptId;
    private Integer FdbConceptTypeId;
    private boolean IsMedAllergy;


    /**
     * Arguments map by position: reaction fills ReactionId, fdbId fills FdbConceptId and classId
     * fills FdbConceptTypeId, so callers must pass them in exactly this order.
     */
    public AddAllergyBody(String allergy, String additionalText, String severity, Long reaction, String reactionNotes, Long fdbId, Integer classId, boolean isMedAllergy) {
        AllergyName = allergy;
        AdditionalText = additionalText;
        Severity = severity;
        ReactionId = reaction;
        ReactionNotes = reactionNotes;
        FdbConceptId = fdbId;
        FdbConceptTypeId = classId;
        IsMedAllergy = isMedAllergy;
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

    /**
     * The getter and setter drop the field's Is prefix, following the JavaBean boolean naming
     * convention.
     */
    public boolean isMedAllergy() {
        return IsMedAllergy;
    }

    public void setMedAllergy(boolean medAllergy) {
        IsMedAllergy = medAllergy;
    }
}
