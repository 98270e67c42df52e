/*
 * Does the comments screen's UI work on the activity it holds. It opens detail, product, login and
 * action-menu screens when a row is tapped, sends add-comment and subject requests, reloads a tab
 * from page 0, and redraws lists once parsed data arrives. Most cases read the three list models
 * and adapters straight from the activity, so what 10 must follow the parse that filled the
 * matching list field. In what 10, arg1 names the list and the kind of load: 9, 0 and 2 are first
 * loads of friend, reply and my comments, 11, 5 and 6 are refreshes, and 10, 3 and 1 are further
 * pages.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.zalsalin.melvivio.adapter.FriendCommentAdapter;
import com.zalsalin.melvivio.adapter.MyCommentAdapter;
import com.zalsalin.melvivio.adapter.ReplyCommentAdapter;
import com.zalsalin.melvivio.data.PageInfo;
import com.zalsalin.melvivio.message.DetailMessenger;
import com.zalsalin.melvivio.message.FriendMessenger;
import com.zalsalin.melvivio.message.ReplyMessenger;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.ChatUtil;
import com.zalsalin.melvivio.util.DialogLabels;
import com.zalsalin.melvivio.util.HttpRequestTask;

//处理UI数据类
final class CommentsMessageHandler extends Handler {
	final MsgCenerCommentsActivity commentsActivity;

	CommentsMessageHandler(final MsgCenerCommentsActivity commentActivity) {
		commentsActivity = commentActivity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		long cid;
		String title, image, msgurl;
		int type;
		int infoType;
		long avdinfoid;
		Bundle bundle;
		switch (msg.what) {
		case 231:
			bundle = msg.getData();
			cid = bundle.getLong("cid");
			title = bundle.getString("title");
			image = bundle.getString("image");
			msgurl = bundle.getString("url");
			type = bundle.getInt("type", 0);
			infoType = bundle.getInt("infoType", 0);
			avdinfoid = bundle.getLong("avdinfoid", 0);
		
			// Only infoType 2 or 4 opens the related web view. Any other value, including the
			// default 0 when the extra is absent, leaves the tap without effect. Case 236 repeats
			// this exactly.
			if (infoType == 2 || infoType == 4) {
				Intent intent = new Intent();
				intent.setClass(commentsActivity.context,
						WebviewInfoRelatedActivity.class);
				intent.putExtra("url", msgurl);
				intent.putExtra("title", title);
				intent.putExtra("commodityid", cid);
				intent.putExtra("isLookType", true);
				intent.putExtra("type", type);
				intent.putExtra("infoType", infoType);
				intent.putExtra("image", image);
				intent.putExtra("avdinfoid", avdinfoid);
				commentsActivity.startActivity(intent);
			}

			break;
		case 236:
			bundle = msg.getData();
			cid = bundle.getLong("cid");
			title = bundle.getString("title");
			image = bundle.getString("image");
			msgurl = bundle.getString("url");
			type = bundle.getInt("type", 0);
			infoType = bundle.getInt("infoType", 0);
			avdinfoid = bundle.getLong("avdinfoid", 0);
		
			if (infoType == 2 || infoType == 4) {
				Intent intent = new Intent();
				intent.setClass(commentsActivity.context,
						WebviewInfoRelatedActivity.class);
				intent.putExtra("url", msgurl);
				intent.putExtra("title", title);
				intent.putExtra("commodityid", cid);
				intent.putExtra("isLookType", true);
				intent.putExtra("type", type);
				intent.putExtra("infoType", infoType);
				intent.putExtra("image", image);
				intent.putExtra("avdinfoid", avdinfoid);
				commentsActivity.startActivity(intent);
			}
			break;
		// 查看商品: the goods page of the row's product, at the product page address the list gave.
		case 238:
			Intent goods = new Intent(commentsActivity, ProductPageActivity.class);
			goods.putExtra("url", commentsActivity.friendCommentList.name);
			goods.putExtra("cid", msg.getData().getLong("cid"));
			commentsActivity.startActivity(goods);
			break;
		// Uses the activity's notification to tell the user they are barred from posting comments.
		case 113376:
			commentsActivity.showNotification("根据社区规定，您已被禁言！");
			break;
		// Cases 234, 233 and 237 redraw the reply, my and friend lists from their adapters'
		// current data, without building new adapters.
		case 234:
			commentsActivity.replyCommentAdapter.notifyDataSetChanged();
			break;
		case 233:
			commentsActivity.myCommentAdapter.notifyDataSetChanged();
			break;
		case 237:
			commentsActivity.friendCommentAdapter.notifyDataSetChanged();
			break;
		// While AppUtil.isBusy is set, the tap is ignored. Otherwise the messenger is built from
		// the PageInfo at position arg1 in friendCommentList plus the string in obj, and is told
		// that position.
		case 778899:
			// 点击好友评论list中的评论内容
			if (!AppUtil.isBusy) {
				int position = msg.arg1;
				String replyStr = (String) msg.obj;

				PageInfo pageInfo = (PageInfo) commentsActivity.friendCommentList.items
						.get(position);

				
				int pageSize = pageInfo.getPageSize();
				FriendMessenger replyMessenger = new FriendMessenger(pageInfo.index,pageInfo.author,pageInfo.summary,pageInfo.total,pageInfo.tag,pageInfo.url,
						commentsActivity.replyHandler, pageInfo.getExtra(), pageInfo.remark, pageInfo.getPageNo(),
						pageSize, replyStr,pageInfo.getId());
				

				replyMessenger.setIndex(position);

				Intent intent = new Intent(commentsActivity,
						AbsCuiniaoMenu.class);
				intent.putExtra("title", "选择操作");
				// Rows whose getPageSize() is 2 or 4 get the content-view option set; every other
				// value gets the goods-view set.
				if (pageSize == 2 || pageSize == 4) {
					intent.putExtra("items",
							DialogLabels.replyViewContentCancelOptions);
				} else {
					intent.putExtra("items",
							DialogLabels.replyViewGoodsCancelOptions);
				}

				commentsActivity.startActivity(intent);

				// startActivity only queues the menu launch, so registering the callback right
				// after it still happens before the menu can be shown or answered.
				AbsCuiniaoMenu.setFinishCallback(replyMessenger);
			}
			break;
		// Same flow as the friend-list tap, but it reads myCommentList, builds a DetailMessenger
		// and uses the viewContentDeleteCancelOptions or viewGoodsDeleteCancelOptions sets.
		case 334455:
			// 点击我的评论list中的评论内容
			if (!AppUtil.isBusy) {
				int position = msg.arg1;
				String myCommentStr = (String) msg.obj;

				PageInfo pageInfo = (PageInfo) commentsActivity.myCommentList.items
						.get(position);

				int pageSize = pageInfo.getPageSize();
				
				DetailMessenger myMessenger = new DetailMessenger(pageInfo.author,pageInfo.summary,pageInfo.url,
						commentsActivity.replyHandler, pageInfo.getExtra(), pageInfo.remark, pageInfo.getPageNo(),pageSize, myCommentStr,pageInfo.getId());

				myMessenger.setIndex(position);

				Intent intent = new Intent(commentsActivity,
						AbsCuiniaoMenu.class);
				intent.putExtra("title", "选择操作");
				if (pageSize == 2 || pageSize == 4) {
					intent.putExtra("items",
							DialogLabels.viewContentDeleteCancelOptions);
				} else {
					intent.putExtra("items",
							DialogLabels.viewGoodsDeleteCancelOptions);
				}

				commentsActivity.startActivity(intent);

				AbsCuiniaoMenu.setFinishCallback(myMessenger);
			}
			break;
			
			
		// Cases 235 and 230 post a comment the same way. With no logged-in user (userId -1
		// or userState not 1) the user is sent to login instead.
		case 235:
			if (AppConfig.userId != -1
					&& AppConfig.userState == 1) {
				commentsActivity.pageLoader = new HttpRequestTask(commentsActivity,
						commentsActivity.replyHandler, 0, (byte) 0);
				int is_subject = msg.getData().getInt(
						"is_subject");
				int subjectid = msg.getData().getInt(
						"subjectid");
				int commentid = msg.getData().getInt(
						"commentid");
				// cid arrives as a String and is parsed, unlike the other ids, which are read as
				// ints. A non-numeric value throws NumberFormatException, and a missing int key
				// reads as 0.
				int cid1 = Integer.parseInt(msg.getData().getString(
						"cid"));
				int touserid = msg.getData().getInt(
						"touserid");
				String tousername = msg.getData().getString(
						"tousername");

				// With is_subject 1, subjectid 5, commentid 8, cid 42 and touserid 7, this gives
				// "1", separator, "5", separator, "8", separator, "42", separator, "7".
				String parmValue = String.valueOf(is_subject)
						+ ChatUtil.separator + subjectid + ChatUtil.separator
						+ commentid + ChatUtil.separator + cid1
						+ ChatUtil.separator + touserid;
				StringBuilder urlStrBuilder = new StringBuilder(
						String.valueOf(ApiUrls.addCommentUrl));

				// tousername goes through AppUtil.urlEncode, but parmValue is appended as built,
				// so the separator reaches the server unchanged. oid carries the logged-in user id
				// and uid carries the target user id.
				urlStrBuilder.append("?oid=").append(AppConfig.userId).
						append("&tousername=").append(AppUtil.urlEncode(tousername)).
						append("&parmValue=").append(parmValue).
						append("&uid=").append(touserid);
				// parmValue 依次为 is_subject、subjectid、commentid、cid、touserid
				
				

				commentsActivity.pageLoader.request(urlStrBuilder.toString(),
						4,
						4);
			} else {
				AppUtil.showToast(commentsActivity, "请登录或者注册，更多精彩内容");
				Intent intent = new Intent();
				intent.setClass(commentsActivity, LoginCuiniaoActivity.class);
				commentsActivity.startActivity(intent);
			}
			break;
		// Identical to case 235, including the request and the login fallback.
		case 230:
			if (AppConfig.userId != -1
					&& AppConfig.userState == 1) {
				commentsActivity.pageLoader = new HttpRequestTask(commentsActivity,
						commentsActivity.replyHandler, 0, (byte) 0);
				int is_subject = msg.getData().getInt(
						"is_subject");
				int subjectid = msg.getData().getInt(
						"subjectid");
				int commentid = msg.getData().getInt(
						"commentid");
				int cid1 = Integer.parseInt(msg.getData().getString(
						"cid"));
				int touserid = msg.getData().getInt(
						"touserid");
				String tousername = msg.getData().getString(
						"tousername");

				String parmValue = String.valueOf(is_subject)
						+ ChatUtil.separator + subjectid + ChatUtil.separator
						+ commentid + ChatUtil.separator + cid1
						+ ChatUtil.separator + touserid;
				StringBuilder urlStrBuilder = new StringBuilder(
						String.valueOf(ApiUrls.addCommentUrl));

				urlStrBuilder.append("?oid=").append(AppConfig.userId).
						append("&tousername=").append(AppUtil.urlEncode(tousername)).
						append("&parmValue=").append(parmValue).
						append("&uid=").append(touserid);

				commentsActivity.pageLoader.request(urlStrBuilder.toString(),
						4,
						4);
			} else {
				AppUtil.showToast(commentsActivity, "请登录或者注册，更多精彩内容");
				Intent intent = new Intent();
				intent.setClass(commentsActivity, LoginCuiniaoActivity.class);
				commentsActivity.startActivity(intent);
			}
			break;

		// Loads a subject through replyHandler without the login check that cases 235 and 230
		// make, so oid is whatever AppConfig.userId holds.
		case 232:
			// 拉取专题数据
			String id = msg.getData().getString("subjectid");
			commentsActivity.pageLoader = new HttpRequestTask(commentsActivity,
					commentsActivity.replyHandler, 0, (byte) 0);
			commentsActivity.pageLoader
					.request(new StringBuilder(String.valueOf(ApiUrls.subjectUrl)).append("?oid=")
							.append(AppConfig.userId).append("&subjectid=")
							.append(id).toString(), 4,
							8);

			break;
		case 9:
			// Ends the loading footer, refreshes the tab badges and shows obj, read as a String,
			// as a toast.
			commentsActivity.hideFooter();
			commentsActivity.refreshTabBadges();
			String message = (String) msg.obj;
			AppUtil.showToast(commentsActivity.getApplicationContext(), message);
			break;
		case 10:
			if (msg.arg1 == 9) {
				// First load of friend comments: an empty result shows the empty-view text;
				// otherwise a new adapter replaces whatever the list showed.
				if (commentsActivity.friendCommentList.items.size() == 0) {
					commentsActivity.showEmptyView("没有好友评论！");
				} else {
					commentsActivity.showListView();
					commentsActivity.friendCommentAdapter = new FriendCommentAdapter(commentsActivity,
							commentsActivity.replyHandler, commentsActivity.friendCommentList);
					commentsActivity.listView.setAdapter(commentsActivity.friendCommentAdapter);

				}

				// Opening the friend or reply tab clears its stored unread count, then hands the
				// re-read value to the activity. My comments, arg1 2, keep no such count.
				AppUtil.setFriendCommentCount(commentsActivity, 0);
				commentsActivity.setFriendCommentCount(AppUtil.getFriendCommentCount(commentsActivity));

			} else if (msg.arg1 == 0) {
				// 回复我的评论获取数据
				if (commentsActivity.replyCommentList.items.size() == 0) {
					commentsActivity.showEmptyView("还没有人回复您的评论！");
				} else {
					commentsActivity.showListView();
					commentsActivity.replyCommentAdapter = new ReplyCommentAdapter(commentsActivity.replyCommentList,
							commentsActivity.replyHandler, commentsActivity);
					commentsActivity.listView.setAdapter(commentsActivity.replyCommentAdapter);
				}

				AppUtil.setReplyCommentCount(commentsActivity, 0);
				commentsActivity.setReplyCount(AppUtil.getReplyCommentCount(commentsActivity));

			} else if (msg.arg1 == 2) {
				// 我的评论获取数据
				if (commentsActivity.myCommentList.items.size() == 0) {
					commentsActivity.showEmptyView("您还没有发表过评论！");
				} else {
					commentsActivity.showListView();
					commentsActivity.myCommentAdapter = new MyCommentAdapter(commentsActivity,
							commentsActivity.replyHandler, commentsActivity.myCommentList);
					commentsActivity.listView.setAdapter(commentsActivity.myCommentAdapter);
				}

			} else if (msg.arg1 == 3) {
				// 加载更多回复我的评论
				if (commentsActivity.replyCommentAdapter != null) {
					// Load-more needs an adapter from an earlier first load; without one, the page
					// is dropped. At this point replyCommentList holds only the newly parsed page,
					// so it is appended to the adapter and then replaced by the adapter's data,
					// keeping the field equal to what is shown. Cases 1 and 10 do the same for my
					// and friend comments.
					commentsActivity.replyCommentAdapter.appendItems(commentsActivity.replyCommentList.items);
					commentsActivity.replyCommentAdapter.notifyDataSetChanged();
					commentsActivity.replyCommentList = commentsActivity.replyCommentAdapter.getData();
					
				}

			} else if (msg.arg1 == 1) {
				// 加载更多我的评论
				if (commentsActivity.myCommentAdapter != null) {
					commentsActivity.myCommentAdapter.appendItems(commentsActivity.myCommentList.items);
					commentsActivity.myCommentAdapter.notifyDataSetChanged();

					commentsActivity.myCommentList = commentsActivity.myCommentAdapter.getData();
					
				}

			} else if (msg.arg1 == 5) {
				// 刷新回复数据
				if (commentsActivity.replyCommentAdapter != null) {
					// Refresh swaps in the freshly parsed list and ends the pull-to-refresh state
					// with showDone. For replies and friends it also clears the unread count
					// again.
					commentsActivity.replyCommentAdapter.setData(commentsActivity.replyCommentList);
					commentsActivity.replyCommentAdapter.notifyDataSetInvalidated();

					commentsActivity.listView.showDone();

					AppUtil.setReplyCommentCount(commentsActivity, 0);

					commentsActivity.setReplyCount(AppUtil.getReplyCommentCount(commentsActivity));
				}

			} else if (msg.arg1 == 6) {
				// 刷新我的数据
				if (commentsActivity.myCommentAdapter != null) {
					commentsActivity.myCommentAdapter.setData(commentsActivity.myCommentList);
					commentsActivity.myCommentAdapter.notifyDataSetInvalidated();
					commentsActivity.listView.showDone();
				}

			} else if (msg.arg1 == 11) {
				// 刷新好友点评
				if (commentsActivity.friendCommentAdapter != null) {
					commentsActivity.friendCommentAdapter.setData(commentsActivity.friendCommentList);
					commentsActivity.friendCommentAdapter.notifyDataSetChanged();
					commentsActivity.listView.showDone();

					AppUtil.setFriendCommentCount(commentsActivity, 0);

					commentsActivity.setFriendCommentCount(AppUtil.getFriendCommentCount(commentsActivity));
				}
			} else if (msg.arg1 == 10) {
				// 加载更多好友评论
				if (commentsActivity.friendCommentAdapter != null) {
					commentsActivity.friendCommentAdapter.appendItems(commentsActivity.friendCommentList.items);
					commentsActivity.friendCommentAdapter.notifyDataSetChanged();

					commentsActivity.friendCommentList = commentsActivity.friendCommentAdapter
							.getData();
				}

			}

			// Runs after every arg1 branch, including unmatched values.
			commentsActivity.hideFooter();
			commentsActivity.refreshTabBadges();
			break;
		case 6:
			// arg1 4 passes the whole message to ChatUtil, while 7 and 8 pass the response bytes
			// to the publish and delete handlers. The footer is hidden for any arg1.
			if (msg.arg1 == 4) {
				ChatUtil.handleChatMessage((Context) commentsActivity, msg);
			}else if( msg.arg1 == 7){
				commentsActivity.handlePublishResult((byte[]) msg.obj);
			}else if( msg.arg1 == 8){
				commentsActivity.handleDeleteResult((byte[]) msg.obj);
			}

			commentsActivity.hideFooter();

			break;
		case 8:
			// Shows the loading footer; cases 6, 9 and 10 hide it again.
			commentsActivity.showFooter();
			break;
		case 112233:
			// Reloads friend comments from page 0 through loadHandler, whatever selectedTab is,
			// with a URL ending in "&pi=0".
			commentsActivity.commentPageIndex = 0;
			
			commentsActivity.pageLoader = new HttpRequestTask(commentsActivity, commentsActivity.loadHandler, 0, (byte) 0);
			commentsActivity.pageLoader.request(new StringBuilder(String.valueOf(commentsActivity.friendCommentsUrl)).append("&pi=").append(commentsActivity.commentPageIndex).toString(),
					4,
					5, 2);
			
			break;
		case 556677:
			// Reloads the current tab from page 0: tab 1 loads friend comments, tab 0 loads
			// myCommentsUrl with its index kept in friendPagesLoaded, and tab 2 loads reply
			// comments. Any other selectedTab sends nothing.
			if(commentsActivity.selectedTab == 1){
				
				commentsActivity.commentPageIndex = 0;
				
				commentsActivity.pageLoader = new HttpRequestTask(commentsActivity, commentsActivity.loadHandler, 0, (byte) 0);
				commentsActivity.pageLoader.request(new StringBuilder(String.valueOf(commentsActivity.friendCommentsUrl)).append("&pi=").append(commentsActivity.commentPageIndex).toString(),
						4,
						5, 2);
			}else if(commentsActivity.selectedTab == 0){
				commentsActivity.friendPagesLoaded = 0;
				commentsActivity.pageLoader = new HttpRequestTask(commentsActivity, commentsActivity.loadHandler, 0, (byte) 0);
				commentsActivity.pageLoader.request(new StringBuilder(String.valueOf(commentsActivity.myCommentsUrl)).append("&pi=").append(commentsActivity.friendPagesLoaded).toString(),
						4,
						9, 1);
			}else if(commentsActivity.selectedTab == 2){
				commentsActivity.replyPageIndex = 0;
				
				commentsActivity.pageLoader = new HttpRequestTask(commentsActivity, commentsActivity.loadHandler, 0, (byte) 0);
				commentsActivity.pageLoader.request(new StringBuilder(String.valueOf(commentsActivity.replyCommentsUrl)).append("&pi=").append(commentsActivity.replyPageIndex).toString(),
						4,
						2, 3);
			}
			
			break;
			
		// Same flow as the friend-list tap, reading the row from replyCommentList and building a
		// ReplyMessenger.
		case 223344:
			//点击回复我的评论list中的评论内容
			if(!AppUtil.isBusy){	
				int position = msg.arg1;
				String replyStr = (String) msg.obj;
				
				PageInfo pageInfo = (PageInfo)commentsActivity.replyCommentList.items.get(position);

				int pageSize = pageInfo.getPageSize();

				ReplyMessenger replyMessenger = new ReplyMessenger(pageInfo.index,pageInfo.author,pageInfo.summary,pageInfo.total,pageInfo.tag,pageInfo.url,
						commentsActivity.replyHandler, pageInfo.getExtra(), pageInfo.remark, pageInfo.getPageNo(), pageSize, replyStr,pageInfo.getId());
				
				replyMessenger.setIndex(position);

				Intent intent = new Intent(commentsActivity,
						AbsCuiniaoMenu.class);
				intent.putExtra("title", "选择操作");
				if (pageSize == 2 || pageSize == 4) {
					intent.putExtra("items",
							DialogLabels.replyViewContentCancelOptions);
				} else {
					intent.putExtra("items",
							DialogLabels.replyViewGoodsCancelOptions);
				}

				commentsActivity.startActivity(intent);
				
				AbsCuiniaoMenu.setFinishCallback(replyMessenger);
			}
			
			break;
			
			
			
		}
	}

}
