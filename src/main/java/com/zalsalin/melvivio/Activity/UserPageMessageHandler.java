/*
 * Drives the user page from messages sent by its request tasks and helpers. In a response, a
 * "content_type" of "text/json" is split by arg1: sent messages, blacklist add and remove, and the
 * two-step check before messaging. Any other content type is image data for onImageResponse. Other
 * what codes cover load completion with paging, the default avatar, the downloaded avatar,
 * signature display and a static request trigger. ChatUtil.sendButtonClickable is set back to true
 * on each path where a send check fails or is refused.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.Flag;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.ChatUtil;
import com.zalsalin.melvivio.util.ImageDownloader;
import com.zalsalin.melvivio.util.Logger;

final class UserPageMessageHandler extends Handler {
    UserPageMessageHandler(UserPageActivityA activity) {
        this.activity = activity;
    }
    
    public void handleMessage(Message msg) {
        // Calls the base Handler first; the switch below does all the work.
        super.handleMessage(msg);        
        switch (msg.what) {
            case 6: { // response received
                activity.hideLoading();
                // The content type comes from the message bundle; a missing key is not
                // "text/json", so it is treated as image data.
                String content_type = msg.getData().getString("content_type");
                if ("text/json".equals(content_type)) {
                    switch (msg.arg1) {
                        // send one message
                        case 3: {
                            // A newline separator is used here; the toast shows either success or
                            // the failure with flag.message.
                            Flag flag = UserDetailActivity.parseButtonResult((byte[]) msg.obj, "\n");
                            if (flag.enabled) {
                                Toast.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(activity, "发送失败" + flag.message, Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                        
                        // add blacklist
                        case 4: {
                            Flag flag = UserDetailActivity.parseButtonResult((byte[]) msg.obj, "\n");
                            if (flag.enabled) {
                                Toast.makeText(activity, "成功加入黑名单", Toast.LENGTH_SHORT).show();
                                // On success the page is refreshed, then the relation is cached
                                // and set to 0.
                                activity.refresh1();
                                
                                // The uid is read between "?uid=" and "&oid=" of the stored URL.
                                // For example "...?uid=42&oid=7" caches relation 0 for user 42.
                                String url = msg.getData().getString("mUrl");
                                String sss = AppUtil.substringBetween(url, "?uid=", "&oid=");
                                activity.relationHelper.updateRelation(Integer.valueOf(sss), 0);
                                activity.relation = 0;
                            } else {
                                Toast.makeText(activity, "加入黑名单失败" + flag.message, Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                        
                        // remove blacklist
                        case 5: {
                            Flag flag = UserDetailActivity.parseButtonResult((byte[]) msg.obj, "\n");
                            if (flag.enabled) {
                                Toast.makeText(activity, "移出黑名单成功", Toast.LENGTH_SHORT).show();
                                // Same steps as the add branch, with relation 1.
                                activity.refresh1();
                                
                                String url = msg.getData().getString("mUrl");
                                String sss = AppUtil.substringBetween(url, "?uid=", "&oid=");
                                activity.relationHelper.updateRelation(Integer.valueOf(sss), 1);
                                activity.relation = 1;
                            } else {
                                Toast.makeText(activity, "移出黑名单失败" + flag.message, Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                        
                        // send one message, first step
                        case 7: {
                            // The first step of sending uses an empty separator. If enabled it
                            // continues with sendMessage; if not, it toasts and sets the send flag
                            // back to true.
                            Flag flag = UserDetailActivity.parseButtonResult((byte[]) msg.obj, "");
                            if (flag.enabled) {
                            	activity.sendMessage();
                            } else {
                                Toast.makeText(activity, flag.message, Toast.LENGTH_SHORT).show();
                                ChatUtil.sendButtonClickable = true;
                            }
                            break;
                        }
                        
                        case 8: {
                            // The second step: a refused status toasts and sets the send flag back
                            // to true; otherwise SendMessageActivity opens under request code
                            // 9002.
                            if (ChatUtil.parseStatus((byte[]) msg.obj) == UserInfo.MESSAGE_REFUSED) {
                                
                                Toast.makeText(activity, "由于对方设置，无法发送消息", Toast.LENGTH_SHORT).show();
                                ChatUtil.sendButtonClickable = true;
                            } else {
                            	Intent intent = new Intent(activity, SendMessageActivity.class);
                            	intent.putExtra("uid", activity.userId);
                            	intent.putExtra("nickname", activity.nickname);
                            	activity.startActivityForResult(intent, 9002);
                            }
                            break;
                        }
                        
                        default:
                            break;
                    }
                }
                else {                    
                    // The downloader is created lazily, so it exists before onImageResponse
                    // handles the first image payload.
                    if (activity.imageDownloader == null) {
                        activity.imageDownloader = new ImageDownloader(activity);
                    }
                    // The image type comes from the "mType" key of the message bundle.
                    int type = msg.getData().getInt("mType");
                    activity.onImageResponse(msg, type);
                }
                break;
            }
                
            case 9: { // request failed, obj holds the message
                // Only failures of the two send-check steps, arg1 7 and 8, set the send flag back
                // to true.
                if (msg.arg1 == 7 || msg.arg1 == 8) {
                    ChatUtil.sendButtonClickable = true;
                }
                activity.hideLoading();
                // The failure toast uses the application context, not the activity.
                AppUtil.showToast(activity.getApplicationContext(), (String) msg.obj);
                break;
            }
                
            case 8: { // request started
                activity.showLoading();
                break;
            }
                
            case 10: {
                // Loading is hidden first, for every arg1 value.
                activity.hideLoading();
                
                switch (msg.arg1) {
                case 0:
                case 6: {                
                    // arg1 0 and 6 both report that an image load finished, with its type taken
                    // from "mType".
                    int type = msg.getData().getInt("mType");
                    activity.onAsyncImageFinished(type);
                    break;
                }
                    
                case 1:
                    // The first page of items is rebound, then a LoadMoreScrollListener on this
                    // handler is installed so scrolling can load more.
                    activity.adapter.setItems(activity.items);
                    activity.adapter.notifyDataSetChanged();
                    activity.listView.setOnScrollListener(new LoadMoreScrollListener(this));
                    break;
                    
                case 2:
                    // Same rebind as arg1 1, followed by onReverseLoadFinished in place of a new
                    // scroll listener.
                    activity.adapter.setItems(activity.items);
                    activity.adapter.notifyDataSetChanged();
                    activity.onReverseLoadFinished();
                    break;
                
                default:
                    break;
                }
                
                // on wifi, request the next page ahead; undo the page step if no request was made
                if (AppUtil.getNetworkType(activity).equalsIgnoreCase("wifi")
                        && activity.currentPage <= activity.totalPages ) {
                    // The index is advanced first because request takes the new page number, and
                    // currentPage counts only pages actually requested. Example: pageNumber 2,
                    // currentPage 2, totalPages 3 asks for page 3. Success leaves currentPage at
                    // 3; a refused request puts pageNumber back to 2.
                    activity.pageNumber++;
                    // loadInfo returning false means no request went out, so the page step is
                    // undone.
                    if(activity.loadInfo(activity.pageNumber, false))
                    	++activity.currentPage;
                    else
                    	--activity.pageNumber;
                }
            
                break;
            }
                
            case 50: {
                // A gender equal to "男" gets the first default avatar; any other value gets the
                // second.
                if (activity.gender.equals("男")) {
                    activity.avatarView.setBackgroundResource(R.drawable.default_user_avatera);
                } else {
                    activity.avatarView.setBackgroundResource(R.drawable.default_user_avatera1);
                }
                activity.hideLoading();
                break;
            }
            
            case 580: { // download user picture
                // The default path is avatarUrl + userId + ".jpg", so user 42 gives avatarUrl +
                // "42.jpg". A cache provider's path replaces it when one exists.
                String path = ApiUrls.avatarUrl + activity.userId + ".jpg";
                if (activity.cacheProvider != null) {
                	path = activity.cacheProvider.getPath();
                }
                
                // The picture is redrawn from that path and the refresh is logged under the
                // activity's logTag.
                activity.refreshPicture(path, activity.avatarView);
                Logger.log(activity.logTag, "下载完毕，更新缓存头像");
                break;
            }
                
            case 9900: {
            	// Calls UserPageActivityA.makeRequest statically, so it uses no state from this
            	// handler's activity.
            	UserPageActivityA.makeRequest();
                break;
            }
            
            case 12345: { // no signature: show the default text
                // The list height is set to WRAP_CONTENT and the empty layout is shown before the
                // fixed default text is set.
                activity.listView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.signatureText.setText("TA很懒，爱打扮很无语...");
                break;
            }
                
            case 12346: { // show the signature passed in "msg"
                activity.listView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                // The signature comes from the bundle key "msg"; the layout changes match the
                // default-text case.
                String signature = msg.getData().getString("msg");
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.signatureText.setText(signature);
                break;
            }
            
            default:
                break;
        }
    }

    final UserPageActivityA activity;
}
