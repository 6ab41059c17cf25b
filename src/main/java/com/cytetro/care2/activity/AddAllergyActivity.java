/*
 * Edits one client allergy, either creating a new one for a client or changing an existing one,
 * and submits it through a network call on save. All input goes straight into the single
 * clientAllergy working copy, through text watchers, the switch, the selector dialogs and the
 * allergy picker result. The severity and allergyReaction fields hold the objects shown in their
 * rows. onSaveInstanceState writes the working copy and the selections into a bundle, and
 * restoreFromBundle reads them back; the same method also parses add-mode launch intents. Saving
 * needs an allergy name and asks for confirmation when no reaction has been chosen.
 */
package com.cytetro.care2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import com.cytetro.care2.R;
import com.cytetro.care2.dialog.AbstractSelectorDialog;
import com.cytetro.care2.dialog.SelectorDialog;
import com.cytetro.care2.domain.base.BaseAllergy;
import com.cytetro.care2.domain.base.dao.DaoSession;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.interfaces.Severity;
import com.cytetro.care2.domain.partner.Allergy;
import com.cytetro.care2.domain.partner.AllergyReaction;
import com.cytetro.care2.domain.partner.dao.AllergyReactionDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.call.AddAllergyCall;
import com.cytetro.care2.network.call.EditAllergyCall;
import com.cytetro.care2.view.SelectorRow2;
import com.cytetro.care2.view.SwitchRow;
import com.cytetro.care2.view.TextInputRow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click, long-click and selector-dialog callback, choosing the action by view id
 * or dialog tag.
 */
public class AddAllergyActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, AbstractSelectorDialog.Callbacks
{
    public final static String RESULT_ID = "AddAllergyActivity.RESULT_ID";

    // Int Modes
    private final static int MODE_ADD = 1;
    /**
     * onCreateAfter treats any mode other than MODE_ADD as edit, so a missing ARG_MODE, which
     * reads as 0, takes the edit path there.
     */
    private final static int MODE_EDIT = 2;

    /**
     * Request code for AllergySelectorActivity; onActivityResult ignores results that carry any
     * other code.
     */
    private final static int REQUEST_CODE_ALLERGY = 1;

    // Ints Default values
    private final static int DEFAULT_SEVERITY_COLOR = R.color.gray6;
    /**
     * Icon and color that setSeverity shows when no severity is selected.
     */
    private final static int DEFAULT_SEVERITY_ICON = R.drawable.ic_circle_outline_black_24dp;

    // Dialog Tags
    private final static String TAG_ALLERGY_REACTION_SELECTOR = "TAG_ALLERGY_REACTION_SELECTOR";
    /**
     * Tags passed to SelectorDialog; onItemSelected compares them to tell which selector answered.
     */
    private final static String TAG_SEVERITY_SELECTOR = "TAG_SEVERITY_SELECTOR";

    // Args
    private static final String ARG_MODE = "ARG_MODE";
    /**
     * Keys shared by the launch intents, onSaveInstanceState and restoreFromBundle, so a key
     * changed in one place must match in the others.
     */
    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    private static final String ARG_CLIENT_ALLERGY_ID = "ARG_CLIENT_ALLERGY_ID";
    private static final String ARG_ALLERGY_ID = "ARG_ALLERGY_ID";
    private static final String ARG_ALLERGY_NAME = "ARG_ALLERGY_NAME";
    private static final String ARG_IS_MANUAL_ALLERGY = "ARG_IS_MANUAL_ALLERGY";
    private static final String ARG_ADDITIONAL_TEXT = "ARG_ADDITIONAL_TEXT";
    private static final String ARG_SEVERITY_ID = "ARG_SEVERITY_ID";
    private static final String ARG_SEVERITY = "ARG_SEVERITY";
    private static final String ARG_REACTION = "ARG_REACTION";
    private static final String ARG_ALLERGY_REACTION = "ARG_ALLERGY_REACTION";
    private static final String ARG_IS_MED_ALLERGY = "ARG_IS_MED_ALLERGY";
    private static final String ARG_FROM_EDIT = "ARG_FROM_EDIT";
    private static final String ARG_FDB_CONCEPT_ID = "ARG_FDB_CONCEPT_ID";
    private static final String ARG_FDB_CONCEPT_TYPE_ID = "ARG_FDB_CONCEPT_TYPE_ID";

