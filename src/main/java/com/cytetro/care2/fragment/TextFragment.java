/*
 * Displays a text file handled by the FileFragment base. newInstance stores the path under
 * ARG_PATHNAME, and once the base class produces a temporary file, onFileDecryptFinished reads it
 * line by line into a TextView added to frameLayout. Decrypt progress is ignored.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytetro.care2.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class TextFragment extends FileFragment
{
	//region Constructors

	public static TextFragment newInstance(String pathname)
	{
		TextFragment fragment = new TextFragment();

		Bundle args = new Bundle();
		args.putString("ARG_PATHNAME", pathname);
		fragment.setArguments(args);

		return fragment;
	}

	//endregion

	//region Properties

	@Override
	protected int getBackgroundColor() { return android.R.color.transparent; }

	@Override
	protected int getLayoutXml() { return R.layout.fragment_file; }

	//endregion

	//region FileFragment Handling

	@Override
	protected void onFileDecryptProgress(double percentage)
	{
	}

	@Override
	protected void onFileDecryptFinished(File temporaryFile)
	{
		// The progress bar is hidden before the file checks, so it disappears even when there is
		// nothing to show.
		progressBar.setVisibility(View.GONE);

		if (temporaryFile == null || !temporaryFile.exists())
			return; // do nothing and exit gracefully

		// read the file into a string
		StringBuilder content = new StringBuilder((int) temporaryFile.length());
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(temporaryFile))))
		{
			String line;
			// readLine strips line terminators, and each line gets "\n" back. So "\r\n" becomes
			// "\n", and a trailing newline is always added.
			while ((line = br.readLine()) != null)
				content.append(line).append("\n");
		}
		catch (Exception e)
		{
			// Read errors are only printed, and whatever text was read before the error is still
			// displayed.
			e.printStackTrace();
		}

		TextView textView = new TextView(getContext());
		ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		textView.setLayoutParams(lp);
		textView.setText(content.toString());

		// With no frameLayout, the TextView is built but not shown.
		if (frameLayout != null)
			frameLayout.addView(textView);
	}

	//endregion
}
