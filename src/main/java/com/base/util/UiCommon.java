/*
 * Collects the app's shared helpers behind one enum: starting activities and the background
 * command and update services, toasts and notifications, soft-keyboard control, calls and SMS,
 * device and network queries, date and duration formatting, file logging and contact-list
 * serialization. Nearly every member is static; the instance methods getVersionName, genDeviceInfo
 * and exitApp are reached through the single INSTANCE. Static flags such as Calling, TestCalling
 * and firstGetClientid are process-wide state that any caller can read or overwrite, and Call
 * writes Calling before dialing. Scene helpers keep times as seconds since local midnight, which
 * getCurrentTime, getCurrentDateTime, getHourDay and TodayInRepeat work against. The update path
 * runs from needUpdate through Dialog to startUpdateApkService.
 */
package com.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.torvira.callassistant.ApplicationContext;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.ContactItemInfo;
import com.torvira.callassistant.bean.DatatimeInfo;
import com.torvira.callassistant.bean.SceneInfo;
import com.torvira.callassistant.manager.ContactsManager;
import com.torvira.callassistant.receive.IntentThreadService;
import com.torvira.callassistant.ui.FazeTimeActivity;
import com.torvira.callassistant.ui.LockActivity;
import com.torvira.callassistant.ui.Login;
import com.torvira.callassistant.ui.MainActivity;
import com.torvira.comm.APNMgr;
import com.torvira.comm.BaseCommon;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Filename UiCommon.java
 * Description 公共类
 */
public enum UiCommon
{
    /**
     * The only enum constant; callers use UiCommon.INSTANCE to reach the non-static methods such
     * as exitApp and genDeviceInfo.
     */
    INSTANCE;

    public static final String DatabaseFile = "NBoxSVM.db";

    public static final int NOTIFICATION_CALL_IN = 667667;

    public static final String PUTEXTRA_COURSEWARE_ITEM_INFO = "courseware_item_info";

    /**
     * Resolved once when the class loads, so every path constant below is fixed to the external
     * storage directory reported at that moment, whether or not a card is mounted then.
     */
    public static final String RootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String DEFAULT_DATA_BASEPATH = RootPath + "/callassistant";

    public static final String DEFAULT_DATA_DBPATH = DEFAULT_DATA_BASEPATH + "/DB";

    public static final String DEFAULT_DATA_CACHEPATH = DEFAULT_DATA_BASEPATH + "/CACHE";

    // apk存放地址
    public static final String DEFAULT_DATE_APK = DEFAULT_DATA_BASEPATH + "/APK";

    public static final String DEFAULT_DATE_EXCEPTION = DEFAULT_DATA_BASEPATH + "/EXCEPTION";

    // 场景选择要用的音乐,SD卡地址
    public static final String DEFAULT_DATA_IMAGEPATH = DEFAULT_DATA_BASEPATH + "/MUSIC/";

    public static final String DEFAULT_DATA_BASEPATH_RECORD = DEFAULT_DATA_BASEPATH + "/RECORD/";

    /**
     * 默认图片的本地存储路径
     */
    public static final String DEFAULT_DATA_BASEPATH_IMAGE = DEFAULT_DATA_BASEPATH + "/IMAGE/";

    public static boolean isFirstGetClientid()
    {
        return UiCommon.firstGetClientid;
    }

    public static void setFirstGetClientid(boolean firstGetClientid)
    {
        UiCommon.firstGetClientid = firstGetClientid;
    }

    /**
     * Base address for server calls, read from the JVM system property callassistant.api_url with
     * a built-in default; it is read once at class load, so setting the property later has no
     * effect.
     */
    private static String api_url = System.getProperty("callassistant.api_url", "http://api.service.example:10080/miss/clientApi/");

    /**
     * Appends "?" so callers can add query parameters directly; e.g. getApi_baseurl("login")
     * yields the base address followed by "login?". No encoding is applied to functionname.
     */
    public static String getApi_baseurl(String functionname)
    {
        return api_url + functionname + "?";
    }

    /**
     * Process-wide flag, true until setFirstGetClientid(false) is called; it is not persisted, so
     * it is true again whenever the process restarts.
     */
    private static boolean firstGetClientid = true;

    /**
     * Loads the string through the application context, so it works without an Activity, then
     * fills its format specifiers from aMsgArgs; a resource containing "%d" given no argument
     * throws MissingFormatArgumentException.
     */
    public static String getResStr(int aResourceId, Object... aMsgArgs)
    {
        return String.format(ApplicationContext.getInstance().getApplicationContext().getString(aResourceId), aMsgArgs);
    }

