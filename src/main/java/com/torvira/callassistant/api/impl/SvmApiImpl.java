/*
 * Forwards every backend request of the SvmApi contract to SvmSetParseDao, using five session
 * values that ApiInitialization records. Each request first gets a dao from getInStance with the
 * current version, phone, uid, language and app id. It then calls the dao method with the same
 * name, or OldPhoneByWxAccount for listOldPhoneByWxAccount, passing its arguments unchanged and in
 * the same order. Nothing is returned; results come back through the event object the caller
 * supplies, which is passed along untouched. Requests made before ApiInitialization give
 * getInStance null for four of the session values.
 */
package com.torvira.callassistant.api.impl;

import android.content.Context;

import com.torvira.callassistant.api.SvmApi;
import com.torvira.callassistant.bean.AddressInfo;
import com.torvira.callassistant.bean.AdviceSourdsInfo;
import com.torvira.callassistant.bean.FindVoidceInfo;
import com.torvira.callassistant.bean.SceneInfo;

/**
 * Every interface method here is a one-line delegation, so all request building and response
 * handling happens in SvmSetParseDao; changing behavior means changing the dao, not this class.
 */
public class SvmApiImpl implements SvmApi {
    /**
     * Session values shared by every request. They are read again on each call, so the dao always
     * receives whatever ApiInitialization stored most recently.
     */
    private String mVersion;
    private String mPhone;
    private String mLanguage;
    private String mAppid;
    /**
     * Unlike the other four fields, this one starts non-null, so an early request still passes a
     * String object for the uid.
     */
    private String mUid = "";

    @Override
    public void ApiInitialization(final String version, final String phone, final String uid, final String language, final String Appid) {
        // Stores the references without checking them. Calling this again replaces all five, and
        // every request after that passes the new values to getInStance.
        this.mVersion = version;
        this.mPhone = phone;
        this.mUid = uid;
        this.mLanguage = language;
        this.mAppid = Appid;
    }

    @Override
    public void Login(final String username, final String password, final String deviceid, final Object event, boolean cancel) {
        // The interface names the third argument ClientId; here it is called deviceid, but it is
        // the same value in the same position. The cancel flag comes after the callback, as it
        // does in the interface.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).Login(username, password, deviceid, event, cancel);
    }

    @Override
    public void AppInit(final Object event, boolean cancel) {
        // Only the callback and the cancel flag are passed on. The version, phone, uid, language
        // and app id reach the dao solely through the getInStance arguments.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).AppInit(event, cancel);
    }

