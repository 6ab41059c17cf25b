/*
 * Turns the stored question rows of one category of a visit's form into display rows, filling in
 * default, injected and calculated answers along the way. initCategory runs once per visit and
 * category, guarded by an AnswerTracker row, and writes saved answers for defaults and injected
 * fields. getQuestionDataList and getQuestionData then read those saved answers back through
 * getTextAnswer, so rows built before initCategory has run show placeholders instead.
 * evalFormulaOf replaces each Q-number token of a calculated question with the saved numeric
 * answer at that question number and stores the result as that question's saved answer. Every
 * factory is bound to one incomplete visit and to the client and program read from it when it is
 * built.
 */
package com.cytetro.care2.manager;

import android.text.TextUtils;
import android.util.Log;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.AnswerTracker;
import com.cytetro.care2.domain.partner.ClientInjectedData;
import com.cytetro.care2.domain.partner.DataDictionary;
import com.cytetro.care2.domain.partner.FormAnswer;
import com.cytetro.care2.domain.partner.FormQuestion;
import com.cytetro.care2.domain.partner.FormSavedAnswer;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.TxPlan;
import com.cytetro.care2.domain.partner.TxPlusSavedAnswer;
import com.cytetro.care2.domain.partner.TxPlusSection;
import com.cytetro.care2.domain.partner.dao.AnswerTrackerDao;
import com.cytetro.care2.domain.partner.dao.ClientInjectedDataDao;
import com.cytetro.care2.domain.partner.dao.DataDictionaryDao;
import com.cytetro.care2.domain.partner.dao.FormQuestionDao;
import com.cytetro.care2.domain.partner.dao.FormSavedAnswerDao;
import com.cytetro.care2.domain.partner.dao.TxPlanDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSavedAnswerDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSectionDao;
import com.cytetro.care2.util.AppDateUtils;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.MathEvaluator;
import com.cytetro.care2.util.QuestionType;
import com.cytetro.care2.view.adapter.data.QuestionData;
import com.cytetro.care2.view.adapter.data.StringKeyValue;
import com.cytetro.care2.view.adapter.data.TxPlusQuestionData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.joda.time.DateTime;
import org.jsoup.Jsoup;

/**
 * Builds the question rows of a visit's form.
 * Call initCategory first so that default and injected answers exist,
 * then get the questions of the category with getQuestionDataList.
 */
public class QuestionViewFactory {
    private final static String TAG = "QuestionViewFactory";
    /**
     * Program of the visit's schedule item, used only to find the treatment plan for ITC rows; 0
     * when the visit or its schedule item is missing.
     */
    private final long programId;
    /**
     * Client of the visit; keys the injected data, data dictionary and treatment plan lookups, and
     * is 0 when the visit or its client id is missing.
     */
    private final long clientId;
    /**
     * Cached per factory by getClientInjectedData; stays null when the client has no row, so the
     * lookup then runs again on each call.
     */
    private ClientInjectedData injectedData;
    /**
     * Not final because setIncompleteVisitId can move the factory to another visit, while clientId
     * and programId keep the values of the visit given to the constructor.
     */
    private long incompleteVisitId;

    private QuestionViewFactory(long incompleteVisitId) {
        this.incompleteVisitId = incompleteVisitId;
        // A missing visit is not an error here: both ids fall back to 0, so the later lookups
        // keyed by them most likely find nothing.
        IncompleteVisit incompleteVisit = DBManager.load(IncompleteVisit.class, incompleteVisitId);
        if (incompleteVisit != null) {
            clientId = incompleteVisit.getClientId() != null ? incompleteVisit.getClientId() : 0L;
            programId = incompleteVisit.getScheduleItem() != null ? incompleteVisit.getScheduleItem().getProgramId() : 0L;
        } else {
            clientId = 0;
            programId = 0;
        }
    }

    /**
     * @return new  QuestionViewFactory object instance
     */
    public static QuestionViewFactory newFactory(long incompleteVisitId) {
        // Each call builds a new instance with its own injected-data cache.
        return new QuestionViewFactory(incompleteVisitId);
    }

    private static boolean isEmpty(String val) {
        return TextUtils.isEmpty(val);
    }

    /**
     * True only for a finite value with no fractional part: 3.0 gives true and 3.5 gives false,
     * while infinity fails the second test and NaN fails the first because NaN never equals
     * itself.
     */
    private static boolean isInt(double num) {
        return num == Math.floor(num) && !Double.isInfinite(num);
    }

    /**
     * Only the visit id changes; clientId and programId still belong to the visit the factory was
     * built for.
     */
    public void setIncompleteVisitId(long incompleteVisitId) {
        this.incompleteVisitId = incompleteVisitId;
    }

