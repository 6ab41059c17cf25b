/*
 * Mutable bean with the default constructor and a getter and setter for each of its eight fields;
 * nothing is checked, converted or derived. Until set, id and color read 0 and every text field
 * reads null.
 */
package com.cytetro.care2.view.adapter.data;

/**
 * One section of a treatment plan composite question: its name, dates, description and type
 * colour, with the text of the answer saved for the visit.
 */
public class TxPlusQuestionData {

    private long id;
    private String title;
    private String answer;
    /**
     * The three dates are held as text in whatever format the caller sets; nothing in this class
     * parses or compares them.
     */
    private String startDate;
    private String targetDate;
    private String endDate;
    private String description;
    /**
     * Stored as a plain int with no conversion, so its meaning is whatever the code that sets it
     * uses.
     */
    private int color;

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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
