package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AsyncImageLoader;
import com.zalsalin.melvivio.util.Logger;
import com.melvivio.plug.im.ImPayload;
import com.melvivio.plug.im.MessagePacket;

/**
 * Adapter for the message list. Each entry in items must be a MessagePacket whose getItems() holds
 * at least one ImPayload, because getView casts the entry and reads index 0.
 */
public final class MessageAdapter extends BaseAdapter
{
    private List items;
    Context          context;
    Handler handler;
    private MessageViewHolder currentHolder;
    private LayoutInflater inflater;
    private AsyncImageLoader imageLoader;
    public MessageAdapter(List messageList, Context context, Handler handler)
    {
        super();
        this.items = messageList;
        this.context = context;
        this.handler =handler;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new AsyncImageLoader(context);
    }

    /**
     * The list is swapped without calling notifyDataSetChanged(), so the caller has to trigger the
     * refresh.
     */
    public final void setItems(List items)
    {
        this.items = items;
    }

    @Override
    public final int getCount()
    {
        // items must be non-null from construction onward, or this call throws.
        return this.items.size();
    }

    @Override
    public final Object getItem(int index)
    {
        return null;
    }

    @Override
    public final long getItemId(int index)
    {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        MessagePacket message = (MessagePacket) this.items.get(position);
        // A row is inflated only when there is no view to recycle. The holder kept in the tag
        // saves repeated findViewById lookups.
        if (convertView == null)
        {
            currentHolder = new MessageViewHolder(this);
            convertView = inflater.inflate(R.layout.message_listitem, null);
            currentHolder.avatar = (ImageView) convertView
                    .findViewById(R.id.message_avatar);
            currentHolder.nameText = (TextView) convertView
                    .findViewById(R.id.message_name);
            currentHolder.contentText = (TextView) convertView
                    .findViewById(R.id.message_content);
            currentHolder.timeText = (TextView) convertView
                    .findViewById(R.id.message_time);
            currentHolder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.item_view);
            currentHolder.unreadBadge = (Button) convertView
                    .findViewById(R.id.message_unread_badge);
            currentHolder.cover = (ImageView) convertView
                    .findViewById(R.id.thumb_forward);
            currentHolder.titleText = (TextView) convertView
                    .findViewById(R.id.title_forward);
            currentHolder.subText = (TextView) convertView
                    .findViewById(R.id.desc_forward);
            currentHolder.dateText = (TextView) convertView
                    .findViewById(R.id.date_forward);
            currentHolder.menuLayout = (RelativeLayout) convertView
                    .findViewById(R.id.menu_view);
            currentHolder.actionButton = (Button) convertView
                    .findViewById(R.id.button_forward);
            convertView.setTag(currentHolder);
        }
        else
        {
            currentHolder = (MessageViewHolder) convertView.getTag();
        }

        // The display name is the tag. When the tag is null or empty, getText() is shown instead.
        String names = message.getTag();

        if (names == null || names.equals(""))
        {
            names = message.getText();
        }
        currentHolder.nameText.setText(names);
        // Throws if the packet's item list is empty.
        currentHolder.contentText.setText(((ImPayload) message.getItems().get(0)).getText());

        // getTitle() is read as yyyyMMddHHmmss and shown as MM-dd.
        currentHolder.timeText.setText(formatDate(message.getTitle()));
        
        MessageViewHolder message_holder = currentHolder;
        // The unread count comes from getFlag(). Zero or below hides the badge but keeps its
        // space. Anything above 99 is shown as 99.
        int count = message.getFlag();
        if (count <= 0)
        {
            message_holder.unreadBadge.setVisibility(View.INVISIBLE);
        }
        else
        {
            message_holder.unreadBadge.setVisibility(View.VISIBLE);
            if (count > 99)
            {
                count = 99;
            }
        }
        // The text is set even while the badge is hidden, so a recycled badge never keeps another
        // row's count.
        message_holder.unreadBadge.setText(count + "");
        ImageView iview = currentHolder.avatar;
        String affectiveCover = ApiUrls.avatarUrl + message.getCount()+".jpg";
        
        // The avatar is tagged with its URL before loading, so a late callback can tell whether
        // this view still shows the same row.
        iview.setTag(affectiveCover);
        final String cover =  ApiUrls.avatarUrl + message.getCount()+".jpg";
        final ImageView view = currentHolder.avatar;
        final MessagePacket packet = message;
        // A non-null result is drawn at once. Otherwise the callback draws the avatar when the
        // fetch completes.
        Drawable cachedImage = imageLoader.loadDrawable(cover, new MessageImageCallback(this, view, cover, packet));
        if (cachedImage != null)
        {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundDrawable(cachedImage);
            Logger.log("MessagePageActivity", "image loaded2      id = " + packet.getTimestamp());
        }
        else
        {
            view.setBackgroundDrawable(null);
        }

        // Listeners are rebuilt on every bind, so a recycled row acts on its current message and
        // position.
        currentHolder.itemLayout.setOnClickListener(new MessageItemClickListener(this, message));

        final FrameLayout itemMenuLayout = (FrameLayout) convertView.findViewById(R.id.item_menu);
        currentHolder.itemLayout.setOnLongClickListener(new MessageLongClickListener(this, itemMenuLayout, position));
        return convertView;
    }

    
    /**
     * Formats a timestamp, e.g. "20130512143000" becomes "05-12". Null, empty or unparsable input
     * returns "". The formatters are created per call, so no SimpleDateFormat instance is shared.
     */
    private static String formatDate(String d)
    {
        String result = "";
        if (d != null && d.length() > 0)
        {
            SimpleDateFormat sdfIn = new SimpleDateFormat("yyyyMMddHHmmss");
            SimpleDateFormat sdfOut = new SimpleDateFormat("MM-dd");
            try
            {
                result = sdfOut.format(sdfIn.parse(d));
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

}