    /**
     * This method initializes the saved answers for a category once, inserting its default
     * and injected answers.
     * <p>With hasSharedForm, the shared forms of the visit are initialized too.
     */
    public void initCategory(final long categoryId, boolean hasSharedForm) {
        if (hasSharedForm) {
            // Each shared visit is handled by a fresh factory called with hasSharedForm false, so
            // the shared forms of a shared form are never followed and the recursion stops after
            // one level.
            List<IncompleteVisit> incompleteVisits = EntityUtils.getIncompleteSharedForms(incompleteVisitId, true);
            if (incompleteVisits != null) {
                for (IncompleteVisit incompleteVisit : incompleteVisits) {
                    new QuestionViewFactory(incompleteVisit.getVisitTempId()).initCategory(categoryId, false);
                }
            }
        }
        // if an answer tracker is found, then that means, it had been initialized already
        AnswerTracker answerTracker = DBManager.load(AnswerTracker.class, AnswerTrackerDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
                AnswerTrackerDao.Properties.FormCategoryId.eq(categoryId));
        // The tracker is inserted at the end of this branch even when nothing was written, so a
        // second call for the same visit and category does nothing.
        if (answerTracker == null) {// since tracker was not found, then insert file with saved answers if needed
            // Stays true only if none of the three sources below yields a row; the tracker's saved
            // flag records this, so a category with no defaults and no injected fields starts out
            // marked as saved.
            boolean isCleanSlateOfDefaults = true;
            List<FormSavedAnswer> savedAnswers = new ArrayList<>();
            List<FormSavedAnswer> defaultsSavedAnswers = new ArrayList<>();

            // Finds the default FormAnswer rows (IS_DEFAULT = 1) of questions in this category
            // that have no saved answer yet for this visit and category; the left join with the
            // SAVED_ANSWER_ID IS NULL test keeps only the unanswered ones.
            List<FormAnswer> formAnswers = DBManager.queryRaw(FormAnswer.class, "JOIN FORM_QUESTION Q ON T.QUESTION_ID = Q.QUESTION_ID " +
                    "JOIN FORM_CATEGORY C ON Q.CATEGORY_ID = C.CATEGORY_ID LEFT JOIN (SELECT * FROM FORM_SAVED_ANSWER X WHERE X.INCOMPLETE_VISIT_ID = " + incompleteVisitId + " AND X.CATEGORY_ID = " + categoryId + ") SA ON Q.QUESTION_ID = SA.QUESTION_ID " +
                    "WHERE T.IS_DEFAULT = 1 AND C.CATEGORY_ID = " + categoryId + " AND SA.SAVED_ANSWER_ID IS NULL");

            if (formAnswers != null && !formAnswers.isEmpty()) {
                FormSavedAnswer savedAnswer;
                isCleanSlateOfDefaults = false;
                for (FormAnswer formAnswer : formAnswers) {
                    savedAnswer = new FormSavedAnswer(incompleteVisitId, categoryId, formAnswer.getQuestionId());
                    // Dropdown answers are stored as the FormAnswer id, which getTextAnswer later
                    // parses back with Long.parseLong; other types store the answer text itself.
                    if (formAnswer.getFormQuestion().isDropDown()) {
                        savedAnswer.setSavedAnswer(String.valueOf(formAnswer.getAnswerId()));
                    } else {
                        savedAnswer.setSavedAnswer(formAnswer.getAnswer());
                    }
                    defaultsSavedAnswers.add(savedAnswer);
                }
            }
            // Finds the questions of this category that carry a DefaultAnswer and have no saved
            // answer yet for this visit and category, using the same left-join pattern with the
            // column names taken from the DAO properties.
            List<FormQuestion> formQuestions = DBManager.queryRaw(FormQuestion.class,
                    String.format(Locale.US, "LEFT JOIN (SELECT * FROM %s WHERE %s = %d AND %s = %d) SA ON T.%s = SA.%s " +
                                    "WHERE T.%s = %d AND T.%s IS NOT NULL AND SA.%s IS NULL",
                            "FORM_SAVED_ANSWER",
                            FormSavedAnswerDao.Properties.IncompleteVisitId.columnName, incompleteVisitId,
                            FormSavedAnswerDao.Properties.CategoryId.columnName, categoryId,
                            FormQuestionDao.Properties.QuestionId.columnName,
                            FormSavedAnswerDao.Properties.QuestionId.columnName,
                            FormQuestionDao.Properties.CategoryId.columnName, categoryId,
                            FormQuestionDao.Properties.DefaultAnswer.columnName,
                            FormSavedAnswerDao.Properties.SavedAnswerId.columnName));

            if (formQuestions != null && !formQuestions.isEmpty()) {
                for (FormQuestion question : formQuestions) {
                    // A null result skips the question; for TM and CAL the stored text is the
                    // converted time or date, not the raw default.
                    String answer = getDefaultAnswer(question);
                    if (answer != null) {
                        FormSavedAnswer formSavedAnswer = new FormSavedAnswer(incompleteVisitId, categoryId, question.getQuestionId());
                        formSavedAnswer.setSavedAnswer(answer);
                        defaultsSavedAnswers.add(formSavedAnswer);
                    }
                }
            }
            // Both default lists are written together, after both queries have run, so the second
            // query cannot see the rows built from the first.
            if (!defaultsSavedAnswers.isEmpty()) {
                DBManager.insert(defaultsSavedAnswers);
                isCleanSlateOfDefaults = false;
            }
            final WhereCondition categoryCondition = FormQuestionDao.Properties.CategoryId.eq(categoryId);
            // These are the injected formats, and the list matches the injected cases of
            // getInjectedAnswerText; their questions get a saved answer whether or not a default
            // was written above.
            final WhereCondition formatCondition = FormQuestionDao.Properties.QuestionFormat.in(
                    QuestionType.IAL.name(), QuestionType.IEP.name(), QuestionType.IDX.name(), QuestionType.IAX.name(),
                    QuestionType.ICT.name(), QuestionType.IFM.name(), QuestionType.ILR.name(), QuestionType.IMP.name(),
                    QuestionType.IPD.name(), QuestionType.IRF.name(), QuestionType.IRX.name(), QuestionType.IRZ.name(),
                    QuestionType.IDD.name(), QuestionType.ITC.name());
            // The count avoids loading the list when the category has no injected question at all.
            if (DBManager.count(FormQuestion.class, categoryCondition, formatCondition) > 0) {
                List<FormQuestion> injectedQuestions = DBManager.loadList(FormQuestion.class, categoryCondition, formatCondition);
                if (injectedQuestions != null && !injectedQuestions.isEmpty()) {
                    for (FormQuestion injectedQuestion : injectedQuestions) {
                        final FormSavedAnswer savedAnswer = new FormSavedAnswer(incompleteVisitId, categoryId, injectedQuestion.getQuestionId());
                        // The value is read from the client's injected data, data dictionary or
                        // treatment plan as of now and is not refreshed later, because this branch
                        // runs only while no tracker exists.
                        savedAnswer.setSavedAnswer(getInjectedAnswerText(injectedQuestion));
                        savedAnswers.add(savedAnswer);
                    }
                }
            }

            if (!savedAnswers.isEmpty()) {
                DBManager.insert(savedAnswers);
                isCleanSlateOfDefaults = false;
            }
            // Inserted last, so if an insert above throws, no tracker is written and the next call
            // tries the whole category again.
            answerTracker = new AnswerTracker(incompleteVisitId, categoryId);
            answerTracker.setIsSaved(isCleanSlateOfDefaults);
            DBManager.insert(answerTracker);
        }
    }

