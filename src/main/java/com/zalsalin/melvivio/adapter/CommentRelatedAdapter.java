/*
 * Binds a list of ContentInfo comments to comment_item rows. getView fills a cached
 * CommentViewHolder with an avatar, a nickname and the comment text. The text is turned into a
 * spannable: a reply target's name is coloured red, and anything the URL pattern matches becomes a
 * UrlClickableSpan. Each bind attaches three listeners that share this adapter's context and
 * handler: UserDetailClickListener, MessageClickListener and CommentClickListener.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.ContentInfo;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.FileCacheImageLoader;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.UrlClickableSpan;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommentRelatedAdapter extends BaseAdapter {
	/** LayoutInflater */
	private LayoutInflater inflater;

	/** 查询结果列表 */
	private ArrayList items;

	/**
	 * Package-private so the click listeners and icon callback built in getView can start
	 * activities and post messages through them.
	 */
	Context context;
	Handler handler;

	/**
	 * One loader per adapter. getView may switch it to saving on disk, and that setting then
	 * applies to every later load.
	 */
	private FileCacheImageLoader imageLoader;

	public CommentRelatedAdapter(Context p_activity, Handler handler) {
		this.handler = handler;
		this.context = p_activity;
		this.inflater = LayoutInflater.from(p_activity);
		imageLoader = new FileCacheImageLoader(p_activity);
		this.items = new ArrayList();
	}

	/**
	 * On an empty list this returns null instead of indexing; otherwise the position is passed
	 * straight to the list.
	 */
	private ContentInfo itemAt(int position) {
		return items.size() > 0 ? (ContentInfo) items.get(position) : null;
	}

	/**
	 * Each request carries its own CommentIconCallback holding the URL. The view's tag must
	 * already equal that URL, or the callback discards the drawable.
	 */
	private void loadIcon(String p_iconUrl, ImageView p_iconView) {
		imageLoader.load(p_iconUrl,
				new CommentIconCallback(this, p_iconView, p_iconUrl));
		//默认图片
		p_iconView.setBackgroundResource(R.drawable.blank_square);
	}

	/**
	 * Replaces the adapter's contents by copying the given list into its own list. No
	 * notifyDataSetChanged is issued here, so the caller must trigger the refresh.
	 */
	public void setComments(ArrayList p_commentInfoRelatedList) {
		this.items.clear();
		this.items.addAll(p_commentInfoRelatedList);
		Logger.log("CommentInfoRelatedAdapter", "mCommentInfoRelatedList.size = "
				+ p_commentInfoRelatedList.size());
	}

	@Override
	public int getCount() {
		return items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return itemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated once and their views looked up once. Recycled rows reuse the holder
		// stored in the view's tag.
		CommentViewHolder holder = null;
		if (convertView == null) {
			holder = new CommentViewHolder(this);
			convertView = inflater.inflate(R.layout.comment_item, null);

			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.icom_container);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.icom_userpic_img);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.icom_nickname_text);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.icom_send_comment_text);
			holder.flagIcon = (ImageView) convertView
					.findViewById(R.id.icom_local_flag_img);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		ContentInfo commentInfo = itemAt(position);
		Logger.log("CommentInfoRelatedAdapter", "Comment_to = " + commentInfo.getAuthor());

		//头像
		if(commentInfo.getSize() == AppConfig.userId )
		{
			// When getSize() equals AppConfig.userId, the avatar URL is built from
			// userId, e.g. 57 gives USER_ICON_URL + "57.jpg". Saving to disk is never turned
			// off here, so it stays on for later loads. Otherwise getTitle() is the avatar URL.
			String p_iconUrl = ApiUrls.avatarUrl + AppConfig.userId + ".jpg";
			Logger.log("CommentInfoRelatedAdapter", "iconUrl = "
					+ p_iconUrl);
			imageLoader.setSaveToDisk(true);
			holder.icon.setTag(p_iconUrl);
			loadIcon(p_iconUrl, holder.icon);
		}else
		{
			// For any other author, getTitle() is used as both the tag and the avatar URL, so the
			// icon callback can match it.
			holder.icon.setTag(commentInfo.getTitle());
			loadIcon(commentInfo.getTitle(), holder.icon);
		}
		
		//昵称
		holder.titleView.setText(commentInfo.getCover());

		//内容
		if(commentInfo.getAuthor().length() > 0 )
		{
			// A non-empty author makes the text a reply: the two-character prefix, the author, a
			// full-width colon, then getThumb(). For example, author "Ann" and thumb "hi" give the
			// prefix + "Ann：hi".
			String p_comment = "回复" + commentInfo.getAuthor() + "：" + commentInfo.getThumb();
			holder.contentView.setText(p_comment);
		}else
		{
			holder.contentView.setText(commentInfo.getThumb());
		}
		
		//超链接
		String str = holder.contentView.getText().toString();
		// LinkMovementMethod is what lets the ClickableSpans added below receive taps.
		holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());//注意，这里设置MovementMethod.getInstance()
		Logger.log("webview", "text = " + holder.contentView.getText());

		SpannableStringBuilder style = new SpannableStringBuilder(str);
		// Colours only the author name that follows the two-character prefix. For "Ann" the span
		// covers indices 2 to 5. It relies on the reply format built above, since both branches
		// test the same condition.
		if (commentInfo.getAuthor().length() > 0) // 设置部分文字颜色
		{
			style.setSpan(new ForegroundColorSpan(Color.RED), 2,
					commentInfo.getAuthor().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// 正则表达式用来判断链接地址
		Pattern pattern = Pattern
				.compile("(((http|https)://)?([a-zA-Z].)?)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,5})*(/[a-zA-Z0-9\\&%_\\./-~-#]*)?");
		Matcher matcher = pattern.matcher(str);
		while (matcher.find()) {
			String url = matcher.group();
			style.setSpan(new UrlClickableSpan(url, context), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		// Replaces the plain text with the styled copy; without this the colour and link spans
		// would not show.
		holder.contentView.setText(style);
		
		// New listeners are created on every bind so they capture the item now shown, not the one
		// the recycled row held before.
		holder.icon.setOnClickListener(new UserDetailClickListener(this, commentInfo));
		holder.container.setOnClickListener(new MessageClickListener(this, commentInfo));
		holder.contentView.setOnClickListener(new CommentClickListener(this, commentInfo));
		
		return convertView;
	}
}
