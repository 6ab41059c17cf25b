/*
 * Shows one to-do item's fields and offers complete, delete and edit actions from the options
 * menu. onCreate reads the item id from saved state or arguments and loads the item through
 * DBManager. onCreateView binds the TextRows and fills them through refreshUI. Between onStart and
 * onStop the fragment subscribes to EditToDoItemCall results and refreshes on success or offline.
 * Delete and complete start their network calls and notify the host through Callbacks at once,
 * without waiting for the call to finish. DUMMY_CALLBACKS is handed to CallbackBaseFragment
 * through getDummyCallbacks.
 */
package com.cytetro.care2.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.AddToDoItemActivity;
import com.cytetro.care2.domain.partner.ToDoItem;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.CompleteToDoItemCall;
import com.cytetro.care2.network.call.DeleteToDoItemCall;
import com.cytetro.care2.network.call.EditToDoItemCall;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.view.TextRow;

public class ToDoDetailsFragment extends CallbackBaseFragment<ToDoDetailsFragment.Callbacks> implements CallSubscriber
{
	//region Type Definitions

	public interface Callbacks
	{
		void onToDoItemComplete();

		void onToDoItemDelete();
	}

	//endregion

	//region Fields

	private static final Callbacks DUMMY_CALLBACKS = new Callbacks()
	{
		@Override public void onToDoItemComplete()
		{
		}

		@Override public void onToDoItemDelete()
		{
		}
	};

	private static final String ARG_TO_DO_ITEM_ID = "ARG_TO_DO_ITEM_ID";

	private static final int REQUEST_CODE_EDIT = 1;

	private long toDoItemId;
	/**
	 * This is null when DBManager finds no row for the id, and refreshUI and both actions check
	 * for that.
	 */
	private ToDoItem toDoItem;
	private TextRow summaryRow;
	private TextRow descriptionRow;
	private TextRow categoryColorRow;
	private TextRow isPrivateRow;
	private TextRow statusRow;
	private TextRow priorityRow;
	private TextRow beginDateRow;
	private TextRow targetDateRow;
	private TextRow percentCompleteRow;
	private TextRow createdByRow;

	//endregion

	//region Lifecycle Events

	public static ToDoDetailsFragment newInstance(long toDoItemId)
	{
		ToDoDetailsFragment fragment = new ToDoDetailsFragment();

		Bundle args = new Bundle();
		args.putLong(ARG_TO_DO_ITEM_ID, toDoItemId);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// this has to match up with onSaveInstanceState() code
		if (savedInstanceState != null)
			restoreFromBundle(savedInstanceState);
		else
			restoreFromBundle(getArguments());

		// Without this, onCreateOptionsMenu is not called and the complete/delete/edit menu never
		// appears.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_to_do_item_details, container, false);

		summaryRow = view.findViewById(R.id.fragment_to_do_item_details_summary);
		descriptionRow = view.findViewById(R.id.fragment_to_do_item_details_description);
		categoryColorRow = view.findViewById(R.id.fragment_to_do_item_details_category_color);
		isPrivateRow = view.findViewById(R.id.fragment_to_do_item_details_is_private);
		statusRow = view.findViewById(R.id.fragment_to_do_item_details_status);
		priorityRow = view.findViewById(R.id.fragment_to_do_item_details_priority);
		beginDateRow = view.findViewById(R.id.fragment_to_do_item_details_begin_date);
		targetDateRow = view.findViewById(R.id.fragment_to_do_item_details_target_date);
		percentCompleteRow = view.findViewById(R.id.fragment_to_do_item_details_percent_complete);
		createdByRow = view.findViewById(R.id.fragment_to_do_item_details_created_by);

		// Must run after the rows are bound, because refreshUI writes into them.
		refreshUI();
		return view;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Registration is paired with the unregister in onStop, so call results arrive only while
		// the fragment is started.
		CallManager.get().register(this, EditToDoItemCall.class);
	}

	@Override
	public void onStop()
	{
		CallManager.get().unregister(this, EditToDoItemCall.class);
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// can't save entire object, just the ID, which will get reloaded with restoreFromBundle()
		outState.putLong(ARG_TO_DO_ITEM_ID, toDoItemId);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_edit_delete_complete, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);

