/*
 * Shows each ItemList group as a title followed by its Stamp tags, laid out as LabelViews in
 * wrapping rows. getView fills a row from left to right and starts a new LinearLayout row when the
 * next label's measured width exceeds the space left under maxRowWidth. currentRow is shared
 * state: createRow sets it, and getTotalWidth and the fill loop read it, so a row must be created
 * before labels are measured or added.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.Stamp;
import com.zalsalin.melvivio.model.ItemList;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.view.LabelView;

import java.util.List;

public final class TagFilterAdapter extends BaseAdapter {
	
	private List data;
	/**
	 * The row being filled. createRow replaces it, and getTotalWidth measures only its children.
	 */
	private LinearLayout currentRow;
	private int maxRowWidth;
	private Context context;
	
	public TagFilterAdapter(Context context,List data) {
		this.context= context;
		this.data = data;
		// The row width limit is the screen width minus 5dp on each side.
		maxRowWidth = AppUtil.screenWidth - AppUtil.dipToPx(context, 5.0F) * 2;
		
	}
	
	/**
	 * Sums measureWidth over the labels in currentRow. createRow must have set currentRow first,
	 * or this throws.
	 */
	private int getTotalWidth() {
		int width = 0;
		for (int i = 0; i < currentRow.getChildCount(); i++) {
			LabelView v = (LabelView)currentRow.getChildAt(i) ;
			width += v.measureWidth();
		}
		return width;
	}
	
    /**
     * The new row also becomes currentRow, so labels added after this call go into it.
     */
    private LinearLayout createRow(Context context) {
        final LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        currentRow = layout;
        return layout;
    }

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position gets id 0.
		return 0;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ItemList group = (ItemList)data.get(position);
		
		// A recycled convertView drops its old tags and is bound to this group.
		TagViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(this.context).inflate(R.layout.tag_group_item, null);
			holder = new TagViewHolder(this);
			holder.title = (TextView)convertView.findViewById(R.id.tag_query);
			holder.tagContainer = (LinearLayout)convertView.findViewById(R.id.reason_list);
			convertView.setTag(holder);
		}
		else{
			holder = (TagViewHolder)convertView.getTag();
			holder.tagContainer.removeAllViews();
		}
		{
			holder.title.setText(group.getName());

			List queries = group.getItems();
			
			// Groups with no items show only their title.
			if(queries != null && queries.size() > 0){
				
				LinearLayout row = createRow(this.context);
				holder.tagContainer.addView(row);
				Logger.log("TagFilterActivity", "child_count = " + currentRow.getChildCount());
				
				for (int index = 0; index < queries.size(); index++) {
					Stamp query = (Stamp)queries.get(index);

					// The first label of a row is placed even if it is wider than maxRowWidth, so
					// no empty row is left before it. For example, with a limit of 1000 and labels
					// of 400, 400 and 300, only 200 remains after two labels, so the third starts
					// a new row.
					final boolean firstItem = index == 0 || currentRow.getChildCount() == 0;
					final LabelView view = new LabelView(this.context, query, group.getTotal());
					final int w = view.measureWidth();
					final boolean fitsInRow = maxRowWidth - getTotalWidth() >= w;
					// 当前行放不下时另起一行
					if (!firstItem && !fitsInRow) {
						// createRow switches currentRow, so the addView below lands in the new
						// row.
						row = createRow(this.context);
						holder.tagContainer.addView(row);
					}
					currentRow.addView(view);
					
				}				

			}
			
		}

		
		return convertView;
	}

}
