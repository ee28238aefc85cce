/*
 * Static helpers for a rental listing screen. They map status numbers to labels or codes, flatten
 * nested values into URL query strings, format timestamps and sort numeric strings. The rest
 * launches contact, dialer and SMS intents and reads a picked contact's name and first phone
 * number. The methods share no state.
 */
package com.telvono.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class CommonUtils {
	
     /**
      * status 1 gives booked or unrented depending on hasMortgage; 3 gives disabled; 2 gives
      * pending move-out when type is 1, else rented; any other status returns null.
      */
     public static String getStatusLabel(int type , int hasMortgage , int status){
    	 
    	  String status2 = null ;
    	 
    	   if(1 == status){
    		 if(1== hasMortgage){
    			 status2 = "已预定";
    			}else{
    				status2 = "未租";
    			}	 
    		   
    	    }else if(3 == status){
    		   status2 = "停用";
    	     }else if(2 == status){
    		    if(1 == type ){
    			   status2 = "预约退租";
    		       }else{
    			    status2 = "已租";	
    		       }	    	    
    	     }
		return status2;   	   
     }
     
     /**
      * Recurses through lists and maps. For key "a" with list ["x","y"], each element yields
      * "a[0]=x" and "a[1]=y", each joined with "&", and the leading "&" is cut off, giving
      * "a[0]=x&a[1]=y". Map entries keyed "images" or holding null are skipped, map keys must be
      * Strings, and bracketed keys are not encoded. An empty result, from an empty list or an
      * unsupported type, makes substring(1) throw.
      */
     public static String buildQueryString(String key, Object value) {
 		StringBuilder sb = new StringBuilder();
 		if (value instanceof String || value instanceof Integer || value instanceof Boolean) {
 			sb.append("&" + key + "=" + urlEncode(value+""));
 			
 		} else if (value instanceof List<?>) {
 			List<?> list = (List<?>) value;
 			for (int i = 0; i < list.size(); i++) {
 				sb.append("&" + buildQueryString(key + "[" + i + "]", list.get(i)));
 			}
 		} else if (value instanceof Map<?, ?>) {
 			Map<?, ?> map = (Map<?, ?>) value;
 			Iterator<?> iterator = map.keySet().iterator();

 			while (iterator.hasNext()) {
 				String newkey = (String) iterator.next();
 				if(newkey.equals("images"))
 					continue;
 				if (map.get(newkey) == null) {
 					continue;
 				}
 				sb.append("&" + buildQueryString(key + "[" + newkey + "]", map.get(newkey)));
 			}
 		}
 		System.out.println("sb");
 		System.out.println(sb);
 		return sb.substring(1);
 	}
     
     /**
      * If UTF-8 encoding fails, the unencoded value is returned.
      */
     private static String urlEncode(String value) {
 		try {
 			value = URLEncoder.encode(value, "UTF-8");
 		} catch (UnsupportedEncodingException e) {
 			e.printStackTrace();
 		}
 		return value;
 	}
 	
     /**
      * s is taken as seconds since the epoch and scaled to milliseconds, so "1" becomes 1000 ms. A
      * non-numeric s throws NumberFormatException.
      */
     public static String formatTimestamp(String s,String format)
	{
		long lcc_time = Long.valueOf(s) * 1000;
		SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.CHINA); 
        String date = sdf.format(new Date(lcc_time)); 
        return date;
	}

     /**
      * Sorts the given list in place and returns that same list.
      */
     public static List<String> sortNumerically(List<String> items) {
    	    Collections.sort(items, new NumericComparator());
    	    return items;
    	}

    	/**
    	 * Copies the set into a new list, so the set is left unchanged.
    	 */
    	public static List<String> toSortedList(Set<String> items) {
    	    List<String> list = new ArrayList<String>();
    	    list.addAll(items);

    	    return sortNumerically(list);
    	}
    	
    /*选择单个联系人*/
	  public static void pickContact(Activity context)
	  {
	    Intent pickContactIntent = new Intent(
	      Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
	    
	    // The result arrives in the activity's onActivityResult with request code 101.
	    context.startActivityForResult(pickContactIntent, 101);
	  }
	  
	  public static void dialPhone(Activity context , String number){
		  	Uri uri = Uri.parse("tel:"+number);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		  
	  }
	  
	  public static  void sendSms(Activity context , String number,String msg){
			// The last character is removed, which drops the trailing ";" that sendSmsToMany
			// appends after every number.
			Uri uri = Uri.parse("smsto:" +number.substring(0, number.length()-1));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
		    intent.putExtra("sms_body", msg);  
		    context.startActivity(intent); 
		  
	  }
	  
	  /**
	   * Numbers are joined as "a;b;", so the SMS app receives a list separated by semicolons.
	   */
	  public static void sendSmsToMany(Activity context , List<String> listPhone  , String msg){
			
		  String number = "";
		    for (String string : listPhone) {
		    	number += string+";";
			}	  
		    sendSms(context,number,msg);
		    
	  }
	  
	   public static boolean isMobileNumber(String mobiles){
	        // Matches 11 digits that start with 13, 14, 15, 17 or 18.
	        String PHONE = "^13[0-9]{9}$|14[0-9]{9}$|15[0-9]{9}$|17[0-9]{9}$|18[0-9]{9}$";
	        if (TextUtils.isEmpty(PHONE)) {
	            return false;
	        } else {
	            return mobiles.matches(PHONE);
	        }  
	     }
	   
	/*返回数组[0]-DISPLAY_NAME,[1]-NUMBER*/
	  public static String[] readContact(Context context , Uri contactUri)
	  {
		  final String[] DISPLAY_PROJECTION = {
			      ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID,
			      ContactsContract.Contacts.HAS_PHONE_NUMBER
			  };
	    Cursor cursor = context.getContentResolver().query(contactUri, DISPLAY_PROJECTION, null, null, null);
	    String phone = null;
	    String[] result = new String[2];
	    if (cursor.moveToFirst()) {
	    	//display_name
	    	result[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
	    	String id= cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
	    	String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
	    	// HAS_PHONE_NUMBER is stored as "1" or "0" and is mapped to a boolean string here.
	    	if (hasPhone.equalsIgnoreCase("1"))  
	            hasPhone = "true";  
	        else  
	            hasPhone = "false";  
	    	
	    	if (Boolean.parseBoolean(hasPhone))  
	        {  
	          Cursor phones = context.getContentResolver().query(  
	                  ContactsContract.CommonDataKinds.Phone.CONTENT_URI,  
	                  new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},   
	                  ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",   
	                  new String[]{id}, null);  
	          
	          
	          if (phones.moveToFirst())   
	          {  
	            //number
	            String tempPhone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
	            //可以带空格,需要过滤掉
	            phone = PhoneNumberUtils.formatNumber(tempPhone).replace(" ", "");
	            //去掉开头的+86
	            if (phone.contains("+86")&& phone.indexOf("+86")==0)
	            	phone =phone.substring(3);
	          }  
	          phones.close();
	        }  
	    }
	    
	    
	    cursor.close();
	    result[1] = phone;
	    return result;
	  }
	  
	  /**
	   * The pattern allows zero digits, so an empty string returns true.
	   */
	  public static boolean isDigits(String str) {
		  Pattern pattern = Pattern.compile("[0-9]*"); 
		  return pattern.matcher(str).matches();   
	   }
	  
	  /**
	   * Codes 1 to 8 come in pairs split by hasMortgage (1 gives the odd code): status 1 gives
	   * 1/2, status 3 gives 3/4, status 2 with type 0 gives 5/6, and with type 1 gives 7/8. Any
	   * other combination returns null.
	   */
	  public static String getStatusCode(int type , int hasMortgage , int status){
     	 
    	  String status2 = null ;
     	 
    	   if(1 == status){
    		 if(1== hasMortgage){
    			 status2 = "1";
    			}else{
    				status2 = "2";
    			}	 
    		   
    	    }else if(3 == status){
    		 if(1== hasMortgage){
      			 status2 = "3";
      			}else{
      				status2 = "4";
      			}
    	     }else if(2 == status && type ==0){
    		    if(1 == hasMortgage ){
    			   status2 = "5";
    		       }else{
    			    status2 = "6";	
    		       }	    	    
    	     }else if(2 == status&& type ==1){
    		    if(1 == hasMortgage ){
     			   status2 = "7";
     		       }else{
     			    status2 = "8";	
     		       }
    	    	   
    	     }
		 return status2;   	   
      }

}
