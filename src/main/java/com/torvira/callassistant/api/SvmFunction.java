/*
 * Turns JSON text from the server into the app's bean objects, with one static method per kind of
 * response. Most parsers follow one path: parse the string, require a top-level "code", create the
 * bean and store that code, then copy fields from the "data" object and from any array inside it
 * into item beans, skipping keys that are missing or JSON null. In those parsers, text that fails
 * to parse or has no "code" gives null. An exception after the bean exists returns it with only
 * the fields set before the failure. A few methods read no JSON at all and instead build fixed
 * lists of repeated row objects for list, grid, report, spinner and expandable-list views.
 */
package com.torvira.callassistant.api;

import android.text.TextUtils;

import com.torvira.callassistant.bean.BaseModel;
import com.torvira.callassistant.bean.CallPhoneInfo;
import com.torvira.callassistant.bean.CallTransInfo;
import com.torvira.callassistant.bean.ChangeMode;
import com.torvira.callassistant.bean.CheckVeriyInfo;
import com.torvira.callassistant.bean.ChildInfo;
import com.torvira.callassistant.bean.ContactItemInfo;
import com.torvira.callassistant.bean.CreateHaoInfo;
import com.torvira.callassistant.bean.FindHuanHaoInfo;
import com.torvira.callassistant.bean.FindVoidceInfo;
import com.torvira.callassistant.bean.GetCallingStatusInfo;
import com.torvira.callassistant.bean.GetListAdInfo;
import com.torvira.callassistant.bean.GetUserInfo;
import com.torvira.callassistant.bean.GetUserLevelInfo;
import com.torvira.callassistant.bean.GridInfo;
import com.torvira.callassistant.bean.GroupInfo;
import com.torvira.callassistant.bean.HuanHaoVoiceInfo;
import com.torvira.callassistant.bean.ListInfo;
import com.torvira.callassistant.bean.LoginInfo;
import com.torvira.callassistant.bean.MessageInfo;
import com.torvira.callassistant.bean.OldPhoneWxInfo;
import com.torvira.callassistant.bean.PayGreadeInfo;
import com.torvira.callassistant.bean.RegisterInfo;
import com.torvira.callassistant.bean.ReportInfo;
import com.torvira.callassistant.bean.ResetPassInfo;
import com.torvira.callassistant.bean.SceneInfo;
import com.torvira.callassistant.bean.SpinnerInfo;
import com.torvira.callassistant.bean.TestStutrsInfo;
import com.torvira.callassistant.bean.UpGreadInfo;
import com.torvira.callassistant.bean.UpdateUserInfo;
import com.torvira.callassistant.bean.VerifyCodeInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so parsers share no state between calls. Any date
 * formatter is created inside the call that uses it.
 */
public class SvmFunction {

