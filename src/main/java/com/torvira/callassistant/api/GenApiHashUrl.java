/*
 * Collects request parameters and turns them into a query string, either plain or signed. Names
 * are kept in aList, which sets the order, and values in cache. GetSvmEncodeUrl adds appId and
 * sorts the names case-insensitively. It then URL-encodes each non-empty pair and appends an MD5
 * sign computed over the raw names and values joined together, followed by mKey. The sort reorders
 * aList in place, so later GetUrl output follows the sorted order.
 */
package com.torvira.callassistant.api;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;

public class GenApiHashUrl {

	private Hashtable<String, String> cache;

	/**
	 * Putting the same name twice adds a second entry here while cache keeps only the last value,
	 * so that name appears twice in the output with that last value.
	 */
	ArrayList<String> aList = new ArrayList<String>();

	/**
	 * Appended after the last name/value pair before hashing in GetSvmEncodeUrl.
	 */
	private static String mKey = "YOUR_API_SIGN_KEY";
	public GenApiHashUrl() {

		cache = new Hashtable<String, String>();

	}
	public void put(String Var,Long Val) {
		put(Var,String.valueOf(Val));
	}
	
	public void put(String Var,int Val) {
		put(Var,String.valueOf(Val));
	}

	public void put(String Var, String Val) {

		aList.add(Var);
		cache.put(Var, Val);
	}

	public void remove(String Var) {

		// List.remove(Object) drops only the first occurrence of a name that was put more than
		// once.
		aList.remove(Var);
		cache.remove(Var);
	}
	/**
	 * 清空cache对象中的数据
	 */
	public void clearCache() {
		if (aList != null) {
			aList.clear();
		}
		if (cache != null) {
			cache.clear();
		}
	}

	public static String getNowDate() {

		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(currentTime);

		return dateString;
	}

	/**
	 * Joins name=value pairs in aList order with "&" and skips the name timespan. Values are not
	 * URL-encoded and empty values are kept, so putting a=1 then b=2 gives a=1&b=2.
	 */
	public String GetUrl() {

		String url = "";

		int aListSize = aList.size();
		for (int i = 0; i < aListSize; ++i) {

			String val = cache.get(aList.get(i));
			String var = aList.get(i);
			if(var.equals("timespan"))
			{
				continue;
			}

			if (url.equals(""))

			{

				url = var + "=" + val;

			} else {

				url = url + "&" + var + "=" + val;

			}
		}
	
		return url;

	}
		
	
	/**
	 * Turns each byte into two lowercase hex digits, padding single digits with 0, and appends dot
	 * after each one; for example, {0x0A, 0xFF} with ":" gives 0a:ff:.
	 */
	public static String toHexString(byte[] b,String dot) {

        StringBuilder hexString = new StringBuilder();

        for (int i = 0; i < b.length; i++) {

          final String a = Integer.toHexString(b[i] & 0xFF);

          if (a.length() == 1) {

            hexString.append("0" + a).append(dot);

          } else

            hexString.append(a).append(dot);

        }

        return hexString.toString();

      }
	/**
	 * Returns the 32-character lowercase hex MD5 of bytes; a missing MD5 provider becomes a
	 * RuntimeException.
	 */
	public static String toMd5(byte[] bytes) {

        try {

          MessageDigest algorithm = MessageDigest.getInstance("MD5");

          algorithm.reset();

          algorithm.update(bytes);

          return toHexString(algorithm.digest(),"");

        } catch (NoSuchAlgorithmException e) {

          throw new RuntimeException(e);

        }

      }
	
	 public String GetSvmEncodeUrl(String appId ) {
		 put("appId", appId);
		    String url = null;
		    String keyString = null;
		  //参数需要按key进行升序排列
		    Collections.sort(aList,  new ParamNameComparator());
		    int aListSize = aList.size();
			for (int i = 0; i < aListSize; ++i) {

				String val = cache.get(aList.get(i));
				// Empty values are left out of both the signed string and the URL.
				if(TextUtils.isEmpty(val))continue;
			
				String var = aList.get(i);

				// 生成待加密的key串,格式为 key1+value1+key2+value2+...,注意,不包括＂＋＂号
				if (TextUtils.isEmpty(keyString)){
					
					keyString = var +val;
				}
				else{
					
					keyString = keyString + var +val;
				}
				// Encoding happens after the raw pair is appended to keyString, so the sign covers
				// the unencoded names and values.
				val = URLEncoder.encode(val);
				var = URLEncoder.encode(var);
				if (TextUtils.isEmpty(url)) {
					url = var + "=" + val;
				} else {
					url = url + "&" + var + "=" + val;
				}
			}

			// 生成加密后需要追加的后缀
			keyString +=mKey;
			// getBytes uses the platform default charset, so non-ASCII values are hashed in that
			// encoding.
			String sign = toMd5(keyString.getBytes());
		    url = url + "&" + "sign=" + sign;

		    return url;
		    
		  }
     /**
      * Case-insensitive order, so Name and name compare as equal and keep their insertion order
      * because Collections.sort is stable.
      */
     private class ParamNameComparator implements Comparator<String> {

		@Override
		public int compare(String lhs, String rhs) {
		       return (lhs.compareToIgnoreCase(rhs));
				
		        }
		      
	  }

}
