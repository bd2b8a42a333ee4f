package com.torvira.callassistant.api;

import android.content.Context;

import com.torvira.callassistant.bean.AddressInfo;
import com.torvira.callassistant.bean.AdviceSourdsInfo;
import com.torvira.callassistant.bean.FindVoidceInfo;
import com.torvira.callassistant.bean.SceneInfo;

/**
 * 后台接口
 */
public interface SvmApi {

    /**
     * API init 初始化<p>
     *
     * @param version  APP 版本号
     * @param phone    手机
     * @param uid      id
     * @param language 语言
     * @param Appid    Appid
     */
    void ApiInitialization(final String version, final String phone, final String uid, final String language, final String Appid);

    /**
     * 接口方法 登陆<p>
     *
     * @param Username 用户名
     * @param Password 密码
     * @param ClientId ClientId
     * @param event    callback
     */
    void Login(final String Username, final String Password, final String ClientId, final Object event, boolean cancel);

    /**
     * 接口方法 AppInit<p>
     * 初始化<p>
     *
     * @param event  接口方法返回参数
     */
    void AppInit(final Object event, boolean cancel);

    /**
     * 接口方法 GetListviewData<p>
     * 加载动态列表数据<p>
     *
     * @param event  接口方法返回参数
     */
    void GetListviewData(final Object event, boolean cancel);

    /**
     * 接口方法 GetGridviewData<p>
     * 加载ActionBar - GridView 数据<p>
     *
     * @param event  接口方法返回参数
     * @param cancel 更新用
     */
    void GetGridviewData(final Object event, boolean cancel);

    /**
     * 接口方法 GetReportData<p>
     * 加载Button - Report 数据<p>
     *
     * @param event  接口方法返回参数
     * @param cancel 更新用
     */
    void GetReportData(final Object event, boolean cancel);

    /**
     * 接口方法 GetSpinnerData<p>
     * 加载Spinner 数据<p>
     *
     * @param email  邮箱
     * @param event  接口方法返回参数
     * @param cancel 更新用
     */
    void GetSpinnerData(final String email, final Object event, boolean cancel);

    /**
     * 接口方法 GetExpandableListViewData<p>
     * 加载ExpandableListView 数据<p>
     *
     * @param event  接口方法返回参数
     * @param cancel 更新用
     */
    void GetExpandableListViewData(final Object event, boolean cancel);

    /**
     * 接口方法 注册<p>
     *
     * @param userName   用户名
     * @param verifyid   验证码——from后台（由email，phonenum得到）
     * @param verifycode 验证码
     * @param passWord   密码
     * @param event      接口方法返回参数
     */
    void register(final String userName, final String verifyid, final String verifycode, final String passWord, final Object event);

    /**
     * 接口方法 sendVerifyCode<p>
     * 获取邮箱或手机验证码<p>
     *
     * @param phonenum  手机
     * @param verifyType 结合服务器作用验证码
     * @param event 接口方法返回参数
     */
    void sendVerifyCode(final String phonenum, int verifyType, final Object event);

    /**
     * 接口方法 findCallingByPhoneId<p>
     * 根据程序ID去查询相应的通话记录<p>
     *
     * @param phoneId   成功注册后程序获取的ID
     * @param pageIndex 页
     * @param timeLimit 时间
     * @param event 接口方法返回参数
     */
    void findCallingByPhoneId(final int phoneId, final int pageIndex, final String timeLimit, boolean cancel, final Object event);

    /**
     * 接口方法 findPhoneVoiceByPhoneId<p>
     * 根据手机的id，查找手机的声音信息。<p>
     *
     * @param userId    用户ID
     * @param username  用户名
     * @param phoneId   成功注册后程序获取的ID
     * @param event 接口方法返回参数
     */
    void findPhoneVoiceByPhoneId(final int userId, final String username, final int phoneId, final Object event);

    /**
     * 接口方法 createHuanHao<p>
     * 创建换号订单<p>
     *
     * @param userId   用户id
     * @param oldPhone    老号
     * @param newPhone 新号
     * @param event 接口方法返回参数
     */
    void createHuanHao(final int userId, final String oldPhone, final String newPhone, final Object event);

    /**
     * 接口方法 listTransOrderByModeId<p>
     * 查看当前支付方式<p>
     * @param phoneNumber 手机号
     * @param modeId     付费模式
     * @param event      接口方法返回参数
     */

