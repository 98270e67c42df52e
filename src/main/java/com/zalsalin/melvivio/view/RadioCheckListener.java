/*
 * Records the last two choices among an ICNRadioButtonView's four radio buttons as 1-based
 * indexes.
 */
package com.zalsalin.melvivio.view;

import android.widget.RadioGroup;

import com.zalsalin.melvivio.R;

final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener
{
	final ICNRadioButtonView view;
	
	RadioCheckListener(ICNRadioButtonView radioView)
	{
		super();
		view = radioView;
	}
	

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The old choice moves to firstIndex before secondIndex changes; an id outside the four
		// cases leaves both equal.
		view.firstIndex = view.secondIndex;
		switch(checkedId)
		{
		case R.id.firstRadioButton:
			view.secondIndex = 1;
			break;
		case R.id.secondRadioButton:
			view.secondIndex = 2;
			break;
		case R.id.thirdRadioButton:
			view.secondIndex = 3;
			break;
		case R.id.fourthRadioButton:
			view.secondIndex = 4;
			break;
		}
	}
}
