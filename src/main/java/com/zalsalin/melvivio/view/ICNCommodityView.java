/*
 * A product tile inflated from commodity_detail, holding an image area, a flag icon, a price, an
 * original price, a description and sub-description, and a tag label. The programmatic constructor
 * stores the image size and scale mode, and setImage or applySize later apply them to the image,
 * the frame and the overlay together. The XML constructor instead sizes the frames from the image
 * view's own layout params and fills the flag and prices from attributes. setSize and
 * setFitCenterScale only change fields, so they take effect at the next setImage or applySize
 * call.
 */
package com.zalsalin.melvivio.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;

/**
 * 商品
 */
public class ICNCommodityView extends LinearLayout{

	private Context context; //上下文

	private LinearLayout imageFrame;
	private LinearLayout descriptionFrame;
	private LinearLayout originalPriceFrame; //原价（网络价）
	private LinearLayout priceFrame;
	private TextView originalPriceText;
	private TextView priceText;
	private TextView descriptionText;
	private TextView subDescriptionText;
	private TextView tagText;
	private ImageView productImage;
	private LinearLayout imageFrameOverlay;
	private ImageView flagIcon;
	private RelativeLayout tagFrame;

	private int width; //图片宽度
	private int height; //图片高度

	/**
	 * Any other value leaves the ImageView's scale type unchanged in setImage.
	 */
	private int scaleMode; //0 : center, 1 : fit center

	private Bitmap image;

	/**
	 * Appended after the sale price text, both from attributes and in setPrice.
	 */
	private String separator = " ";

	public ICNCommodityView(Context context, int width, int height, int scaleMode) {
		super(context);
		this.context = context;
		this.width = width;
		this.height = height;
		this.scaleMode = scaleMode;
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
		LinearLayout contentView = (LinearLayout) mInflater.inflate(R.layout.commodity_detail, null);
		imageFrame = (LinearLayout) contentView.findViewById(R.id.image_frame);
		flagIcon = (ImageView) contentView.findViewById(R.id.flag_icon);
		priceFrame  = (LinearLayout) contentView.findViewById(R.id.price_frame);
		priceText = (TextView) contentView.findViewById(R.id.price_text);
		originalPriceFrame  = (LinearLayout) contentView.findViewById(R.id.price_frame_original);
		originalPriceText = (TextView) contentView.findViewById(R.id.price_text_original);
		imageFrameOverlay = (LinearLayout) contentView.findViewById(R.id.image_frame_overlay);
		productImage = (ImageView) contentView.findViewById(R.id.product_image);
		descriptionFrame = (LinearLayout) contentView.findViewById(R.id.description_frame);
		descriptionText = (TextView) contentView.findViewById(R.id.description_text);
		subDescriptionText = (TextView) contentView.findViewById(R.id.sub_description_text);
		tagFrame = (RelativeLayout) contentView.findViewById(R.id.tag_frame);
		tagText = (TextView) contentView.findViewById(R.id.tag_text);

		addView(contentView);
	}

	public ICNCommodityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedarray = context.obtainStyledAttributes(attrs, R.styleable.ICNCommodityViewAttrs);
		int imageRes = typedarray.getResourceId(R.styleable.ICNCommodityViewAttrs_commodityimage, -1);
		String priceAttr = typedarray.getString(R.styleable.ICNCommodityViewAttrs_commodityprice);
		String originalPriceAttr = typedarray.getString(R.styleable.ICNCommodityViewAttrs_commoditylowprice);
		boolean showFlag = typedarray.getBoolean(R.styleable.ICNCommodityViewAttrs_playiconvisibility, false);
		// Defaults to true, so a visible flag uses the loved drawable unless the attribute says
		// otherwise.
		boolean flagLoved = typedarray.getBoolean(R.styleable.ICNCommodityViewAttrs_smallplayicon, true);
		boolean showPrice = typedarray.getBoolean(R.styleable.ICNCommodityViewAttrs_showprice, true);
		boolean showOriginalPrice = typedarray.getBoolean(R.styleable.ICNCommodityViewAttrs_showlowprice, true);
		typedarray.recycle();

		LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
		LinearLayout contentView = (LinearLayout) mInflater.inflate(R.layout.commodity_detail, null);
		imageFrame = (LinearLayout) contentView.findViewById(R.id.image_frame);
		flagIcon = (ImageView) contentView.findViewById(R.id.flag_icon);
		priceFrame  = (LinearLayout) contentView.findViewById(R.id.price_frame);
		priceText = (TextView) contentView.findViewById(R.id.price_text);
		originalPriceFrame  = (LinearLayout) contentView.findViewById(R.id.price_frame_original);
		originalPriceText = (TextView) contentView.findViewById(R.id.price_text_original);
		imageFrameOverlay = (LinearLayout) contentView.findViewById(R.id.image_frame_overlay);
		productImage = (ImageView) contentView.findViewById(R.id.product_image);
		descriptionFrame = (LinearLayout) contentView.findViewById(R.id.description_frame);
		descriptionText = (TextView) contentView.findViewById(R.id.description_text);
		subDescriptionText = (TextView) contentView.findViewById(R.id.sub_description_text);
		tagFrame = (RelativeLayout) contentView.findViewById(R.id.tag_frame);
		tagText = (TextView) contentView.findViewById(R.id.tag_text);

		// The frame and the overlay are given the image view's declared layout size, so all three
		// stay the same size.
		if (imageRes != -1) {
			productImage.setBackgroundResource(imageRes);
			ViewGroup.LayoutParams layoutParams = imageFrame.getLayoutParams();
			layoutParams.width = productImage.getLayoutParams().width;
			layoutParams.height = productImage.getLayoutParams().height;
			layoutParams = imageFrameOverlay.getLayoutParams();
			layoutParams.width = productImage.getLayoutParams().width;
			layoutParams.height = productImage.getLayoutParams().height;
		}

		if (showFlag) {
			flagIcon.setVisibility(View.VISIBLE);
			if (flagLoved) {
				flagIcon.setBackgroundResource(R.drawable.commodity_label_loved);
			} else {
				flagIcon.setBackgroundResource(R.drawable.commodity_label_normal);
			}
		} else {
			flagIcon.setVisibility(View.INVISIBLE);
		}

		// The frame is shown only when the flag is set and the string is non-empty. INVISIBLE
		// keeps its space in the layout.
		if (showOriginalPrice) {
			if (originalPriceAttr != null && originalPriceAttr.length() > 0) {
				originalPriceFrame.setVisibility(View.VISIBLE);
				originalPriceText.setText(originalPriceAttr);
			} else {
				originalPriceFrame.setVisibility(View.INVISIBLE);
			}
		} else {
			originalPriceFrame.setVisibility(View.INVISIBLE);
		}