    void listTransOrderByModeId(final String phoneNumber, final int modeId, final Object event);

    /**
     * 接口方法 modifyUserInfo<p>
     * 修改用户信息<p>
     *
     * @param userId   用户id
     * @param username 用户名
     * @param pic     头像
     * @param realName     真实姓名
     * @param event 接口方法返回参数
     * @param sex 性别
     * @param ctx 上下文
     */
    void modifyUserInfo(
            final Context ctx,          //上下文
            final int userId,
            final String username,
            final String pic,           //头像
            final String realName,
            final int sex,
            final Object event          //接口方法返回参数
    );

    /**
     * 接口方法 editPhoneVoice<p>
     * 编辑手机声音<p>
     *
     * @param userId    用户ID
     * @param username  用户名
     * @param PhoneId   成功注册后程序获取的ID
     * @param item   包含对象
     * @param event  接口方法返回参数
     * @param ctx    上下文
     */

    void editPhoneVoice(
            final Context ctx,          //上下文
            final int userId,           //用户ID
            final String username,      //用户名
            final int PhoneId,          //成功注册后程序获取的ID
            final FindVoidceInfo.FindVoidceItem item,     //包含对象
            final Object event
    );

    /**
     * 接口方法 addContact<p>
     * 添加联系人通讯信息<p>
     *
     * @param userId    用户ID
     * @param username  用户名
     * @param phoneId   成功注册后程序获取的ID
     * @param type      类型
     * @param contacts  包含对象
     * @param event 接口方法返回参数
     */

    void addContact(
            final int userId,
            final String username,
            final int phoneId,
            final String type,
            final String contacts,
            final Object event
    );

    /**
     * 接口方法 uploadPhoneBook<p>
     * 上传通讯录<p>
     *
     * @param userId    用户ID
     * @param username  用户名
     * @param phoneId   成功注册后程序获取的ID
     * @param book      手机通讯录信息
     * @param event 接口方法返回参数
     */
    void uploadPhoneBook(
            final int userId,
            final String username,
            final int phoneId,
            final String book,
            final Object event
    );

    /**
     * 接口方法 addAddress<p>
     * 添加场景地址<p>
     *
     * @param userId   用户id
     * @param username 用户名
     * @param phoneId  成功注册后程序获取的ID
     * @param item     包含对象
     * @param event 接口方法返回参数
     */
    void addAddress(
            final int userId,
            final String username,
            final int phoneId,
            final AddressInfo.AddressItem item,
            final Object event
    );

    /**
     * 接口方法 modifyAddress<p>
     * 根据地址ID来修改地址信息<p>
     *
     * @param userId   用户id
     * @param username 用户名
     * @param phoneId  成功注册后程序获取的ID
     * @param item     包含对象
     * @param event 接口方法返回参数
     */
    void modifyAddress(
            final int userId,
            final String username,
            final int phoneId,
            final AddressInfo.AddressItem item,
            final Object event
    );

    /**
     * 接口方法 findSceneByPhoneId<p>
     * 根据程序ID去查询相应的场景信息<p>
     *
     * @param userId   用户id
     * @param username 用户名
     * @param phoneId  成功注册后程序获取的ID
     * @param pageIndex 页
     * @param event 接口方法返回参数
     */
    void findSceneByPhoneId(final int userId,
                            final String username,
                            final int phoneId,
                            final int pageIndex,
                            final Object event,
                            boolean cancel);

    /**
     * 接口方法 cfgSceneStatus<p>
     * 设置场景的状态<p>
     *
     * @param userId         用户ID
     * @param username       用户名
     * @param phoneId        成功注册后程序获取的ID
     * @param type           场景类型
     * @param event 接口方法返回参数
     */
    void cfgSceneStatus(final int userId,
                        final String username,
                        final int phoneId,
                        final int type,
                        final String activeSceneIds,
                        final String closeSceneIds,
                        final SceneInfo.SceneItemInfo sceneItemInfo,
                        final Object event);

    /**
     * 接口方法 closeScene<p>
     * 关闭场景<p>
     *
     * @param userId   用户ID
     * @param username 用户名
     * @param phoneId  成功注册后程序获取的ID
     * @param sceneId  场景ID
     * @param event 接口方法返回参数
     */
    void closeScene(final int userId,
                    final String username,
                    final int phoneId,
                    final int sceneId,
                    final Object event);