    /**
     * Maps an injected question to the text stored as its saved answer: the twelve client-data
     * formats read one HTML field of ClientInjectedData, while IDD and ITC build their full
     * display row and keep only its answer.
     */
    private String getInjectedAnswerText(FormQuestion injectedQuestion) {
        QuestionType type = QuestionType.from(injectedQuestion.getQuestionFormat());
        // Formats outside the switch leave the text null; initCategory passes only questions of
        // the injected formats listed in its query.
        String answerText = null;
        switch (type) {
            case IAL:
            case IEP:
            case IDX:
            case IAX:
            case ICT:
            case IFM:
            case ILR:
            case IMP:
            case IPD:
            case IRF:
            case IRX:
            case IRZ:
                answerText = getClientInjectedDataText(injectedQuestion);
                break;
            case IDD:
                QuestionData dictionary = getInjectedDataDictionary(injectedQuestion);
                answerText = dictionary.getAnswer();
                break;
            case ITC:
                QuestionData txPlan = getInjectedTxPlan(injectedQuestion);
                answerText = txPlan.getAnswer();
                break;
        }

        return answerText;
    }

    /**
     * @return list of questions
     */
    public  List<QuestionData> getQuestionDataList(long categoryId) {
        List<QuestionData> retQuestionViews = new ArrayList<>();
        // Rows come back in the order of the question's Ord column, the same number that Q tokens
        // in formulas refer to.
        List<FormQuestion> formQuestions = DBManager.loadListOrderBy(FormQuestion.class, true,
                FormQuestionDao.Properties.Ord, FormQuestionDao.Properties.CategoryId.eq(categoryId));
        if (formQuestions != null) {
            for (FormQuestion question : formQuestions) {
                // One row per question, unsupported ones included, so the result size equals the
                // number of questions in the category.
                retQuestionViews.add(getQuestionData(question));
            }
        }
        return retQuestionViews;
    }

    /**
     * calculates and evaluates the given calculated element's answer
     *
     * @param question     (formula) of the given calculated element
     */
    public String evalFormulaOf(FormQuestion question, boolean hasSharedForm) {
        // Uses the visit this factory is bound to.
        return evalFormulaOf(question, hasSharedForm, incompleteVisitId);
    }

