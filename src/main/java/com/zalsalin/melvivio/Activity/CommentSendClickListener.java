package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.model.ContentInfo;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.PointStatistics;

final class CommentSendClickListener implements View.OnClickListener
{
	final MainSpitPraiseActivityA activity;
	CommentSendClickListener(final MainSpitPraiseActivityA act)
	{
		activity=act;
	}
	public final void onClick(final View v)
	{
		
		v.setClickable(false);
		
		if(activity.pendingContent != null && activity.pendingContent.length() > 0) {
			
			//未登录时转到登录页
			if(AppConfig.userId != -1 && AppConfig.userState == 1) {
				if (activity.selectedComment == null) 
				{
					activity.postComment(-1, activity.pendingContent, -1, -1);
				} else
				{								
					ContentInfo comment = activity.selectedComment;
					activity.postComment(comment.getStatus(), activity.pendingContent, (int)comment.getCreateTime(), (int)comment.getUpdateTime());
					activity.inputEditText.setHint("评论");
					activity.selectedComment = null;					
				}
			}else{
				Intent intent = new Intent(activity.context, LoginCuiniaoActivity.class);
				activity.context.startActivity(intent);
				activity.inputEditText.setText("");
				
			}
			v.setClickable(true);
						
			// 评论页：点击发表按钮
			long duration = System.currentTimeMillis() - activity.resumeTime;
			if(duration<0){
				duration=0;
			}
			PointStatistics.getInstance().recordEventPage("3536", activity.context, false);
			PointStatistics.getInstance().recordDurationWithFlag("3537", activity.context, duration, false);	
			
		}
	}
}
