/*
 * Lets the user pick one diagnosis code from three searchable lists (DSM-5, ICD-9, ICD-10). The
 * pick is held as a SavedDiseaseClassification in codeMapping and written together with the
 * visit's saved answer in saveAnswers. onCreateView fills each list with up to MAX_LIST_SIZE rows,
 * and every change to the search text queries all three lists again. A click loads the chosen row
 * and replaces any earlier mapping. It then either calls finish() or, when the chosen ICD code
 * lacks its counterpart in the other system, leaves only the other list on screen and sets
 * isIcd9CodeSelected or isIcd10CodeSelected so the next click completes the pair. additionalSetup
 * restores a mapping saved earlier for this visit and question.
 */
package com.cytetro.care2.fragment.question;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.domain.base.ICD10DiagnosisCodes;
import com.cytetro.care2.domain.base.dao.ICD10DiagnosisCodesDao;
import com.cytetro.care2.domain.partner.DiseaseClassification;
import com.cytetro.care2.domain.partner.FormSavedAnswer;
import com.cytetro.care2.domain.partner.SavedDiseaseClassification;
import com.cytetro.care2.domain.partner.dao.DiseaseClassificationDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.view.adapter.DiagnosisMappingAdapter;
import com.cytetro.care2.view.adapter.data.StringKeyValue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Handles DSM-5, ICD9 and ICD10 code selection. Selecting an ICD9 code without an ICD10 mapping
 * opens the ICD10 list so the missing code can be chosen, and selecting an ICD10 code without an
 * ICD9 mapping opens the ICD9 list in the same way.
 */

