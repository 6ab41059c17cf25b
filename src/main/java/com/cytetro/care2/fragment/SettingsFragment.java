/*
 * Builds the employee settings screen from the preferences XML and wires each entry to its action:
 * taking a profile photo, opening the signature screen, viewing acknowledgements and changing the
 * PIN. It also tints icons, shows version details and hides two feature entries. The camera and
 * signature screens are started for a result, and their replies come back through
 * onActivityResult, keyed by the two request codes. There the employee's record is loaded from
 * DBManager by the session employee id and posted through a network call. The prefProfileImage
 * field links onCreateView and onActivityResult, so the icon can be redrawn after a new photo. The
 * erase-database entry calls back into onDatabaseDeleted, which logs the user out.
 */
package com.cytetro.care2.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.activity.AcknowledgementsActivity;
import com.cytetro.care2.activity.ChangeEmployeePinActivity;
import com.cytetro.care2.activity.SignatureActivity;
import com.cytetro.care2.domain.partner.EmployeeImage;
import com.cytetro.care2.domain.partner.EmployeeSignature;
import com.cytetro.care2.domain.partner.dao.EmployeeImageDao;
import com.cytetro.care2.domain.partner.dao.EmployeeSignatureDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.call.PostEmployeeImageCall;
import com.cytetro.care2.network.call.PostEmployeeSignatureCall;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.util.BitmapUtils;
import com.cytetro.care2.util.CameraUtils;
import com.cytetro.care2.util.VersionUtils;
import com.cytetro.care2.view.preference.EraseDatabasePreference;

public class SettingsFragment extends PreferenceFragmentCompat implements EraseDatabasePreference.Callbacks
{
	/**
	 * The request codes tell onActivityResult which launched screen is replying, so the two values
	 * must stay distinct.
	 */
	private static final int REQUEST_CODE_EMPLOYEE_PROFILE_IMAGE = 1;
	private static final int REQUEST_CODE_SIGNATURE = 2;

