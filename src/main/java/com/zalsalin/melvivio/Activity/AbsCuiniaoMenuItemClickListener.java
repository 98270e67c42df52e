/*
 * Item-click listener that reports the tapped index through AbsCuiniaoMenu's static
 * finishCallback, then closes the menu.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.widget.AdapterView;

final class AbsCuiniaoMenuItemClickListener implements AdapterView.OnItemClickListener {

	final AbsCuiniaoMenu menu;
	AbsCuiniaoMenuItemClickListener(AbsCuiniaoMenu menu){
		this.menu = menu;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		// The index is passed on before finish() is called on the menu.
		AbsCuiniaoMenu.finishCallback.onEvent(index);
		menu.finish();
	}

}