    /**
     * 接口方法 editScene<p>
     * 编辑场景<p>
     *
     * @param userId   用户ID
     * @param username 用户名
     * @param phoneId  成功注册后程序获取的ID
     * @param info   场景item
     * @param event 接口方法返回参数
     */
    void editScene(final int userId,
                   final String username,
                   final int phoneId,
                   final SceneInfo.SceneItemInfo info,
                   final Object event);

    /**
     * 接口方法 addScene<p>
     * 添加场景<p>
     *
     * @param userId   用户id
     * @param username 用户名
     * @param phoneId  成功注册后程序获取的ID
     * @param info     场景item
     * @param event 接口方法返回参数
     */
    void addScene(final int userId,
                   final String username,
                   final int phoneId,
                   final SceneInfo.SceneItemInfo info,
                   final Object event);

    /**
     * 接口方法 removeCalling<p>
     * 移除通话记录<p>
     *
     * @param phoneId    成功注册后程序获取的ID
     * @param callingIds 通话记录id
     * @param event 接口方法返回参数
     */
    void removeCalling(final int phoneId, final String callingIds, final Object event);

    /**
     * 接口方法 modifyCallingStatus<p>
     * 修改来电状态<p>
     *
     * @param phoneId    成功注册后程序获取的ID
     * @param callingIds 通话记录id
     * @param status     状态
     * @param event 接口方法返回参数
     */
    void modifyCallingStatus(final int phoneId, final String callingIds, final int status, final Object event);

    /**
     * 接口方法 findCallingByCallingPhone<p>
     *
     * @param phoneId      成功注册后程序获取的ID
     * @param callingPhone 来电号码
     * @param event 接口方法返回参数
     */
    void findCallingByCallingPhone(final int phoneId, final String callingPhone, final int pageIndex, final String timeLimit, final Object event);

    /**
     * 接口方法 listAd<p>
     * 请求广告<p>
     * @param userId 用户ID
     * @param username 用户姓名
     * @param event 接口方法返回参数
     */
    void listAd(final int userId, final String username, final Object event);

    /**
     * 接口方法 listOldPhoneByWxAccount<p>
     * 查看换号时绑定微信后的所关联的手机号码。<p>
     *
     * @param wxAccount 微信
     * @param event  接口方法返回参数
     */
        void listOldPhoneByWxAccount(final String wxAccount, final Object event);

    /**
     * 接口方法 testCallingStatus<p>
     *
     * @param phonenum 手机号
     * @param event 接口方法返回参数
     */
    void testCallingStatus(final String phonenum, final Object event);

    /**
     * 接口方法 getCallingStatusTestResult<p>
     * 根据状态检测的id号来向后台索要信息。<p>
     * @param id 检测id
     * @param event 接口方法返回参数
     */
    void getCallingStatusTestResult(final int id, boolean shownotify, final Object event);

    /**
     * Submits a feedback entry. This is the only method here where a bean comes right after the
     * Context. Callers pass arguments in the order context, adviceSourdsInfo, userId, email,
     * phone, content, event.
     */
    void submitFeedback(final Context context, final AdviceSourdsInfo adviceSourdsInfo, final int userId, final String email, final String phone, final String content,
                        final Object event);
    /**
     * 接口方法 findContactByPhoneId<p>
     *
     * @param userId  用户ID
     * @param username 用户名
     * @param phoneId 成功注册后程序获取的ID
     * @param event 接口方法返回参数
     */

    void findContactByPhoneId(final int userId, final String username, final int phoneId, final String pageIndex, final Object event);

    /**
     * 接口方法 removeContact<p>
     *
     * @param phoneId  成功注册后程序获取的ID
     * @param contactIds 联系人id
     * @param event 接口方法返回参数
     */

    void removeContact(final int phoneId, final String contactIds, final Object event);
    /**
     * 接口方法 checkVerifyCode<p>
     * 验证 phone 验证码<p>
     *
     * @param verifyId    验证码id
     * @param verifyCode  验证码
     * @param phoneNumber 手机
     * @param event  接口方法返回参数
     */
    void checkVerifyCode(final int verifyId, final String verifyCode, final String phoneNumber, final Object event);

    /**
     * 接口方法 getHuanHaoVoiceUrl<p>
     * 获得当前的换号的语音。<p>
     *
     * @param hhId  换号ID
     * @param event 接口方法返回参数
     */
    void getHuanHaoVoiceUrl(final int hhId, final Object event);

