/*
 * Creates and rebuilds a local SQLite database named download.db holding four tables:
 * download_info, FAV_SONG, LOCAL_SONG and WEIBO_ACCOUNT. onCreate and onUpgrade run the same
 * create statements. onUpgrade first drops every table, so any version change empties the whole
 * database.
 */
package com.drabedex.android.oversize.DBHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "download.db";
    /**
     * Raising this value makes the framework call onUpgrade on installed copies, which deletes all
     * stored rows.
     */
    private static final int DATABASE_VERSION = 2;
    public static final String LOCAL_SONG = "LOCAL_SONG";
    public static final String FAV_SONG = "FAV_SONG";
    public static final String WEIBO_ACCOUNT = "WEIBO_ACCOUNT";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These drops find nothing on a database that is being created for the first time.
        db.execSQL("DROP TABLE IF EXISTS download_info;");
        db.execSQL("DROP TABLE IF EXISTS FAV_SONG;");
        db.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, "
                + "thread_id integer, start_pos integer, end_pos integer, compelete_size integer,url char)");
        // FAV_SONG and LOCAL_SONG share one column list, written out here and again in onUpgrade,
        // so a column change must be made in all four statements.
        db.execSQL("create table FAV_SONG (songId integer,songName char,ageId integer,mp4UrlSmall char,mp4UrlBig char,"+
                "preUrlBig char,preUrlSmall char,star char)");
        db.execSQL("create table "+LOCAL_SONG+" (songId integer,songName char,ageId integer,mp4UrlSmall char,mp4UrlBig char,"+
                "preUrlBig char,preUrlSmall char,star char)");
        CreateWeiBoTable(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not read: every upgrade drops and recreates all tables
        // rather than migrating rows.
        db.execSQL("DROP TABLE IF EXISTS download_info;");
        db.execSQL("DROP TABLE IF EXISTS FAV_SONG;");
        db.execSQL("DROP TABLE IF EXISTS "+LOCAL_SONG+";");
        db.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, "
                + "thread_id integer, start_pos integer, end_pos integer, compelete_size integer,url char)");
        db.execSQL("create table FAV_SONG (songId integer,songName char,ageId integer,mp4UrlSmall char,mp4UrlBig char,"+
                "preUrlBig char,preUrlSmall char,star char)");
        db.execSQL("create table "+LOCAL_SONG+" (songId integer,songName char,ageId integer,mp4UrlSmall char,mp4UrlBig char,"+
                "preUrlBig char,preUrlSmall char,star char)");
        CreateWeiBoTable(db);



    }
    /**
     * Dropping first lets this run on a database that already has the table without the create
     * statement failing.
     */
    private void CreateWeiBoTable(SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE IF EXISTS "+WEIBO_ACCOUNT+";");
        db.execSQL("create table WEIBO_ACCOUNT (weiboId integer,weiboName char,token char,tokenSecret char)");
    }
}