    private String evalFormulaOf(FormQuestion question, boolean hasSharedForm, long incompleteVisitId) {

        // Each shared visit gets the same formula evaluated against its own saved answers; those
        // results are thrown away here, but each one is still stored or deleted in that visit's
        // saved answers.
        if (hasSharedForm) {
            List<IncompleteVisit> incompleteVisits = EntityUtils.getIncompleteSharedForms(incompleteVisitId, true);
            if (incompleteVisits != null) {
                for (IncompleteVisit incompleteVisit : incompleteVisits) {
                    // do not recurse further into shared forms
                    evalFormulaOf(question, false, incompleteVisit.getVisitTempId());
                }
            }
        }
        String equation = question.getCalc();
        long questionId = question.getQuestionId();
        long categoryId = question.getCategoryId();
        long totalQuestions = 0;

        final QueryBuilder<FormQuestion> questionQueryBuilder = DBManager.getQueryBuilder(FormQuestion.class);
        if (questionQueryBuilder != null) {
            // Upper bound for question numbers in the formula; it stays 0 when no query builder is
            // available, which makes any Q token an error.
            totalQuestions = DBManager.count(FormQuestion.class, FormQuestionDao.Properties.CategoryId.eq(categoryId));
        }
        final QueryBuilder<FormSavedAnswer> savedAnswerQueryBuilder = DBManager.getQueryBuilder(FormSavedAnswer.class);
        Query<FormSavedAnswer> savedAnswerQuery = null;

        if (savedAnswerQueryBuilder != null) {
            // question.ord corresponds to the question number
            savedAnswerQueryBuilder.limit(1)
                    .where(FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
                            FormSavedAnswerDao.Properties.CategoryId.eq(categoryId))
                    .join(FormSavedAnswerDao.Properties.QuestionId, FormQuestion.class)
                    .where(FormQuestionDao.Properties.Ord.eq(null));
            savedAnswerQuery = savedAnswerQueryBuilder.build();
        }

        String formattedAnswer = "";
        boolean hasAnswer = false;

        // An empty formula returns the message and falls through to the delete below, so no stale
        // result is left stored.
        if (isEmpty(equation)) {
            formattedAnswer = "Formula is empty";
        } else if (savedAnswerQuery != null) {

            // The matcher runs over the original formula while equation is rewritten; replaceFirst
            // always hits the leftmost Q token still in equation, which is the one just matched,
            // because earlier tokens have already become numbers without a Q.
            Pattern pattern = Pattern.compile("Q(\\d+)");
            Matcher matcher = pattern.matcher(equation);

            while (matcher.find()) {
                FormSavedAnswer savedAnswer;
                final int questionNumber = Integer.parseInt(matcher.group(1));
                // A number past the category's question count stops the loop: with five questions,
                // "Q7" gives "Error in formula" and the saved result is deleted.
                if (questionNumber > totalQuestions) {
                    formattedAnswer = "Error in formula";
                    hasAnswer = false;
                    break;
                }
                // Index 2 is the Ord placeholder, the third value bound after the visit id and the
                // category id, so this picks the saved answer at that question number.
                savedAnswer = savedAnswerQuery.setParameter(2, questionNumber).unique();
                String answer;
                // A missing or empty numeric answer counts as 0, but at least one referenced
                // answer must be present: "Q1+Q2*2" with Q1 = 3 and Q2 unanswered becomes "3+0*2"
                // and gives 3, while with both unanswered nothing is computed.
                if ((savedAnswer == null) || isEmpty(answer = savedAnswer.getNumericAnswer())) {
                    answer = "0";
                } else {
                    hasAnswer = true;
                }
                equation = equation.replaceFirst("Q(\\d+)", answer);
            }
            // With no answered reference, formattedAnswer stays empty, so an empty string is
            // returned and the stored result is deleted.
            if (hasAnswer) {

                // Set before evaluating so that a RuntimeException from the evaluator or the save
                // leaves this message as the return value.
                formattedAnswer = "Error in formula";
                try {
                    double actualAnswer = MathEvaluator.eval(equation);

                    // Up to ten fractional digits and no trailing zeros, so 2.50 prints "2.5" and
                    // 1/3 prints "0.3333333333"; the decimal separator follows the default locale.
                    DecimalFormat df = new DecimalFormat("#.##########");
                    DecimalFormatSymbols custom = DecimalFormatSymbols.getInstance(Locale.getDefault());
                    // Division by zero yields an infinite double, which then prints as the word
                    // Infinity and is still stored as a normal result.
                    custom.setInfinity("Infinity");
                    df.setDecimalFormatSymbols(custom);

                    final String result = df.format(actualAnswer);
                    // An existing saved answer row for this question is reused so insertOrReplace
                    // updates it in place instead of adding a second row.
                    FormSavedAnswer calculationField = EntityUtils.getSingleSavedAnswer(incompleteVisitId, questionId);
                    if (calculationField == null) {
                        calculationField = new FormSavedAnswer(incompleteVisitId, categoryId, questionId);
                    }
                    calculationField.setSavedAnswer(result);
                    DBManager.insertOrReplace(calculationField);
                    return result;
                } catch (RuntimeException ex) {
                    // falls back to the error message and removes the saved answer
                }
            }
        }
        // Reached on an empty formula, a bad question number, no answered reference or a failed
        // evaluation; in each case the calculated question is left without a saved answer, so
        // getTextAnswer shows its placeholder.
        DBManager.delete(FormSavedAnswer.class, FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
                FormSavedAnswerDao.Properties.QuestionId.eq(questionId));
        return formattedAnswer;
    }