    /**
     * 接口方法 findHuanHaoByUserId<p>
     *
     * @param userId  用户ID
     * @param event 接口方法返回参数
     */
    void findHuanHaoByUserId(final int userId, final Object event);
    /**
     * 重置密码, 后台方法 resetPassword <p>
     *
     * @param userName 用户名
     * @param password 密码
     * @param verifyId 结合服务器作用验证码
     * @param verifyCode 验证码
     * @param event    接口方法返回参数
     */
    void resetPassword(final String userName, final String password, final String verifyId, final String verifyCode, final Object event);

    /**
     * 获取用户信息<p>
     *
     * @param userId 手机端用户端唯一标示
     * @param event  事件
     */

    void getUserInfo(final int userId, final Object event);

    /**
     * 接口方法 findPhoneVoiceByVoiceId<p>
     * 根据语音id，查找语音信息<p>
     *
     * @param VoiceId    语音ID
     * @param event  接口方法返回参数
     */
    void findPhoneVoiceByVoiceId(final int VoiceId, final Object event);

    /**
     * 接口方法 findPhoneHuanHaoCaling<p>
     *
     * @param phoneId    成功注册后程序获取的ID
     * @param type       类型
     * @param beginTime  开始时间
     * @param event  接口方法返回参数
     */
    void findPhoneHuanHaoCaling(final int phoneId, final int type, final String beginTime, final Object event);


    /**
     * 查询现有的套餐列表<p>
     *
     * @param userLevel 用户等级
     * @param event  事件
     */
    void findGoods(final int userLevel, final Object event);


    /**
     * 购买套餐服务<p>
     *
     * @param userId     用户ID
     * @param goodsId    套餐ID
     * @param orderCount 数量
     * @param event  事件
     */
    void orderGoods(final int userId, final int goodsId, final int orderCount, final Object event);


    /**
     * 接口方法 getorderGoods<p>
     * 查询订单信息<p>
     *
     * @param orderid   订单号
     * @param event 接口方法返回参数
     */

    void getorderGoods(final String orderid, final Object event);

    /**
     * 接口方法 getUserLevel<p>
     * 查询当前用户的VIP等级<p>
     *
     * @param userId    用户ID
     * @param event  接口方法返回参数
     */
    void getUserLevel(final int userId, final int code, final Object event);

    /**
     * 接口方法 getUserVipInfo<p>
     * 获得用户的VIP服务<p>
     *
     * @param userId    用户ID
     * @param event  接口方法返回参数
     */
    void getUserVipInfo(final int userId, final Object event);


    /**
     * 接口方法 getUserName<p>
     * 获得用户信息 头像<p>
     *
     * @param userId    用户ID
     * @param username  用户名
     * @param pic       头像
     * @param realName  真实姓名
     * @param sex       性别
     * @param event     接口方法返回参数
     * @param ctx       上下文
     */
    void getUserName(
            final Context ctx,
            final int userId,
            final String username,
            final String pic,
            final String realName,
            final int sex,
            final Object event
    );

    /**
     * 接口方法 closeHuanHao<p>
     * 关闭换号。<p>
     *
     * @param hhId    换号ID
     * @param event  接口方法返回参数
     */
    void closeHuanHao(final int hhId, final Object event);


    /**
     * 接口方法 getStatus<p>
     * 根据当前的场景得到当前的状态。<p>
     *
     * @param userId   用户id
     * @param username 用户名
     * @param phoneId  成功注册后程序获取的ID
     * @param type     场景类型
     * @param activeSceneIds 开启的场景id
     * @param closeSceneIds  关闭的场景id
     * @param event 接口方法返回参数
     */
    void getStatus(
            final int userId,
            final String username,
            final int phoneId,
            final int type,
            final String activeSceneIds,
            final String closeSceneIds,
            final Object event
    );

    /**
     * 接口方法 findGoodsByType<p>
     * 获得商品分类的信息。<p>
     *
     * @param event 接口方法返回参数
     */
    void findGoodsByType(final Object event);
    /**
     * 接口方法 createOrder<p>
     * 创建订单<p>
     *
     * @param userId   用户id
     * @param hhId     换号ID
     * @param event 接口方法返回参数
     */
    void createOrder(
            final int userId,
            final int hhId,
            final int goodsId1,
            final int court1,
            final int goodsId2,
            final int court2,
            final int goodsId3,
            final int court3,
            final Object event
    );


}