		if (showPrice) {
			if (priceAttr != null && priceAttr.length() > 0) {
				priceFrame.setVisibility(View.VISIBLE);
				priceText.setText(priceAttr + separator);
			} else {
				priceFrame.setVisibility(View.INVISIBLE);
			}
		} else {
			priceFrame.setVisibility(View.INVISIBLE);
		}
		addView(contentView);
	}

	public final void setFitCenterScale() {
		scaleMode = 1;
	}

	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * 设置图标
	 * @param bitmap
	 */
	public final void setImage(Bitmap bitmap) {
		// A null bitmap leaves the image, its size and its scale type unchanged.
		if (bitmap != null) {
			image = bitmap;
			ViewGroup.LayoutParams layoutParams = productImage.getLayoutParams();
			// The layout params are changed in place on the image, the frame and the overlay, so
			// all three take the stored size.
			layoutParams.width = width;
			layoutParams.height = height;
			layoutParams = imageFrame.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			layoutParams = imageFrameOverlay.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;

			if (scaleMode == 0) {
				productImage.setScaleType(ScaleType.CENTER);
			} else if (scaleMode == 1) {
				productImage.setScaleType(ScaleType.FIT_CENTER);
			}
			productImage.setImageDrawable(new BitmapDrawable(image));
		}
	}

	/**
	 * 设置优惠价格
	 * @param price
	 */
	public final void setPrice(String price) {
		priceFrame.setVisibility(View.VISIBLE);
		// The frame is made visible first, then hidden again for null, empty or zero prices.
		if (price == null || price.length() <= 0) {
			priceFrame.setVisibility(View.INVISIBLE);
			return;
		}
		// A zero fraction is removed: "12.00" becomes "12", then "￥12 ". "12.50" is kept and shown
		// as "￥12.50 ". ".5" (dot at index 0) and "12." are left as they are.
		if (price.indexOf(".") > 0 && !price.endsWith(".")) {
			String tmp = price.substring(price.indexOf(".") + 1, price.length());
			if (tmp.equals("00") || tmp.equals("0")) {
				price = price.substring(0, price.indexOf("."));
			}
		}
		// After trimming, "0.00" becomes "0" and hides the price.
		if (price.equals("0")) {
			priceFrame.setVisibility(View.INVISIBLE);
			return;
		}
		// The ￥ prefix is added only if it is not already there, so "￥8" stays "￥8".
		if (!price.startsWith("￥")) {
			price = "￥" + price;
		}
		priceText.setText(price + separator);
	}

	/**
	 * 设置货标
	 * @param flagFlg 是否显示货标
	 */
	public final void setFlagVisible(boolean flagFlg) {
		if (flagFlg) {
			flagIcon.setVisibility(View.VISIBLE);
			// A visible flag always uses the loved drawable here, unlike the XML constructor,
			// which can choose the normal one.
			flagIcon.setBackgroundResource(R.drawable.commodity_label_loved);
		} else {
			flagIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置描述
	 * @param subDescVisible 是否显示描述
	 * @param description
	 * @param subDescription
	 */
	public final void setDescription(boolean subDescVisible,
			String description, String subDescription) {
		// An empty description changes nothing, leaving the frame in whatever state it already
		// had.
		if (!"".equals(description)) {
			descriptionFrame.setVisibility(View.VISIBLE);

			if (subDescVisible) {
				if ("".equals(subDescription)) { //没有二级描述
					subDescriptionText.setVisibility(View.GONE);
					// Padding values are in pixels; the bottom padding is 12 only when no
					// sub-description sits below.
					descriptionText.setPadding(18, 12, 18, 12);
				} else { //有二级描述
					subDescriptionText.setVisibility(View.VISIBLE);
					subDescriptionText.setText(subDescription);
					int margin = subDescriptionText.getPaddingLeft() + subDescriptionText.getPaddingRight();
					TextView view = subDescriptionText;
					Paint paint = new Paint();
					paint.setTextSize(view.getTextSize());
					// Compares the measured text width with two lines' worth of content width. For
					// example, with width 300 and 20 px of padding the limit is 560: text
					// measuring 600 gets 2 lines with an ellipsis, and text measuring 400 gets 1
					// line.
					if ((int) paint.measureText(view.getText().toString()) > (width - margin) * 2) { //2行
						subDescriptionText.setLines(2);
						subDescriptionText.setEllipsize(TruncateAt.END);
					} else { //单行
						subDescriptionText.setLines(1);
					}
					descriptionText.setPadding(18, 12, 18, 0);
					// Color.argb(35, 0, 0, 0) gives a faint black backdrop; together with the
					// shadow, it keeps the text readable over the image.
					subDescriptionText.setBackgroundColor(Color.argb(35, 0, 0, 0));
					subDescriptionText.setShadowLayer(2F, 0, 0, 0xff000000);
				}
			} else { //不显示二级描述
				subDescriptionText.setVisibility(View.GONE);
				// setTextSize(float) is in sp, so this is 13 sp.
				descriptionText.setTextSize(13);
				descriptionText.setPadding(18, 12, 18, 12);
			}

			descriptionText.setText(description);
			descriptionText.setBackgroundColor(Color.argb(35, 0, 0, 0));
			descriptionText.setShadowLayer(2F, 0, 0, 0xff000000);
		}
	}

	/**
	 * 统一图标、文字区域的宽度、高度
	 */
	public final void applySize() {
		// Shows a blank white placeholder at the stored size, clearing any earlier image.
		ViewGroup.LayoutParams layoutParams = productImage.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		productImage.setBackgroundColor(0xFFFFFFFF);
		productImage.setImageDrawable(null);
		layoutParams = imageFrame.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		layoutParams = imageFrameOverlay.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
	}

	/**
	 * 设置原价（网络价格）
	 * @param originalPrice
	 */
	public final void setOriginalPrice(String originalPrice) {
		originalPriceFrame.setVisibility(View.VISIBLE);
		if (originalPrice == null || originalPrice.length() <= 0) {
			originalPriceFrame.setVisibility(View.INVISIBLE);
			return;
		}
		// Any fraction is dropped, not just zeros: "99.90" becomes "99". No ￥ prefix is added, and
		// "99." is kept as is.
		if (originalPrice.indexOf(".") > 0 && !originalPrice.endsWith(".")) {
			originalPrice = originalPrice.substring(0, originalPrice.indexOf("."));
		}
		originalPriceText.setText(originalPrice);
	}

	/**
	 * 设置推荐理由
	 * @param tag
	 */
	public final void setTag(String tag) {
		// Overloads View.setTag(Object): a String argument selects this method and stores no view
		// tag. A null tag throws on trim, and a whitespace-only tag hides the frame.
		tag = tag.trim();
		if ("".equals(tag)) {
			tagFrame.setVisibility(View.INVISIBLE);
		} else {
			tagFrame.setVisibility(View.VISIBLE);
			tagText.setText(tag);
		}
	}
}