    // WeakReference containers
    private static WeakReference<List<Severity>> wSeverityList;

    // Global variables
    private int mode;
    /**
     * True when the allergy was typed in rather than picked from the base database; it defaults to
     * true when no value is supplied.
     */
    private boolean isManualAllergy;
    /**
     * Primary key of the existing record in edit mode and 0 in add mode; restoreFromBundle turns 0
     * into a null id on the working copy.
     */
    private long clientAllergyId;
    /**
     * Id returned by the allergy picker; it is used to load the base allergy and is carried
     * through saved state.
     */
    private long allergyId;

    /**
     * The working copy is final, so edit mode copies loaded values into it with fillWith instead
     * of replacing it, and the listeners can keep writing to this one instance.
     */
    private final Allergy clientAllergy = new Allergy();

    /**
     * Set for edit launches; while it is true, tapping the allergy row does nothing, so the chosen
     * allergy cannot change.
     */
    private boolean isFromEdit;

    // Views
    private SelectorRow2 allergyRow;
    private SelectorRow2 severityRow;
    private SelectorRow2 reactionRow;

    // Objects
    private Severity severity = null;
    /**
     * Current row selections. The working copy stores severity only as an id string, set in
     * onItemSelected, while setAllergyReaction sets the reaction object on it.
     */
    private AllergyReaction allergyReaction = null;

    /**
     * Builds an add-mode launch; onCreateAfter passes these extras to restoreFromBundle, so every
     * field not set here starts from that method's defaults.
     */
    public static Intent newAddIntent(Context context, long clientId)
    {
        Intent intent = new Intent(context, AddAllergyActivity.class);
        intent.putExtra(ARG_MODE, MODE_ADD);
        intent.putExtra(ARG_CLIENT_ID, clientId);
        intent.putExtra(ARG_FROM_EDIT, false);

        return intent;
    }

    /**
     * Builds an edit-mode launch that passes only the record id; onCreateAfter loads everything
     * else from the database.
     */
    public static Intent newEditIntent(Context context, long clientAllergyId)
    {
        Intent intent = new Intent(context, AddAllergyActivity.class);
        intent.putExtra(ARG_MODE, MODE_EDIT);
        intent.putExtra(ARG_CLIENT_ALLERGY_ID, clientAllergyId);
        intent.putExtra(ARG_FROM_EDIT, true);

        return intent;
    }

