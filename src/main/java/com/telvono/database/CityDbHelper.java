/*
 * Gives SQLite access to the single CityInfo table in the CityDb database, schema version 1. Each
 * row is a community tied to a city id, and every column is stored as text. queryCities, hasCity
 * and deleteCity each open a database, run one statement filtered by city_id and close it.
 * insertCity writes through a database the caller supplies and leaves it open, so many rows can be
 * inserted over one connection.
 */
package com.telvono.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvono.model.CityDbModel;

import java.util.ArrayList;
import java.util.List;

public class CityDbHelper extends SQLiteOpenHelper {

	public CityDbHelper(Context context) {
		super(context, "CityDb", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE CityInfo(community_id varchar(50),community_name varchar(50),city_id varchar(50),first_letter varchar(50),longitude varchar(50),latitude varchar(50))";
		db.execSQL(sql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public List<CityDbModel> queryCities(String city_id){
		List<CityDbModel> list = new ArrayList<CityDbModel>();
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from CityInfo where city_id = ?";
		// String.valueOf turns a null id into the text "null", which matches only rows stored with
		// that text. The getString indexes 0 to 5 follow the CREATE TABLE column order.
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(city_id)});
		while(cursor.moveToNext()){
			CityDbModel city = new CityDbModel();
			city.setCommunity_id(cursor.getString(0));
			city.setCommunity_name(cursor.getString(1));
			city.setCity_id(cursor.getString(2));
			city.setFirst_letter(cursor.getString(3));
			city.setLongitude(cursor.getString(4));
			city.setLatitude(cursor.getString(5));
			list.add(city);
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * @describe 插入一条小区数据
	 * @param db 可写的SQLiteDatabase实例，本方法不会关闭它
	 */
	public void insertCity(String community_id, String community_name,
	        String city_id, String first_letter, String longitude, String latitude,SQLiteDatabase db) {
		// Keys must match the CREATE TABLE column names. The table has no primary key, so
		// inserting the same community twice stores two rows.
		ContentValues cv = new ContentValues();
		cv.put("community_id", community_id);
		cv.put("community_name", community_name);
		cv.put("city_id", city_id);
		cv.put("first_letter", first_letter);
		cv.put("longitude", longitude);
		cv.put("latitude", latitude);
		db.insert("CityInfo", null, cv);
		System.out.println("insert success");
	}
	
	public Boolean hasCity(String city_id){
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from CityInfo where city_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(city_id)});
		Boolean hasCity;
		// The result is true as soon as one matching row exists; the cursor and database are
		// closed on both branches before returning.
		if(cursor.moveToNext()){
			hasCity = true;
			cursor.close();
			db.close();
		}else{
			hasCity = false;
			cursor.close();
			db.close();
		}
		return hasCity;
	}
	
	public void deleteCity(String cityid){
		SQLiteDatabase db = this.getWritableDatabase();
		// The delete removes every row with that city id; nothing runs if the opened database
		// reports itself closed.
		if(db.isOpen()){
			String sql = "delete from CityInfo where city_id=?";
			db.execSQL(sql, new String[]{cityid});
			db.close();
		}
	}

}