    /**
     * @param txPlusId  id of the composite question's section list
     * @param visitId   client visit id of the saved answers
     */
    public static List<TxPlusQuestionData> getTxPlusQuestionDataList(long txPlusId, long visitId) {
        // Static because it uses only its arguments: sections come from the given list id and
        // answers from the given client visit, not from the factory's visit.
        List<TxPlusQuestionData> retQuestionViews = new ArrayList<>();
        final QueryBuilder<TxPlusSection> sectionQueryBuilder = DBManager.getQueryBuilder(TxPlusSection.class);
        if (sectionQueryBuilder != null) {
            // Keeps active sections whose start date is now or earlier and whose end date is now
            // or later, with a missing date on either side treated as open.
            sectionQueryBuilder
                    .where(TxPlusSectionDao.Properties.TxPlusId.eq(txPlusId),
                            TxPlusSectionDao.Properties.Inactive.eq(false),
                            sectionQueryBuilder.or(TxPlusSectionDao.Properties.StartDate.le(DateTime.now().getMillis()), TxPlusSectionDao.Properties.StartDate.isNull()),
                            sectionQueryBuilder.or(TxPlusSectionDao.Properties.EndDate.ge(DateTime.now().getMillis()), TxPlusSectionDao.Properties.EndDate.isNull()));

            // Sorting by problem, then goal, objective and intervention order keeps each item
            // grouped under the items above it.
            sectionQueryBuilder.orderAsc(TxPlusSectionDao.Properties.ProblemOrder, TxPlusSectionDao.Properties.GoalOrder, TxPlusSectionDao.Properties.ObjectiveOrder, TxPlusSectionDao.Properties.InterventionOrder);
            for (TxPlusSection section : sectionQueryBuilder.list()) {
                TxPlusQuestionData questionData = new TxPlusQuestionData();
                questionData.setTitle(section.getName());
                questionData.setId(section.getId());
                TxPlusSavedAnswer savedAnswer = DBManager.load(TxPlusSavedAnswer.class,
                        TxPlusSavedAnswerDao.Properties.TxPlusSectionId.eq(section.getId()),
                        TxPlusSavedAnswerDao.Properties.ClientVisitId.eq(visitId));

                // The saved answer is HTML; Jsoup keeps only its visible text, and a missing row
                // or null answer gives a null answer.
                questionData.setAnswer(savedAnswer != null && savedAnswer.getAnswer() != null ?
                        Jsoup.parse(savedAnswer.getAnswer()).text() : null);
                // Each date is formatted with the DATE pattern of the app's DateTimeFormatter.
                questionData.setStartDate(DateTimeFormatter.DATE.toString(section.getStartDate()));
                questionData.setTargetDate(DateTimeFormatter.DATE.toString(section.getTargetDate()));
                questionData.setEndDate(DateTimeFormatter.DATE.toString(section.getEndDate()));
                questionData.setDescription(section.getDescription());
                questionData.setColor(section.getTypeColor());
                retQuestionViews.add(questionData);
            }
        }
        return retQuestionViews;
    }

    private  List<FormSavedAnswer> getFormSavedAnswersOfQuestion(long questionId) {
        // All saved answers of one question for this factory's visit; a dropdown question may have
        // several, one per chosen option.
        return DBManager.loadList(FormSavedAnswer.class, FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
                FormSavedAnswerDao.Properties.QuestionId.eq(questionId));
    }

    /**
     * @return a questionData should not be null
     */
    public QuestionData getQuestionData(FormQuestion question) {
        // The unsupported flag is checked before the format, so a flagged question shows the
        // unsupported row even when its format is known.
        if (question.isSupported() == false) {
            return getUnsupportedRow(question);
        }
        QuestionType questionType = QuestionType.from(question.getQuestionFormat());
        switch (questionType) {
            case IAL:
            case IEP:
            case IDX:
            case IAX:
            case ICT:
            case IFM:
            case ILR:
            case IMP:
            case IPD:
            case IRF:
            case IRX:
            case IRZ:
                // Injected fields show the saved answer written by initCategory, while IDD and ITC
                // rows below read their source tables again each time.
                return getInjectedFieldRow(question);
            case IDD:
                return getInjectedDataDictionary(question);
            case ITC:
                return getInjectedTxPlan(question);
            case LBL:
                return getFormFieldLabel(question);
            case TXT:
            case TM:
            case CAL:
            case NUM:
            case DD:
            case NPB:
            case RB:
            case NDD:
            case PB:
            case NLC:
            case NLR:
            case CB:
            case SYT:
                return getQuestionRow(question);
            case CLC:
                return getCalculatedField(question);
        }
        // Formats matched by no case get a message row naming the raw format string.
        return getFormFieldLog("[ Format " + question.getQuestionFormat() + " not yet supported ]");
    }