		// Only delete is gated by SecurityMatrix; edit and complete stay visible.
		if (!SecurityMatrix.canDeleteToDoItem())
			menu.findItem(R.id.action_delete).setVisible(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.action_complete:
				actionComplete();
				return true;

			case R.id.action_delete:
				actionDelete();
				return true;

			case R.id.action_edit:
				// The edit screen's OK result comes back with REQUEST_CODE_EDIT and triggers a
				// reload.
				startActivityForResult(AddToDoItemActivity.newEditIntent(getContext(), toDoItemId), REQUEST_CODE_EDIT);
				return true;
		}

		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != Activity.RESULT_OK)
			return;

		if (requestCode == REQUEST_CODE_EDIT)
		{
			// Re-reads the cached entity from the database, so changes made by the edit screen
			// show up in the rows.
			DBManager.refresh(toDoItem);
			refreshUI();
		}
	}

	//endregion

	//region Action Handling

	private void actionDelete()
	{
		FragmentActivity context = getActivity();
		if (context == null)
			return;

		AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.Dialog);
		alert.setTitle(R.string.delete_to_do_item);
		alert.setMessage(R.string.delete_to_do_item_message);
		alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				// If the item never loaded, no delete call is made, but the host is still
				// notified.
				if (toDoItem != null)
					new DeleteToDoItemCall(toDoItem);

				dialog.dismiss();

				// once the call above is started, notify the callbacks.
				// the fact that the call has been kicked off doesn't mean it is completed, but it sets the
				// wheels in motion.
				callbacks.onToDoItemDelete();
			}
		});
		alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				// Cancel only closes the dialog and leaves the item untouched.
				dialog.cancel();
			}
		});

		alert.show();
	}

	private void actionComplete()
	{
		// Unlike delete, the callback fires only when the item is loaded.
		if (toDoItem != null)
		{
			new CompleteToDoItemCall(toDoItem);

			// once the call above is started, notify the callbacks.
			// the fact that the call has been kicked off doesn't mean it is completed, but it sets the
			// wheels in motion.
			callbacks.onToDoItemComplete();
		}
	}

	//endregion

	//region UI Handling

	private void refreshUI()
	{
		// With no item, the rows keep whatever the layout shows.
		if (toDoItem != null)
		{
			summaryRow.setSecondaryText(toDoItem.getSummary());

			descriptionRow.setSecondaryText(toDoItem.getDescription());

			categoryColorRow.setSecondaryText(toDoItem.getCategoryColorName());
			categoryColorRow.setIconColorRes(toDoItem.getCategoryColor());

			isPrivateRow.setSecondaryText(toDoItem.getIsPrivate());

			statusRow.setSecondaryText(toDoItem.getStatusName());

			priorityRow.setSecondaryText(toDoItem.getPriorityName());
			priorityRow.setIcon(toDoItem.getPriorityIcon());

			// Both dates go through the same DATE formatter.
			beginDateRow.setSecondaryText(DateTimeFormatter.DATE.toString(toDoItem.getBeginDate()));

			targetDateRow.setSecondaryText(DateTimeFormatter.DATE.toString(toDoItem.getTargetDate()));

			percentCompleteRow.setSecondaryText(toDoItem.getPercentComplete());

			createdByRow.setSecondaryText(toDoItem.getCreatedBy());
		}
	}

	//endregion

	//region Helper Methods

	private void restoreFromBundle(Bundle bundle)
	{
		// Bundle.getLong returns 0 when the key is absent, and the load is then attempted with id
		// 0.
		toDoItemId = bundle.getLong(ARG_TO_DO_ITEM_ID);
		toDoItem = DBManager.load(ToDoItem.class, toDoItemId);
	}

	//endregion

	//region CallSubscriber

	@Override
	public void onCallSuccess(AbstractCall call)
	{
		if (call instanceof EditToDoItemCall && ((EditToDoItemCall) call).getToDoItem().getToDoListId() == toDoItemId)
			refreshUI();
	}

	@Override
	public void onCallOffline(AbstractCall call)
	{
		if (call instanceof EditToDoItemCall && ((EditToDoItemCall) call).getToDoItem().getToDoListId() == toDoItemId)
			refreshUI();
	}

	/**
	 * Failures, progress and standby are ignored, so the rows keep their current values.
	 */
	@Override
	public void onCallFailure(AbstractCall call, int code, ErrorBody errorBody)
	{
	}

	@Override
	public void onCallProgress(AbstractCall call, double percentage)
	{
	}

	@Override
	public void onCallStandby(AbstractCall call)
	{
	}

	//endregion

	//region Callback Overrides

	@Override
	public Callbacks getDummyCallbacks()
	{
		// The base class receives the no-op callbacks from here.
		return DUMMY_CALLBACKS;
	}

	//endregion
}