    @Override
    public void GetListviewData(final Object event, boolean cancel) {
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).GetListviewData(event, cancel);
    }

    @Override
    public void GetGridviewData(final Object event, boolean cancel) {
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).GetGridviewData(event, cancel);
    }

    @Override
    public void GetReportData(final Object event, boolean cancel) {
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).GetReportData(event, cancel);
    }

    @Override
    public void GetSpinnerData(final String email, final Object event, boolean cancel) {
        // The email is the only request-specific value. The cancel flag is passed on as is; this
        // class never reads it.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).GetSpinnerData(email, event, cancel);
    }

    @Override
    public void GetExpandableListViewData(final Object event, boolean cancel) {
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).GetExpandableListViewData(event, cancel);
    }

    @Override
    public void register(final String userName, final String verifyid, final String verifycode, final String passWord, final Object event) {
        // The verification id and code come before the password here, while resetPassword takes
        // the password first, so callers must keep the two orders apart.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).register(userName, verifyid, verifycode, passWord, event);
    }

    @Override
    public void sendVerifyCode(final String phonenum, final int verifyType, final Object event) {
        // verifyType is an int that goes straight to the dao, with no check of its range.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).sendVerifyCode(phonenum, verifyType, event);
    }

    @Override
    public void findCallingByPhoneId(final int phoneId, final int pageIndex, final String timeLimit, boolean cancel, final Object event) {
        // This method takes cancel before event, unlike the Get methods, where event comes first
        // and cancel last. The dao call keeps this same order.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).findCallingByPhoneId(phoneId, pageIndex, timeLimit, cancel, event);
    }

    @Override
    public void createHuanHao(final int userId, final String oldPhone, final String newPhone, final Object event) {
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).createHuanHao(userId, oldPhone, newPhone, event);
    }

    @Override
    public void listTransOrderByModeId(final String phoneNumber, final int PayMode, final Object event) {
        // PayMode is the interface's modeId, renamed in this class only.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).listTransOrderByModeId(phoneNumber, PayMode, event);
    }

    @Override
    public void modifyUserInfo(
            final Context ctx,
            final int userId,
            final String username,
            final String pic,
            final String realName,
            final int sex,
            final Object event) {

        // The Context leads the argument list and is passed on first, matching the dao's
        // signature.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).modifyUserInfo(ctx, userId, username, pic, realName, sex, event);
    }

    @Override
    public void editPhoneVoice(final Context ctx, final int userId, final String username, final int phoneId, final FindVoidceInfo.FindVoidceItem item, final Object event) {
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).editPhoneVoice(ctx, userId, username, phoneId, item, event);
    }

    @Override
    public void addContact(final int phoneId, final String username, final int pageNum, final String timeLimit, final String cityName, final Object event) {
        // These parameter names differ from the interface, but the values are forwarded by
        // position. The first is the interface's userId, the third its phoneId, the fourth its
        // type string and the fifth the contacts string.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).addContact(phoneId, username, pageNum, timeLimit, cityName, event);
    }

    @Override
    public void uploadPhoneBook(final int userId, final String username, final int phoneId, final String book, final Object event) {
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).uploadPhoneBook(userId, username, phoneId, book, event);
    }

    @Override
    public void addAddress(final int phoneId, final String username, final int userId, final AddressInfo.AddressItem item, final Object event) {
        // The first and third names are swapped compared with the interface. Since forwarding is
        // by position, the first argument is still the user id and the third the phone id.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).addAddress(phoneId, username, userId, item, event);
    }

    @Override
    public void modifyAddress(final int phoneId, final String username, final int userId, final AddressInfo.AddressItem item, final Object event) {
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).modifyAddress(phoneId, username, userId, item, event);
    }

    @Override
    public void findSceneByPhoneId(final int phoneId, final String username, final int pageNum, final int timeLimit, final Object event, boolean cancel) {
        // By position, the fourth int is the interface's pageIndex, even though it is named
        // timeLimit here. The cancel flag comes last, after the callback.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).findSceneByPhoneId(phoneId, username, pageNum, timeLimit, event, cancel);
    }

    @Override
    public void cfgSceneStatus(final int phoneId, final String username, final int pageNum, final int timeLimit, final String cityName, final String voiceFormat,
                               final SceneInfo.SceneItemInfo tmp_info, final Object event) {
        // By position, the fourth int is the scene type, and the two strings are the active and
        // closed scene id lists. The SceneItemInfo comes just before the callback.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).cfgSceneStatus(phoneId, username, pageNum, timeLimit, cityName, voiceFormat, tmp_info, event);

    }

    @Override
    public void closeScene(final int phoneId, final String username, final int pageNum, final int timeLimit, final Object event) {
        // The fourth int is the id of the scene to close, as declared in the interface.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).closeScene(phoneId, username, pageNum, timeLimit, event);
    }

    @Override
    public void editScene(final int phoneId, final String username, final int timeLimit, final SceneInfo.SceneItemInfo tmp_info, final Object event) {
        // The third int is the interface's phoneId, and the SceneItemInfo carries the edited
        // scene.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).editScene(phoneId, username, timeLimit, tmp_info, event);
    }

    @Override
    public void addScene(final int category, final String ex1, final int canal, final SceneInfo.SceneItemInfo tmp_info, final Object event) {
        // addScene has the same argument layout as editScene: user id, user name, phone id, scene
        // item, then callback.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).addScene(category, ex1, canal, tmp_info, event);

    }

    @Override
    public void removeCalling(final int phoneId, final String callingIds, final Object event) {
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).removeCalling(phoneId, callingIds, event);
    }

    @Override
    public void modifyCallingStatus(final int phoneId, final String callingIds, final int status, final Object event) {
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).modifyCallingStatus(phoneId, callingIds, status, event);
    }

    @Override
    public void findCallingByCallingPhone(final int phoneId, final String callingPhone, final int pageIndex, final String timeLimit, final Object event) {
        // pageIndex is an int while timeLimit is a String, the same types findCallingByPhoneId
        // uses, but there is no cancel flag here.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).findCallingByCallingPhone(phoneId, callingPhone, pageIndex, timeLimit, event);

    }

    @Override
    public void listAd(final int phoneId, final String deviceId, final Object event) {
        // The first two values are the interface's userId and username, passed on under the names
        // phoneId and deviceId.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).listAd(phoneId, deviceId, event);
    }

    @Override
    public void listOldPhoneByWxAccount(final String wxAccount, final Object event) {
        // This is the one method whose dao counterpart has a different name, OldPhoneByWxAccount.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).OldPhoneByWxAccount(wxAccount, event);
    }

    @Override
    public void testCallingStatus(final String phonenum, final Object event) {
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).testCallingStatus(phonenum, event);
    }

    @Override
    public void getCallingStatusTestResult(final int id, boolean shownotify, final Object event) {
        // shownotify is passed straight to the dao.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).getCallingStatusTestResult(id, shownotify, event);

    }

    @Override
    public void submitFeedback(final Context context, final AdviceSourdsInfo adviceSourdsInfo, final int userId, final String email, final String phone, final String content, final Object event) {
        // Passes the Context and the AdviceSourdsInfo first, followed by the user's contact
        // details and the feedback text.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).submitFeedback(context, adviceSourdsInfo, userId, email, phone, content, event);
    }

    @Override
    public void findContactByPhoneId(final int userId, final String username, final int phoneId, final String pageIndex, final Object event) {
        // pageIndex is a String here, unlike the int page index in findCallingByPhoneId and
        // findSceneByPhoneId.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).findContactByPhoneId(userId, username, phoneId, pageIndex, event);
    }

    @Override
    public void findPhoneVoiceByPhoneId(final int userId, final String username, final int phoneId, final Object event) {
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).findPhoneVoiceByPhoneId(userId, username, phoneId, event);
    }

    @Override
    public void removeContact(final int phoneId, final String contactIds, final Object event) {
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).removeContact(phoneId, contactIds, event);
    }

    @Override
    public void checkVerifyCode(final int verifyId, final String verifyCode, final String phoneNumber, final Object event) {
        // The verification id is an int here, while register and resetPassword take it as a
        // String.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).checkVerifyCode(verifyId, verifyCode, phoneNumber, event);
    }

    @Override
    public void getHuanHaoVoiceUrl(final int phoneId, final Object event) {
        // The int is the interface's hhId, named phoneId in this class.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).getHuanHaoVoiceUrl(phoneId, event);
    }

    @Override
    public void findHuanHaoByUserId(final int userId, final Object event) {
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).findHuanHaoByUserId(userId, event);
    }

    @Override
    public void resetPassword(final String userName, final String password, final String verifyId, final String verifyCode, final Object event) {
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).resetPassword(userName, password, verifyId, verifyCode, event);
    }

    @Override
    public void getUserInfo(final int userId, final Object event) {
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).getUserInfo(userId, event);
    }

    @Override
    public void findPhoneVoiceByVoiceId(final int VoiceId, final Object event) {
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).findPhoneVoiceByVoiceId(VoiceId, event);

    }

    @Override
    public void findPhoneHuanHaoCaling(final int userId, final int oldPhoneId, final String phoneNumber, final Object event) {
        // By position, the second int is the interface's type and the String is its beginTime.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).findPhoneHuanHaoCaling(userId, oldPhoneId, phoneNumber, event);

    }


    @Override
    public void findGoods(final int modeId, final Object cityName) {
        // The second parameter, named cityName here, is the interface's event callback.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).findGoods(modeId, cityName);
    }

    @Override
    public void orderGoods(final int modeId, final int payResource, final int distance, final Object cityName) {
        // By position, the three ints are user id, goods id and order count, and the last
        // parameter is the callback.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).orderGoods(modeId, payResource, distance, cityName);
    }

    @Override
    public void getorderGoods(final String orderid, final Object cityName) {
        // The second parameter is the callback, even though it is named cityName.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).getorderGoods(orderid, cityName);

    }

    @Override
    public void getUserLevel(final int cityName, final int phoneStatus, final Object voiceFormat) {
        // The first int is the user id and the second is the interface's code. The Object named
        // voiceFormat is the callback.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).getUserLevel(cityName, phoneStatus, voiceFormat);
    }

    @Override
    public void getUserVipInfo(final int timeStart, final Object delFlag) {
        // The int is the user id and the Object named delFlag is the callback.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).getUserVipInfo(timeStart, delFlag);
    }


    @Override
    public void getUserName(final Context ctx, final int userId, final String username, final String pic, final String realName, final int sex, final Object event) {
        // Has the same seven arguments in the same order as modifyUserInfo, and forwards them to
        // the dao's getUserName.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).getUserName(ctx, userId, username, pic, realName, sex, event);
    }

    @Override
    public void closeHuanHao(final int phoneId, final Object username) {
        // The int is the interface's hhId and the Object named username is the callback.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).closeHuanHao(phoneId, username);
    }

    @Override
    public void getStatus(final int phoneId, final String username, final int userId, final int modeId, final String cityName, final String voiceFormat, final Object timeLimit) {
        // By position, the third int is the phone id, the fourth the scene type, and the two
        // strings the active and closed scene ids. The Object named timeLimit is the callback.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).getStatus(phoneId, username, userId, modeId, cityName, voiceFormat, timeLimit);
    }

    @Override
    public void findGoodsByType(final Object userId) {
        // The Object named userId is the interface's only parameter, the callback.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).findGoodsByType(userId);

    }

    @Override
    public void createOrder(final int phoneId, final int username, final int cityCode, final int distance, final int userId, final int userId_old, final int modeId, final int modeId_old, final Object timeLimit) {
        // After the user id and the hhId come three pairs of goods id and count, followed by the
        // callback. For example, the values 7, 1 go to goodsId1 and court1, whatever names they
        // carry here.
        SvmSetParseDao.getInStance(mVersion, mPhone, mUid, mLanguage, mAppid).createOrder(phoneId, username, cityCode, distance, userId, userId_old, modeId, modeId_old, timeLimit);
    }

}