	/**
	 * Assigned in onCreateView and read again in onActivityResult to redraw the icon after a new
	 * photo, so it is only valid once the view has been created.
	 */
	private Preference prefProfileImage;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Preferences are inflated here, before onCreateView runs, so every findPreference call
		// there can find its key.
		addPreferencesFromResource(R.xml.preferences);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);

		final Context context = getActivity();

		// if we cant get the Context then it doesn't make sense to continue.
		//  otherwise many subsequent methods require a non-null Context
		if (context == null)
			return view;

		// Captured once per view creation and used by the signature click listener to look up the
		// stored signature.
		final long employeeId = SessionManager.getInstance().getEmployeeId();
		final int iconColor = ContextCompat.getColor(context, R.color.gray6);

		findPreference("employee_category").setTitle(PartnerConfig.EMPLOYEE.getString().toUpperCase());

		prefProfileImage = findPreference("employee_profile_image");
		prefProfileImage.setIcon(BitmapUtils.getEmployeeImage(getResources()));
		prefProfileImage.setOnPreferenceClickListener(p ->
		{
			// The camera result is delivered back to this fragment with
			// REQUEST_CODE_EMPLOYEE_PROFILE_IMAGE, where the photo is encoded and posted.
			new CameraUtils(context)
					.dispatchTakePictureIntent(this, REQUEST_CODE_EMPLOYEE_PROFILE_IMAGE);

			return true;
		});

		Preference signature = findPreference("employee_signature");
		Drawable setSignatureIcon = signature.getIcon();
		if (setSignatureIcon != null)
			setSignatureIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
		signature.setOnPreferenceClickListener(p ->
		{
			// Any stored signature is passed to SignatureActivity as decoded bytes. If there is no
			// row, or its signature string is null, byteData stays null and signatureId stays 0.
			EmployeeSignature employeeSignature = DBManager.load(EmployeeSignature.class, EmployeeSignatureDao.Properties.EmployeeId.eq(employeeId));
			byte[] byteData = null;
			long signatureId = 0;

			if (employeeSignature != null)
			{
				String base64Signature = employeeSignature.getSignature();
				if (base64Signature != null)
				{
					byteData = Base64.decode(base64Signature, Base64.DEFAULT);
					signatureId = employeeSignature.getEmployeeSignatureId();
				}
			}
			Intent intent = SignatureActivity.newIntent(context, signatureId, 0, byteData, null,
					PartnerConfig.EMPLOYEE.getString() + " Signature", false, true, false, "MODE_EMPLOYEE_SIGNATURE", 0);
			// The reply comes back as REQUEST_CODE_SIGNATURE, and onActivityResult then re-reads
			// the signature row and posts it.
			startActivityForResult(intent, REQUEST_CODE_SIGNATURE);
			return true;
		});

		Preference featurePreference = findPreference("feature");
		SwitchPreference featurePreferenceBoolean = findPreference("evv_time");
		// Both feature entries are removed from the screen on every view creation, so they are
		// never shown.
		getPreferenceScreen().removePreference(featurePreference);
		getPreferenceScreen().removePreference(featurePreferenceBoolean);

		Preference preferenceDatabaseInfo = findPreference("database_info");
		Drawable infoIcon = preferenceDatabaseInfo.getIcon();
		if (infoIcon != null)
			infoIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);

		// Besides tinting, this entry is cast to EraseDatabasePreference and given this fragment
		// as its callbacks, which routes the erase event to onDatabaseDeleted.
		Preference preferenceDatabaseErase = findPreference("database_erase");
		Drawable eraseIcon = preferenceDatabaseErase.getIcon();
		if (eraseIcon != null)
			eraseIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
		((EraseDatabasePreference) preferenceDatabaseErase).setCallbacks(this);

		findPreference("app_version").setSummary(VersionUtils.getAppVersion());
		findPreference("app_build").setSummary(VersionUtils.getBuildInfo());
		findPreference("app_api").setSummary(VersionUtils.getApiInfo());

		findPreference("app_attributes").setOnPreferenceClickListener(p ->
		{
			startActivity(new Intent(context, AcknowledgementsActivity.class));
			return true;
		});

		/* If employee uses SSO login the PIN can be reset in SETTINGS under its own menu item*/
		boolean isSsoLogin = SessionManager.getInstance().getKeyIsSSOModeOn();
		Preference employeePin = findPreference("employee_pin");
		// The PIN entry is usable only when SSO mode is on and the device is connected. For
		// example, SSO on but offline still disables it and tints its icon gray2.
		if (!isSsoLogin || !App.isConnected()) {
			employeePin.setSelectable(false);
			employeePin.setEnabled(false);
			Drawable ic = employeePin.getIcon();
			if (ic != null) {
				ic.setTint(getResources().getColor(R.color.gray2));
			}
		} else {
			employeePin.setSelectable(true);
			employeePin.setOnPreferenceClickListener(p -> {
				// Launched without a result, so nothing in onActivityResult handles the PIN
				// screen.
				Intent intent = new Intent(requireContext(), ChangeEmployeePinActivity.class);
				startActivity(intent);
				return true;
			});
		}
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
	{
	}

	//region Activity Result Handling

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are dropped for both request codes, so nothing is posted.
		if (resultCode != Activity.RESULT_OK)
			return;

		switch (requestCode)
		{
			case REQUEST_CODE_EMPLOYEE_PROFILE_IMAGE:
				// retrieve the original file, Base64 encode it, and update the database with the new image
				FragmentActivity activity = getActivity();
				if (activity == null)
					return;

				// read the original file from disc and get a base64 encoded bitmap:
				//   file -> bitmap -> byte[]
				CameraUtils cameraUtils = new CameraUtils(activity);
				// Uses a fresh CameraUtils on the activity to produce the compressed Base64 image.
				String base64Data = cameraUtils.getCompressedBase64();

				long employeeId = SessionManager.getInstance().getEmployeeId();
				EmployeeImage employeeImage = DBManager.load(EmployeeImage.class, EmployeeImageDao.Properties.EmployeeId.eq(employeeId));
				// With no stored image for the employee, a new entity is made carrying only the
				// employee id and the image data.
				if (employeeImage == null)
				{
					employeeImage = new EmployeeImage();
					employeeImage.setEmployeeId(employeeId);
				}
				employeeImage.setImageData(base64Data);

				// send the new image
				new PostEmployeeImageCall(employeeImage);

				// update the camera icon to use the new image
				prefProfileImage.setIcon(BitmapUtils.getEmployeeImage(getResources()));
				break;

			case REQUEST_CODE_SIGNATURE:

				// After the signature screen returns OK, the employee's signature row is re-read
				// and posted if one exists. With no row, nothing is sent.
				EmployeeSignature employeeSignature = DBManager.load(EmployeeSignature.class, EmployeeSignatureDao.Properties.EmployeeId.eq(SessionManager.getInstance().getEmployeeId()));
				if (employeeSignature != null)
					new PostEmployeeSignatureCall(employeeSignature);
				break;
		}
	}

	@Override
	public void onDatabaseDeleted()
	{
		// Logs out only while the fragment is still attached to an activity.
		FragmentActivity fragmentActivity = getActivity();
		if (fragmentActivity != null)
		{
			ActivityUtils.logout(fragmentActivity);
		}
	}

	//endregion
}
