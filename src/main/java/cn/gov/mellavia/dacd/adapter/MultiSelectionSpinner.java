/*
 * Replaces the spinner's dropdown with a multi-choice dialog and shows the chosen items as one
 * comma-separated entry. setItems resets every choice, clicks in the dialog update mSelection, and
 * refreshText rebuilds the adapter's single entry after each change.
 */
package cn.gov.mellavia.dacd.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * 多选下拉框：点击弹出多选对话框，选中的项以逗号分隔显示
 */
public class MultiSelectionSpinner extends Spinner implements
		DialogInterface.OnMultiChoiceClickListener {

	private String[] mItems = new String[0];
	/**
	 * setItems keeps this the same length as mItems, and onClick ignores indexes outside it.
	 */
	private boolean[] mSelection = new boolean[0];
	private ArrayAdapter<String> mAdapter;

	public MultiSelectionSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item);
		super.setAdapter(mAdapter);
	}

	public void setItems(String[] items) {
		mItems = items;
		mSelection = new boolean[items.length];
		refreshText();
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		if (which >= 0 && which < mSelection.length) {
			mSelection[which] = isChecked;
			refreshText();
		}
	}

	@Override
	public boolean performClick() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMultiChoiceItems(mItems, mSelection, this);
		builder.setPositiveButton(android.R.string.ok, null);
		builder.show();
		return true;
	}

	/**
	 * Joins the checked items in list order: checking A and C of {A, B, C} gives "A, C". With none
	 * checked, the adapter holds one empty entry.
	 */
	private void refreshText() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mItems.length; i++) {
			if (mSelection[i]) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(mItems[i]);
			}
		}
		mAdapter.clear();
		mAdapter.add(sb.toString());
		mAdapter.notifyDataSetChanged();
	}
}