    /**
     * Fills the working copy from saved state, from add-mode extras or from the database in edit
     * mode, then binds the views and wires the listeners; an intent without extras closes the
     * screen at once.
     */
    @Override
    protected void onCreateAfter(Bundle savedInstanceState)
    {
        // Setting the View
        setContentView(R.layout.activity_add_allergy);

        // Restoring from state
        if (savedInstanceState != null)
        {
            // Saved state is checked before the intent, so edits made before recreation are not
            // replaced by the launch arguments.
            restoreFromBundle(savedInstanceState);
        }
        else if (getIntent().getExtras() == null)
        {
            // Returning here keeps the view setup below from running with no mode set.
            finish();
            return;
        }
        else
        {
            // Getting the Mode
            Bundle args = getIntent().getExtras();

            this.mode = args.getInt(ARG_MODE);

            if (this.mode == MODE_ADD)
            {
                // Restoring from a Bundle
                restoreFromBundle(args);
            }
            else
            {
                clientAllergyId = args.getLong(ARG_CLIENT_ALLERGY_ID);

                // If no record exists under this id, the working copy stays unfilled and the
                // reaction stays null.
                Allergy clientAllergy = DBManager.load(Allergy.class, clientAllergyId);

                if (clientAllergy != null)
                    this.clientAllergy.fillWith(clientAllergy);

                // The stored severity is an id string; severityOf maps it back to the Severity
                // object that the row displays.
                this.severity = Severity.severityOf(this.clientAllergy.getSeverity());

                if (clientAllergy != null)
                    this.allergyReaction = clientAllergy.getAllergyReaction();

                // True for newEditIntent launches, which locks the allergy row.
                this.isFromEdit = args.getBoolean(ARG_FROM_EDIT);
            }
        }

        // Selecting the Views
        ImageButton closeButton = findViewById(R.id.activity_add_allergy_close_button);
        Button saveButton = findViewById(R.id.activity_add_allergy_save_button);
        allergyRow = findViewById(R.id.activity_add_allergy_row);
        TextInputRow additionalTextRow = findViewById(R.id.activity_add_allergy_additional_text);
        severityRow = findViewById(R.id.activity_add_allergy_severity_row);
        reactionRow = findViewById(R.id.activity_add_allergy_reaction_row);
        TextInputRow reactionNoteRow = findViewById(R.id.activity_add_allergy_reaction_note_row);
        SwitchRow medAllergySwitchRow = findViewById(R.id.activity_add_allergy_med_allergy_switch);

        // Initializing the UI
        allergyRow.setText(this.clientAllergy.getAllergyName());
        additionalTextRow.setText(this.clientAllergy.getAdditionalText());

        // The values go through the setters so the row icon, color and text match the selection;
        // this needs severityRow and reactionRow, which are found above.
        setSeverity(this.severity);

        setAllergyReaction(this.allergyReaction);

        medAllergySwitchRow.setChecked(this.clientAllergy.getIsMedAllergy());

        reactionNoteRow.setText(this.clientAllergy.getReactionNotes());

        // Adding Listeners
        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        allergyRow.setOnClickListener(this);
        severityRow.setOnClickListener(this);
        severityRow.setOnLongClickListener(this);
        reactionRow.setOnClickListener(this);
        reactionRow.setOnLongClickListener(this);

        // The watchers are added after the initial setText calls, so filling the rows does not
        // fire them; each later change copies the full text into the working copy.
        additionalTextRow.getTextInputView().addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                clientAllergy.setAdditionalText(s != null ? s.toString() : null);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        reactionNoteRow.getTextInputView().addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                clientAllergy.setReactionNotes(s != null ? s.toString() : null);

                // Any non-empty reaction note clears an error shown on the reaction row.
                if (!TextUtils.isEmpty(s))
                    reactionRow.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // The initial setChecked above runs before this listener is attached, so only user toggles
        // write to the working copy.
        medAllergySwitchRow.setOnCheckedChangeListener((buttonView, isChecked) -> clientAllergy.setIsMedAllergy(isChecked));
    }

