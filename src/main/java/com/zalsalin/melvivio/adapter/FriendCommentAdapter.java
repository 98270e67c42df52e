/*
 * Renders each PageInfo of a ListHolder as one list row, and reuses inflated rows through a
 * NewsPageViewHolder kept as the row's tag. Each getView call writes the item's text and rebuilds
 * the title as a spannable with a themed prefix and clickable web addresses. It then derives an
 * image key from the holder id and the item, tags both thumbnail views with that key before
 * loading, and attaches the thumbnail and expand listeners. Those listeners post through this
 * adapter's package-visible handler.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.ListHolder;
import com.zalsalin.melvivio.data.PageInfo;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.FileCacheImageLoader;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.UrlClickableSpan;

/**
 * Same row layout as MyCommentAdapter, but the title gets a coloured "tag : " prefix, thumbSize is 1,
 * and expand taps send 778899.
 */
public final class FriendCommentAdapter extends BaseAdapter {
	
	private FileCacheImageLoader thumbLoader;
	/**
	 * Forwarded as the last argument of loadForDir on every thumbnail request.
	 */
	private int thumbSize = 1;
	private ListHolder data;
	private LayoutInflater inflater;
	/**
	 * Only assigned here; the listeners reach it through their adapter reference to post their
	 * Messages.
	 */
	Handler handler;
	/**
	 * Handed to each UrlClickableSpan created for a matched address.
	 */
	private Context context;

	public FriendCommentAdapter(Context context, Handler handler, ListHolder data) {
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.thumbLoader = new FileCacheImageLoader(context);
		this.handler = handler;
		this.context = context;
	}
	
	private void loadThumb(String cover, ImageView view) {
		// The callback keeps cover as its key and sets the drawable only if the ImageView's tag
		// still equals it, so getView must set the tag before calling this.
		this.thumbLoader.loadForDir(cover, new NewsPageImageCallback(this, view, cover), this.thumbSize);
	}
	
	public final ListHolder getData() {
		return this.data;
	}
	
	public final void setData(ListHolder data) {
		this.data = data;
	}
	
	/**
	 * Creates an empty holder when none is set, then appends; the caller still has to notify the
	 * list for new rows to appear.
	 */
	public final void appendItems(ArrayList list) {
		if(this.data==null) {
			this.data = new ListHolder();
		}
		this.data.items.addAll(list);
	}

	@Override
	public final int getCount() {
		// Needs a non-null data; appendItems is the only method here that fills in a missing
		// holder.
		return this.data.items.size();
	}

	@Override
	public final Object getItem(int i) {
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return 0;
	}

	@Override
	public final View getView(final int pos, View view, ViewGroup viewgroup) {
		final String channel = this.data.id;
		final String categoryName = this.data.name;
		PageInfo news;

		// Every element of data.items must be a PageInfo, or this cast throws ClassCastException.
		news = (PageInfo) this.data.items.get(pos);
		NewsPageViewHolder holder;
		
		final LinearLayout layout;
		// A new row is inflated and its widgets looked up once; a recycled row gets the holder
		// back from its tag, so every field below is reset on each call.
		if (view == null) {
			holder = new NewsPageViewHolder(this);

			view = inflater.inflate(R.layout.listitem, null);
			holder.titleText = (TextView) view
					.findViewById(R.id.listitem_title);
			holder.sourceText = (TextView) view
					.findViewById(R.id.listitem_source);
			holder.timeText = (TextView) view.findViewById(R.id.listitem_time);
			holder.thumb = (ImageView) view.findViewById(R.id.listitem_thumb);

			holder.expandLayout = (LinearLayout) view
					.findViewById(R.id.listitem_main_layout);

			holder.headline = (TextView) view.findViewById(R.id.expand_headline);
			holder.summary = (TextView) view.findViewById(R.id.expand_summary);
			
			// Same ids as timeText and thumb, so these reach the same widgets in this layout.
			holder.dateAlt = (TextView) view.findViewById(R.id.listitem_time);
			holder.thumbAlt = (ImageView) view.findViewById(R.id.listitem_thumb);
			
			view.setTag(holder);
		} else {
			holder = (NewsPageViewHolder) view.getTag();
		}
		
		Logger.log("viewpage", "pos ="+pos );
		// Example: tag "hot" gives p = "hot : ", six characters, and the colour span below covers
		// offsets 0 to 6.
		String p = news.tag+" : ";
		
		holder.titleText.setText(p + news.icon);
		
		holder.sourceText.setText(news.category);
		holder.timeText.setText(news.remark);

		
		int foregroundSpanBegin = 0;
		
		// Read back as a plain String so the prefix offsets and regex match offsets line up with
		// the builder made from it.
		String text = holder.titleText.getText().toString();

		// LinkMovementMethod lets taps on the clickable spans reach those spans.
		holder.titleText.setMovementMethod(LinkMovementMethod.getInstance());
		Logger.log("webview", "text = "+ holder.titleText.getText());
		SpannableStringBuilder mSpannableStringBuild = new SpannableStringBuilder(text);
		
		// colour the leading "tag : " prefix
		mSpannableStringBuild.setSpan(new ForegroundColorSpan( AppConfig.themeColor ),
				foregroundSpanBegin, p.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// make web addresses in the text clickable
		String regex = "(((http|https)://)?([a-zA-Z].)?)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,5})*(/[a-zA-Z0-9\\&%_\\./-~-#]*)?";
		// Compiled on every getView call; it accepts an optional http or https scheme, a host
		// ending in a 2 to 6 letter suffix or four dot-separated groups of up to three digits,
		// optional ports and an optional path.
		Pattern match=Pattern.compile(regex);
		Matcher m = match.matcher(text);
		UrlClickableSpan mURLSpan = null;
		// Each match gets its own span; with SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after a
		// match would extend the span.
		while (m.find()) {
			final String url = m.group();
			mURLSpan = new UrlClickableSpan(url, context);
			mSpannableStringBuild.setSpan(mURLSpan, m.start(), m.end(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		holder.titleText.setText(mSpannableStringBuild);
		
		// Key example: channel "news" with url "123" gives "news123.jpg"; a positive id such as 45
		// replaces it with "news45.jpg", while an id of 0 or below keeps the url form.
		String fid = channel + news.url + ".jpg";
		final long id = news.getId();
		if(id>0) {
			fid = channel + id + ".jpg";
		}

		holder.headline.setText(p + news.icon);
		holder.summary.setText(news.category);
		holder.dateAlt.setText(news.remark);
		holder.thumb.setOnClickListener(new NewsPageClickListener(this, news, fid, id));
		layout = (LinearLayout) view.findViewById(R.id.listitem_summary_layout);
		// Hidden on every bind so a recycled row never shows a summary opened for an earlier item;
		// only the expand listeners reveal it.
		layout.setVisibility(View.INVISIBLE);
		// Set before loadThumb because the image callback compares this tag with its key to drop a
		// result meant for an earlier item.
		holder.thumb.setTag(fid);
		holder.thumbAlt.setTag(fid);
		loadThumb(fid, holder.thumb);
		loadThumb(fid, holder.thumbAlt);
		holder.expandLayout.setOnClickListener(new NewsPageExpandListener(this, layout, pos, fid));
		holder.titleText.setOnClickListener(new NewsPageTextExpandListener(this, layout, pos, fid));
		holder.expandLayout.setBackgroundResource(R.drawable.listitem_selector);
		return view;
	} 

}
