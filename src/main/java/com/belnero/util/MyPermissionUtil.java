/*
 * Recursively turns a view and every view under it on or off for input, so a whole form can be
 * made read-only in one call. Text fields also get their cursor, text colour and click listener
 * adjusted.
 */
package com.belnero.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.belnero.AppController;
import com.belnero.R;

public class MyPermissionUtil
{

	public static void setViewAndChildrenEnabled(View view, boolean enabled)
	{
		view.setEnabled(enabled);

		view.setFocusable(enabled);
		view.setClickable(enabled);

		// EditText is tested before TextView because it is a TextView subclass; swapping the
		// branches would send edit fields to the plain TextView case.
		if (view instanceof EditText)
		{
			EditText editText = (EditText) view;
			// Disabling removes the key listener, which blocks typing into the field.
			if (!enabled)
				editText.setKeyListener(null);
			editText.setCursorVisible(enabled);
			editText.setTextColor(AppController.getInstance().getResources().getColorStateList(R.color.edit_text_color));
			if (!enabled)
				view.setOnClickListener(null);
		}
		else if (view instanceof TextView)
		{
			TextView textView = (TextView) view;
			textView.setTextColor(AppController.getInstance().getResources().getColorStateList(R.color.edit_text_color));
			if (!enabled)
				view.setOnClickListener(null);
		}
		else if (view instanceof AdapterView)
		{
			//Ci potrebbe andare utile
		}

		// The ViewGroup check is separate from the chain above, so a container gets its own flags
		// set first and then each child is handled by the same call.
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;

			for (int idx = 0; idx < group.getChildCount(); idx++)
				setViewAndChildrenEnabled(group.getChildAt(idx), enabled);
		}
	}//end setViewAndChildrenEnabled()

}