    /**
     * Reads the common response envelope from an object that is already parsed: code, an optional
     * msg, and an int state nested inside data. Null input, or input without code, returns null.
     * Although the method declares JSONException, the try block catches every exception and only
     * prints it. So when data holds a string instead of an object, the result keeps code and msg
     * but has no state.
     */
    public static BaseModel jsonBaseModel(JSONObject json) throws JSONException {
        BaseModel ret = null;
        if (json != null && !json.isNull("code")) {
            try {
                // getInt runs before the model is created, so a non-numeric code such as "ok"
                // throws here and the method returns null. A numeric string such as "200" is
                // accepted.
                int code = json.getInt("code");
                ret = new BaseModel();
                ret.setCode(code);
                if (!json.isNull("msg")) {
                    ret.setMsg(json.getString("msg"));
                }
                // state is looked for only inside data, never at the top level. A top-level
                // "state" key is ignored.
                if (!json.isNull("data")) {
                    JSONObject dataObject = json
                            .getJSONObject("data");
                    if (!dataObject.isNull("state")) {
                        ret.setState(dataObject.getInt("state"));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Builds eight rows from two item instances, in the order item1, item, item1, item, and so on.
     * Both carry the raw input string as text, and each has its own fixed image address. Each
     * instance is added four times, so changing the object at one position changes all four
     * positions that share it.
     */
    public static ListInfo jsonListviewData(String jsonstring) {
        // 对接UI
        ListInfo ret = new ListInfo();
        ret.setList(new ArrayList<ListInfo.ListItemInfo>());
        ListInfo.ListItemInfo item = new ListInfo.ListItemInfo();
        item.setTextview(jsonstring);
        item.setImageview("http://cdn3.iconfinder.com/data/icons/transformers/computer.png");
        ListInfo.ListItemInfo item1 = new ListInfo.ListItemInfo();
        item1.setTextview(jsonstring);
        item1.setImageview("http://goodereader.com/apps/wp-content/uploads/downloads/thumbnails/2012/01/hi-256-0-99dda8c730196ab93c67f0659d5b8489abdeb977.png");
        ret.getList().add(item1);
        ret.getList().add(item);
        ret.getList().add(item1);
        ret.getList().add(item);
        ret.getList().add(item1);

        ret.getList().add(item);
        ret.getList().add(item1);
        ret.getList().add(item);

        return ret;
    }

    /**
     * Fills the grid with four references to one item whose text is the input string. Any change
     * to one cell's object shows in all four.
     */
    public static GridInfo jsonGridviewData(String jsonstring) {
        // 对接UI
        GridInfo ret = new GridInfo();
        ret.setList(new ArrayList<GridInfo.GridItemInfo>());
        GridInfo.GridItemInfo item = new GridInfo.GridItemInfo();
        item.setTextview(jsonstring);
        ret.getList().add(item);
        ret.getList().add(item);
        ret.getList().add(item);
        ret.getList().add(item);
        return ret;
    }

    /**
     * Builds four body rows from one shared item and a separate header item. Each has all eight
     * text slots set to the input string. setColnum(8) matches the eight slots that are filled; if
     * a slot is added or dropped, the column count has to change with it.
     */
    public static ReportInfo jsonReportData(String jsonstring) {
        // 对接UI
        ReportInfo ret = new ReportInfo();
        ret.setList(new ArrayList<ReportInfo.ReportItemInfo>());
        ReportInfo.ReportItemInfo item = new ReportInfo.ReportItemInfo();
        item.setTextview1(jsonstring);
        item.setTextview2(jsonstring);
        item.setTextview3(jsonstring);
        item.setTextview4(jsonstring);
        item.setTextview5(jsonstring);
        item.setTextview6(jsonstring);
        item.setTextview7(jsonstring);
        item.setTextview8(jsonstring);
        item.setColnum(8);
        ret.getList().add(item);
        ret.getList().add(item);
        ret.getList().add(item);
        ret.getList().add(item);

        ReportInfo.ReportItemInfo headeritem = new ReportInfo.ReportItemInfo();
        headeritem.setTextview1(jsonstring);
        headeritem.setTextview2(jsonstring);
        headeritem.setTextview3(jsonstring);
        headeritem.setTextview4(jsonstring);
        headeritem.setTextview5(jsonstring);
        headeritem.setTextview6(jsonstring);
        headeritem.setTextview7(jsonstring);
        headeritem.setTextview8(jsonstring);
        headeritem.setColnum(8);

        ret.setHeadinfo(headeritem);
        return ret;
    }

    /**
     * The hint goes to the SpinnerInfo constructor. The list holds thirteen references to one item
     * with fixed text, and jsonstring is never read.
     */
    public static SpinnerInfo jsonSpinnerData(String hint, String jsonstring) {
        // 对接UI
        SpinnerInfo ret = new SpinnerInfo(hint);
        List<SpinnerInfo.SpinnerItemInfo> list = new ArrayList<SpinnerInfo.SpinnerItemInfo>();
        SpinnerInfo.SpinnerItemInfo item = new SpinnerInfo.SpinnerItemInfo();
        item.setTextview("hello");
        list.add(item);
        list.add(item);
        list.add(item);
        list.add(item);
        list.add(item);
        list.add(item);
        list.add(item);
        list.add(item);
        list.add(item);
        list.add(item);
        list.add(item);
        list.add(item);
        list.add(item);
        ret.setList(list);
        return ret;
    }

    /**
     * Produces seven group entries that all point to one GroupItemInfo. That group's child list
     * holds five references to a single ChildInfo, so the view shows 7 × 5 identical children
     * backed by just two objects.
     */
    public static GroupInfo jsonExpandableListViewData(String jsonstring) {
        // 对接UI
        GroupInfo ret = new GroupInfo();
        List<GroupInfo.GroupItemInfo> grouplist = new ArrayList<GroupInfo.GroupItemInfo>();

        GroupInfo.GroupItemInfo item = new GroupInfo.GroupItemInfo();
        item.setGroupname("groupname");
        List<ChildInfo> childlist = new ArrayList<ChildInfo>();
        ChildInfo child = new ChildInfo();
        child.setChildname("child");

        childlist.add(child);
        childlist.add(child);
        childlist.add(child);
        childlist.add(child);
        childlist.add(child);

        item.setList(childlist);
        grouplist.add(item);
        grouplist.add(item);
        grouplist.add(item);
        grouplist.add(item);
        grouplist.add(item);
        grouplist.add(item);
        grouplist.add(item);
        ret.setList(grouplist);
        return ret;
    }

    /**
     * Parses a login response. The catch block takes any Exception and ignores it silently, so a
     * failure returns null before the LoginInfo exists and a partly filled LoginInfo after. Fields
     * are read in the order written; for example, a non-numeric phoneId stops appVersion,
     * phoneIds, forceUp, updateUrl and inviteCode from being set.
     */
    public static LoginInfo jsonLogin(String jsonstring) {
        LoginInfo ret = null;
        try {

            JSONObject json = new JSONObject(jsonstring);
            // json cannot be null after a successful constructor call. The real gate is code:
            // without it the result is null, which callers cannot tell apart from unparseable
            // text.
            if (json != null && !json.isNull("code")) {
                int code = json.getInt("code");

                ret = new LoginInfo();
                ret.setCode(code);
                // Unlike jsonBaseModel, success and msg are taken from inside data here, not from
                // the top level.
                if (!json.isNull("data")) {
                    JSONObject dataObject = json.getJSONObject("data");

                    // getBoolean also accepts the strings "true" and "false" in any case. Any
                    // other value throws, and the catch then drops every field after this one.
                    if (!dataObject.isNull("success")) {
                        ret.setSuccess(dataObject
                                .getBoolean("success"));
                    }

                    if (!dataObject.isNull("msg")) {
                        ret.setMsg(dataObject.getString("msg"));
                    }

                    if (!dataObject.isNull("userId")) {
                        ret.setUserId(dataObject.getString("userId"));
                    }

                    // phoneId is an int here, but jsonRegisterInfo reads the same key as a string.
                    // getInt accepts 12 or "12" but throws on "abc".
                    if (!dataObject.isNull("phoneId")) {
                        ret.setPhoneId(dataObject.getInt("phoneId"));
                    }

                    if (!dataObject.isNull("appVersion")) {
                        ret.setAppVersion(dataObject
                                .getString("appVersion"));
                    }

                    if (!dataObject.isNull("phoneIds")) {
                        ret.setPhoneIds(dataObject
                                .getString("phoneIds"));
                    }

                    if (!dataObject.isNull("forceUp")) {
                        ret.setForceUp(dataObject.getString("forceUp"));
                    }

                    if (!dataObject.isNull("updateUrl")) {
                        ret.setUpdateUrl(dataObject
                                .getString("updateUrl"));
                    }
                    if (!dataObject.isNull("inviteCode")) {
                        ret.setInviteCode(dataObject
                                .getString("inviteCode"));
                    }
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Reads only code and data.verifyId. The id goes into setVerifycode as text, and getString
     * turns a numeric id such as 4021 into "4021", so the type in the JSON does not matter. As in
     * jsonLogin, any exception is swallowed and the object built so far is returned.
     */
    public static VerifyCodeInfo jsonVerifyCodeInfo(String jsonstring) {
        VerifyCodeInfo ret = null;
        try {

            JSONObject json = new JSONObject(jsonstring);
            if (json != null && !json.isNull("code")) {
                int code = json.getInt("code");

                ret = new VerifyCodeInfo();
                ret.setCode(code);
                if (!json.isNull("data")) {
                    JSONObject dataObject = json
                            .getJSONObject("data");

                    if (!dataObject.isNull("verifyId")) {
                        ret.setVerifycode(dataObject
                                .getString("verifyId"));
                    }

                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Has the same shape as jsonLogin, but reads fewer fields and takes phoneId as a string.
     * Because getString turns numbers into their text, phoneId 7 becomes "7" and never throws
     * here. A bad success value can still stop the fields after it.
     */
    public static RegisterInfo jsonRegisterInfo(String jsonstring) {
        RegisterInfo ret = null;

        try {

            JSONObject json = new JSONObject(jsonstring);
            if (json != null && !json.isNull("code")) {
                int code = json.getInt("code");

                ret = new RegisterInfo();
                ret.setCode(code);
                if (!json.isNull("data")) {
                    JSONObject dataObject = json
                            .getJSONObject("data");

                    if (!dataObject.isNull("success")) {
                        ret.setSuccess(dataObject
                                .getBoolean("success"));
                    }

                    if (!dataObject.isNull("msg")) {
                        ret.setMsg(dataObject.getString("msg"));
                    }

                    if (!dataObject.isNull("userId")) {
                        ret.setUserId(dataObject.getString("userId"));
                    }
                    if (!dataObject.isNull("phoneId")) {
                        ret.setPhoneId(dataObject
                                .getString("phoneId"));
                    }
                    if (!dataObject.isNull("inviteCode")) {
                        ret.setInviteCode(dataObject
                                .getString("inviteCode"));
                    }

                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 查询接听转移留言列表
     */
    public static CallTransInfo jsonFindCallingByPhoneInfo(String jsonstring) {
        // Parses the call-transfer message list. Only JSONException is caught and printed. Other
        // runtime exceptions thrown inside, for example from date parsing, propagate to the
        // caller.
        CallTransInfo ret = null;
        try {

            JSONObject json = new JSONObject(jsonstring);
            if (json != null && !json.isNull("code")) {
                int code = json.getInt("code");
                ret = new CallTransInfo();
                ret.setCode(code);
                if (!json.isNull("data")) {
                    JSONObject dataObject = json
                            .getJSONObject("data");

                    // recRootUrl is stored before the loop because each item builds its message
                    // path from ret.getRecRootUrl(). If this read moved after the loop, every
                    // messagepath would stay unset. The key's position in the JSON text does not
                    // matter, since a JSONObject is a map.
                    if (!dataObject.isNull("recRootUrl")) {
                        ret.setRecRootUrl(dataObject
                                .getString("recRootUrl"));
                    }
                    // The list is attached only after the whole loop ends. If any element throws
                    // (for instance a non-numeric recDuration), setList is never reached, and ret
                    // comes back with code and recRootUrl but no list at all, not a shortened one.
                    if (!dataObject.isNull("list")) {
                        JSONArray listobject = dataObject
                                .getJSONArray("list");
                        List<CallTransInfo.CallTransItemInfo> list = new ArrayList<CallTransInfo.CallTransItemInfo>();

                        // Each array element must be an object; a plain string element makes
                        // getJSONObject throw and ends parsing as described above.
                        for (int i = 0; i < listobject.length(); i++) {
                            CallTransInfo.CallTransItemInfo item = new CallTransInfo.CallTransItemInfo();
                            JSONObject jsObject = listobject
                                    .getJSONObject(i);

                            // The server's recDuration goes into setResDuration. The JSON value
                            // must be numeric or numeric text.
                            if (!jsObject.isNull("recDuration")) {
                                item.setResDuration(jsObject
                                        .getInt("recDuration"));
                            }

                            if (!jsObject.isNull("phoneId")) {
                                item.setPhoneId(jsObject
                                        .getInt("phoneId"));
                            }

                            // The caller's fields (callingPhone, callingName) fill the item's
                            // contact phone and name. The called side is stored separately as
                            // calledPhone.
                            if (!jsObject
                                    .isNull("callingPhone")) {
                                item.setContactphone(jsObject
                                        .getString("callingPhone"));
                            }

                            if (!jsObject.isNull("callingName")) {
                                item.setContactname(jsObject
                                        .getString("callingName"));
                            }
                            if (!jsObject.isNull("calledPhone")) {
                                item.setCalledPhone(jsObject
                                        .getString("calledPhone"));
                            }

                            if (!jsObject.isNull("calledTime")) {
                                String tempDatetime = jsObject
                                        .getString("calledTime");
                                // calledTime must start with a four-digit year followed by two
                                // digits each for month, day, hour, minute and second. It is read
                                // in the device's default time zone and stored as epoch
                                // milliseconds. Empty text is skipped before any formatter is
                                // made. The default formatter is lenient, so a month of 13 rolls
                                // into the next year instead of failing. Text after the fourteen
                                // digits is ignored, because parse(String) need not use the whole
                                // string.
                                if (!TextUtils.isEmpty(tempDatetime)) {
                                    SimpleDateFormat tempDate = new SimpleDateFormat(
                                            "yyyyMMddHHmmss");
                                    try {
                                        item.setDatetime(tempDate.parse(
                                                tempDatetime).getTime());
                                    } catch (ParseException e) {
                                        // an unparseable time leaves the item's time unset
                                    }
                                }
                            }

                            if (!jsObject.isNull("type")) {
                                item.setType(jsObject
                                        .getInt("type"));
                            }
                            // The path is the root followed directly by recPath, with no separator
                            // added. For example, root "rec/" and recPath "a.amr" give
                            // "rec/a.amr", while root "rec" gives "reca.amr". When the root is
                            // missing or empty, recPath is ignored even if present.
                            if (!jsObject.isNull("recPath")
                                    && !TextUtils.isEmpty(ret.getRecRootUrl())) {
                                item.setMessagepath(ret.getRecRootUrl()
                                        + jsObject
                                        .getString("recPath"));
                            }

                            // status fills the item's state field, and the record's own id becomes
                            // its transfer id.
                            if (!jsObject.isNull("status")) {
                                item.setState(jsObject
                                        .getInt("status"));
                            }

                            if (!jsObject.isNull("id")) {
                                item.setTransferid(jsObject
                                        .getInt("id"));
                            }

                            // Every item parsed here starts as unread (0), whatever the server
                            // sent. Any read flag must be applied after this method returns.
                            item.setReaded(0);

                            list.add(item);

                        }
                        ret.setList(list);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 新建或修改换号个性化语音信息
     */
    public static CreateHaoInfo jsoncreateHuanHao(String jsonstring) {

        // Reads the ids returned after saving a custom voice. hhId and userId come from data, and
        // voicePlayExpire is read as a long from the nested hh object. getLong accepts a number or
        // numeric text and drops any fraction, so 1.9 becomes 1.
        CreateHaoInfo ret = null;
        try {
            JSONObject json = new JSONObject(jsonstring);

            if (json != null && !json.isNull("code")) {
                int code = json.getInt("code");

                ret = new CreateHaoInfo();
                ret.setCode(code);
                if (!json.isNull("data")) {
                    JSONObject dataObject = json
                            .getJSONObject("data");
                    if (!dataObject.isNull("hhId")) {
                        ret.setHhId(dataObject.getInt("hhId"));
                    }

                    if (!dataObject.isNull("userId")) {
                        ret.setUserId(dataObject.getInt("userId"));
                    }
                    // If hh is present but not an object, getJSONObject throws. The catch keeps
                    // the result with hhId and userId already set and voicePlayExpire unset.
                    if (!dataObject.isNull("hh")) {
                        JSONObject jsonObject = dataObject
                                .getJSONObject("hh");
                        if (!jsonObject
                                .isNull("voicePlayExpire")) {
                            ret.setVoicePlayExpire(jsonObject
                                    .getLong("voicePlayExpire"));
                        }

                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Parses the transfer orders for a mode into ChangeMode items. The list is created before
     * orders is checked but attached only when orders exists, so a response without orders leaves
     * the list unset instead of empty.
     */
    public static ChangeMode jsonlistTransOrderByModeId(String jsonstring) {

        ChangeMode ret = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonstring);
            if (jsonObject != null && !jsonObject.isNull("code")) {
                int code = jsonObject.getInt("code");
                ret = new ChangeMode();
                ret.setCode(code);

                if (!jsonObject.isNull("data")) {
                    JSONObject datajsObject = jsonObject
                            .getJSONObject("data");

                    List<ChangeMode.ChangeItemMode> list = new ArrayList<ChangeMode.ChangeItemMode>();
                    if (!datajsObject.isNull("orders")) {
                        JSONArray order_array = datajsObject
                                .getJSONArray("orders");

                        // Each order copies id as an int and every other field as a string.
                        // getString turns numeric values into text, so modeId 3 becomes "3". A
                        // failure in any order leaves the whole list unattached.
                        for (int i = 0; i < order_array.length(); i++) {
                            JSONObject order = order_array.getJSONObject(i);
                            ChangeMode.ChangeItemMode item = new ChangeMode.ChangeItemMode();
                            if (!order.isNull("id")) {
                                item.setId(order.getInt("id"));
                            }
                            if (!order.isNull("opCode")) {
                                item.setOpCode(order.getString("opCode"));
                            }
                            if (!order.isNull("queryExp")) {
                                item.setQueryExp(order
                                        .getString("queryExp"));
                            }
                            if (!order.isNull("transType")) {
                                item.setTransType(order
                                        .getString("transType"));
                            }
                            if (!order.isNull("setupExp")) {
                                item.setSetupExp(order
                                        .getString("setupExp"));
                            }
                            if (!order.isNull("transTip")) {
                                item.setTransTip(order
                                        .getString("transTip"));
                            }
                            if (!order.isNull("modeId")) {
                                item.setModeId(order.getString("modeId"));
                            }
                            if (!order.isNull("cancelExp")) {
                                item.setCancelExp(order
                                        .getString("cancelExp"));
                            }
                            list.add(item);
                        }

                        ret.setList(list);
                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads the result of a user-profile update: code, then success, id and msg from data. Only
     * JSONException is caught and printed, so a bad value returns the object with the fields read
     * before it.
     */
    public static UpdateUserInfo jsonmodifyUserInfo(String jsonString) {
        UpdateUserInfo upInfo = null;
        try {
            JSONObject jsObject = new JSONObject(jsonString);

            if (jsObject != null && !jsObject.isNull("code")) {
                upInfo = new UpdateUserInfo();
                upInfo.setCode(jsObject.getInt("code"));
                if (!jsObject.isNull("data")) {

                    JSONObject dataObject = jsObject
                            .getJSONObject("data");

                    if (!dataObject.isNull("success")) {
                        upInfo.setSuccess(dataObject
                                .getBoolean("success"));
                    }

                    if (!dataObject.isNull("id")) {
                        upInfo.setId(dataObject.getInt("id"));
                    }

                    if (!dataObject.isNull("msg")) {
                        upInfo.setMsg(dataObject.getString("msg"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return upInfo;
    }

    /**
     * Uses the same fields as jsonmodifyUserInfo, in the order success, msg, id, and adds a
     * combined voice address.
     */
    public static UpdateUserInfo jsoneditPhoneVoice(String jsonString) {
        UpdateUserInfo upInfo = null;
        try {
            JSONObject jsObject = new JSONObject(jsonString);

            if (jsObject != null && !jsObject.isNull("code")) {
                upInfo = new UpdateUserInfo();
                upInfo.setCode(jsObject.getInt("code"));
                if (!jsObject.isNull("data")) {

                    JSONObject dataObject = jsObject
                            .getJSONObject("data");

                    if (!dataObject.isNull("success")) {
                        upInfo.setSuccess(dataObject
                                .getBoolean("success"));
                    }
                    if (!dataObject.isNull("msg")) {
                        upInfo.setMsg(dataObject.getString("msg"));
                    }
                    if (!dataObject.isNull("id")) {
                        upInfo.setId(dataObject.getInt("id"));
                    }
                    // The url is set only when both keys are present. It is rootUrl followed
                    // directly by voiceUrl with no separator, so "v/" and "x.mp3" give "v/x.mp3".
                    // If either key is missing, the url stays unset; no partial value is stored.
                    if (!dataObject.isNull("voiceUrl")
                            && !dataObject.isNull("rootUrl")) {
                        upInfo.setUrl(dataObject
                                .getString("rootUrl")
                                + dataObject
                                .getString("voiceUrl"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return upInfo;
    }

    /**
     * Parses a contact list response. The outer ContactItemInfo carries code, success and msg, and
     * its list holds new ContactItemInfo objects built from data.contacts. Those list items never
     * get a code, success or msg of their own.
     */
    public static ContactItemInfo JsonAddContact(String jsonString) {

        ContactItemInfo info = null;
        try {
            JSONObject jsObject = new JSONObject(jsonString);
            if (jsObject != null && !jsObject.isNull("code")) {
                info = new ContactItemInfo();
                info.setCode(jsObject.getInt("code"));
                if (!jsObject.isNull("data")) {
                    JSONObject dataObject = jsObject
                            .getJSONObject("data");

                    if (!dataObject.isNull("success")) {
                        info.setSuccess(dataObject
                                .getBoolean("success"));
                    }

                    if (!dataObject.isNull("msg")) {
                        info.setMsg(dataObject.getString("msg"));
                    }

                    if (!dataObject.isNull("contacts")) {
                        List<ContactItemInfo> list = new ArrayList<ContactItemInfo>();
                        JSONArray jsArray = dataObject
                                .getJSONArray("contacts");
                        for (int i = 0; i < jsArray.length(); i++) {
                            JSONObject order = jsArray.getJSONObject(i);
                            ContactItemInfo item = new ContactItemInfo();

                            if (!order.isNull("type")) {
                                item.setType(order.getInt("type"));
                            }

                            // The key names do not line up with the setters: phoneId goes to setId
                            // and the contact's own id goes to setContactId.
                            // jsonfindContactByPhoneId uses the same phoneId mapping but never
                            // reads id, so contact ids are only available from this method.
                            if (!order.isNull("phoneId")) {
                                item.setId(order.getInt("phoneId"));
                            }

                            if (!order.isNull("photo")) {
                                item.setPic(order.getString("photo"));
                            }

                            if (!order.isNull("contactName")) {
                                item.setName(order.getString("contactName"));
                            }

                            if (!order.isNull("contactPhone")) {
                                item.setPhonenum(order
                                        .getString("contactPhone"));
                            }

                            if (!order.isNull("id")) {
                                item.setContactId(order
                                        .getInt("id"));
                            }

                            list.add(item);
                        }

                        info.setList(list);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Parses the scenes for a phone into SceneItemInfo objects. As in the other list parsers, one
     * bad element prevents setList, so the result has code but no scenes.
     */
    public static SceneInfo jsonfindSceneByPhoneId(String jsonString) {
        SceneInfo finInfo = null;
        try {
            JSONObject jsObject = new JSONObject(jsonString);
            if (jsObject != null && !jsObject.isNull("code")) {
                finInfo = new SceneInfo();
                finInfo.setCode(jsObject.getInt("code"));
                if (!jsObject.isNull("data")) {
                    JSONObject dataObject = jsObject
                            .getJSONObject("data");
                    if (!dataObject.isNull("list")) {
                        JSONArray jslistoObject_array = dataObject
                                .getJSONArray("list");
                        List<SceneInfo.SceneItemInfo> list = new ArrayList<SceneInfo.SceneItemInfo>();
                        for (int i = 0; i < jslistoObject_array.length(); i++) {
                            JSONObject jslistoObject = jslistoObject_array
                                    .getJSONObject(i);
                            SceneInfo.SceneItemInfo finSceneItem = new SceneInfo.SceneItemInfo();
                            // Every parsed scene starts with modify set to false, so any edit flag
                            // is raised only after parsing.
                            finSceneItem.setModify(false);

                            if (!jslistoObject.isNull("id")) {
                                finSceneItem.setId(jslistoObject
                                        .getInt("id"));

                            }

                            if (!jslistoObject.isNull("phoneId")) {
                                finSceneItem.setPhoneId(jslistoObject
                                        .getInt("phoneId"));
                            }

                            if (!jslistoObject.isNull("type")) {
                                finSceneItem.setType(jslistoObject
                                        .getInt("type"));
                            }

                            if (!jslistoObject.isNull("name")) {
                                finSceneItem.setName(jslistoObject
                                        .getString("name"));
                            }

                            if (!jslistoObject.isNull("repeat")) {
                                finSceneItem.setRepeat(jslistoObject
                                        .getInt("repeat"));
                            }

                            // begin is read only if it is present, not null and its text form is
                            // non-empty. A numeric value passes, because getString turns 90 into
                            // "90", while "" is skipped. getLong then accepts 90 or "90".
                            // Non-numeric text such as "x" throws and aborts the rest of the list.
                            if (!jslistoObject.isNull("begin")
                                    && !TextUtils.isEmpty(jslistoObject
                                    .getString("begin"))) {
                                finSceneItem.setBegin(jslistoObject
                                        .getLong("begin"));
                            }

                            if (!jslistoObject.isNull("end")
                                    && !TextUtils.isEmpty(jslistoObject
                                    .getString("end"))) {
                                finSceneItem.setEnd(jslistoObject
                                        .getLong("end"));
                            }

                            if (!jslistoObject.isNull("passGroup")) {
                                finSceneItem.setPassGroup(jslistoObject
                                        .getInt("passGroup"));
                            }

                            // voiceId and addressId are stored through setVoicd_id and
                            // setAddress_id as ints.
                            if (!jslistoObject.isNull("voiceId")) {
                                finSceneItem.setVoicd_id(jslistoObject
                                        .getInt("voiceId"));
                            }

                            if (!jslistoObject.isNull("addressId")) {

                                finSceneItem.setAddress_id(jslistoObject
                                        .getInt("addressId"));
                            }

                            if (!jslistoObject.isNull("enable")) {
                                finSceneItem.setEnable(jslistoObject
                                        .getInt("enable"));
                            }
                            list.add(finSceneItem);
                        }
                        finInfo.setList(list);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finInfo;
    }

    public static CallPhoneInfo jsonFindCallingByCallingPhone(String jsonstring) {

        return null;
    }

    /**
     * Parses data.list into ad items. id and appId are ints; adText, position, createTime, adImg,
     * type and adLink are kept as strings. createTime is not converted to a time value. If data or
     * list is missing, the result holds only code.
     */
    public static com.torvira.callassistant.bean.GetListAdInfo jsonlistAd(
            String jsonstring) {
        GetListAdInfo info = null;
        try {
            JSONObject jsObject = new JSONObject(jsonstring);
            if (jsObject != null && !jsObject.isNull("code")) {
                info = new GetListAdInfo();
                info.setCode(jsObject.getInt("code"));
                if (!jsObject.isNull("data")) {
                    JSONObject dataObject = jsObject
                            .getJSONObject("data");

                    if (!dataObject.isNull("list")) {
                        JSONArray jsonArray = dataObject
                                .getJSONArray("list");
                        List<GetListAdInfo.GetListItem> list = new ArrayList<GetListAdInfo.GetListItem>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GetListAdInfo.GetListItem item = new GetListAdInfo.GetListItem();
                            JSONObject listObject = jsonArray.getJSONObject(i);

                            if (!listObject.isNull("id")) {
                                item.setId(listObject
                                        .getInt("id"));
                            }
                            if (!listObject.isNull("adText")) {
                                item.setAdText(listObject
                                        .getString("adText"));
                            }

                            if (!listObject.isNull("position")) {
                                item.setPosition(listObject
                                        .getString("position"));
                            }

                            if (!listObject.isNull("createTime")) {
                                item.setCreateTime(listObject
                                        .getString("createTime"));
                            }

                            if (!listObject.isNull("appId")) {
                                item.setAppId(
                                        listObject.getInt("appId"));
                            }
                            if (!listObject.isNull("adImg")) {
                                item.setAdImg(listObject.getString("adImg"));
                            }
                            if (!listObject.isNull("type")) {
                                item.setType(listObject.getString("type"));
                            }

                            if (!listObject.isNull("adLink")) {
                                item.setAdLink(listObject
                                        .getString("adLink"));
                            }
                            list.add(item);
                        }

                        info.setList(list);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Reads data.oldPhones, giving each item an int phoneId and a string phoneNumber. If oldPhones
     * is missing the list stays unset, and one bad element leaves it unset as well.
     */
    public static com.torvira.callassistant.bean.OldPhoneWxInfo jsonOldPhoneByWxAccount(
            String jsonstring) {
        OldPhoneWxInfo info = null;
        try {
            JSONObject jsObject = new JSONObject(jsonstring);
            if (jsObject != null && !jsObject.isNull("code")) {
                info = new OldPhoneWxInfo();
                info.setCode(jsObject.getInt("code"));
                if (!jsObject.isNull("data")) {
                    JSONObject dataObject = jsObject
                            .getJSONObject("data");

                    if (!dataObject.isNull("oldPhones")) {
                        JSONArray jsonArray = dataObject
                                .getJSONArray("oldPhones");
                        List<OldPhoneWxInfo.OldPhoneItem> list = new ArrayList<OldPhoneWxInfo.OldPhoneItem>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            OldPhoneWxInfo.OldPhoneItem item = new OldPhoneWxInfo.OldPhoneItem();
                            JSONObject listObject = jsonArray.getJSONObject(i);

                            if (!listObject.isNull("phoneId")) {
                                item.setPhoneId(listObject
                                        .getInt("phoneId"));
                            }

                            if (!listObject
                                    .isNull("phoneNumber")) {
                                item.setPhoneNumber(listObject
                                        .getString("phoneNumber"));
                            }
                            list.add(item);
                        }

                        info.setList(list);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Reads the reply to submitting a calling-status test: data.id as an int and data.submitState
     * as a string. getString also accepts a numeric state, so 1 becomes "1".
     */
    public static com.torvira.callassistant.bean.TestStutrsInfo jsontestCallingStatus(
            String jsonstring) {
        TestStutrsInfo info = null;
        try {
            JSONObject jsObject = new JSONObject(jsonstring);
            if (jsObject != null && !jsObject.isNull("code")) {
                info = new TestStutrsInfo();
                info.setCode(jsObject.getInt("code"));
                if (!jsObject.isNull("data")) {
                    JSONObject dataobject = jsObject
                            .getJSONObject("data");
                    if (!dataobject.isNull("id")) {
                        info.setId(dataobject.getInt("id"));
                    }
                    if (!dataobject.isNull("submitState")) {
                        info.setSubmitState(dataobject
                                .getString("submitState"));
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Reads the result of that test: data.id as an int and data.resultState as a string. It fills
     * the same fields in the same way as jsontestCallingStatus.
     */
    public static com.torvira.callassistant.bean.GetCallingStatusInfo jsongetCallingStatusTestResult(
            String jsonstring) {
        GetCallingStatusInfo info = null;
        try {
            JSONObject jsObject = new JSONObject(jsonstring);
            if (jsObject != null
                    && !jsObject.isNull("code")) {
                info = new GetCallingStatusInfo();
                info.setCode(jsObject.getInt("code"));
                if (!jsObject.isNull("data")) {
                    JSONObject dataobject = jsObject
                            .getJSONObject("data");

                    if (!dataobject.isNull("id")) {
                        info.setId(dataobject.getInt("id"));
                    }

                    if (!dataobject.isNull("resultState")) {
                        info.setResultState(dataobject
                                .getString("resultState"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Reads a contact list from data.list, which is a different key from JsonAddContact's
     * contacts. Each item gets id from phoneId, plus name, phone number, type and photo. As in
     * JsonAddContact, the item objects carry no code or success flag.
     */
    public static com.torvira.callassistant.bean.ContactItemInfo jsonfindContactByPhoneId(
            String jsonstring) {
        ContactItemInfo info = null;
        try {
            JSONObject jsObject = new JSONObject(jsonstring);
            if (jsObject != null && !jsObject.isNull("code")) {
                info = new ContactItemInfo();
                info.setCode(jsObject.getInt("code"));
                if (!jsObject.isNull("data")) {
                    JSONObject dataObject = jsObject
                            .getJSONObject("data");

                    if (!dataObject.isNull("list")) {
                        JSONArray jsonArray = dataObject
                                .getJSONArray("list");
                        List<ContactItemInfo> list = new ArrayList<ContactItemInfo>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ContactItemInfo item = new ContactItemInfo();
                            JSONObject listObject = jsonArray.getJSONObject(i);

                            if (!listObject.isNull("phoneId")) {
                                item.setId(listObject
                                        .getInt("phoneId"));
                            }

                            if (!listObject.isNull("contactName")) {
                                item.setName(listObject
                                        .getString("contactName"));
                            }

                            if (!listObject.isNull("contactPhone")) {
                                item.setPhonenum(listObject
                                        .getString("contactPhone"));
                            }

                            if (!listObject.isNull("type")) {
                                // type is read with getInt, as JsonAddContact does, which accepts
                                // both numbers and numeric strings. Empty or non-numeric text
                                // throws JSONException, which the handler below catches.
                                item.setType(listObject
                                        .getInt("type"));
                            }

                            if (!listObject.isNull("photo")) {
                                item.setPic(listObject
                                        .getString("photo"));
                            }
                            list.add(item);
                        }
                        info.setList(list);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Parses a phone's voice list. rooturl starts as an empty string, so when data has no rootUrl
     * each voiceurl is just the item's voiceUrl. For example, root "v/" with "x.mp3" gives
     * "v/x.mp3", and no root gives "x.mp3". Unlike recPath in jsonFindCallingByPhoneInfo, the
     * address is built even without a root.
     */
    public static com.torvira.callassistant.bean.FindVoidceInfo jsonfindPhoneVoiceByPhoneId(
            String jsonstring) {
        FindVoidceInfo info = null;
        String rooturl = "";
        try {
            JSONObject jsObject = new JSONObject(jsonstring);
            if (jsObject != null && !jsObject.isNull("code")) {
                info = new FindVoidceInfo();
                info.setCode(jsObject.getInt("code"));
                if (!jsObject.isNull("data")) {
                    JSONObject dataObject = jsObject
                            .getJSONObject("data");

                    // Reading rootUrl before walking the list is what lets every item use it. The
                    // key's order inside the JSON text does not matter.
                    if (!dataObject.isNull("rootUrl")) {
                        rooturl = dataObject.getString("rootUrl");
                    }

                    if (!dataObject.isNull("list")) {
                        JSONArray jsonArray = dataObject
                                .getJSONArray("list");
                        List<FindVoidceInfo.FindVoidceItem> list = new ArrayList<FindVoidceInfo.FindVoidceItem>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            FindVoidceInfo.FindVoidceItem item = new FindVoidceInfo.FindVoidceItem();
                            JSONObject listObject = jsonArray.getJSONObject(i);
                            if (!listObject.isNull("phoneId")) {
                                item.setPhoneId(listObject
                                        .getInt("phoneId"));
                            }
                            // type is kept as a string here, while the contact and scene parsers
                            // read their type keys as ints.
                            if (!listObject.isNull("type")) {
                                item.setType(listObject
                                        .getString("type"));
                            }
                            if (!listObject.isNull("voiceName")) {
                                item.setVoiceName(listObject
                                        .getString("voiceName"));
                            }
                            if (!listObject.isNull("voicePath")) {
                                item.setVoicePath(listObject
                                        .getString("voicePath"));
                            }
                            if (!listObject.isNull("voiceText")) {
                                item.setVoiceText(listObject
                                        .getString("voiceText"));
                            }
                            if (!listObject.isNull("voiceUrl")) {
                                item.setVoiceurl(rooturl
                                        + listObject
                                        .getString("voiceUrl"));
                            }
                            if (!listObject.isNull("timeStamp")) {
                                item.setTimeStamp(listObject
                                        .getString("timeStamp"));
                            }
                            // The record's id becomes the voice id. voicePath, sysVoiceUrl and
                            // sysVoicePath are stored as given, with no root prefix.
                            if (!listObject.isNull("id")) {
                                item.setVoiceId(listObject
                                        .getInt("id"));
                            }
                            if (!listObject.isNull("sysVoiceUrl")) {
                                item.setSysVoiceUrl(listObject
                                        .getString("sysVoiceUrl"));
                            }
                            if (!listObject.isNull("sysVoicePath")) {
                                item.setSysVoicePath(listObject
                                        .getString("sysVoicePath"));
                            }
                            // visible is read only in this list parser;
                            // jsonfindPhoneVoiceByVoiceId does not read it.
                            if (!listObject.isNull("visible")) {
                                item.setVisible(listObject.getInt("visible"));
                            }

                            list.add(item);
                        }
                        info.setList(list);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * 开始解析JSON
     */
    public static MessageInfo jsonMsgReceive(String jo) {
        // Parses a pushed message and reads only bizType and bizId from the top level; no code is
        // required. Unparseable text returns null, and any parsed object returns a MessageInfo
        // even if it has neither key.
        MessageInfo ret = null;
        try {

            JSONObject json = new JSONObject(jo);
            if (json == null) {
                return ret;
            }
            ret = new MessageInfo();
            // This inner catch ignores any failure, so a valid bizType followed by a non-numeric
            // bizId returns an object with bizType set and bizId unset.
            try {
                if (!json.isNull("bizType")) {
                    ret.setBizType(json.getInt("bizType"));
                }
                if (!json.isNull("bizId")) {
                    ret.setBizId(json.getInt("bizId"));
                }
            } catch (Exception e) {
            }

        } catch (JSONException e) {
        }

        return ret;
    }

    /**
     * Reads a verification check: verifyResult as an int, then success and msg from data.
     * jsonresetPassword reads a verifyResult key as a string instead, so a non-numeric value that
     * works there throws here.
     */
    public static com.torvira.callassistant.bean.CheckVeriyInfo jsoncheckVerifyCode(
            String jsonString) {
        CheckVeriyInfo chInfo = null;
        try {
            JSONObject jsObject = new JSONObject(jsonString);

            if (jsObject != null && !jsObject.isNull("code")) {
                chInfo = new CheckVeriyInfo();
                chInfo.setCode(jsObject.getInt("code"));

                if (!jsObject.isNull("data")) {
                    JSONObject dataObject = jsObject
                            .getJSONObject("data");

                    if (!dataObject.isNull("verifyResult")) {
                        chInfo.setVerifyResult(dataObject
                                .getInt("verifyResult"));
                    }

                    if (!dataObject.isNull("success")) {
                        chInfo.setSuccess(dataObject
                                .getBoolean("success"));
                    }

                    if (!dataObject.isNull("msg")) {
                        chInfo.setMsg(dataObject.getString("msg"));
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chInfo;
    }

    /**
     * Reads only data.voiceUrl and stores it unchanged. Unlike the voice-list parsers, no root
     * address is added in front.
     */
    public static com.torvira.callassistant.bean.HuanHaoVoiceInfo jsongetHuanHaoVoiceUrl(
            String jsonString) {
        HuanHaoVoiceInfo chInfo = null;
        try {
            JSONObject jsObject = new JSONObject(jsonString);

            if (jsObject != null && !jsObject.isNull("code")) {
                chInfo = new HuanHaoVoiceInfo();
                chInfo.setCode(jsObject.getInt("code"));

                if (!jsObject.isNull("data")) {
                    JSONObject dataObject = jsObject
                            .getJSONObject("data");

                    if (!dataObject.isNull("voiceUrl")) {
                        chInfo.setVoiceUrl(dataObject
                                .getString("voiceUrl"));
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chInfo;
    }

    /**
     * Parses the user's number-change records from data.list. The record's id goes into setHhid,
     * and the two phone numbers, ids and statuses are copied one by one. A failure in any record
     * leaves the list unattached.
     */
    public static com.torvira.callassistant.bean.FindHuanHaoInfo jsonfindHuanHaoByUserId(
            String jsonString) {
        FindHuanHaoInfo chInfo = null;
        try {
            JSONObject jsObject = new JSONObject(jsonString);

            if (jsObject != null && !jsObject.isNull("code")) {
                chInfo = new FindHuanHaoInfo();
                chInfo.setCode(jsObject.getInt("code"));

                if (!jsObject.isNull("data")) {
                    JSONObject dataObject = jsObject
                            .getJSONObject("data");

                    if (!dataObject.isNull("list")) {
                        JSONArray jsArray = dataObject
                                .getJSONArray("list");
                        List<FindHuanHaoInfo.FindHuanHaoItem> list = new ArrayList<FindHuanHaoInfo.FindHuanHaoItem>();
                        for (int i = 0; i < jsArray.length(); i++) {
                            FindHuanHaoInfo.FindHuanHaoItem findItem = new FindHuanHaoInfo.FindHuanHaoItem();
                            JSONObject object = jsArray
                                    .getJSONObject(i);
                            if (!object.isNull("oldPhoneNumber")) {
                                findItem.setOldPhoneNumber(object
                                        .getString("oldPhoneNumber"));
                            }
                            if (!object.isNull("newPhoneNumber")) {
                                findItem.setNewPhoneNumber(object
                                        .getString("newPhoneNumber"));
                            }
                            if (!object.isNull("createTime")) {
                                findItem.setCreateTime(object
                                        .getString("createTime"));
                            }
                            if (!object.isNull("oldPhoneId")) {
                                findItem.setOldPhoneId(object
                                        .getInt("oldPhoneId"));
                            }
                            if (!object.isNull("newPhoneId")) {
                                findItem.setNewPhoneId(object
                                        .getInt("newPhoneId"));
                            }
                            if (!object.isNull("oldTransStatus")) {
                                findItem.setOldTransStatus(object
                                        .getString("oldTransStatus"));
                            }
                            if (!object.isNull("userId")) {
                                findItem.setUserId(object
                                        .getInt("userId"));
                            }
                            if (!object.isNull("voiceId")) {
                                findItem.setVoiceId(object
                                        .getInt("voiceId"));
                            }
                            if (!object.isNull("id")) {
                                findItem.setHhid(object.getInt("id"));
                            }

                            // Both expiry values are kept as strings here, while jsoncreateHuanHao
                            // reads voicePlayExpire as a long. Numbers are turned into their
                            // decimal text.
                            if (!object.isNull("voicePlayExpire")) {
                                findItem.setVoicePlayExpire(object
                                        .getString("voicePlayExpire"));
                            }
                            if (!object.isNull("smsNotifyExpire")) {
                                findItem.setSmsNotifyExpire(object
                                        .getString("smsNotifyExpire"));
                            }

                            list.add(findItem);
                        }

                        chInfo.setList(list);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chInfo;
    }

    /**
     * Reads the reset-password reply: verifyResult as a string, then success and msg from data. A
     * non-boolean success stops msg from being read.
     */
    public static com.torvira.callassistant.bean.ResetPassInfo jsonresetPassword(
            String jsonString) {
        ResetPassInfo chInfo = null;
        try {
            JSONObject jsObject = new JSONObject(jsonString);

            if (jsObject != null && !jsObject.isNull("code")) {
                chInfo = new ResetPassInfo();
                chInfo.setCode(jsObject.getInt("code"));

                if (!jsObject.isNull("data")) {
                    JSONObject dataObject = jsObject
                            .getJSONObject("data");

                    if (!dataObject.isNull("verifyResult")) {
                        chInfo.setVerifyResult(dataObject
                                .getString("verifyResult"));
                    }

                    if (!dataObject.isNull("success")) {
                        chInfo.setSuccess(dataObject
                                .getBoolean("success"));
                    }

                    if (!dataObject.isNull("msg")) {
                        chInfo.setMsg(dataObject.getString("msg"));
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chInfo;
    }

    /**
     * Reads the profile from the object data.user. realName goes into setNickname, userLevel must
     * be numeric, and payExpire stays a string. If data or user is missing, only code is set.
     */
    public static com.torvira.callassistant.bean.GetUserInfo jsongetUserInfo(
            String jsonString) {
        GetUserInfo getUserInfo = null;
        try {
            JSONObject jsObject = new JSONObject(jsonString);

            if (jsObject != null && !jsObject.isNull("code")) {
                getUserInfo = new GetUserInfo();
                getUserInfo.setCode(jsObject.getInt("code"));
                if (!jsObject.isNull("data")) {
                    JSONObject dataObject = jsObject
                            .getJSONObject("data");
                    // Despite its name, the variable holds the user object. If user is an array or
                    // a string, getJSONObject throws and only code remains set.
                    if (!dataObject.isNull("user")) {
                        JSONObject array = dataObject
                                .getJSONObject("user");

                        if (!array.isNull("phone")) {
                            getUserInfo.setPhone(array
                                    .getString("phone"));
                        }

                        if (!array.isNull("realName")) {
                            getUserInfo.setNickname(array
                                    .getString("realName"));
                        }

                        if (!array.isNull("sex")) {
                            getUserInfo.setSex(array.getString("sex"));
                        }

                        if (!array.isNull("pic")) {
                            getUserInfo.setPic(array.getString("pic"));
                        }

                        if (!array.isNull("userLevel")) {
                            getUserInfo.setUserLevel(array
                                    .getInt("userLevel"));
                        }

                        if (!array.isNull("payExpire")) {
                            getUserInfo.setPayExpire(array
                                    .getString("payExpire"));
                        }
                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getUserInfo;
    }

    /**
     * Parses a single voice from data.voice and wraps it in a one-element list, so callers can
     * treat the result like the output of jsonfindPhoneVoiceByPhoneId. The voiceurl is built the
     * same way, with an empty root by default. JSONException is ignored without printing, so a
     * failure leaves no trace beyond the missing fields.
     */
    public static com.torvira.callassistant.bean.FindVoidceInfo jsonfindPhoneVoiceByVoiceId(
            String jsonstring) {
        FindVoidceInfo info = null;
        String rooturl = "";

        try {
            JSONObject jsObject = new JSONObject(jsonstring);
            if (jsObject != null && !jsObject.isNull("code")) {
                info = new FindVoidceInfo();
                info.setCode(jsObject.getInt("code"));
                if (!jsObject.isNull("data")) {
                    JSONObject dataObject = jsObject
                            .getJSONObject("data");
                    // The list is created here but attached only after the voice object has been
                    // fully read. A missing voice, or a failure inside it, leaves the list unset.
                    List<FindVoidceInfo.FindVoidceItem> list = new ArrayList<FindVoidceInfo.FindVoidceItem>();
                    if (!dataObject.isNull("rootUrl")) {
                        rooturl = dataObject.getString("rootUrl");
                    }
                    if (!dataObject.isNull("voice")) {
                        FindVoidceInfo.FindVoidceItem item = new FindVoidceInfo.FindVoidceItem();
                        JSONObject listObject = dataObject
                                .getJSONObject("voice");
                        if (!listObject.isNull("phoneId")) {
                            item.setPhoneId(listObject
                                    .getInt("phoneId"));
                        }
                        if (!listObject.isNull("type")) {
                            item.setType(listObject
                                    .getString("type"));
                        }

                        if (!listObject.isNull("voiceName")) {
                            item.setVoiceName(listObject
                                    .getString("voiceName"));
                        }

                        if (!listObject.isNull("voicePath")) {
                            item.setVoicePath(listObject
                                    .getString("voicePath"));
                        }

                        if (!listObject.isNull("voiceText")) {
                            item.setVoiceText(listObject
                                    .getString("voiceText"));
                        }
                        if (!listObject.isNull("voiceUrl")) {
                            item.setVoiceurl(rooturl
                                    + listObject
                                    .getString("voiceUrl"));
                        }
                        if (!listObject.isNull("timeStamp")) {
                            item.setTimeStamp(listObject
                                    .getString("timeStamp"));
                        }
                        if (!listObject.isNull("id")) {
                            item.setVoiceId(listObject
                                    .getInt("id"));
                        }
                        if (!listObject.isNull("sysVoiceUrl")) {
                            item.setSysVoiceUrl(listObject
                                    .getString("sysVoiceUrl"));
                        }
                        if (!listObject.isNull("sysVoicePath")) {
                            item.setSysVoicePath(listObject
                                    .getString("sysVoicePath"));
                        }
                        list.add(item);
                        info.setList(list);
                    }

                }
            }
        } catch (JSONException e) {
        }
        return info;
    }

    /**
     * Parses the goods list from data.list. id, type, userLevel and status are ints; name, price,
     * serviceMonth and descInfo are strings. A non-numeric int field drops the whole list.
     */
    public static com.torvira.callassistant.bean.UpGreadInfo jsonfindGoods(
            String jsonstring) {
        UpGreadInfo info = null;
        try {

            JSONObject json = new JSONObject(jsonstring);

            if (json != null && !json.isNull("code")) {
                int code = json.getInt("code");

                info = new UpGreadInfo();
                info.setCode(code);
                if (!json.isNull("data")) {
                    JSONObject dataObject = json
                            .getJSONObject("data");

                    if (!dataObject.isNull("list")) {
                        JSONArray listobject = dataObject
                                .getJSONArray("list");
                        List<UpGreadInfo.UpGreadItem> list = new ArrayList<UpGreadInfo.UpGreadItem>();
                        for (int i = 0; i < listobject.length(); i++) {
                            UpGreadInfo.UpGreadItem upItem = new UpGreadInfo.UpGreadItem();
                            JSONObject jsObject = listobject
                                    .getJSONObject(i);
                            if (!jsObject.isNull("id")) {
                                upItem.setId(jsObject.getInt("id"));
                            }

                            if (!jsObject.isNull("name")) {
                                upItem.setName(jsObject.getString("name"));
                            }

                            if (!jsObject.isNull("type")) {
                                upItem.setType(jsObject.getInt("type"));
                            }

                            // price is kept as text, so a numeric 9.9 in the JSON becomes "9.9"
                            // through getString. No rounding or currency handling happens here.
                            if (!jsObject.isNull("price")) {
                                upItem.setPrice(jsObject
                                        .getString("price"));
                            }

                            if (!jsObject.isNull("userLevel")) {
                                upItem.setUserLevel(jsObject
                                        .getInt("userLevel"));
                            }

                            if (!jsObject.isNull("serviceMonth")) {
                                upItem.setServiceMonth(jsObject
                                        .getString("serviceMonth"));
                            }

                            if (!jsObject.isNull("descInfo")) {
                                upItem.setDescInfo(jsObject
                                        .getString("descInfo"));
                            }

                            if (!jsObject.isNull("status")) {
                                upItem.setStatus(jsObject
                                        .getInt("status"));
                            }

                            list.add(upItem);
                        }

                        info.setList(list);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Reads a created order: notifyUrl from data, and orderCode, id, descInfo and orderMoney from
     * the nested order object. The order id goes into setGoodsId as a string. If order is missing,
     * only code and notifyUrl are set.
     */
    public static com.torvira.callassistant.bean.PayGreadeInfo jsonorderGoods(
            String jsonstring) {

        PayGreadeInfo info = null;
        try {

            JSONObject json = new JSONObject(jsonstring);

            if (json != null && !json.isNull("code")) {
                int code = json.getInt("code");

                info = new PayGreadeInfo();
                info.setCode(code);
                if (!json.isNull("data")) {
                    JSONObject dataObject = json
                            .getJSONObject("data");

                    if (!dataObject.isNull("notifyUrl")) {
                        info.setNotifyUrl(dataObject
                                .getString("notifyUrl"));
                    }

                    if (!dataObject.isNull("order")) {
                        JSONObject order = dataObject
                                .getJSONObject("order");

                        if (!order.isNull("orderCode")) {
                            info.setOrderCode(order
                                    .getString("orderCode"));
                        }

                        if (!order.isNull("id")) {
                            info.setGoodsId(order.getString("id"));
                        }

                        if (!order.isNull("descInfo")) {
                            info.setDescInfo(order
                                    .getString("descInfo"));
                        }

                        if (!order.isNull("orderMoney")) {
                            info.setOrderMoney(order
                                    .getString("orderMoney"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Reads only data.order.payStatus, as an int, to report an order's payment state. It fills the
     * same PayGreadeInfo type as jsonorderGoods but leaves that method's order fields unset.
     */
    public static com.torvira.callassistant.bean.PayGreadeInfo jsongetorderGoods(
            String jsonstring) {

        PayGreadeInfo info = null;
        try {
            JSONObject json = new JSONObject(jsonstring);

            if (json != null && !json.isNull("code")) {
                int code = json.getInt("code");

                info = new PayGreadeInfo();
                info.setCode(code);
                if (!json.isNull("data")) {
                    JSONObject dataObject = json
                            .getJSONObject("data");
                    if (!dataObject.isNull("order")) {
                        JSONObject order = dataObject
                                .getJSONObject("order");

                        if (!order.isNull("payStatus")) {
                            info.setPayStatus(order
                                    .getInt("payStatus"));
                        }
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Reads only data.userLevel as an int. The level therefore sits directly in data here, while
     * jsongetUserInfo looks for it inside data.user.
     */
    public static com.torvira.callassistant.bean.GetUserLevelInfo jsonGetUserLevelInfo(
            String jsonstring) {
        GetUserLevelInfo info = null;
        try {
            JSONObject json = new JSONObject(jsonstring);
            if (json != null && !json.isNull("code")) {
                int code = json.getInt("code");
                info = new GetUserLevelInfo();
                info.setCode(code);

                if (!json.isNull("data")) {
                    JSONObject dataObject = json
                            .getJSONObject("data");
                    if (!dataObject.isNull("userLevel")) {
                        info.setUserLevel(dataObject
                                .getInt("userLevel"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

}