    private  QuestionData getUnsupportedRow(FormQuestion question) {
        QuestionData questionData = new QuestionData();
        String questionText = question.getQuestionText();
        questionText = (questionText == null) ? "" : questionText;
        questionData.setId(question.getQuestionId());
        questionData.setTitle(questionText);
        // Unlike the format fallback in getQuestionData, this row keeps the question's id, title,
        // separator and hidden flag.
        questionData.setAnswer("This question is currently unsupported in Credible Care");
        questionData.setType(QuestionData.Type.UNSUPPORTED);
        questionData.setBottomSeparator(question.getAfterLine());
        questionData.setHidden(question.getIsHidden());
        return questionData;
    }

    private  QuestionData getFormFieldLabel(FormQuestion question) {
        QuestionData questionData = new QuestionData();
        String questionText = question.getQuestionText();
        questionText = (questionText == null) ? "" : questionText;
        questionData.setId(question.getQuestionId());
        questionData.setTitle(questionText);
        questionData.setType(QuestionData.Type.LABEL);
        questionData.setBottomSeparator(question.getAfterLine());
        questionData.setHidden(question.getIsHidden());
        return questionData;
    }

    /**
     * Returns the text of the saved answers of the given question, or a placeholder
     * that depends on the question type when nothing is answered.
     */
    public String getTextAnswer(long questionId) {
        // Both lookups run before the null check; a missing question gives an empty string even
        // when saved answers exist.
        final FormQuestion question = DBManager.load(FormQuestion.class, questionId);
        final List<FormSavedAnswer> savedAnswers = getFormSavedAnswersOfQuestion(questionId);
        final StringBuilder answer = new StringBuilder();
        String notes = null;

        if (question == null) {
            return "";
        }
        if (savedAnswers != null && !savedAnswers.isEmpty()) {
            // question is not dropdown, thus it has text answer
            if (!question.isDropDown()) {
                FormSavedAnswer savedAnswer = savedAnswers.get(0);
                final String ans = savedAnswer.getSavedAnswer();
                answer.append(ans != null ? ans : "");
            } else {
                // Plain dropdowns store FormAnswer ids; each chosen option's text is added on its
                // own line, so ids "12" and "15" might give "Yes\nNo".
                if (!question.getIsLookup()) {
                    for (FormSavedAnswer savedAnswer : savedAnswers) {
                        try {
                            final FormAnswer formAnswer = DBManager.load(FormAnswer.class, Long.parseLong(savedAnswer.getSavedAnswer()));
                            if (formAnswer != null) {
                                answer.append(formAnswer.getAnswerText()).append("\n");
                                // Only the first non-empty note on an option marked as a notes
                                // option is kept; later notes are ignored.
                                if (notes == null && formAnswer.getIsNotes() && !TextUtils.isEmpty(savedAnswer.getNote())) {
                                    notes = savedAnswer.getNote();
                                }
                            }
                        } catch (NumberFormatException ex) {
                            // A value that is not a number is logged and skipped, so the other
                            // options still appear.
                            Log.e(TAG, "NumberFormatException on Form Saved Answer with value = " + savedAnswer.getSavedAnswer());
                        }
                    }
                } else if (CompareUtils.equals(question.getLookUpTableName(), "LookupDict")) {
                    List<StringKeyValue> dropDownList = EntityUtils.getLookupAnswers(question);
                    for (FormSavedAnswer savedAnswer : savedAnswers) {
                        for (StringKeyValue stringKeyValue : dropDownList) {
                            if (CompareUtils.equals(stringKeyValue.getId(), savedAnswer.getSavedAnswer())) {
                                answer.append(stringKeyValue.getName()).append("\n");
                                // A matched entry is removed so it cannot match again; the break
                                // right after keeps the removal from disturbing the loop over the
                                // list.
                                dropDownList.remove(stringKeyValue);
                                break;
                            }
                        }
                    }
                }
                // Drops the trailing newline left after the last option.
                if (answer.length() > 0) {
                    answer.deleteCharAt(answer.length() - 1);
                }
            }
            // Notes come after a blank line and a "Notes:" heading, once the trailing newline has
            // been dropped.
            if (!TextUtils.isEmpty(notes))
                answer.append("\n\n").append("Notes:").append("\n").append(notes);
            // An empty result, such as when every saved id failed to parse, also falls through to
            // the placeholder.
            if (answer.length() > 0) {
                return answer.toString();
            }
        }
        // no answer found, then look for field type
        final QuestionType questionType = QuestionType.from(question.getQuestionFormat());

        // Free-entry formats get the dash_click_to_answer_dash string, selection formats get
        // dash_select_dash, and anything else, such as injected or calculated rows, gets the empty
        // string resource.
        switch (questionType) {
            case TXT:
            case NUM:
                return App.getContext().getResources().getString(R.string.dash_click_to_answer_dash);
            case TM:
            case CAL:
            case DD:
            case NPB:
            case RB:
            case NDD:
            case PB:
            case NLC:
            case NLR:
            case CB:
            case SYT:
                return App.getContext().getResources().getString(R.string.dash_select_dash);
            default:
                return App.getContext().getResources().getString(R.string.empty);
        }

    }

