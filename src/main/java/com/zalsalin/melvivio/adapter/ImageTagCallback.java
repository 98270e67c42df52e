/*
 * Shows a loaded drawable in a list row's ImageView, but only while the view's tag still equals
 * the tag captured when the load was requested.
 */
package com.zalsalin.melvivio.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageFetchListener;

final class ImageTagCallback
  implements ImageFetchListener
{
  private final String tag;
  private final ImageView imageView;
  final ContactListAdapter adapter;

  ImageTagCallback(ContactListAdapter apt, ImageView imageView, String tag)
  {
	  adapter = apt;
    this.imageView = imageView;
    this.tag = tag;
  }

  public void onDrawableLoaded(Drawable drawable){
	  
	  // A failed load, delivered as null, leaves the view unchanged.
	  if (drawable == null){
		  return ;
	  }
	  
	  // the view may have been recycled for another image meanwhile
	  if (!imageView.getTag().equals(tag))
	  {
		return;
	  }
	  
	  // The view becomes visible only once a matching image has arrived.
	  imageView.setVisibility(View.VISIBLE);
	  imageView.setImageDrawable(drawable);
	  
  }
}