    public static void showActivity(Context context, Class<?> cls, Bundle bundle)
    {
        // Bundle extras are merged only when non-null; a non-Activity context would need
        // FLAG_ACTIVITY_NEW_TASK, which this overload does not set.
        Intent intent = new Intent(context, cls);
        if (bundle != null)
        {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void showActivity(Context context, Intent intent)
    {
        context.startActivity(intent);
    }

    /**
     * 显示一个Activity,不携带信息
     * 
     * @param context of the Activity
     * @param cls class of the Activity
     */
    public static void showActivity(Context context, Class<?> cls, int RequestCode)
    {
        // context must really be an Activity because of the cast below, otherwise
        // ClassCastException; FLAG_ACTIVITY_PREVIOUS_IS_TOP keeps the caller from counting as the
        // top activity while the new one launches.
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        ((Activity)context).startActivityForResult(intent, RequestCode);
    }

    /**
     * Same cast requirement; the intent is sent as given with no flags added, and the result
     * returns to the caller's onActivityResult under RequestCode.
     */
    public static void showActivity(Context context, Intent intent, int RequestCode)
    {
        ((Activity)context).startActivityForResult(intent, RequestCode);
    }

    public static void showResultActivity(Context context, Class<?> cls, Bundle bundle, int RequestCode, int code)
    {
        Intent intent = new Intent(context, cls);
        // The "code" extra is written before the bundle is merged, so a bundle that also holds a
        // "code" key replaces this value.
        intent.putExtra("code", code);
        if (bundle != null)
        {
            intent.putExtras(bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        ((Activity)context).startActivityForResult(intent, RequestCode);
    }

    /**
     * 显示提示信息
     * 
     * @param context of the showing toast
     * @param msg
     */
    public static void showTip(Context context, String msg)
    {
        // Short-duration toast; like the int overload it must run on a thread with a Looper,
        // normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示提示信息
     * 
     * @param context of the showing toast
     * @param msg
     */
    public static void showTip(Context context, int msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断sd卡是否存在
     * 
     * @return
     */
    public static boolean checkSdCardIsExit()
    {
        // Only MEDIA_MOUNTED counts, so a card mounted read-only reports false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断当前软键盘是否显示着
     * 
     * @param mContext
     * @return
     */
    public static boolean isSoftInputActive(Activity mContext)
    {
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The no-argument isActive reports whether any view is currently active in the input
        // method, not a particular field.
        return imm.isActive();
    }

    /**
     * 隐藏软键盘
     * 
     * @param mContext context of the EditText
     * @param view instance of the EditText in the enter interface
     */
    public static void hideSoftInput(Activity mContext, View view)
    {
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view is active; the window token is taken from view, so view
        // should belong to the window whose keyboard is to be hidden.
        if (imm.isActive())
        {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Activity mContext, View view)
    {
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Same guard as hideSoftInput: the request is only sent while the input method reports an
        // active view.
        if (imm.isActive())
        {
            imm.showSoftInput(view, 0);
        }
    }

    public static String DateTimeToString(Long Value)
    {
        // Value is epoch milliseconds and a null Value throws on unboxing. Gaps under a day are
        // shown as whole hours or minutes with localized suffixes, anything older as an absolute
        // date.
        String Ret;
        Date currentTime = new Date();
        Date createTime = new Date(Value.longValue());
        // Whole seconds between now and Value; negative when Value lies in the future.
        long lnDiff = (currentTime.getTime() - createTime.getTime()) / 1000;
        long lnTmp = 0;

        // 大于1天
        lnTmp = Math.round(lnDiff / 86400);
        // The division truncates before Math.round sees it, so this counts whole days; e.g. 90000
        // s gives 1 and the absolute "yyyy-MM-dd HH:mm" form, while 86399 s gives 0.
        if (lnTmp > 0)
        {
            Ret = dateToStrLong(createTime);
        }
        else
        {
            lnTmp = lnDiff % 86400;
            // Whole hours left within the day; e.g. 5400 s gives 1 and "1" plus the hours-ago
            // text.
            lnTmp = Math.round(lnTmp / 3600);
            if (lnTmp > 0)
            {
                Ret = String.valueOf(lnTmp) + " " + UiCommon.getResStr(R.string.str_hour_ago);
            }
            else
            {
                lnTmp = lnDiff % 3600;
                lnTmp = Math.round(lnTmp / 60);
                // Reached for gaps under an hour, e.g. 150 s gives 2 minutes; a future Value makes
                // lnDiff negative, every earlier test fails, and this clamp turns the negative
                // minute count into 0.
                if (lnTmp < 0)
                {
                    lnTmp = 0;
                }
                Ret = String.valueOf(lnTmp) + " " + UiCommon.getResStr(R.string.str_minute_ago);
            }
        }

        return Ret;
    }

    private static String dateToStrLong(java.util.Date dateDate)
    {
        String dateString = null;
        // A new formatter per call, using the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dateString = formatter.format(dateDate);

        return dateString;
    }

    public static String dateToStrShort(java.util.Date dateDate)
    {
        String dateString = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        dateString = formatter.format(dateDate);

        return dateString;
    }

    public static String getWeekOfDate(Date date)
    {
        String ret = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the minus one maps Sunday to 0
        // and Saturday to 6 for the cases below.
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        switch (intWeek)
        {
            case 0:
                ret = UiCommon.getResStr(R.string.schedule_string_sunday);
                break;
            case 1:
                ret = UiCommon.getResStr(R.string.schedule_string_monday);
                break;
            case 2:
                ret = UiCommon.getResStr(R.string.schedule_string_tuesday);
                break;
            case 3:
                ret = UiCommon.getResStr(R.string.schedule_string_wednesday);
                break;
            case 4:
                ret = UiCommon.getResStr(R.string.schedule_string_thursday);
                break;
            case 5:
                ret = UiCommon.getResStr(R.string.schedule_string_friday);
                break;
            case 6:
                ret = UiCommon.getResStr(R.string.schedule_string_saturday);
                break;
        }
        return ret;
    }

    /**
     * Either posts or cancels notification noficationid: with cancelNotifcation true only the
     * cancel runs and every other argument is ignored. msg becomes the ticker text, title and msg1
     * the expanded content, and tapping opens ContextClass through the intent built by
     * createNotifIntent.
     */
    public static void displayNotifcation(Context context, Class<?> ContextClass, int Icon, int noficationid,
        String title, String msg, String msg1, boolean needSound, boolean needVibrate, String soundPath,
        boolean autocancle, boolean cancelNotifcation, long currentDateTime)
    {
        NotificationManager mNotifiManager;
        mNotifiManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!cancelNotifcation)
        {
            long currenttime = currentDateTime;
            // A currentDateTime of 0 means now; any other value is used as the notification
            // timestamp in milliseconds.
            if (currenttime == 0)
            {
                currenttime = System.currentTimeMillis();
            }
            Notification notification = new Notification(Icon, msg, currenttime);

            Intent intent = new Intent();
            createNotifIntent(intent, context, ContextClass);
            // Request code 0 with FLAG_UPDATE_CURRENT means notifications posted here for the same
            // target share one PendingIntent, later calls updating it instead of creating another.
            PendingIntent contentIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setLatestEventInfo(context, title, msg1, contentIntent);
            notification.ledARGB = Color.GREEN;
            notification.ledOffMS = 2000;
            notification.ledOnMS = 1000;
            // ONGOING_EVENT keeps the user from swiping it away while AUTO_CANCEL removes it once
            // tapped; SHOW_LIGHTS enables the green LED set above, on 1000 ms and off 2000 ms.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;

            if (needVibrate)
            {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                // Pattern in milliseconds alternating wait and vibrate, starting with no delay:
                // vibrate 100, pause 200, vibrate 300, pause 200, vibrate 300.
                long[] vibrate = {0, 100, 200, 300, 200, 300};
                notification.vibrate = vibrate;
            }
            if (needSound)
            {
                // soundPath is turned into a URI as given and played on the system audio stream.
                notification.audioStreamType = AudioManager.STREAM_SYSTEM;
                notification.sound = Uri.parse(soundPath);
            }
            
            mNotifiManager.notify(noficationid, notification);
        }
        else
        {
            mNotifiManager.cancel(noficationid);
        }
    }

    
    /*
     * 创建通知的intent
     */
    private static void createNotifIntent(Intent intent, Context context, Class<?> ContextClass)
    {
        // Both branches point the intent at ContextClass; below KITKAT an explicit ComponentName
        // is set, otherwise setClass is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) 
        {
            ComponentName componentName = new ComponentName(context, ContextClass);
            intent.setComponent(componentName);
        }
        else
        {
            intent.setClass(context, ContextClass);
        }
        
        // MAIN plus LAUNCHER with NEW_TASK and RESET_TASK_IF_NEEDED gives the intent the same
        // shape a home-screen launcher uses, so an existing task of the app can be brought
        // forward.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
    
    /**
     * Opens the path directly and throws FileNotFoundException when it is missing; the caller owns
     * the returned stream and must close it.
     */
    public static FileInputStream readFile(String filename) throws Exception
    {
        return new FileInputStream(filename);
    }

    public static String getIMSI()
    {
        TelephonyManager telManager = (TelephonyManager)ApplicationContext.getInstance().getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Reads through the application context; a null subscriber ID, e.g. with no SIM, becomes
        // "", so callers never receive null.
        String imsi = telManager.getSubscriberId();
        if (imsi == null)
        {
            imsi = "";
        }
        return imsi;
    }
    
    public static String getIMEI()
    {
        TelephonyManager telManager = (TelephonyManager)ApplicationContext.getInstance().getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Same handling as getIMSI for the device ID: null becomes "".
        String imei = telManager.getDeviceId();
        if (imei == null)
        {
            imei = "";
        }
        return imei;
    }

    /**
     * 获取手机型号
     * 
     * @return
     */
    public static String getMachine()
    {
        String model = Build.MODEL;
        if (model == null)
        {
            model = "";
        }
        return model;
    }
    
    public static boolean isHaveSimCard(Context context)
    {
        boolean ret = true;
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        int status = tm.getSimState();
        // Only ABSENT and UNKNOWN count as missing; a SIM that is PIN-locked or not yet ready
        // still returns true.
        if (status == TelephonyManager.SIM_STATE_ABSENT || status == TelephonyManager.SIM_STATE_UNKNOWN)
        {
            ret = false;
        }
        return ret;
    }

    public static String getNetworkType(Context ctx)
    {
        ConnectivityManager connManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns "" when there is no active network, otherwise the type name Android reports,
        // such as "WIFI" or "MOBILE".
        NetworkInfo networkinfo = connManager.getActiveNetworkInfo();
        String networkType;
        networkType = "";
        if (networkinfo != null)
        {
            networkType = networkinfo.getTypeName();
        }
        return networkType;
    }
    
    public static String getBaseband()
    {
        String baseband = "";
        try
        {
            // Reads the hidden android.os.SystemProperties through reflection; any failure in the
            // lookup yields "", while an unset property yields the fallback text passed to get.
            Class<?> cl = Class.forName("android.os.SystemProperties");
            Object invoker = cl.newInstance();
            Method m =
                cl.getMethod("get", new Class[] {String.class, String.class});
            Object result = m.invoke(invoker,
                new Object[] {"gsm.version.baseband", "no message"});
            baseband = (String)result;
        }
        catch (Exception e)
        {

        }
        return baseband;
    }

    private String getVersionName(Context ctx)
    {
        // Returns the package's integer versionCode as a string, e.g. "42"; "0" if the package
        // cannot be found.
        int versionCode = 0;
        
        try
        {
            PackageInfo info =
                ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0);
            versionCode = info.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        return String.valueOf(versionCode);
    }
    
    public String genDeviceInfo(Context ctx)
    {
        String ret = "";
        String s = Build.MODEL;
        String s1 = android.os.Build.VERSION.RELEASE;
        TelephonyManager telManager = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telManager.getSubscriberId();
        String baseband = getBaseband();
        String versionCode = getVersionName(ctx);
        
        return ret;
    }
    
    public static synchronized void logAction(int action, String Param, boolean uploadnow)
    { 
        // Appends one line per call to log.txt under DEFAULT_DATA_BASEPATH, creating the folder if
        // needed; synchronized on the class so concurrent calls do not interleave writes. When
        // uploadnow is true, or no card is mounted, the method returns without writing.
        if (!uploadnow)
        {
            //记录到本地
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
            if (sdCardExist)
            {
                String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                String fileName = DEFAULT_DATA_BASEPATH;
                File inbox = new File(fileName);
                
                if (!inbox.exists())
                {
                    inbox.mkdirs();
                }
                
                fileName += "/log.txt";
                
                try
                {
                    // "rw" creates the file when absent, and seeking to its length turns the write
                    // into an append.
                    RandomAccessFile randomFile = new RandomAccessFile(fileName, "rw");
                    long fileLength = randomFile.length(); // 文件大小
                    randomFile.seek(fileLength); // 将写文件指针移到文件尾。
                    SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String datetime = tempDate.format(new java.util.Date());
                    // Each record is a newline followed by timestamp|action|Param in UTF-8, so the
                    // file starts with a blank line and a Param containing newlines spans several
                    // lines.
                    randomFile.write(("\n" + datetime + "|" + action + "|" + Param).getBytes("UTF-8"));
                    randomFile.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Each byte becomes two lowercase hex digits followed by separator, including after the last
     * byte; e.g. {0x0A, 0xFF} with ":" gives "0a:ff:". The 0xFF mask first turns negative bytes
     * into 0 to 255.
     */
    private static String toHexString(byte[] bytes, String separator)
    {
        StringBuilder hexString = new StringBuilder();
        for (byte b: bytes)
        {
            String a = Integer.toHexString(0xFF & b);
            if (a.length() == 1)
            {
                a = "0" + a;
            }
            hexString.append(a).append(separator);
        }
        return hexString.toString();
    }
    
    public static String toMd5(byte[] bytes)
    {
        try
        {
            // Digest of the whole array rendered without separators, always 32 lowercase hex
            // characters.
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(bytes);
            return toHexString(algorithm.digest(), "");
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new RuntimeException(e);
        }
    }
    
    public static String readFileToString(String fileName)
    {
        BufferedReader input;
        // Returns "" when the path is missing, is a directory or fails to read; otherwise every
        // line ends with "\n", so a file without a final newline gains one and "\r\n" endings
        // become "\n".
        String output = "";
        String text;
        File file = new File(fileName);
        if (file.exists())
        {
            boolean file1 = file.isFile();
            try
            {
                if (file1)
                {
                    input = new BufferedReader(new FileReader(file));
                    StringBuffer buffer = new StringBuffer();
                    while ((text = input.readLine()) != null)
                    {
                        buffer.append(text + "\n");
                    }
                    
                    output = buffer.toString();
                    return output;
                }
            }
            catch (IOException ioException)
            {

            }
        }
        
        return output;
    }
    
    public static void UploadLogFile()
    {
        // Reads the log under DEFAULT_DATE_EXCEPTION, a different folder from the one logAction
        // writes to, and passes any non-empty content to logAction with action 999 and uploadnow
        // true.
        String logfile = DEFAULT_DATE_EXCEPTION + "/log.txt";
        String logfileContent = readFileToString(logfile);
        if (!logfileContent.equals(""))
        {
            try
            {
                logAction(999, logfileContent, true);
            }
            catch(Exception e)
            {
                
            }
        }
    }
    
    public static boolean deleteFile(String fileName)
    {
        // Returns true whenever a regular file existed, whatever delete itself reported;
        // directories and missing paths give false.
        boolean ret = false;
        File file = new File(fileName);
        if (file.isFile() && file.exists())
        {
            file.delete();
            ret = true;
        }
        
        return ret;
    }
    
    /**
     * 获取屏幕宽度
     * 
     * @param ctx
     * @return
     */
    public static int getDisplayWidth(Activity ctx)
    {
        int Width = 0;
        Display dis = ctx.getWindowManager().getDefaultDisplay();
        Width = dis.getWidth();
        return Width;
    }

    /** 
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素) 
     */  
    public static int dip2px(Context context, float dipValue)   
    {  
        // Multiplies by display density and adds 0.5 before truncating, rounding to nearest for
        // positive values; e.g. 3 dip at density 1.5 gives 4.5 + 0.5 = 5 px.
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (dipValue * scale + 0.5f);          
    }
 
    
    public static byte[] Bitmap2Bytes(Bitmap bm) 
    {
        // Encodes as JPEG at quality 100, so any transparency in bm is lost; the whole encoded
        // image is held in memory.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public void exitApp(Context context, long endTime)
    {
      // Finishes context only when it is a MainActivity or a Login; any other context is left
      // open.
      if (context instanceof MainActivity)
      {
          ((MainActivity)context).finish();
          
      }
      else if (context instanceof Login)
      {
          ((Login)context).finish();
      }
    }
    
    public static boolean isNetworkAvailable(Context Context)
    {
        // Delegates to APNMgr and, when offline, also shows a toast, so calling it off the main
        // thread can fail at the toast.
        boolean ret = APNMgr.INSTANCE.isNetworkAvailable(Context);
        if (!ret)
        {
            showTip(Context, R.string.network_disconnect);
        }
        return ret;
    }
    
    /**
     * Process-wide flag holding the Called value passed to the last Call(context, num, Called);
     * read through getCalling.
     */
    private static boolean Calling = false;
  
    public static void setCalling(boolean val)
    {
        Calling = val;
    }
    
    public static boolean getCalling()
    {
        return Calling;
    }
    
    /**
     * Written only through setTestCalling; starts false and is not persisted across process
     * restarts.
     */
    private static boolean TestCalling = false;
    
    public static void setTestCalling(boolean val)
    {
        TestCalling = val;
    }
    
    public static boolean getTestCalling()
    {
        return TestCalling;
    }
    
    public static synchronized void Call(Context context, String num, boolean Called) {
        // n# 不起作用
        setCalling(Called);
        // Uri.parse would treat everything after '#' as a fragment, so each '#' is encoded as %23
        // to keep it in the dialed number; NEW_TASK below lets a service or receiver context start
        // the call.
        final String str = ("tel://" + num).replaceAll("#", "%23");
        final Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse(str));
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);
    }
    
    public static void AddCommandToService(String command, boolean shownotify, int phoneid, int type,
        Object obj)
    {
        // Packs the command into a bundle for IntentThreadService and starts it through the
        // application context, so non-UI code can queue work. obj must implement Serializable or
        // the cast throws ClassCastException; a null obj leaves the "obj" key absent.
        Intent startServiceIntent =
            new Intent(ApplicationContext.getInstance().getApplicationContext(), IntentThreadService.class);
        Bundle bundle = new Bundle();
        bundle.putString("command", command);
        bundle.putBoolean("shownotify", shownotify);
        bundle.putInt("phoneid", phoneid);
        bundle.putInt("type", type);
        if (obj != null)
        {
            bundle.putSerializable("obj", (Serializable)obj);
        }
        startServiceIntent.putExtras(bundle);

        ApplicationContext.getInstance().getApplicationContext().startService(startServiceIntent);
    }
    
    public static String DateTimeToShortString(long between)
    {
        // between is a duration in seconds split into hours and minutes; e.g. 3725 gives "01:02".
        // Hours 24 to 99 become the tomorrow label followed by hour minus 24, e.g. 93600 gives the
        // label, "2" and ":00"; three-digit hours pass through unchanged.
        String hour = String.valueOf(Math.round(between / 3600));
        String minute = String.valueOf(Math.round(between % 3600 / 60));
        if (hour.length() == 1)
        {
            hour = "0" + hour;
        }
        else if (hour.length() == 2)
        {
            if (Integer.valueOf(hour) >= 24)
            {
                int newhour = Integer.valueOf(hour) - 24;
                if (newhour < 10)
                {
                    String.valueOf("0" + String.valueOf(newhour));
                }

                hour = UiCommon.getResStr(R.string.str_tomorrow) + String.valueOf(newhour);
            }
        }

        if (minute.length() == 1)
        {
            minute = "0" + minute;
        }
        return hour + ":" + minute;
    }
    
    public static String gettransferlasttime() {
        // Moment 345600000 ms before now, formatted as the compact "yyyyMMddHHmmss" text that
        // qurryHuanHaoDate parses.
        Date date = new Date(System.currentTimeMillis() - 345600000);
        SimpleDateFormat tempDate = new SimpleDateFormat("yyyyMMddHHmmss");
        String datetime = tempDate.format(date);
        return datetime;
    }
    
    public static String upgrade(String day) {
        // day holds epoch milliseconds as digits, and non-numeric text throws
        // NumberFormatException; the result is the date in the device time zone as "yyyy-MM-dd".
        long time = Long.parseLong(day);
        Calendar c = Calendar.getInstance();
        // 初始化
        c.setTimeInMillis(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = format.format(c.getTime());
        return datetime;
    }

    public static String qurryHuanHaoDate(String mDate) {
        // Parses mDate as "yyyyMMddHHmmss" and returns the whole days elapsed since then as text;
        // under one day, or a future date, gives "0". If parsing fails oldTime stays 0, so the
        // count runs from the epoch instead.
        SimpleDateFormat tempDate = new SimpleDateFormat("yyyyMMddHHmmss");
        long oldTime = 0;
        try {
            oldTime = tempDate.parse(mDate).getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        long nowTime = System.currentTimeMillis();

        long diff = nowTime - oldTime;
        long days;
        String nowDate;

        if (diff >= 24 * 60 * 60 * 1000) { // 如果已经超过1天
            // Example: 50 hours is 180000000 ms, and dividing by 86400000 truncates to 2, so "2".
            days = diff / (1000 * 60 * 60 * 24);
            int b = (int) days;
            nowDate = b + "";
        } else {
            nowDate = "0";
        }

        return nowDate;
    }
    
    /**
     * between and endtime are seconds; the first pair of fields holds between as hours and
     * minutes, the second the time left until endtime, clamped to zero once endtime is reached.
     * E.g. between 5400 and endtime 9000 give 1 h 30 min and 1 h 0 min.
     */
    @SuppressWarnings("static-access")
    public static DatatimeInfo CalcTime(long between, long endtime)
    {
        DatatimeInfo info = new DatatimeInfo();
        int hour = Math.round(between / 3600);
        int mintue = Math.round(between % 3600 / 60);
        if (between != 0)
        {
            info.setTimeHour(hour);
            info.setTimeMintue(mintue);
        }
        else
        {
            info.setTimeHour(0);
            info.setTimeMintue(0);
        }

        long interval = endtime - between;
        if (interval > 0)
        {
            info.setEndHour(Math.round(interval / 3600));
            info.setEndMintue(Math.round(interval % 3600 / 60));
        }
        else
        {
            info.setEndHour(0);
            info.setEndMintue(0);
        }

        return info;
    }
    
    public static void Call(Context ctx, String phone) {
        // Starts ACTION_CALL on a plain "tel:" URI without escaping '#' and without NEW_TASK, so
        // ctx should be an Activity; a null phone does nothing.
        if (phone != null) {
            Intent myIntentDial = new Intent(Intent.ACTION_CALL, Uri
                    .parse("tel:" + phone));
            ctx.startActivity(myIntentDial);
        }

    }
    
    public static void sendMessage(Context ctx, String phone) {
        // Opens the SMS composer addressed to phone through an "smsto" URI; a null phone does
        // nothing.
        if (phone != null) {
            Uri uri = Uri.parse("smsto://" + phone);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            ctx.startActivity(it);
        }

    }
    
    public static void startModifySceneActivity(Context ctx, SceneInfo.SceneItemInfo info, int requestcode)
    {
        Intent intent = new Intent(ctx, FazeTimeActivity.class);
        Bundle bundle = new Bundle();
        // Changes the caller's info by storing requestcode as its modify mode before serializing
        // it, so FazeTimeActivity receives the request code inside the object; ctx must be an
        // Activity because showActivity casts it.
        info.setModifymode(requestcode);
        bundle.putSerializable("obj", info);
        intent.putExtras(bundle);
        UiCommon.showActivity(ctx, intent, requestcode);
    }
    
    public static SceneInfo.SceneItemInfo newSceneItem(Context ctx, int scenetype)
    {
        // Builds an unsaved scene entry with address id 0, disabled, pass group 1, voice id -1 and
        // the phone id from settings; scenetype picks the time window and repeat mask.
        SceneInfo.SceneItemInfo ret = new SceneInfo.SceneItemInfo();
        ret.setAddress_id(0);
        ret.setEnable(0);
        //默认一次放行
        ret.setPassGroup(1);
        ret.setPhoneId(SettingUtil.getSetting_phoneid(ctx));
        // Type 2 spans begin 0 to 86399, the largest value getCurrentTime can return, with repeat
        // mask 16777343; type 1 uses the same span with repeat 0.
        if (scenetype == 2)
        {
            ret.setBegin(Long.parseLong("0"));
            ret.setEnd(Long.parseLong("86399"));
            ret.setRepeat(16777343);
        }
        else if (scenetype == 1)
        {
            ret.setBegin(Long.parseLong("0"));
            ret.setEnd(Long.parseLong("86399"));
            ret.setRepeat(0);
        }
        else
        {
            // Any other type, including 0 or negative values, gets repeat 0 and an end of -1.
            ret.setRepeat(0);
            ret.setBegin(Long.parseLong("0"));
            ret.setEnd(Long.parseLong("-1"));
        }
        
        ret.setType(scenetype);
        ret.setVoicd_id(-1);
        return ret;
    }
    
    /**
     * 获得当天0点时间
     * 
     * @return
     */
    public static long getCurrentDateTime()
    {
        Time time = new Time();
        
        time.setToNow();
        int minute = time.minute; 
        int hour = time.hour; 
        int sec = time.second;
        
        // Subtracts the seconds already elapsed today from the epoch time in seconds, giving
        // today's local midnight as epoch seconds; e.g. at 09:30:15 it removes 34215.
        return System.currentTimeMillis()/1000 - hour * 3600 - minute * 60 - sec;
    }
    
    /**
     * 获得当天已过去的秒数
     * 
     * @return
     */
    public static long getCurrentTime()
    {
        Time time = new Time();
        
        time.setToNow();
        int minute = time.minute; 
        int hour = time.hour; 
        int sec = time.second;
        
        // Seconds since local midnight, from 0 to 86399; e.g. 09:30:15 gives 9 * 3600 + 30 * 60 +
        // 15 = 34215.
        return hour * 3600 + minute * 60 + sec;
    }
    
    public static boolean TodayInRepeat(int weekday)
    {
        // weekday is a bit mask read as seven binary digits; only its low seven bits matter
        // because the padded string is cut to its last seven characters. Bit 0 stands for Monday
        // up to bit 5 for Saturday, and bit 6 for Sunday.
        String s = "0000000" + Integer.toBinaryString(weekday);
        s = s.substring(s.length() - 7);
        int currentday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        if (currentday == 0)
        {
           s = s.substring(0, 1);
        }
        else
        {
           // E.g. on Wednesday currentday is 3 and substring(4, 5) takes the fifth character, so
           // mask 4 ("0000100") returns true.
           s = s.substring(7 - currentday, 8 - currentday);
        }
            
        return s.equals("1") == true;
    }
    
    public static String getDay(Context context)
    {
        // Besides returning today's date as "yyyyMMdd", overwrites the "date" key in the default
        // shared preferences; commit writes synchronously.
        SimpleDateFormat siFormat = new SimpleDateFormat("yyyyMMdd");
        String date = siFormat.format(new Date());
        SharedPreferences shaPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shaPreferences.edit();
        editor.putString("date", date);
        editor.commit();
        return date;
    }
    
    public static void createSDCardDir()
    {
        // Creates the image folder only while the card is mounted; mkdirs also creates any missing
        // parent folders.
        if (UiCommon.checkSdCardIsExit())
        {
            String path = UiCommon.DEFAULT_DATA_BASEPATH_IMAGE;
            File dir = new File(path);

            if (!dir.exists())
            {
                dir.mkdirs(); // 创建文件夹
            }
        }
    }

    public static boolean savaHeadPhone(Context context,String bitname, Bitmap bitmap)
    {
        // Writes bitmap as a JPEG at quality 100 to bitname inside the image folder and sets
        // "head" to 1 in the "head" preferences; returns true after the stream is flushed and
        // closed, false if opening or writing throws.
        createSDCardDir();

        File f = new File(DEFAULT_DATA_BASEPATH_IMAGE, bitname);
        try
        {
            FileOutputStream out = new FileOutputStream(f);

            boolean b = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            System.out.println(b);

            SharedPreferences sharedPreferences = context.getSharedPreferences("head", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("head", 1);
            editor.commit();
            out.flush();
            out.close();
            return true;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return false;
    }
    
    public static String genUploadContactData(Context ctx)
    {
        // Serializes the list from ContactsManager.getContacts(ctx, null) as name@,@phone@,@
        // entries joined by @;@; e.g. two contacts give "A@,@1@,@@;@B@,@2@,@". An empty list
        // returns null, not "", and empty names or numbers are rewritten to "" on the items
        // themselves.
        String ret = null;
        List<ContactItemInfo> contactInfoList = ContactsManager.getContacts(ctx, null);
        for (int i = 0;i < contactInfoList.size(); i ++)
        {
            ContactItemInfo iteminfo = contactInfoList.get(i);
            //如果为空
            if (TextUtils.isEmpty(iteminfo.getName()))
            {
                iteminfo.setName("");
            }
            if (TextUtils.isEmpty(iteminfo.getPhonenum()))
            {
                iteminfo.setPhonenum("");
            }
            if (ret == null)
            {
                ret = iteminfo.getName() + "@,@" + iteminfo.getPhonenum() + "@,@";
            }
            else
            {
                ret += "@;@" + iteminfo.getName() + "@,@" + iteminfo.getPhonenum() + "@,@";
            }
        }
        
        return ret;
    }
    
    public static void Dialog(final Context context, String title, String msg,
            final String url, boolean pp) {
        // Shows an update prompt that the back key cannot dismiss; "立即更新" starts the update
        // service when url is non-null. With pp true, "取消" ends the whole process, otherwise it
        // only closes the dialog.
        AlertDialog.Builder diaBuilder = new AlertDialog.Builder(context);
        diaBuilder.setMessage(msg);
        diaBuilder.setTitle(title);
        if (pp) {
            diaBuilder.setPositiveButton("立即更新",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            if (url != null) {
                                startUpdateApkService(context, url);
                            }
                        }
                    });

            diaBuilder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // System.exit(0) stops the process immediately; no activity lifecycle
                            // callbacks run first.
                            System.exit(0);
                        }
                    });
        } else {
            diaBuilder.setPositiveButton("立即更新",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            if (url != null) {
                                startUpdateApkService(context, url);
                            }
                        }
                    });

            // A null listener still lets this button close the dialog.
            diaBuilder.setNegativeButton("取消", null);
        }

        diaBuilder.setCancelable(false);
        diaBuilder.create();
        diaBuilder.show();

    }
    
    public static Bitmap getDiskBitmap(String path) {
        // Returns null when the file is missing; BitmapFactory.decodeFile also returns null for
        // data it cannot decode, so callers must check.
        Bitmap bitmap = null;
        File file = new File(path);
        if (file.exists())
            bitmap = BitmapFactory.decodeFile(path);
        return bitmap;

    }
    
    public static void startUpdateApkService(final Context context, final String url) {
        // Starts UpdateApkService with the download address in the "UPDATE_URL" extra; the
        // startService call is made from a new short-lived thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Intent intent = new Intent(context, UpdateApkService.class);
                intent.putExtra("UPDATE_URL", url);
                context.startService(intent);
            }
        }.start();

    }
    
    public static String getFileName(Context context, String url) {

        // The name depends only on url: BaseCommon.toMd5 of its bytes in the platform default
        // charset, plus ".wav".
        return BaseCommon.toMd5(url.getBytes()) + ".wav";

    }
    
    public static void DeleteFilebyUrl(Context context, String path,
            String url) {
        // Rebuilds the name with getFileName, so it removes the file saved for the same url inside
        // path; an empty or null url, or a missing file, does nothing.
        if (!TextUtils.isEmpty(url)) {
            String fileName = getFileName(context, url);
            File file = new File(path, fileName);
            if (file.exists()) {
                file.delete();
            }
        }

    }
    
    public static void showLockActivity(Context ctx)
    {
        //开启锁屏
        if (SettingUtil.getSetting_privacyprotection(ctx))
        {
            Intent intent = new Intent(ctx, LockActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ctx.startActivity(intent);
        }
    }
    
    public static boolean isRunningTask(Context ctx)
    {
        // True when the app's package owns the top activity of the most recent task, compared
        // case-insensitively; getRunningTasks(1) asks for only that task, and on newer Android the
        // list may be limited to the caller's own tasks.
        boolean ret = false;
        ActivityManager activityManager = (ActivityManager)ctx.getSystemService(Activity.ACTIVITY_SERVICE);
        String packageName = ctx.getPackageName();
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if(tasksInfo.size() > 0)
        {
            //应用程序位于堆栈的顶层
            ComponentName topConponent = tasksInfo.get(0).topActivity;
            if(packageName.toLowerCase().equals(topConponent.getPackageName().toLowerCase()))
            {
                ret = true;
            }
        }
        
        return ret;
    }
    
    public static boolean DoActionInToday(Activity context, String Action)
    {
        // Rate limit per Action stored in the calling Activity's own preferences: true at most
        // once per 24 hours, and the time is recorded only when true is returned. The first call
        // for an Action reads 0 and returns true.
        boolean ret = false;
        
        SharedPreferences prefs = context.getPreferences(0);
        long lastVerCheckTime = prefs.getLong("lastCheckTime_" + Action, 0);
        
        // E.g. last run at T: a call at T + 23 h returns false without touching the stored time,
        // one at T + 25 h returns true and stores the new time.
        if (lastVerCheckTime + 1 * 24 * 60 * 60 * 1000 < System.currentTimeMillis())
        {
            lastVerCheckTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = context.getPreferences(0).edit();
            editor.putLong("lastCheckTime_"  + Action, lastVerCheckTime);
            editor.commit();
            ret = true;
        }
        
        return ret;
    }
    
    /**
     * 验证版本号是否需要升级
     * @param clientVersion
     * @param serverVerion
     * @return
     */
    public static boolean needUpdate(String clientVersion, String serverVerion) {
        // Compares dot-separated numeric segments left to right and the first differing one
        // decides, so "1.2" against "1.10" returns true because 2 < 10. Equal versions or a newer
        // client return false; a non-numeric or empty segment throws NumberFormatException.
        boolean ret = false;
        String[] arrClient = clientVersion.split("\\.");
        String[] arrServer = serverVerion.split("\\.");

        // 段数不同时, 缺少的段按 0 比较 ("1.0" < "1.0.1")
        for (int i = 0; i < Math.max(arrClient.length, arrServer.length); i++) {
            Integer iSectClient = i < arrClient.length ? Integer.parseInt(arrClient[i]) : 0;
            Integer iSectServer = i < arrServer.length ? Integer.parseInt(arrServer[i]) : 0;

            if (iSectClient.intValue() < iSectServer.intValue()) {
                ret = true;
                break;
            }
            if (iSectClient.intValue() > iSectServer.intValue()) {
                break;
            }
        }

        return ret;
    }

    public static String genAddContactData(Context ctx,List<ContactItemInfo> list)
    {
        // Same encoding as genUploadContactData but over the given list, with the same null result
        // for an empty list and the same in-place rewrite of empty names and numbers; a null list
        // throws NullPointerException.
        String ret = null;
        for (int i = 0;i < list.size(); i ++)
        {
            ContactItemInfo contactItemInfo = new ContactItemInfo();
            contactItemInfo = list.get(i);
            //如果为空
            if (TextUtils.isEmpty(contactItemInfo.getName()))
            {
                contactItemInfo.setName("");
            }
            if (TextUtils.isEmpty(contactItemInfo.getPhonenum()))
            {
                contactItemInfo.setPhonenum("");
            }
            if (ret == null)
            {
                ret = contactItemInfo.getName() + "@,@" + contactItemInfo.getPhonenum() + "@,@";
            }
            else
            {
                ret += "@;@" + contactItemInfo.getName() + "@,@" + contactItemInfo.getPhonenum() + "@,@";
            }
        }
        
        return ret;
    }

    public static String getTime(long time) {
        // Month and day only, as "MM月dd日", from epoch milliseconds in the device time zone.
        Calendar c = Calendar.getInstance();
        // 初始化
        c.setTimeInMillis(time);
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        String datetime = format.format(c.getTime());
        return datetime;
    }

    public static String getHourDay(long between)
    {
        // between is an absolute time in epoch seconds; subtracting today's midnight gives seconds
        // into the day, then formatted as in DateTimeToShortString. E.g. midnight plus 34200 gives
        // "09:30", midnight plus 93600 gives the tomorrow label, "2" and ":00".
        long l = between - getCurrentDateTime();
        String hour = String.valueOf(Math.round(l / 3600));
        String minute = String.valueOf(Math.round(l % 3600 / 60));
        if (hour.length() == 1)
        {
            hour = "0" + hour;
        }
        else if (hour.length() == 2)
        {
            if (Integer.valueOf(hour) >= 24)
            {
                int newhour = Integer.valueOf(hour) - 24;
                if (newhour < 10)
                {
                    String.valueOf("0" + String.valueOf(newhour));
                }

                hour = UiCommon.getResStr(R.string.str_tomorrow) + String.valueOf(newhour);
            }
        }

        if (minute.length() == 1)
        {
            minute = "0" + minute;
        }
        return hour + ":" + minute;
    }
}
