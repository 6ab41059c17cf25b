package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.Form;
import com.cytetro.care2.domain.partner.FormCategory;
import com.cytetro.care2.domain.partner.FormQuestion;

import java.util.List;

/**
 * One form of forms/fullStructure: the form itself, its categories and questions as stored, and
 * its answers, which GetFullFormListCall turns into FormAnswer rows.
 */
public class FormFullStructureResponse {

    private Form formData;
    private List<FormCategory> categories;
    private List<FormQuestion> questions;
    private List<FormAnswerResponse> answers;

    public Form getFormData() {
        return formData;
    }

    public List<FormCategory> getCategories() {
        return categories;
    }

    public List<FormQuestion> getQuestions() {
        return questions;
    }

    public List<FormAnswerResponse> getAnswers() {
        return answers;
    }
}
