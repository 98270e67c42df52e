package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.zalsalin.melvivio.model.ContentInfo;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.R;

final class SpitPraiseMessageHandler extends Handler {
	final MainSpitPraiseActivityA activity;

	SpitPraiseMessageHandler(final MainSpitPraiseActivityA act) {
		activity = act;
	}

	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case -2000:
			activity.isSending = false;
			activity.sendButton.setBackgroundResource(R.drawable.praise_info);
			break;
			
		case 2000:
			activity.isSending = true;
			activity.sendButton.setBackgroundResource(R.drawable.praise_info_f);
			break;
			
		case 3000: 
			activity.isSending = true;
			activity.hideSoftInput();
			activity.sendButton.setBackgroundResource(R.drawable.praise_info_f);
			activity.refreshPraise();
			break;
			
		case 4000:
			activity.isSending = false;
			activity.hideSoftInput();
			activity.sendButton.setBackgroundResource(R.drawable.praise_info);
			activity.refreshPraise();
			break;
			
		case 6:
			if (msg.arg1 == 0 || msg.arg1 == 1) { // 处理评论
				activity.commentListView.showDone();
				activity.commentDataManager.setComments(activity.commentList);
				if(msg.arg1==0){
					activity.commentListView.setBaseAdapter(activity.commentDataManager);
				}else if(msg.arg1==1){
					activity.commentDataManager.notifyDataSetChanged();
				}
				activity.commentTab
						.setText("吐槽" + "(" + activity.commentTotalCount + ")");
			}else if (msg.arg1 == 100 || msg.arg1 == 200) { // 处理赞
				activity.praiseListView.showDone();
				activity.praiseDataManager.setItems(activity.praiseList);
				if(msg.arg1==200){
					activity.praiseDataManager.notifyDataSetChanged();
				}else if (msg.arg1 == 100) {
					activity.praiseListView.setBaseAdapter(activity.praiseDataManager);
				}
				Logger.log("MainSpitPraiseActivityA", "赞总数 = "
						+ activity.praiseTotalCount);
				activity.praiseTab.setText("赞" + "(" + activity.praiseTotalCount + ")");
			}
			activity.hideLoadingLayout();
			activity.enableSendButton();
			break;
			
		case 8:
			activity.showLoadingLayout();
			break;
			
		case 9:
			activity.hideLoadingLayout();
			AppUtil
					.showToast(activity.context,
							(String) msg.obj);
			if (msg.arg1 == 100) {
				activity.praiseListView.showDone();
			} else {
				activity.commentListView.showDone();
			}
			break;
		case 113373:// 评论成功
			activity.resetInputPanel();
			activity.showNotification("评论成功");
			activity.hideProgressLayout();
			activity.reloadCommentList();
			break;
		case 113376:
			activity.showNotification(
					"根据社区规定，您已被禁言！");
			activity.hideProgressLayout();
			break;
		case 113375:// 评论失败，请检查网络
			activity.showNotification("评论失败，请检查网络");
			activity.hideProgressLayout();
			break;

		case 104:
			if (activity.commentListView != null
					&& activity.commentList.size() > 0) {
				activity.commentListView.setSelection(activity.commentList
						.size());
			}
			if (activity.praiseListView != null
					&& activity.praiseList.size() > 0) {
				activity.praiseListView.setSelection(activity.praiseList
						.size());
			}
			break;
			
		case 105:
			InputMethodManager imm=(InputMethodManager)activity.getSystemService(activity.getApplication().INPUT_METHOD_SERVICE);
			Logger.log("MainSpitPraiseActivityA", "isActive="+imm.isActive());
			if(imm.isActive())
			{
				// 取消正在回复的评论
				if (activity.currentTab == 1) {
					activity.currentTab = 0;
					activity.inputEditText.setText("");
					activity.inputEditText.setHint("评论");
				}
				activity.selectedComment = null;
			}
			
			break;
		case 9008:
			activity.selectedComment = (ContentInfo) msg.obj;
			if (activity.selectedComment != null) {
				activity.currentTab = msg.arg1;
				activity.inputEditText.setHint("回复  "
						+ activity.selectedComment.getCover());
			}
			activity.showSoftInput();
			activity.praiseListView.setSelection(0);
			break;			
			
		default:
			break;
		}
	}
}