public class DiagnosisCodeFragment extends QuestionFragment implements SearchView.OnQueryTextListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = DiagnosisCodeFragment.class.getSimpleName();
    /**
     * Row cap for every list query, and also the count at which the results label gets a "+"
     * prefix.
     */
    private static final int MAX_LIST_SIZE = 100;

    /**
     * Answer row for this visit and question; null until additionalSetup finds one or saveAnswers
     * creates it.
     */
    private FormSavedAnswer savedAnswer;
    /**
     * The current selection; null when nothing is chosen. Every click handler clears it through
     * deleteCodeMapping before building a new one, except when completing a pair.
     */
    private SavedDiseaseClassification codeMapping;

    private SearchView searchView;
    /**
     * Taken from SearchView's private field by reflection; it stays null if that lookup fails, and
     * setCloseButtonVisible checks for that.
     */
    private ImageView mSearchCloseButton;
    private RelativeLayout containerDSM5, containerICD9, containerICD10;

    private ListView listViewDSM5, listViewICD9, listViewICD10;
    private DiagnosisMappingAdapter adapterDSM5, adapterICD9, adapterICD10;
    private TextView resultsDSM5, resultsICD9, resultsICD10;
    private TextView noResultsDSM5, noResultsICD9, noResultsICD10;
    /**
     * Set only by openICD10Selection and openICD9Selection. isIcd9CodeSelected true means
     * codeMapping already holds an ICD-9 pick, so the next ICD-10 click maps onto it instead of
     * replacing it; isIcd10CodeSelected is the mirror case.
     */
    private boolean isIcd9CodeSelected = false;
    private boolean isIcd10CodeSelected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view supplies fragment_question_container; on a null view none of the fields
        // below are set, which is why onQueryTextChange checks the adapters for null.
        View createdView = super.onCreateView(inflater, container, savedInstanceState);

        if (createdView != null) {
            FrameLayout questionContent = createdView.findViewById(R.id.fragment_question_container);
            View mainView = inflater.inflate(R.layout.fragment_diagnosis_codes, questionContent, false);

            TextView diagnosisTitle = mainView.findViewById(R.id.fragment_diagnosis_codes_title);
            searchView = mainView.findViewById(R.id.fragment_diagnosis_codes_search);
            listViewDSM5 = mainView.findViewById(R.id.fragment_diagnosis_codes_list_dsm5);
            listViewICD9 = mainView.findViewById(R.id.fragment_diagnosis_codes_list_icd9);
            listViewICD10 = mainView.findViewById(R.id.fragment_diagnosis_codes_list_icd10);
            resultsDSM5 = mainView.findViewById(R.id.fragment_diagnosis_codes_dsm5_counter);
            resultsICD9 = mainView.findViewById(R.id.fragment_diagnosis_codes_icd9_counter);
            resultsICD10 = mainView.findViewById(R.id.fragment_diagnosis_codes_icd10_counter);
            noResultsDSM5 = mainView.findViewById(R.id.fragment_diagnosis_codes_dsm5_no_results);
            noResultsICD9 = mainView.findViewById(R.id.fragment_diagnosis_codes_icd9_no_results);
            noResultsICD10 = mainView.findViewById(R.id.fragment_diagnosis_codes_icd10_no_results);

            containerDSM5 = mainView.findViewById(R.id.fragment_diagnosis_mapping_dsm5_container);
            containerICD9 = mainView.findViewById(R.id.fragment_diagnosis_mapping_icd9_container);
            containerICD10 = mainView.findViewById(R.id.fragment_diagnosis_mapping_icd10_container);

            // Search view setup and customisation
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(this);
            try {
                // Any failure here (missing field, wrong type) is only logged; mSearchCloseButton
                // stays null and the close button simply keeps its default visibility.
                Field searchCloseField = SearchView.class.getDeclaredField("mCloseButton");
                searchCloseField.setAccessible(true);
                mSearchCloseButton = (ImageView) searchCloseField.get(searchView);
                // Hidden at start because the search text is empty; onQueryTextChange shows it
                // once text is typed.
                setCloseButtonVisible(false);
            } catch (Exception e) {
                Log.e(TAG, "Error finding close button", e);
            }


            // Data fill
            diagnosisTitle.setText(selectedQuestion.getQuestionText());

            // Each getXData call also sets its results label and list visibility, so the counter,
            // no-results and list views must already be looked up before these calls.
            adapterDSM5 = new DiagnosisMappingAdapter(getActivity(), getDSM5Data(""), 0);
            adapterICD9 = new DiagnosisMappingAdapter(getActivity(), getICD9Data(""), 0);
            adapterICD10 = new DiagnosisMappingAdapter(getActivity(), getICD10Data(""), 0);
            listViewDSM5.setAdapter(adapterDSM5);
            listViewICD9.setAdapter(adapterICD9);
            listViewICD10.setAdapter(adapterICD10);
            // One listener serves all three lists; onItemClick tells them apart by the list's view
            // id.
            listViewDSM5.setOnItemClickListener(this);
            listViewICD9.setOnItemClickListener(this);
            listViewICD10.setOnItemClickListener(this);

            // Add everything to fragment container
            questionContent.addView(mainView);
        }

        return createdView;
    }

    @Override
    protected void saveAnswers() {
        App.hideKeyboard(getContext(), searchView);
        // With no code chosen nothing is written and any earlier savedAnswer stays as it was.
        if (codeMapping != null) {
            // The mapping row is stored before the answer that references it through
            // setDiseaseClassification.
            DBManager.insertOrReplace(codeMapping);

            // Created only once; later saves reuse this object, so insertOrReplace updates the
            // same answer.
            if (savedAnswer == null) {
                savedAnswer = new FormSavedAnswer(
                        incompleteVisitId,
                        (long) selectedQuestion.getCategoryId(),
                        selectedQuestionId
                );
            }
            savedAnswer.setSavedAnswer(codeMapping.getFullDescription());
            savedAnswer.setDiseaseClassification(codeMapping);
            DBManager.insertOrReplace(savedAnswer);
        }
    }

    @Override
    protected void additionalSetup(Bundle savedInstanceState) {
        // Restoring the earlier mapping means a save without a new click writes that same mapping
        // again.
        savedAnswer = EntityUtils.getSingleSavedAnswer(incompleteVisitId, selectedQuestionId);
        if (savedAnswer != null) {
            codeMapping = savedAnswer.getDiseaseClassification();
        }
    }

    @Override
    protected void questionAnswered() {
        listener.onQuestionAnswered(selectedQuestionId, selectedQuestion.getCategoryId(), incompleteVisitId);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Nothing to do on submit here
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // The close button shows only while there is text; by isEmpty, the text "null" also counts
        // as empty.
        setCloseButtonVisible(!isEmpty(query));

        // All three lists are queried again on every change, each capped at MAX_LIST_SIZE rows.
        if (adapterDSM5 != null) {
            adapterDSM5.setData(getDSM5Data(query));
        }
        if (adapterICD9 != null) {
            adapterICD9.setData(getICD9Data(query));
        }
        if (adapterICD10 != null) {
            adapterICD10.setData(getICD10Data(query));
        }

        return true;
    }

    // Diagnose codes click handling
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Item ids are strings: the DiseaseClassification row id for the DSM-5 and ICD-9 lists,
        // and the ICD-10 code itself for the ICD-10 list (see getICD10Data).
        int viewId = adapterView.getId();

        if (viewId == listViewDSM5.getId()) {
            onDSM5CodeClicked(adapterDSM5.getItem(i).getId());
        } else if (viewId == listViewICD9.getId()) {
            onICD9CodeClicked(adapterICD9.getItem(i).getId());
        } else if (viewId == listViewICD10.getId()) {
            onICD10CodeClicked(adapterICD10.getItem(i).getId());
        }
    }

    /**
     * Remove selected code mapping and delete it from db
     */
    private void deleteCodeMapping() {
        // Only a mapping with an id has been stored, so only that one is deleted from the
        // database; an unsaved one is just dropped.
        if (codeMapping != null) {
            if (codeMapping.getId() != null) {
                // We have any previously saved data, delete it
                DBManager.delete(codeMapping);
            }

        }
        codeMapping = null;
    }

    /**
     * Triggered after DSM-5 code is clicked
     */
    private void onDSM5CodeClicked(String id) {
        // The id string comes from getDSM5Data's key and is parsed back to the row id; a row that
        // no longer exists makes the click do nothing.
        DiseaseClassification code = DBManager.load(DiseaseClassification.class, Long.parseLong(id));
        if (code != null) {
            // A DSM-5 pick needs no second step, so it replaces any earlier mapping and ends the
            // question at once.
            deleteCodeMapping();
            codeMapping = new SavedDiseaseClassification(code);

            finish();
        }
    }

    /**
     * Triggered after ICD9 code is clicked
     */
    private void onICD9CodeClicked(String id) {
        DiseaseClassification code = DBManager.load(DiseaseClassification.class, Long.parseLong(id));
        if (code != null) {
            // This flag is set only by openICD9Selection, which runs after an ICD-10 click has
            // built codeMapping, so here the ICD-9 code is added to that pick.
            if (isIcd10CodeSelected) {
                // ICD-10 code was selected before, map this ICD-9 code to it
                codeMapping.mapToIcd9Code(code);
                finish();
            } else {
                deleteCodeMapping();
                codeMapping = new SavedDiseaseClassification(code);

                // Example: an ICD-9 row whose ICD-10 code is null, "" or "null" opens the ICD-10
                // list; a row that has one finishes at once.
                if (isEmpty(code.getIcd10Code())) {
                    // No ICD10 code mapping exists, display all possible available codes for additional search
                    openICD10Selection();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Triggered after ICD10 code is clicked
     */
    private void onICD10CodeClicked(String id) {
        // ICD-10 rows live in the base database and are keyed by their code string, which is the
        // list item's id.
        ICD10DiagnosisCodes code = DBManager.getBaseDb().getICD10DiagnosisCodesDao().load(id);
        if (isIcd9CodeSelected) {
            // ICD-9 was previously selected, map this ICD-10 to it
            codeMapping.mapToIcd10Code(code);
            finish();
        } else {
            // ICD-9 was not previously selected.
            deleteCodeMapping();
            codeMapping = new SavedDiseaseClassification(code);

            // Mirror of the ICD-9 case: an ICD-10 code without an ICD-9 code opens the ICD-9 list
            // for the second step.
            if (isEmpty(code.getAxis9Code())) {
                // No ICD9 code mapping exists, display all possible available codes for additional search
                openICD9Selection();
            } else {
                finish();
            }
        }
    }

    private void openICD10Selection() {
        containerDSM5.setVisibility(View.GONE);
        containerICD9.setVisibility(View.GONE);
        // A weight of 3 with zero height lets the one remaining pane take the free space in the
        // LinearLayout.
        containerICD10.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3.0f));

        // Clears the search text without submitting it and drops focus, so the remaining list is
        // not left filtered by the old query.
        searchView.setQuery("", false);
        searchView.clearFocus();

        // Tells onICD10CodeClicked that the next pick completes the current ICD-9 mapping.
        isIcd9CodeSelected = true;
        isIcd10CodeSelected = false;
    }

    private void openICD9Selection() {
        containerDSM5.setVisibility(View.GONE);
        containerICD10.setVisibility(View.GONE);
        containerICD9.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3.0f));

        searchView.setQuery("", false);
        searchView.clearFocus();

        isIcd9CodeSelected = false;
        isIcd10CodeSelected = true;
    }

    /**
     * DSM-5 code list data initialisation
     */
    private List<StringKeyValue> getDSM5Data(String query) {
        // If no query builder is available, the list stays empty and the label reads "0 results".
        QueryBuilder qb = DBManager.getQueryBuilder(DiseaseClassification.class);
        List<StringKeyValue> data = new ArrayList<>();

        if (qb != null) {
            qb.limit(MAX_LIST_SIZE);

            // Rows are restricted to Type "DSM-5"; a query matches as a substring of the
            // description, ICD-9 code or ICD-10 code. Example: "F3" becomes the pattern "%F3%".
            // The text goes into the LIKE pattern as typed, so % and _ act as wildcards.
            if (isEmpty(query)) {
                // Display first MAX_LIST_SIZE items
                qb.where(DiseaseClassificationDao.Properties.Type.eq("DSM-5"));
            } else {
                // Filter list based on search query
                qb.where(DiseaseClassificationDao.Properties.Type.eq("DSM-5"),
                        qb.or(
                                DiseaseClassificationDao.Properties.DxDescription.like("%" + query + "%"),
                                DiseaseClassificationDao.Properties.Icd9Code.like("%" + query + "%"),
                                DiseaseClassificationDao.Properties.Icd10Code.like("%" + query + "%")));
            }

            List<DiseaseClassification> codes = qb.list();
            for (DiseaseClassification code : codes) {
                // Key is the row id as text, which onDSM5CodeClicked parses back with
                // Long.parseLong.
                data.add(new StringKeyValue(String.valueOf(code.getId()), code.getFullDescription()));
            }
        }

        setDSM5Results(data.size());
        return data;
    }

    /**
     * ICD9 code list data initialisation
     */
    private List<StringKeyValue> getICD9Data(String query) {
        // Same query shape as getDSM5Data, restricted to Type "ICD-9".
        QueryBuilder qb = DBManager.getQueryBuilder(DiseaseClassification.class);
        List<StringKeyValue> data = new ArrayList<>();

        if (qb != null) {
            qb.limit(MAX_LIST_SIZE);

            if (isEmpty(query)) {
                // Display first MAX_LIST_SIZE items
                qb.where(DiseaseClassificationDao.Properties.Type.eq("ICD-9"));
            } else {
                // Filter list based on search query
                qb.where(DiseaseClassificationDao.Properties.Type.eq("ICD-9"),
                        qb.or(
                                DiseaseClassificationDao.Properties.DxDescription.like("%" + query + "%"),
                                DiseaseClassificationDao.Properties.Icd9Code.like("%" + query + "%"),
                                DiseaseClassificationDao.Properties.Icd10Code.like("%" + query + "%")));
            }

            List<DiseaseClassification> codes = qb.list();
            for (DiseaseClassification code : codes) {
                // Key is the row id as text, which onICD9CodeClicked parses back.
                data.add(new StringKeyValue(String.valueOf(code.getId()), code.getFullDescription()));
            }
        }

        setICD9Results(data.size());
        return data;
    }

    /**
     * ICD10 code list data initialisation
     */
    private List<StringKeyValue> getICD10Data(String query) {
        // ICD-10 rows come from their own table, with no type filter; a search matches only the
        // description or the ICD-10 code.
        ICD10DiagnosisCodesDao codesDao = DBManager.getBaseDb().getICD10DiagnosisCodesDao();
        QueryBuilder<ICD10DiagnosisCodes> qb = codesDao.queryBuilder();
        List<StringKeyValue> data = new ArrayList<>();

        List<ICD10DiagnosisCodes> codes;
        if (isEmpty(query)) {
            // Display first MAX_LIST_SIZE items
            codes = qb.limit(MAX_LIST_SIZE).list();
        } else {
            // Filter list based on search query
            codes = qb.whereOr(ICD10DiagnosisCodesDao.Properties.DxDescription.like("%" + query + "%"),
                    ICD10DiagnosisCodesDao.Properties.Icd10Code.like("%" + query + "%"))
                    .limit(MAX_LIST_SIZE).list();
        }

        // One builder is reused for every row and cleared with setLength(0) after each. Example:
        // code "A1" with description "Desc" gives the label "(A1) Desc".
        StringBuilder sb = new StringBuilder();
        for (ICD10DiagnosisCodes code : codes) {
            sb.append("(").append(code.getIcd10Code());
            sb.append(") ").append(code.getDxDescription());

            // The key is the ICD-10 code itself, which onICD10CodeClicked passes straight to the
            // DAO's load.
            data.add(new StringKeyValue(code.getIcd10Code(), sb.toString()));
            sb.setLength(0);
        }
        setICD10Results(data.size());
        return data;
    }

    /**
     * Updates DSM5 results and display list or "No results"
     */
    private void setDSM5Results(int foundSize) {
        // Example labels: 0 gives "0 results", 1 gives "1 result", 100 gives "+100 results"; the
        // queries stop at MAX_LIST_SIZE, so reaching it means more rows may match.
        String resultCount = "" + foundSize;
        resultCount += (foundSize != 1 ? " results" : " result");

        resultCount = foundSize >= MAX_LIST_SIZE ? "+" + resultCount : resultCount;

        resultsDSM5.setText(resultCount);

        // With zero rows the "no results" text replaces the list; otherwise the list is shown
        // again.
        if (foundSize == 0) {
            noResultsDSM5.setVisibility(View.VISIBLE);
            listViewDSM5.setVisibility(View.GONE);
        } else {
            noResultsDSM5.setVisibility(View.GONE);
            listViewDSM5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates ICD9 results and display list or "No results"
     */
    private void setICD9Results(int foundSize) {
        // Same label and visibility rules as setDSM5Results, applied to the ICD-9 views.
        String resultCount = "" + foundSize;
        resultCount += (foundSize != 1 ? " results" : " result");

        resultCount = foundSize >= MAX_LIST_SIZE ? "+" + resultCount : resultCount;

        resultsICD9.setText(resultCount);

        if (foundSize == 0) {
            noResultsICD9.setVisibility(View.VISIBLE);
            listViewICD9.setVisibility(View.GONE);
        } else {
            noResultsICD9.setVisibility(View.GONE);
            listViewICD9.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates ICD10 results and display list or "No results"
     */
    private void setICD10Results(int foundSize) {
        // Same label and visibility rules as setDSM5Results, applied to the ICD-10 views.
        String resultCount = "" + foundSize;
        resultCount += (foundSize != 1 ? " results" : " result");

        resultCount = foundSize >= MAX_LIST_SIZE ? "+" + resultCount : resultCount;

        resultsICD10.setText(resultCount);

        if (foundSize == 0) {
            noResultsICD10.setVisibility(View.VISIBLE);
            listViewICD10.setVisibility(View.GONE);
        } else {
            noResultsICD10.setVisibility(View.GONE);
            listViewICD10.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets visibility of close button inside searchView if found.
     */
    private void setCloseButtonVisible(boolean visible) {
        if (mSearchCloseButton != null) {
            mSearchCloseButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns whether passed string is null, "" or "null"
     */
    private static boolean isEmpty(String text) {
        // The case-insensitive "null" check makes code columns stored as the text "null" count as
        // a missing mapping.
        return text == null || text.length() == 0 || text.equalsIgnoreCase("null");
    }
}
