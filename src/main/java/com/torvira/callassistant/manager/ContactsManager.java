/*
 * Reads contact and call-log data from the Android content providers and turns it into
 * ContactItemInfo beans. The number-lookup helpers build a SQL selection and pass it to
 * getContacts, which walks Data rows sorted by contact id and folds consecutive rows into one bean
 * per contact, attaching phones, emails, QQ ids and avatar bytes. getLasetCallContacts reads
 * recent calls and calls getContactAvatarByNum once per call row to fill in each name.
 * createBitmap and getPhoneList work on the beans afterwards, turning avatar bytes into a bitmap
 * and phone lists into a delimited string.
 */
package com.torvira.callassistant.manager;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.base.util.PinyinsUtil;
import com.torvira.callassistant.bean.ContactItemInfo;
import com.torvira.callassistant.bean.PhoneInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContactsManager {

	public ContactsManager() {
	}

	/**
	 * 按条件查询联系人信息
	 * 
	 * @param context
	 * @param where
	 *            查询条件
	 * @return 查询到的联系人列表
	 */
	public static List<ContactItemInfo> getContacts(Context context, String where) {
		return getContacts(context, where, null);
	}

	/**
	 * Returns the first contact that has a phone row matching the number, or null. Numbers longer
	 * than 7 characters match on their last 7 only: "13800138000" becomes DATA1 LIKE '%0138000'.
	 * Shorter numbers must match exactly. Single quotes are doubled so the number stays inside the
	 * SQL literal.
	 */
	public static ContactItemInfo getContactByNum(Context context, String phonenum) {
		ContactItemInfo ret = null;
		String where = null;
		// A null phonenum throws NullPointerException here.
		int len = phonenum.length();
		if (len > 7) {
			where = android.provider.ContactsContract.Data.DATA1 + " LIKE '%" + phonenum.substring(len - 7, len).replace("'", "''") +
					"' and " + android.provider.ContactsContract.Data.MIMETYPE + 
					"='vnd.android.cursor.item/phone_v2'";
		} else {
			where = android.provider.ContactsContract.Data.DATA1 + 
					" = '" + phonenum.replace("'", "''") + "' and " + android.provider.ContactsContract.Data.MIMETYPE + 
					" = 'vnd.android.cursor.item/phone_v2'";
		}
		List<ContactItemInfo> info = getContacts(context, where);
		if (info != null && info.size() > 0) {
			ret = info.get(0);
		}
		return ret;
	}

	/**
	 * Matches Phone.NUMBER exactly, passing the number as a bound argument rather than inside the
	 * SQL text. Returns the display name of the first matching row, or null when nothing matches
	 * or the query returns no cursor.
	 */
	public static String getSingpleContactByNum(Context context, String phonenum) {
		String name = null;
		ContentResolver resolver = context.getContentResolver();
	    String[] projection = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER };
	    String selection = Phone.NUMBER + " = ?";

	    Cursor cursor = resolver.query(Phone.CONTENT_URI, projection, 
	            selection, new String[] { String.valueOf(phonenum) }, null);
	    if (cursor != null) {
	        int deptName;
	        // 只取第一条记录
	        if (cursor.getCount() > 0) {
	            cursor.moveToPosition(0);
	            deptName = cursor
	                    .getColumnIndex(Phone.DISPLAY_NAME);
	            name = cursor
	                    .getString(deptName);
	        }
	        cursor.close();
	    }
		return name;
	}

	/**
	 * Uses the same 7-digit suffix or exact match as getContactByNum, but without the MIME-type
	 * filter. Any Data row whose DATA1 matches can therefore select the contact, not only phone
	 * rows.
	 */
	public static ContactItemInfo getContactAvatarByNum(Context context, String phonenum) {
		ContactItemInfo ret = null;
		String where = null;
		int len = phonenum.length();
		if (len > 7) {
			where = android.provider.ContactsContract.Data.DATA1 + " LIKE '%" + phonenum.substring(len - 7, len).replace("'", "''") +
					"'";
		} else {
			where = android.provider.ContactsContract.Data.DATA1 + " = '" + phonenum.replace("'", "''") + "'";
		}
		List<ContactItemInfo> info = getContacts(context, where);
		if (info != null && info.size() > 0) {
			ret = info.get(0);
		}
		return ret;
	}
	
	/**
	 * Copies the stream one byte at a time into an array. Returns null if a read fails. The stream
	 * is left open, so the caller must close it.
	 */
	private static byte[] InputStreamToByte(InputStream is) {
		byte[] imgdata = null;
		
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		
		int ch;
		try {
			while ((ch=is.read()) != -1){
				byteStream.write(ch);
			}
			imgdata = byteStream.toByteArray();
			byteStream.close();
		} catch (IOException e) {
		}
		
		return imgdata ;
	}
	/**
	 * 按条件查询联系人信息
	 * 
	 * @param context
	 * @param where
	 *            查询条件
	 * @param list
	 *            未使用
	 * @return 查询到的联系人列表
	 */
	public static List<ContactItemInfo> getContacts(Context context,
			String where, List<ContactItemInfo> list) {
		// Rows come back sorted by CONTACT_ID descending, so all rows of one contact are adjacent.
		// A new bean is started only when the id changes from the previous row. The cursor is read
		// by position: 0 is the contact id, 1 the display name, 7 the MIME type.
		PinyinsUtil pinyinsUtil = new PinyinsUtil();
		/*
		 * 获得ContentResovler对象
		 */
		ContentResolver resolver = context.getContentResolver();

		Cursor phoneCursor = resolver.query(
				android.provider.ContactsContract.Data.CONTENT_URI,
				new String[] {
						android.provider.ContactsContract.Data.CONTACT_ID,android.provider.ContactsContract.Contacts.DISPLAY_NAME,
						android.provider.ContactsContract.Data.DATA1, android.provider.ContactsContract.Data.DATA2, android.provider.ContactsContract.Data.DATA3, 
						android.provider.ContactsContract.Data.DATA5, android.provider.ContactsContract.Data.DATA15,
						android.provider.ContactsContract.Data.MIMETYPE, android.provider.ContactsContract.Data.PHOTO_ID }, where,
						null, android.provider.ContactsContract.Data.CONTACT_ID + ' ' + "desc");
		List<ContactItemInfo> contactList = new ArrayList<ContactItemInfo>();
		long oldContactId = 0;
		/* 临时指针 */
		ContactItemInfo contactInfo = null;
		if (phoneCursor != null) {
			/** 手机类型 **/
			int indexMobile = 0;
			/** 住宅类型 **/
			int indexHome = 0;
			/** 单位类型 **/
			int indexWork = 0;
			/** 住宅传真类型 **/
			int indexHomeFax = 0;
			/** 单位传真类型 **/
			int indexWorkFax = 0;
			/** 其他类型 **/
			int indexOther = 0;
			// These per-type counters are declared once per query and are not reset between
			// contacts. Each phone's index therefore counts across every contact in the result.
			int indexCustom = 0;
			try {

				/*
				 * 判断是否有数据
				 */
				while (phoneCursor.moveToNext()) {
					long contactId = phoneCursor.getLong(0);
					String strNum = null;
					if (oldContactId != contactId) {
						String strName = phoneCursor.getString(1);

						// 添加联系人的基本信息
						contactInfo = new ContactItemInfo();
						contactInfo.setTab(3);
						contactInfo.setContactId(contactId);
						contactInfo.setName(strName);
						if (!TextUtils.isEmpty(strName)) {
							StringBuffer stringBuffer = new StringBuffer();
							char[] charArray = strName.toCharArray();
							for (char ch : charArray) {
								String pinYin = pinyinsUtil.getPinYin(String.valueOf(ch));
								stringBuffer.append(pinYin.toLowerCase());
								stringBuffer.append(" ");
							}
							if (TextUtils.isEmpty(stringBuffer.toString())) {
								contactInfo.setPinyin("#");
							}
							// Each character's pinyin is lowercased and followed by a space. The
							// name keeps that string only if it starts with a through z; a name
							// whose first character gives a digit or symbol is filed under "#".
							char c = stringBuffer.toString().charAt(0);// 拼音首字母
							if (c < 'a' || c > 'z') {
								contactInfo.setPinyin("#");
							} else {
								contactInfo.setPinyin(stringBuffer.toString());
							}
						} else {
							contactInfo.setPinyin("#");
						}
						contactList.add(contactInfo);
						oldContactId = contactId;
					}
					// From here on the row is added to the contact started most recently, selected
					// by its MIME type. Photo rows are ignored.
					String strType = phoneCursor.getString(7);
					if (strType.equals(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
						strNum = phoneCursor
								.getString(phoneCursor.getColumnIndex("data1"));
						// Dashes are stripped here, and spaces and dashes again below, so
						// "138-0013 8000" is stored as "13800138000".
						if (strNum.indexOf("-") != -1) {
							strNum = strNum.replace("-", "");
						}
						int type = phoneCursor.getInt(phoneCursor
								.getColumnIndex("data2"));
						String label = phoneCursor.getString(phoneCursor
								.getColumnIndex("data3"));
						// 得到对应的内容
						CharSequence cs = Contacts.Phones.getDisplayLabel(
								context, type, label);
						label = cs.toString();
						PhoneInfo pinfo = new PhoneInfo();
						pinfo.setLabel(label);
						// The type code picks the phoneType string and which counter supplies the
						// index. Any code not listed falls into "custom".
						if (Phone.TYPE_MOBILE == type) {
							pinfo.setIndex(indexMobile);
							pinfo.setPhoneType("mobile");
							indexMobile++;
						} else if (Phone.TYPE_HOME == type) {
							pinfo.setIndex(indexHome);
							pinfo.setPhoneType("homephone");
							indexHome++;
						} else if (Phone.TYPE_WORK == type) {
							pinfo.setIndex(indexWork);
							pinfo.setPhoneType("workphone");
							indexWork++;
						} else if (Phone.TYPE_FAX_HOME == type) {
							pinfo.setIndex(indexHomeFax);
							pinfo.setPhoneType("homefax");
							indexHomeFax++;
						} else if (Phone.TYPE_FAX_WORK == type) {
							pinfo.setIndex(indexWorkFax);
							pinfo.setPhoneType("workfax");
							indexWorkFax++;
						} else if (Phone.TYPE_OTHER == type) {
							pinfo.setIndex(indexOther);
							pinfo.setPhoneType("other");
							indexOther++;
						} else {
							pinfo.setIndex(indexCustom);
							pinfo.setPhoneType("custom");
							indexCustom++;
						}
						strNum = strNum.replace(" ", "");
						strNum = strNum.replace("-", "");
						
						pinfo.setPhoneNumber(strNum);
						contactInfo.addPhone(pinfo);
						// Overwritten by each phone row, so the contact's main number ends up as
						// the last phone row read for it.
						contactInfo.setPhonenum(strNum);
						Long photoid = phoneCursor.getLong(phoneCursor
								.getColumnIndex(Phone.PHOTO_ID));
						// The photo is read again for every phone row of a contact that has a
						// photo id. Each read replaces the avatar bytes, and the stream is closed
						// afterwards.
						if (photoid > 0) {
							Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
									contactInfo.getContactId());
							InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
									context.getContentResolver(), uri);
							if (input != null) {
								contactInfo.setAvatar(InputStreamToByte(input));
							}
							if(input != null){
								try {
									input.close();
								} catch (IOException e) {
								}
							}
						}
						
					} else if (strType.equals(android.provider.ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {
					} else if (strType.equals(android.provider.ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
						// 添加Email
						String emailInfo = phoneCursor
								.getString(phoneCursor
										.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Email.DATA));
						contactInfo.addEmail(emailInfo);
					} else if (strType.equals(android.provider.ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)) {
						// 添加QQ信息
						String imInfo = phoneCursor
								.getString(phoneCursor
										.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Im.DATA));
						String qqType = phoneCursor.getString(phoneCursor
								.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Im.PROTOCOL));
						// Only IM rows whose protocol column equals the QQ protocol code, compared
						// as a string, are kept as QQ ids.
						if (!TextUtils.isEmpty(imInfo)
								&& !TextUtils.isEmpty(qqType)
								&& String.valueOf(android.provider.ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ)
										.equals(qqType)) {
							contactInfo.addQQ(imInfo);
						}
					}

				}
			} finally {
				// The finally block closes the cursor even if building a bean throws.
				phoneCursor.close();
			}
		}
		return contactList;
	}
	
	/**
	 * Decodes a downscaled bitmap. Returns null for null input, and BitmapFactory also returns
	 * null when the bytes cannot be decoded.
	 */
	public static Bitmap createBitmap(byte[] bt) {
		Bitmap bitmap = null;
		if(bt !=null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// 设置小图
			options.inSampleSize = 3;
			bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length, options);
		}
		return bitmap;
	}
	
	/**
	 * Joins the phone numbers in list order with "|": numbers "111" and "222" give "111|222". A
	 * contact with no phones gives an empty buffer.
	 */
	public static StringBuffer getPhoneList(ContactItemInfo contactInfo) {
		StringBuffer sf = new StringBuffer();
		for (int i = 0; i < contactInfo.getPhoneInfoList().size(); i++) {
			PhoneInfo phoneInfo = contactInfo.getPhoneInfoList().get(i);
			sf.append(phoneInfo.getPhoneNumber());
			if (i != contactInfo.getPhoneInfoList().size() - 1) {
				sf.append("|");
			}
		}
		return sf;
		
	}
	/**
	 * 按日期查询最多30条通话记录
	 * @param context
	 * @param where
	 * @param list
	 * @return 返回联系人列表
	 */
	public static List<ContactItemInfo> getLasetCallContacts(Context context,
			String where, List<ContactItemInfo> list) {
		new PinyinsUtil();
		/*
		 * 获得ContentResovler对象
		 */
		ContentResolver resolver = context.getContentResolver();

		// " LIMIT 30" is appended to the sort order to cap the rows, newest call first.
		Cursor phoneCursor = resolver.query(
				CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,CallLog.Calls.TYPE,CallLog.Calls.DATE}, where,
						null, CallLog.Calls.DATE + " DESC LIMIT 30");
		List<ContactItemInfo> contactList = new ArrayList<ContactItemInfo>();
		if (phoneCursor != null) {
			int type = 0;
			int countNum = 30;
			// countNum is min(rows, 30): 12 rows give 12 iterations, 45 rows give 30.
			if (phoneCursor.getCount() <= 30) {
				countNum = phoneCursor.getCount();
			} else {
				countNum = 30;
			} 
			try {
				int i = 0;
				/*
				 * 判断是否有数据
				 */
				while (i <countNum) {
					phoneCursor.moveToPosition(i);
					String strNum = phoneCursor.getString(0);
					String strName = phoneCursor.getString(1);
					type = phoneCursor.getInt(2);
					phoneCursor.getLong(3);
					SimpleDateFormat sfd = new  SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
					Date d1 = new Date(Long.parseLong(phoneCursor.getString(3)));
			        
					sfd.format(d1);
			        
					// 添加联系人的基本信息
					ContactItemInfo coInfo = new ContactItemInfo();
					
					// Costs one Data query per call row. The name comes from this contact lookup,
					// not from the cached call-log name, so numbers with no matching contact keep
					// no name.
					ContactItemInfo getinfo = getContactAvatarByNum(context, strNum);
					coInfo.setPhonenum(strNum);
					coInfo.setType(type);
					if (getinfo != null) {
						coInfo.setName(getinfo.getName());
					}
					
					System.out.println("!!!!" + strName);
					// Entries whose number is "-1" are dropped from the result.
					if(!coInfo.getPhonenum().equals("-1")){
						contactList.add(coInfo);
					}
					i++;
				}
			}  finally {
				phoneCursor.close();
			} 
		
		}
		return contactList;
	}
}
