package com.cytetro.care2.view.adapter.data;

/**
 * One row of a form category: the question text as title, the text of its answer, and how the
 * row is drawn (its type), with the required, hidden and bottom-separator flags.
 */
public class QuestionData {

    public enum Type {
        ROW,
        INJECTED,
        INJECTED_ROW,
        CALCULATED,
        LABEL,
        UNSUPPORTED
    }

    private long id;
    private String title;
    private String answer;
    private Type type;
    private boolean bottomSeparator;
    private boolean required;
    private boolean hidden;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public boolean hasBottomSeparator() {
        return bottomSeparator;
    }

    public void setBottomSeparator(boolean bottomSeparator) {
        this.bottomSeparator = bottomSeparator;
    }

    public boolean isRequired() {
        return required;
    }

    public void setIsRequired(boolean required) {
        this.required = required;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
