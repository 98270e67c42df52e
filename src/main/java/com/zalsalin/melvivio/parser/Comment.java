package com.zalsalin.melvivio.parser;

/**
 * One comment of a product: a subject (is_subject 1) or a reply to one, with its writer.
 */
public class Comment {
	public int isSubject;
	public long subjectId;
	public long commentId;
	public long userId;
	public String userName;
	public String commentTo;
	public String iconSrc;
	public String time;
	public String msg1;
	public String msg2;
}
