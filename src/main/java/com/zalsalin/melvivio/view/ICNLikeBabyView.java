/*
 * A grid cell inflated from favorite_item, showing an image, a text line and a like icon. The
 * overlay frame is always sized AppUtil.dipToPx(27) taller than the image. Width and height come
 * from the constructor or setSize, and setImage or applySize apply them. setLikeCount formats its
 * string the way a price is formatted, with a ￥ prefix.
 */
package com.zalsalin.melvivio.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppUtil;

/**
 * 喜欢宝贝9宫格
 */
public class ICNLikeBabyView extends LinearLayout {

	private ImageView image; //图片
	private LinearLayout frame;
	private TextView likeCountText;
	private int width;
	private int height;
	private ImageView likeIcon;

	public ICNLikeBabyView(Context context, int width, int height) {
		super(context);
		this.width = width;
		this.height = height;
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.favorite_item, null);
		image = ((ImageView) contentView.findViewById(R.id.image_frame));
		frame = ((LinearLayout) contentView.findViewById(R.id.image_frame_overlay));
		likeCountText = ((TextView) contentView.findViewById(R.id.price_text));
		likeIcon = ((ImageView) contentView.findViewById(R.id.like_icon));
		addView(contentView);
	}

	public ICNLikeBabyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ICNLikeBabyViewAttrs);
		int imageRes = typedArray.getResourceId(R.styleable.ICNLikeBabyViewAttrs_likebabyimage, -1);
		String text = typedArray.getString(R.styleable.ICNLikeBabyViewAttrs_likebabytext);
		typedArray.recycle();
		LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.favorite_item, null);
		image = ((ImageView) layout.findViewById(R.id.image_frame));
		frame = ((LinearLayout) layout.findViewById(R.id.image_frame_overlay));
		likeCountText = ((TextView) layout.findViewById(R.id.price_text));
		likeIcon = ((ImageView)layout.findViewById(R.id.like_icon));

		if (imageRes != -1) {
			image.setBackgroundResource(imageRes);
			ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
			layoutParams.width = image.getLayoutParams().width;
			// A 100 px tall image gives a frame 100 px plus dipToPx(27) tall, and the same width.
			layoutParams.height = image.getLayoutParams().height + AppUtil.dipToPx(getContext(), 27.0F);
		}

		// The text from the attribute is applied only if it is non-empty; otherwise the layout's
		// own text stays.
		if (text != null && text.length() > 0) {
			likeCountText.setText(text);
		}
		addView(layout);
	}

	/**
	 * 获取图片
	 * @return
	 */
	public final ImageView getImage() {
		return image;
	}

	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * 设置图片
	 * @param bitmap
	 */
	public final void setImage(Bitmap bitmap) {
		// A null bitmap changes nothing. Otherwise the scale type is always FIT_CENTER, whatever
		// the bitmap's size.
		if (bitmap != null) {
			ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			layoutParams = frame.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = (height + AppUtil.dipToPx(getContext(), 27.0F));
			image.setScaleType(ScaleType.FIT_CENTER);
			image.setImageDrawable(new BitmapDrawable(bitmap));
		}
	}

	/**
	 * 设置价格
	 * @param likeCount
	 */
	public final void setLikeCount(String likeCount) {
		// Null or empty input returns early and keeps the current text and visibility.
		if (likeCount == null || likeCount.length() <= 0) {
			return;
		}
		// Trace: "3.0" becomes "3" and then "￥3"; "3.50" becomes "￥3.50"; "0.00" becomes "0" and
		// hides the text.
		if (likeCount.indexOf(".") > 0 && !likeCount.endsWith(".")) {
			String decimals = likeCount.substring(likeCount.indexOf(".") + 1, likeCount.length());
			if (decimals.equals("00") || decimals.equals("0")) {
				likeCount = likeCount.substring(0, likeCount.indexOf("."));
			}
		}
		if (likeCount.equals("0")) {
			likeCountText.setVisibility(View.INVISIBLE);
			return;
		}
		if (!likeCount.startsWith("￥")) {
			likeCount = "￥" + likeCount;
		}
		likeCountText.setText(likeCount);
		// The text is made visible here again, since an earlier "0" may have hidden it.
		likeCountText.setVisibility(View.VISIBLE);
	}

	public final ImageView getLikeIcon() {
		return likeIcon;
	}

	/**
	 * 应用宽度、高度
	 */
	public final void applySize() {
		ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		// Shows a white placeholder at the stored size and removes any previous image.
		image.setBackgroundColor(0xFFFFFFFF);
		image.setImageDrawable(null);
		layoutParams = frame.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = (height + AppUtil.dipToPx(getContext(), 27.0F));
	}
}