    /**
     * Stores every editable value, both the working copy's fields and the selected objects, so
     * restoreFromBundle can rebuild the screen without the original intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);

        // Adding the Extras
        savedInstanceState.putInt(ARG_MODE, this.mode);
        savedInstanceState.putLong(ARG_CLIENT_ALLERGY_ID, this.clientAllergyId);
        savedInstanceState.putLong(ARG_CLIENT_ID, clientAllergy.getClientId());
        savedInstanceState.putLong(ARG_ALLERGY_ID, this.allergyId);
        savedInstanceState.putString(ARG_ALLERGY_NAME, this.clientAllergy.getAllergyName());
        savedInstanceState.putBoolean(ARG_IS_MANUAL_ALLERGY, this.isManualAllergy);
        savedInstanceState.putString(ARG_ADDITIONAL_TEXT, this.clientAllergy.getAdditionalText());
        savedInstanceState.putString(ARG_SEVERITY_ID, this.clientAllergy.getSeverity());
        // Severity and AllergyReaction are stored as Serializable, which matches the casts in
        // restoreFromBundle.
        savedInstanceState.putSerializable(ARG_SEVERITY, this.severity);
        savedInstanceState.putSerializable(ARG_ALLERGY_REACTION, this.allergyReaction);
        savedInstanceState.putString(ARG_REACTION, this.clientAllergy.getReactionNotes());
        savedInstanceState.putBoolean(ARG_IS_MED_ALLERGY, this.clientAllergy.getIsMedAllergy());
        savedInstanceState.putBoolean(ARG_FROM_EDIT, this.isFromEdit);
        savedInstanceState.putLong(ARG_FDB_CONCEPT_ID, this.clientAllergy.getFdbConceptId());
        savedInstanceState.putInt(ARG_FDB_CONCEPT_TYPE_ID, this.clientAllergy.getFdbConceptTypeId());
    }

    /**
     * Handles the allergy picker result. It stores the id, name and manual flag, sets or resets
     * the FDB concept fields, then shows the name and clears the Required error.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ALLERGY)
        {
            // Getting the Info
            this.allergyId = data.getLongExtra("AllergySelectorActivity.RESULT_ID", 0);

            String allergyName = data.getStringExtra("AllergySelectorActivity.RESULT_NAME");

            // A missing manual flag counts as manual, which resets the FDB concept to 0 instead of
            // looking up the base database.
            this.isManualAllergy = data.getBooleanExtra("AllergySelectorActivity.RESULT_IS_MANUAL", true);

            if (!this.isManualAllergy)
            {
                // Loading from Base
                DaoSession daoSession = DBManager.getBaseDb();

                // If the base database session is unavailable, the concept fields keep their
                // earlier values while the name still changes.
                if (daoSession != null)
                {
                    BaseAllergy baseAllergy = daoSession.getBaseAllergyDao().load(this.allergyId);

                    clientAllergy.setFdbConceptId(baseAllergy.getConceptId());
                    clientAllergy.setFdbConceptTypeId(baseAllergy.getConceptIdType());
                }
            }
            else
            {
                // Resetting the FDB concept
                clientAllergy.setFdbConceptId(0L);
                clientAllergy.setFdbConceptTypeId(0);
            }

            // Updating the UI
            clientAllergy.setAllergyName(allergyName);
            allergyRow.setText(allergyName);
            allergyRow.setError(null);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each branch acts on one row or button; ids not listed here are ignored.
        switch (v.getId())
        {
            case R.id.activity_add_allergy_row:
            {
                // Edit launches keep the chosen allergy fixed.
                if (!isFromEdit) {
                    Intent intent = new Intent(this, AllergySelectorActivity.class);

                    startActivityForResult(intent, REQUEST_CODE_ALLERGY);
                }

                break;
            }

            case R.id.activity_add_allergy_save_button:
            {
                // isValid checks only the allergy name; a missing reaction is allowed once the
                // user confirms.
                if (isValid())
                {
                    // Without a reaction, saving waits on the dialog, and the break below leaves
                    // the switch so the immediate save further down does not also run.
                    if(allergyReaction == null) {
                        new AlertDialog.Builder(this, R.style.Dialog)
                                .setTitle("Warning")
                                .setMessage("Reaction SNOMED code and description should be used for Meaningful Use. \nDo you wish to add the allergy anyway?")
                                .setPositiveButton("Ok", (dialog, which) -> {
                                    // The dialog callback repeats the same mode choice, and only
                                    // after the call object is built does it set RESULT_OK and
                                    // close.
                                    if (mode == MODE_ADD)
                                        new AddAllergyCall(clientAllergy);
                                    else if (mode == MODE_EDIT)
                                        new EditAllergyCall(clientAllergy);
                                    setResult(RESULT_OK);
                                    finish();
                                })
                                .setNegativeButton("Cancel", null)
                                .show();

                        break;
                    }

                    // Building the call object is the save step; RESULT_OK is then set with no
                    // data attached, and the screen closes.
                    if (mode == MODE_ADD)
                        new AddAllergyCall(clientAllergy);
                    else if (mode == MODE_EDIT)
                        new EditAllergyCall(clientAllergy);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            }

            case R.id.activity_add_allergy_close_button:
            {
                finish();

                break;
            }

            case R.id.activity_add_allergy_severity_row:
            {
                // Severity picker with a fixed list, no search and the current selection passed
                // in; the choice comes back through onItemSelected under TAG_SEVERITY_SELECTOR.
                new SelectorDialog.Builder(null).setItemList(getSeverityList()).
                        setSelectedItem(this.severity).
                        setSearchable(false).
                        setIndentRows(true).
                        show(getSupportFragmentManager(), TAG_SEVERITY_SELECTOR);
                break;
            }

            case R.id.activity_add_allergy_reaction_row:
            {
                // The reaction picker reloads its list from the database on every tap and is
                // searchable.
                new SelectorDialog.Builder(null).setItemList(getAllergyReactionList()).
                        setSelectedItem(this.allergyReaction).
                        setSearchable(true).
                        setIndentRows(false).
                        show(getSupportFragmentManager(), TAG_ALLERGY_REACTION_SELECTOR);
                break;
            }
        }
    }

    /**
     * A long press offers to clear a selection; returning true consumes the event, so the click
     * handler's picker does not also open.
     */
    @Override
    public boolean onLongClick(View v)
    {
        switch (v.getId())
        {
            case R.id.activity_add_allergy_severity_row:
            {
                new AlertDialog.Builder(this, R.style.Dialog)
                        .setTitle("Clear severity?")
                        .setMessage(null)
                        .setPositiveButton("Yes", (dialog, which) -> {
                            // Clearing severity must reset both the stored id string and the shown
                            // object, because setSeverity alone touches only the field and the
                            // row.
                            clientAllergy.setSeverity(null);
                            setSeverity(null);
                        })
                        .setNegativeButton("No", null)
                        .show();

                return true;
            }

            case R.id.activity_add_allergy_reaction_row:
            {
                new AlertDialog.Builder(this, R.style.Dialog)
                        .setTitle("Clear reaction?")
                        .setMessage(null)
                        .setPositiveButton("Yes", (dialog, which) -> {
                            // setAllergyReaction(null) also clears the reaction on the working
                            // copy.
                            setAllergyReaction(null);
                        })
                        .setNegativeButton("No", null).show();

                return true;
            }

            default:
                return false;
        }
    }

