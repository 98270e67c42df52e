/*
 * Opens the log database file "cmlog.db" at schema version 2 through SQLiteOpenHelper, which calls
 * onCreate for a new file and onUpgrade when the stored version is lower. onCreate makes seven
 * tables, each with an autoincrement _id and mostly varchar or text columns that LogDatabase reads
 * back with getString.
 */
package com.zalsalin.statistics.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 日志数据库帮助类，提供日志相关的数据库初始化
 */
final class LogDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * getInstance has no lock of its own; LogDatabase.getInstance calls it inside its synchronized
	 * block.
	 */
	private static LogDatabaseHelper instance = null;

	private LogDatabaseHelper(Context context) {
		super(context, "cmlog.db", null, 2);
	}

	public static LogDatabaseHelper getInstance(Context context) {
		if (instance == null)
			instance = new LogDatabaseHelper(context);
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists launch(_id integer primary key autoincrement,session_id varchar(40),date varchar(15),time varchar(10));"); // 应用启动表
		db.execSQL("create table if not exists terminate(_id integer primary key autoincrement,session_id varchar(40),duration varchar(13),date varchar(15),time varchar(10),dntr varchar(10),uptr varchar(10),isover integer);"); // 应用退出表
		db.execSQL("create table if not exists activities(_id integer primary key autoincrement,actv_name varchar(100),session_id varchar(40),duration varchar(13));"); //app视图
		db.execSQL("create table if not exists event(_id integer primary key autoincrement,session_id varchar(40),tag varchar(20),date varchar(15),time varchar(10),acc varchar(10),label varchar(20),du varchar(13));"); //视图点击表
		db.execSQL("create table if not exists ekv(_id integer primary key autoincrement,session_id varchar(40),id varchar(20),du varchar(13),date varchar(15),time varchar(10),map_kv text);"); //EKV视图点击表
		db.execSQL("create table if not exists error(_id integer primary key autoincrement,context text,date varchar(15),time varchar(10));"); //错误日志表
		db.execSQL("create table if not exists location(_id integer primary key autoincrement,lon varchar(10),lat varchar(10),gps_time varchar(20));"); //位置日志表
	}


	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


		// A database at version 1 gets the isover column added, and its existing terminate rows
		// hold NULL there; new databases already have isover from onCreate.
		if(2 > oldVersion){
			db.execSQL("alter table terminate add isover integer;");
		}
		
	}


}