    /**
     * The row has no id, hidden flag or separator and is shown as unsupported; a null message
     * becomes an empty title.
     */
    public QuestionData getFormFieldLog(final String logMsg) {
        final QuestionData log = new QuestionData();
        log.setTitle(logMsg == null ? "" : logMsg);
        log.setType(QuestionData.Type.UNSUPPORTED);
        return log;
    }

    /**
     * Turns a question's DefaultAnswer into the text stored by initCategory, which calls it only
     * for questions whose DefaultAnswer is not null.
     */
    private String getDefaultAnswer(FormQuestion question) {

        String result = null;
        switch (QuestionType.from(question.getQuestionFormat())) {
            case TM:
                // Times are normalised by AppDateUtils rather than stored as typed.
                result = AppDateUtils.toProperTimeString(question.getDefaultAnswer());
                break;
            case CAL:
                // Upper-casing and trimming let "getdate()" and " GETDATE() " match too.
                String value = question.getDefaultAnswer().trim().toUpperCase();
                SimpleDateFormat dateFormat = new SimpleDateFormat(DateTimeFormatter.DATE.getPattern(), Locale.US);

                // Today in the DATE pattern, formatted with the US locale so the text does not
                // depend on the device language.
                if (value.equals("GETDATE()")) {
                    result = dateFormat.format(new Date());
                } else if (value.contains("GETDATE")) {
                    // Spaces are removed first, so "GETDATE( - 2 )" becomes "GETDATE(-2)" and
                    // gives the date two days before today.
                    value = value.replace(" ", "");
                    Calendar calendar = Calendar.getInstance();
                    // With a sign, the digits are stripped out and the sign picks the direction:
                    // "GETDATE(+3)" adds three days to today.
                    if (value.matches("GETDATE\\(([-+])\\d+\\)")) {
                        final String digitPart = value.replaceAll("[^0-9]", "");
                        if (!TextUtils.isEmpty(digitPart)) {
                            final int number = Integer.parseInt(digitPart);
                            if (value.contains("+")) {
                                calendar.add(Calendar.DAY_OF_MONTH, number);
                            } else if (value.contains("-")) {
                                calendar.add(Calendar.DAY_OF_MONTH, -number);
                            }
                        }
                    } else if (value.matches("GETDATE\\(\\d+\\)")) {
                        final String digitPart = value.replaceAll("[^0-9]", "");
                        if (!TextUtils.isEmpty(digitPart)) {
                            final int number = Integer.parseInt(digitPart);
                            calendar.add(Calendar.DAY_OF_MONTH, number);
                        }
                    }
                    result = dateFormat.format(calendar.getTime());
                } else {
                    // A CAL default without GETDATE is stored as written, untrimmed and not
                    // re-formatted.
                    result = question.getDefaultAnswer();
                }
                break;
            default:
                result = question.getDefaultAnswer();
        }
        return result;
    }

    /**
     * Loaded on first use and kept for the factory's lifetime, so later changes to the client's
     * injected data are not seen by this instance.
     */
    private ClientInjectedData getClientInjectedData() {
        if (injectedData == null) {
            injectedData = DBManager.load(ClientInjectedData.class, ClientInjectedDataDao.Properties.ClientId.eq(clientId));
        }
        return injectedData;
    }

    /**
     * Returns an empty string rather than null when the client has no injected data or the
     * matching HTML field is null, so saved answers written from it are never null.
     */
    private String getClientInjectedDataText(FormQuestion formQuestion) {
        QuestionType questionType = QuestionType.from(formQuestion.getQuestionFormat());
        ClientInjectedData data = getClientInjectedData();
        String answer = "";
        if (data != null) {
            switch (questionType) {
                case IAL:
                    answer = data.getIALhtml() != null ? data.getIALhtml() : "";
                    break;
                case IEP:
                    answer = data.getIEPhtml() != null ? data.getIEPhtml() : "";
                    break;
                case IDX:
                    answer = data.getIDXhtml() != null ? data.getIDXhtml() : "";
                    break;
                case IAX:
                    answer = data.getIAXhtml() != null ? data.getIAXhtml() : "";
                    break;
                case ICT:
                    answer = data.getICThtml() != null ? data.getICThtml() : "";
                    break;
                case IFM:
                    answer = data.getIFMhtml() != null ? data.getIFMhtml() : "";
                    break;
                case ILR:
                    answer = data.getILRhtml() != null ? data.getILRhtml() : "";
                    break;
                case IMP:
                    answer = data.getIMPhtml() != null ? data.getIMPhtml() : "";
                    break;
                case IPD:
                    answer = data.getIPDhtml() != null ? data.getIPDhtml() : "";
                    break;
                case IRF:
                    answer = data.getIRFhtml() != null ? data.getIRFhtml() : "";
                    break;
                case IRX:
                    answer = data.getIRXhtml() != null ? data.getIRXhtml() : "";
                    break;
                case IRZ:
                    answer = data.getIRZhtml() != null ? data.getIRZhtml() : "";
                    break;
            }
        }
        return answer;
    }

