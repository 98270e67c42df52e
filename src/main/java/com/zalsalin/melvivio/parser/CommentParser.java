package com.zalsalin.melvivio.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the "comment" array of a comment list reply.
 */
public class CommentParser {
	private final JSONArray array;

	public CommentParser(JSONArray array) {
		this.array = array;
	}

	public Comment[] parse() throws JSONException {
		Comment[] comments = new Comment[array.length()];
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			Comment comment = new Comment();
			comment.isSubject = object.optInt("is_subject");
			comment.subjectId = object.optLong("subjectid");
			comment.commentId = object.optLong("commentid");
			comment.userId = object.optLong("userid");
			comment.userName = object.optString("username");
			comment.commentTo = object.optString("comment_to");
			comment.iconSrc = object.optString("icon_src");
			comment.time = object.optString("time");
			comment.msg1 = object.optString("msg1");
			comment.msg2 = object.optString("msg2");
			comments[i] = comment;
		}
		return comments;
	}
}