    /**
     * Reads the mode and ids first and loads the stored record in edit mode, then overwrites its
     * fields with the bundle's values. Bundle values therefore win; for example, a note typed
     * before a rotation replaces the stored note.
     */
    private void restoreFromBundle(Bundle savedInstanceState)
    {
        this.mode = savedInstanceState.getInt(ARG_MODE);
        this.clientAllergyId = savedInstanceState.getLong(ARG_CLIENT_ALLERGY_ID);
        if (this.mode == MODE_EDIT)
        {
            Allergy loadedAllergy = DBManager.load(Allergy.class, this.clientAllergyId);

            if (loadedAllergy != null)
                this.clientAllergy.fillWith(loadedAllergy);
        }
        // An id of 0 means there is no existing record, so the working copy gets a null id; an add
        // intent never carries ARG_CLIENT_ALLERGY_ID and so reads 0 here.
        this.clientAllergy.setClientAllergyId(this.clientAllergyId != 0 ? this.clientAllergyId : null);
        this.allergyId = savedInstanceState.getLong(ARG_ALLERGY_ID, 0);
        // These defaults are what an add intent ends up with, since it carries none of these keys:
        // manual true, med allergy false, from-edit false.
        this.isManualAllergy = savedInstanceState.getBoolean(ARG_IS_MANUAL_ALLERGY, true);
        // When the key is absent these casts get null, which leaves both selections empty.
        this.allergyReaction = (AllergyReaction) savedInstanceState.getSerializable(ARG_ALLERGY_REACTION);
        this.severity = (Severity) savedInstanceState.getSerializable(ARG_SEVERITY);
        this.clientAllergy.setClientId(savedInstanceState.getLong(ARG_CLIENT_ID));
        this.clientAllergy.setAllergyName(savedInstanceState.getString(ARG_ALLERGY_NAME));
        this.clientAllergy.setAdditionalText(savedInstanceState.getString(ARG_ADDITIONAL_TEXT));
        this.clientAllergy.setSeverity(savedInstanceState.getString(ARG_SEVERITY_ID));
        this.clientAllergy.setReactionNotes(savedInstanceState.getString(ARG_REACTION));
        this.clientAllergy.setIsMedAllergy(savedInstanceState.getBoolean(ARG_IS_MED_ALLERGY, false));
        this.isFromEdit = savedInstanceState.getBoolean(ARG_FROM_EDIT, false);
        this.clientAllergy.setFdbConceptId(savedInstanceState.getLong(ARG_FDB_CONCEPT_ID));
        this.clientAllergy.setFdbConceptTypeId(savedInstanceState.getInt(ARG_FDB_CONCEPT_TYPE_ID));
    }