    private QuestionData getInjectedTxPlan(FormQuestion question) {
        QuestionData questionData = new QuestionData();
        questionData.setType(QuestionData.Type.INJECTED);
        String label = question.getQuestionText();
        label = (label == null) ? "" : label;
        questionData.setId(question.getQuestionId());
        questionData.setTitle(label);
        String answer = "";
        // A plan is looked up only when the question names a treatment category; it must match the
        // factory's client, that category and the visit's program.
        if (question.getTxCategoryId() > 0) {
            TxPlan loadedTxPlan = DBManager.load(TxPlan.class, TxPlanDao.Properties.ClientId.eq(clientId),
                    TxPlanDao.Properties.TxCategoryId.eq(question.getTxCategoryId()), TxPlanDao.Properties.ProgramId.eq(programId));
            // An empty or missing plan HTML leaves the answer as an empty string.
            if (loadedTxPlan != null && !TextUtils.isEmpty(loadedTxPlan.getItcHtml())) {
                answer = loadedTxPlan.getItcHtml();
            }
        }
        questionData.setAnswer(answer);
        questionData.setHidden(question.getIsHidden());
        return questionData;
    }

    /**
     * If there isn't any matching answer(data dictionary) found, then just return an empty string
     *
     * @param question The question that needs the dictionary answer
     */
    private QuestionData getInjectedDataDictionary(FormQuestion question) {
        QuestionData questionData = new QuestionData();
        String label = question.getQuestionText();
        label = (label == null) ? "" : label;
        questionData.setId(question.getQuestionId());
        questionData.setTitle(label);
        // The dictionary row must match both the factory's client and the question's data
        // dictionary id; a missing row or null HTML gives an empty answer.
        final DataDictionary dataDictionary = DBManager.load(DataDictionary.class, DataDictionaryDao.Properties.ClientId.eq(clientId),
                DataDictionaryDao.Properties.DataDictionaryId.eq(question.getDataDictId()));
        if (dataDictionary != null && dataDictionary.getIddHtml() != null) {
            questionData.setAnswer(dataDictionary.getIddHtml());
        } else {
            questionData.setAnswer("");
        }
        questionData.setType(QuestionData.Type.INJECTED);
        questionData.setHidden(question.getIsHidden());
        return questionData;
    }

    private  QuestionData getInjectedFieldRow(FormQuestion question) {
        QuestionData questionData = new QuestionData();
        String questionText = question.getQuestionText();
        questionText = (questionText == null) ? "" : questionText;
        questionData.setId(question.getQuestionId());
        questionData.setTitle(questionText);
        // The answer is the saved text stored by initCategory, not the client's current injected
        // data, so it shows what was injected when the category was first opened.
        final String answerText = getTextAnswer(question.getQuestionId());
        questionData.setAnswer(answerText);
        questionData.setType(QuestionData.Type.INJECTED_ROW);
        questionData.setHidden(question.getIsHidden());
        return questionData;
    }

    private  QuestionData getCalculatedField(FormQuestion question) {
        final String labelText = (question.getQuestionText() == null) ? "" : question.getQuestionText();
        final QuestionData questionData = new QuestionData();
        questionData.setId(question.getQuestionId());
        questionData.setType(QuestionData.Type.CALCULATED);
        questionData.setTitle(labelText);
        // if is saved, then simply get the answer text
        final String answerText = getTextAnswer(question.getQuestionId());
        questionData.setAnswer(answerText);
        // Required when either the question or its form marks it so.
        questionData.setIsRequired(question.getIsRequired() || question.getIsFormRequired());
        questionData.setHidden(question.getIsHidden());
        return questionData;
    }

    /**
     * Builds the row of an answerable question
     */
    private QuestionData getQuestionRow(FormQuestion question) {
        QuestionData questionData = new QuestionData();
        questionData.setId(question.getQuestionId());
        questionData.setType(QuestionData.Type.ROW);
        // The title is passed as is, so unlike the other row builders it may be null here.
        questionData.setTitle(question.getQuestionText());
        final String answerText = getTextAnswer(question.getQuestionId());
        questionData.setAnswer(answerText);
        questionData.setIsRequired(question.getIsRequired() || question.getIsFormRequired());
        questionData.setHidden(question.getIsHidden());
        return questionData;
    }
}
