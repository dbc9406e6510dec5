/*
 * Stores and reads account tokens in the WEIBO_ACCOUNT table through a DBHelper that each instance
 * creates. saveWeiboToken inserts one row from a WeiBoToken, queryToken reads a row back by
 * weiboId, and close releases the helper.
 */
package com.drabedex.android.oversize.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabedex.android.oversize.DBHelper.DBHelper;
import com.drabedex.android.oversize.domain.WeiBoToken;

public class WeiBoDB {  
	private  DBHelper db;
	
	public WeiBoDB(Context context){
		//初始化数据库帮助类
		this.db = new DBHelper(context);
	}
	
	/**
	 * Returns null when no row matches; if several rows share the weiboId, each overwrites the
	 * token and the last row read wins.
	 */
	public WeiBoToken queryToken(String weiboId){
		WeiBoToken token = null;
		SQLiteDatabase database = db.getReadableDatabase();
        // A null projection selects every column in table order, so the indexes 0 to 3 below
        // assume weiboId, weiboName, token and tokenSecret come first.
        Cursor cursor =  database.query("WEIBO_ACCOUNT",null,"weiboId=?", new String[]{weiboId}, null, null, null);
        //读取账号令牌
        while(cursor.moveToNext()){
        	token = new WeiBoToken();
        	token.setWeiboId(cursor.getInt(0));
        	token.setWeiboName(cursor.getString(1));
        	token.setToken(cursor.getString(2));
        	token.setTokenSecret(cursor.getString(3));
        }
        if(cursor!=null){
    	    cursor.close();  
        }
        if(database!=null){
    	    database.close();  
        }
        return token;
	}
	
	public boolean saveWeiboToken(WeiBoToken token){
		//数据库操作
		SQLiteDatabase database = db.getWritableDatabase();
        Long result = 0L;
        if(token!=null){
            ContentValues cv = new ContentValues();  
            cv.put("weiboId", token.getWeiboId());
            cv.put("weiboName", token.getWeiboName());
            cv.put("token", token.getToken());
            cv.put("tokenSecret", token.getTokenSecret());
            //插入到账号表
            result = database.insert("WEIBO_ACCOUNT", null, cv);
        }
        // insert gives the new row id or -1 on failure, and a null token leaves 0, so both cases
        // return false.
        return result>0;
	}
	
	
	
	/**
	 * 释放资源
	 */
	public void close(){
		db.close();
	}
	
}