    /**
     * Marks the allergy row Required when the name is empty and moves focus to it; switching
     * focusable-in-touch-mode on and then off lets the row take focus once without staying
     * focusable.
     */
    private boolean isValid()
    {
        View invalidView = null;

        boolean isValid = true;

        // Checking the Allergy Row
        if (TextUtils.isEmpty(this.clientAllergy.getAllergyName()))
        {
            this.allergyRow.setError("Required");
            invalidView = this.allergyRow;
            isValid = false;
        }

        if (invalidView != null)
        {
            invalidView.setFocusableInTouchMode(true);
            invalidView.requestFocus();
            invalidView.setFocusableInTouchMode(false);
        }

        return isValid;
    }

    /**
     * For severity, the object drives the row and its entity id is stored as a string; for
     * example, an item with id 3 is stored as "3".
     */
    @Override
    public void onItemSelected(String tag, int contextId, ISelectable item)
    {
        if (tag.equals(TAG_SEVERITY_SELECTOR))
        {
            setSeverity((Severity) item);
            clientAllergy.setSeverity(String.valueOf(item.getEntityId()));
        }
        else if (tag.equals(TAG_ALLERGY_REACTION_SELECTOR))
        {
            setAllergyReaction((AllergyReaction) item);
        }
    }

    /**
     * Builds the six severity choices in the order FATAL down to MILD and caches them behind a
     * static weak reference, so the same list is reused until the garbage collector reclaims it
     * and a later call builds it again.
     */
    private static List<Severity> getSeverityList()
    {
        // Getting the list from the weak reference
        List<Severity> list = wSeverityList != null ? wSeverityList.get() : null;

        // If not null return
        if (list != null)
            return list;
        else
            list = new ArrayList<>(6);

        // Filling the list
        list.add(Severity.FATAL);
        list.add(Severity.SEVERE);
        list.add(Severity.MODERATE_TO_SEVERE);
        list.add(Severity.MODERATE);
        list.add(Severity.MILD_TO_MODERATE);
        list.add(Severity.MILD);

        // Placing in the WR
        wSeverityList = new WeakReference<>(list);

        return list;
    }

    /**
     * Updates only this field and the row; a caller that changes the stored severity must also set
     * the working copy's severity string, as onItemSelected and the clear dialog do.
     */
    private void setSeverity(Severity severity)
    {
        this.severity = severity;

        if (severity != null)
        {
            this.severityRow.setIcon(severity.getIcon());
            this.severityRow.setIconColorRes(severity.getIconColorRes());
            this.severityRow.setText(severity.getTextUI());
        }
        else
        {
            this.severityRow.setIcon(DEFAULT_SEVERITY_ICON);
            this.severityRow.setIconColorRes(DEFAULT_SEVERITY_COLOR);
            this.severityRow.setText(null);
        }
    }

    /**
     * Keeps the field and the working copy's reaction in step and shows the description, or blank
     * text for null.
     */
    private void setAllergyReaction(AllergyReaction reaction)
    {
        allergyReaction = reaction;
        clientAllergy.setAllergyReaction(reaction);

        reactionRow.setText(reaction != null ? reaction.getDescription() : null);
    }

    /**
     * Loads only reactions that have a description, ordered by description.
     */
    private static List<AllergyReaction> getAllergyReactionList()
    {
        return DBManager.loadListOrderBy(AllergyReaction.class, true,
                AllergyReactionDao.Properties.Description,
                AllergyReactionDao.Properties.Description.isNotNull());
    }
}
