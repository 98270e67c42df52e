/*
 * Renders notice messages as list rows, each showing a reformatted time, the message text and an
 * avatar. handleNoticeJump pulls a [JUMP]...[/JUMP] JSON block out of the first payload and writes
 * its fields back into the MessagePacket. It then rewrites the payload text without the block, so
 * binding a row also changes the list item. Avatars come from AsyncImageLoader, either at once
 * from its return value or through NoticeImageLoadCallback, which checks the tag set in getView.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.AsyncImageLoader;
import com.zalsalin.melvivio.util.Logger;
import com.melvivio.plug.im.ImPayload;
import com.melvivio.plug.im.MessagePacket;

/**
 * 提醒消息
 *
 */
public final class NoticeAdapter extends BaseAdapter { 
 

	private LayoutInflater inflater;

	private List list;

	private AsyncImageLoader imageLoader; 

	/**
	 * One holder field shared by all rows; getView reassigns it on every call before using it, so
	 * it only refers to the row currently being bound.
	 */
	private NoticeViewHolder holder;
	
	private Context context;  
	 

	/**
	 * Returns a notice's display text: "" when the packet or its items are missing, otherwise the
	 * first payload's text with a successfully parsed JUMP block removed.
	 */
	private static String handleNoticeJump(MessagePacket item){
		//JUMP格式：{"type":"跳转类型","id":"ID","url":"跳转接口","title":"标题"}
		String msg = null;
		
		if(item != null){
			if(item.getItems() != null){
				ImPayload payload = (ImPayload) item.getItems().get(0);
				msg = payload.getText();
			}
		}
		
		if(msg != null){
			int start = msg.indexOf("[JUMP]");
			int end = msg.indexOf("[/JUMP]");
			
			if(start != -1 && end != -1){
				String tag = "[JUMP]";
				// For "ab[JUMP]x[/JUMP]", start is 2 and end is 9, so the substring runs from 8 to
				// 9 and yields "x".
				String jump = msg.substring(start + tag.length(), end);
				/*处理JUMP字符*/
				String jumpJson = AppUtil.transform(jump);
				Logger.log("NoticePageActivity", "jump=" + jumpJson);
				/*处理消息中的跳转接口*/
				try {
					JSONObject jsonObj = new JSONObject(jumpJson);
					// type and id arrive as strings; a non-numeric value throws
					// NumberFormatException, which is caught below alongside JSONException.
					int type = Integer.parseInt(jsonObj.getString("type"));
					// The kind is stored before the switch, so a type outside 1 to 4 is still
					// recorded, only without extra fields.
					item.setKind(type);
					switch(type){
  
					case 1:{ //notice type is 1
						Logger.log("NoticePageActivity", "into type = 1");
						
						long id = Long.parseLong(jsonObj.getString("id"));   // obj id
						String url = jsonObj.getString("url");
						String title = jsonObj.getString("title");
						
						int infoType = Integer.parseInt(jsonObj.getString("infoType")); 
						String image = jsonObj.getString("image");
							
						// The jump fields go into the packet's existing setters: id through
						// setTime, url through setName, title through setAvatar, infoType through
						// setSendState and image through setUrl.
						item.setTime(id);
						item.setName(url);
						item.setAvatar(title);
						item.setSendState(infoType);
						item.setUrl(image);
						 
					}
					
					break;
					case 2:{ //notice type is 2
						Logger.log("NoticePageActivity", "into type = 2");
							
						long id = Long.parseLong(jsonObj.getString("id"));   // obj id
						String url = jsonObj.getString("url");
							
						item.setTime(id);
						item.setName(url);
						  
					}
						
					break;
						
					case 3: //notice type is 3
						Logger.log("NoticePageActivity", "into type = 3");
					break;
					
					case 4:	{
						Logger.log("NoticePageActivity", "into type = 4");
						
						String url = jsonObj.getString("url");   // url
						String title = "";
						// Only type 4 treats title as optional, falling back to "" when it is
						// absent or JSON null; elsewhere getString throws JSONException on a
						// missing key.
						if( jsonObj.isNull("title") == false ){
							title = jsonObj.getString("title");
						}
						item.setName(url);
						item.setAvatar(title);
						
					}
					break;
					}
					
					// The block is stripped and written back only after the parse succeeds; a JSON
					// or number error skips this and leaves the markers in the returned text. Once
					// the stored text has lost its markers, a later bind of the same item finds
					// none and returns that text as it is.
					msg = msg.replace(tag + jump + "[/JUMP]", "");
					ImPayload payload = (ImPayload) item.getItems().get(0);
					payload.setText(msg);
					
					Logger.log("NoticePageActivity", "notice msg = " + msg);
					
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

			}
		}else{
			msg = "";
		}
		
		return msg;
	 }
	
	/**
	 * Converts a yyyyMMddHHmmss timestamp to yyyy-MM-dd HH:mm, dropping the seconds; null, empty
	 * or unparseable input returns "".
	 */
	private static String formatTime(String t){
		String time = "";
		if(t != null && t.length() > 0){
			SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
			SimpleDateFormat nFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			
			try {
				Date date = fmt.parse(t);
				time = nFmt.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return time;
	}
	
	public NoticeAdapter(List listContent, Context context) {
		this.list = listContent;
		this.context = context;
		inflater = LayoutInflater.from(context); 
		imageLoader = new AsyncImageLoader(context);
	}

	public void setList(List list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		 
		MessagePacket item = (MessagePacket) list.get(position);

		if (view == null) {
			holder = new NoticeViewHolder(this);
			view = inflater.inflate(com.zalsalin.melvivio.R.layout.notice_page_item, null); 

			holder.avatarView = (ImageView) view.findViewById(com.zalsalin.melvivio.R.id.avatar);
			holder.titleView = (TextView) view.findViewById(com.zalsalin.melvivio.R.id.title);
			holder.contentView = (TextView) view.findViewById(com.zalsalin.melvivio.R.id.content);  
			view.setTag(holder);
		} else {
			holder = (NoticeViewHolder) view.getTag();
		}  
		
		holder.titleView.setText(formatTime(item.getTitle()));
		holder.contentView.setText(handleNoticeJump(item));	   
		
		// The tag and the load request use the same URL built from the packet's count, so
		// NoticeImageLoadCallback draws only while the row still shows this packet.
		holder.avatarView.setTag(ApiUrls.avatarUrl + item.getCount() + ".jpg");
		holder.unreadFlag = item.getRetries();
		  
		String url = ApiUrls.avatarUrl + item.getCount() + ".jpg";
		ImageView view2 = holder.avatarView;
		Drawable cachedImage = imageLoader.loadDrawable(url,  new NoticeImageLoadCallback(this, view2, url,item));
		
		// A non-null return is drawn at once; otherwise the background is cleared so a recycled
		// row does not keep the previous notice's avatar.
		if( cachedImage != null ){
			 view2.setVisibility(View.VISIBLE);
			 view2.setBackgroundDrawable(cachedImage);
			 Logger.log("NoticePageActivity", "image loaded      id = " + item.getTimestamp());
		}else{
			 view2.setBackgroundDrawable(null);
		}
  
		// This hides the title for a zero flag and shows it otherwise, since rows are
		// recycled.
		if(holder.unreadFlag == 0){
			holder.titleView.setVisibility(View.GONE);
		}else{
			holder.titleView.setVisibility(View.VISIBLE);
		}
	 
		return view;
	}
}
