package stubserver;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the state (in memory) and the work of every .do endpoint that
 * SvmSetParseDao calls. Each endpoint reads the request and returns the "data" object of the
 * reply, with the keys that the app's parsers (SvmFunction) read. Rows are maps that carry those
 * keys. Only what a real server would have configured is seeded: goods, the call-forward
 * instructions per mode, the system voices. StubServer calls it under its lock.
 */
final class Backend {

	/** The app release the server publishes (login's appVersion, forceUp, updateUrl). */
	private String appVersion = "1.0", forceUp = "0", updateUrl = "";
	/** The platform's access number that calls are forwarded to. */
	static final String PLATFORM_NUMBER = "00000000000";
	/** A new number change gets the announcement free for this long. */
	static final long FREE_ANNOUNCE_MS = 30L * 24 * 3600 * 1000;

	/** System voices given to each phone: sysVoicePath, name, text, visible in the voice list. */
	private static final String[][] SYS_VOICES = {
			{ "Sys_default", "默认提示音", "您好，机主现在不方便接听电话，请稍后再拨。", "1" },
			{ "Sys_meeting", "会议中", "您好，机主正在开会，请稍后再拨。", "1" },
			{ "Sys_sleep", "休息中", "您好，机主正在休息，请明天再拨。", "1" },
			{ "Sys_abroad", "出国提示音", "您好，机主正在国外，暂时无法接听，请稍后再拨。", "0" } };

	/** Call-forward kinds (transType): GSM service code, name. */
	private static final String[][] FORWARDS = {
			{ "1", "21", "无条件转移" }, { "2", "67", "遇忙转移" }, { "3", "61", "无应答转移" },
			{ "4", "62", "不可及转移" }, { "5", "004", "所有条件转移" } };

	/** Failure of a request: code 1001, the message in data.msg. */
	static final class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}

	private final StubServer server;
	private final Map<String, LinkedHashMap<Integer, Map<String, Object>>> tables = new HashMap<String, LinkedHashMap<Integer, Map<String, Object>>>();
	private final Map<String, Integer> lastIds = new HashMap<String, Integer>();
	/** The uploaded address book of each phone: number to name. */
	private final Map<Integer, Map<String, String>> books = new HashMap<Integer, Map<String, String>>();
	/** sysVoicePath to its file name. */
	private final Map<String, String> sysFiles = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();

	Backend(StubServer server) {
		this.server = server;
		for (String[] v : SYS_VOICES)
			sysFiles.put(v[0], server.putFile(speech(v[2]), "wav"));
		// the membership goods in the order the upgrade list reads them (year, half year, month)
		goods(3, "年费会员", 1, "90", "12", "会员12个月");
		goods(2, "半年会员", 1, "50", "6", "会员6个月");
		goods(1, "包月会员", 1, "10", "1", "会员1个月");
		goods(4, "报号1个月", 2, "5", "1", "新号码播报1个月");
		goods(5, "报号3个月", 2, "12", "3", "新号码播报3个月");
		goods(6, "短信通知1个月", 3, "3", "1", "短信通知1个月");
		goods(7, "短信通知3个月", 3, "8", "3", "短信通知3个月");
	}

	private void goods(int id, String name, int type, String price, String months, String desc) {
		add("goods", map("id", id, "name", name, "type", type, "price", price, "userLevel", 1,
				"serviceMonth", months, "descInfo", desc, "status", 1));
	}

	Map<String, Object> api(String name, StubServer.Req r) {
		switch (name) {
		case "sendVerifyCode":
			return sendVerifyCode(r);
		case "register":
			return register(r);
		case "login":
			return login(r);
		case "verifyPhoneNumber":
			return verifyPhoneNumber(r);
		case "resetPassword":
			return resetPassword(r);
		case "getUserInfo":
			return map("user", userInfo(user(r.i("userId"))));
		case "getUserLevel":
			return map("userLevel", user(r.i("userId")).get("userLevel"));
		case "modifyUserInfo":
			return modifyUserInfo(r);
		case "findGoods":
			return findGoods(r);
		case "findGoodsByType":
			return map("list", new ArrayList<Object>(table("goods").values()));
		case "orderGoods":
			return order(r.i("userId"), 0, new int[][] { { r.i("goodsId"), r.i("orderCount") } });
		case "createOrder":
			return createOrder(r);
		case "getGoodsOrder":
			return orderReply(row("order", Integer.parseInt(r.s("orderGoods")), "订单不存在"));
		case "findCallingByPhoneId":
		case "findCallingByCallingPhone":
			return findCalling(r);
		case "removeCalling":
		case "modifyCallingStatus":
			return changeCalling(name, r);
		case "findSceneByPhoneId":
			return findScene(r);
		case "addScene":
		case "editScene":
			return saveScene(name, r);
		case "cfgSceneStatus":
		case "closeScene":
			return sceneStatus(name, r);
		case "addAddress":
		case "modifyAddress":
			return saveAddress(name, r);
		case "findPhoneVoiceByPhoneId":
			phone(r);
			return map("rootUrl", server.fileRoot(), "list", rows("voice", "phoneId", r.i("phoneId")));
		case "findPhoneVoiceByVoiceId":
			return map("rootUrl", server.fileRoot(), "voice", row("voice", r.i("voiceId"), "语音不存在"));
		case "editPhoneVoice":
			return editPhoneVoice(r);
		case "addContact":
			return addContact(r);
		case "findContactByPhoneId":
			return findContact(r);
		case "removeContact":
			return removeContact(r);
		case "uploadPhoneBook":
			return uploadPhoneBook(r);
		case "createHuanHao":
			return createHuanHao(r);
		case "findHuanHaoByUserId":
			return findHuanHao(r);
		case "getHuanHaoVoiceUrl":
			return map("voiceUrl", row("hh", r.i("hhId"), "换号记录不存在").get("voiceUrl"));
		case "closeHuanHao":
			row("hh", r.i("hhId"), "换号记录不存在").put("oldTransStatus", "2");
			return ok("换号已取消");
		case "listTransOrderByModeId":
			return transOrders(r);
		case "testCallingStatus":
			return testCallingStatus(r);
		case "getCallingStatusTestResult":
			Map<String, Object> test = row("test", r.i("id"), "测试不存在");
			return map("id", test.get("id"), "resultState", test.get("resultState"));
		case "submitFeedback":
			return submitFeedback(r);
		case "listAd":
			user(r.i("userId"));
			return map("list", new ArrayList<Object>());
		case "listOldPhoneByWxAccount":
			// no request binds a wx account to a phone, so none has old phones
			r.s("wxAccount");
			return map("oldPhones", new ArrayList<Object>());
		default:
			return null;
		}
	}

	// ---- users, phones, verification codes ----

	private Map<String, Object> sendVerifyCode(StubServer.Req r) {
		String code = String.format("%06d", random.nextInt(1000000));
		Map<String, Object> v = add("verify", map("phoneNumber", r.s("phoneNumber"),
				"verifyType", r.i("verifyType"), "code", code));
		System.out.println("[stubserver] SMS to " + v.get("phoneNumber") + ": code " + code
				+ " (verifyId " + v.get("id") + ")");
		return map("verifyId", String.valueOf(v.get("id")));
	}

	/** Whether the code sent for verifyId to this number (for this purpose) is the one typed. */
	private boolean codeOk(StubServer.Req r, String phone, int type) {
		Map<String, Object> v = table("verify").get(Integer.valueOf(r.s("verifyId", "0").trim()));
		return v != null && v.get("phoneNumber").equals(phone) && i(v, "verifyType") == type
				&& v.get("code").equals(r.s("verifyCode", ""));
	}

	private Map<String, Object> register(StubServer.Req r) {
		String phone = r.s("userName");
		if (!codeOk(r, phone, 1))
			return fail("验证码错误");
		if (phoneOf(phone) != null)
			return fail("该号码已注册");
		Map<String, Object> user = add("user", map("userName", phone,
				"password", r.s("password").toLowerCase(), "realName", "", "sex", "1", "pic", "",
				"userLevel", 0, "payExpire", "", "inviteCode", ""));
		user.put("inviteCode", Integer.toString(100000 + i(user, "id") * 7919 % 900000, 36).toUpperCase());
		Map<String, Object> p = addPhone(phone, i(user, "id"));
		return map("success", true, "msg", "注册成功", "userId", String.valueOf(user.get("id")),
				"phoneId", String.valueOf(p.get("id")), "inviteCode", user.get("inviteCode"));
	}

	private Map<String, Object> login(StubServer.Req r) {
		Map<String, Object> p = phoneOf(r.s("userName"));
		if (p == null)
			return fail("该号码未注册");
		Map<String, Object> user = user(i(p, "userId"));
		if (!user.get("password").equals(r.s("password").toLowerCase()))
			return fail("密码错误");
		StringBuilder ids = new StringBuilder();
		for (Map<String, Object> q : rows("phone", "userId", user.get("id")))
			ids.append(ids.length() > 0 ? "," : "").append(q.get("id"));
		return map("success", true, "msg", "登录成功", "userId", String.valueOf(user.get("id")),
				"phoneId", p.get("id"), "appVersion", appVersion, "phoneIds", ids.toString(),
				"forceUp", forceUp, "updateUrl", updateUrl, "inviteCode", user.get("inviteCode"));
	}

	private Map<String, Object> verifyPhoneNumber(StubServer.Req r) {
		if (!codeOk(r, r.s("phoneNumber"), 2))
			return map("verifyResult", 0, "success", false, "msg", "验证码错误");
		return map("verifyResult", 1, "success", true, "msg", "验证成功");
	}

	private Map<String, Object> resetPassword(StubServer.Req r) {
		Map<String, Object> p = phoneOf(r.s("userName"));
		if (p == null)
			return fail("该号码未注册");
		if (!codeOk(r, r.s("userName"), 2))
			return map("verifyResult", "2", "success", true, "msg", "验证码错误");
		user(i(p, "userId")).put("password", r.s("password").toLowerCase());
		return map("verifyResult", "1", "success", true, "msg", "密码已重置");
	}

	private Map<String, Object> modifyUserInfo(StubServer.Req r) {
		Map<String, Object> user = user(r.i("userId"));
		user.put("realName", r.s("realName", ""));
		user.put("sex", r.s("sex", "1"));
		if (r.file != null)
			user.put("pic", server.putFile(r.file, ext(r.fileName, "jpg")));
		Map<String, Object> reply = ok("修改成功");
		reply.put("id", user.get("id"));
		return reply;
	}

	private Map<String, Object> userInfo(Map<String, Object> user) {
		String pic = (String) user.get("pic");
		return map("phone", user.get("userName"), "realName", user.get("realName"),
				"sex", user.get("sex"), "pic", pic.isEmpty() ? "" : server.fileRoot() + pic,
				"userLevel", user.get("userLevel"), "payExpire", user.get("payExpire"));
	}

	private Map<String, Object> user(int userId) {
		return row("user", userId, "用户不存在");
	}

	private Map<String, Object> phoneOf(String number) {
		List<Map<String, Object>> found = rows("phone", "number", number);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The request's phone; it must be the request's user's, when userId is sent. */
	private Map<String, Object> phone(StubServer.Req r) {
		Map<String, Object> p = row("phone", r.i("phoneId"), "号码不存在");
		if (r.query.containsKey("userId") && r.i("userId") != i(p, "userId"))
			throw new Fail("号码不属于该用户");
		return p;
	}

	/** A new phone of a user, with its own copy of the system voices and its abroad scene. */
	private Map<String, Object> addPhone(String number, int userId) {
		Map<String, Object> p = add("phone", map("number", number, "userId", userId));
		Object abroad = -1;
		for (String[] v : SYS_VOICES) {
			String file = sysFiles.get(v[0]);
			Map<String, Object> voice = add("voice", map("phoneId", p.get("id"), "type", "0",
					"voiceName", v[1], "voicePath", file, "voiceText", v[2], "voiceUrl", file,
					"timeStamp", now("yyyyMMddHHmmss"), "sysVoiceUrl", server.fileRoot() + file,
					"sysVoicePath", v[0], "visible", Integer.parseInt(v[3])));
			if (v[0].equals("Sys_abroad"))
				abroad = voice.get("id");
		}
		add("scene", map("phoneId", p.get("id"), "type", 4, "name", "出国", "repeat", 0,
				"begin", 0L, "end", -1L, "passGroup", 1, "voiceId", abroad, "addressId", 0, "enable", 0));
		return p;
	}

	// ---- goods and orders (orders are created; nothing here pays them) ----

	private Map<String, Object> findGoods(StubServer.Req r) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> g : table("goods").values())
			if (i(g, "type") == 1 && i(g, "userLevel") >= r.i("userLevel"))
				list.add(g);
		return map("list", list);
	}

	private Map<String, Object> createOrder(StubServer.Req r) {
		Map<String, Object> hh = row("hh", r.i("hhId"), "换号记录不存在");
		if (i(hh, "userId") != r.i("userId"))
			throw new Fail("换号记录不属于该用户");
		List<int[]> items = new ArrayList<int[]>();
		for (int n = 1; n <= 3; n++)
			if (r.query.containsKey("goodsId" + n))
				items.add(new int[] { r.i("goodsId" + n), r.i("orderCount" + n) });
		return order(r.i("userId"), i(hh, "id"), items.toArray(new int[0][]));
	}

	private Map<String, Object> order(int userId, int hhId, int[][] items) {
		user(userId);
		if (items.length == 0)
			throw new Fail("未选择商品");
		BigDecimal money = BigDecimal.ZERO;
		StringBuilder desc = new StringBuilder();
		for (int[] item : items) {
			Map<String, Object> g = row("goods", item[0], "商品不存在");
			if (item[1] < 1)
				throw new Fail("数量错误");
			money = money.add(new BigDecimal((String) g.get("price")).multiply(BigDecimal.valueOf(item[1])));
			desc.append(desc.length() > 0 ? "，" : "").append(g.get("name"))
					.append(item[1] > 1 ? "×" + item[1] : "");
		}
		Map<String, Object> order = add("order", map("userId", userId, "hhId", hhId,
				"goods", Arrays.deepToString(items), "descInfo", desc.toString(),
				"orderMoney", money.stripTrailingZeros().toPlainString(), "payStatus", 0));
		order.put("orderCode", now("yyyyMMddHHmmss") + String.format("%06d", i(order, "id")));
		return orderReply(order);
	}

	private Map<String, Object> orderReply(Map<String, Object> order) {
		return map("notifyUrl", server.apiUrl() + "payNotify.do", "order",
				map("orderCode", order.get("orderCode"), "id", String.valueOf(order.get("id")),
						"descInfo", order.get("descInfo"), "orderMoney", order.get("orderMoney"),
						"payStatus", order.get("payStatus")));
	}

	// ---- forwarded calls ----

	private Map<String, Object> findCalling(StubServer.Req r) {
		Map<String, Object> p = row("phone", r.i("phoneId"), "号码不存在");
		String since = r.s("beginTime", "");
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> c : rows("calling", "phoneId", p.get("id"))) {
			if (((String) c.get("calledTime")).compareTo(since) < 0)
				continue;
			if (r.query.containsKey("type") && i(c, "type") != r.i("type"))
				continue;
			if (r.query.containsKey("callingPhone") && !c.get("callingPhone").equals(r.s("callingPhone")))
				continue;
			list.add(c);
		}
		return map("recRootUrl", server.fileRoot(), "list", list);
	}

	/** removeCalling or modifyCallingStatus, for the comma-separated callingIds of the phone. */
	private Map<String, Object> changeCalling(String name, StubServer.Req r) {
		int phoneId = r.i("phoneId");
		int done = 0;
		for (String id : r.s("callingIds").split(",")) {
			Map<String, Object> c = table("calling").get(Integer.valueOf(id.trim()));
			if (c == null || i(c, "phoneId") != phoneId)
				continue;
			if (name.equals("removeCalling"))
				table("calling").remove(c.get("id"));
			else
				c.put("status", r.i("status"));
			done++;
		}
		return done == 0 ? fail("记录不存在") : ok(name.equals("removeCalling") ? "删除成功" : "已标记");
	}

	int forwardCall(String calledPhone, String callingPhone, String callingName, byte[] recording,
			int seconds) {
		Map<String, Object> p = phoneOf(calledPhone);
		if (p == null)
			throw new Fail("号码不存在: " + calledPhone);
		if (callingName == null) {
			for (Map<String, Object> c : rows("contact", "phoneId", p.get("id")))
				if (c.get("contactPhone").equals(callingPhone))
					callingName = (String) c.get("contactName");
			Map<String, String> book = books.get(i(p, "id"));
			if (callingName == null && book != null)
				callingName = book.get(callingPhone);
		}
		Map<String, Object> call = add("calling", map("phoneId", p.get("id"),
				"callingPhone", callingPhone, "callingName", callingName == null ? "" : callingName,
				"calledPhone", calledPhone, "calledTime", now("yyyyMMddHHmmss"),
				"type", recording == null ? 1 : 2, "recDuration", recording == null ? 0 : seconds * 1000,
				"status", 0));
		if (recording != null)
			call.put("recPath", server.putFile(recording, "amr"));
		// a call reaching the platform from a changed number shows that number forwards
		for (Map<String, Object> hh : rows("hh", "oldPhoneId", p.get("id")))
			if ("0".equals(hh.get("oldTransStatus")))
				hh.put("oldTransStatus", "1");
		return i(call, "id");
	}

	// ---- scenes and addresses ----

	private Map<String, Object> findScene(StubServer.Req r) {
		Map<String, Object> p = phone(r);
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> s : rows("scene", "phoneId", p.get("id")))
			if (!r.query.containsKey("type") || i(s, "type") == r.i("type"))
				list.add(s);
		return map("list", list);
	}

	private Map<String, Object> saveScene(String name, StubServer.Req r) {
		Map<String, Object> p = phone(r);
		Map<String, Object> s = name.equals("addScene") ? add("scene", map("phoneId", p.get("id")))
				: ownRow("scene", r.i("sceneId"), p);
		s.put("type", r.i("type"));
		s.put("name", r.s("name", ""));
		s.put("repeat", r.i("repeat"));
		s.put("begin", r.l("begin"));
		s.put("end", r.l("end"));
		s.put("passGroup", r.i("passGroup"));
		s.put("voiceId", r.i("voiceId"));
		s.put("addressId", r.i("addressId"));
		s.put("enable", r.i("enable"));
		Map<String, Object> reply = ok("保存成功");
		reply.put("id", s.get("id"));
		return reply;
	}

	/** cfgSceneStatus turns the listed scenes on and off; closeScene turns one off. */
	private Map<String, Object> sceneStatus(String name, StubServer.Req r) {
		Map<String, Object> p = phone(r);
		if (name.equals("closeScene")) {
			ownRow("scene", r.i("sceneId"), p).put("enable", 0);
			return ok("情景已关闭");
		}
		for (int enable = 0; enable <= 1; enable++)
			for (String id : r.s(enable == 1 ? "activeSceneIds" : "closeSceneIds", "").split(","))
				if (!id.trim().isEmpty())
					ownRow("scene", Integer.parseInt(id.trim()), p).put("enable", enable);
		return ok("设置成功");
	}

	private Map<String, Object> saveAddress(String name, StubServer.Req r) {
		Map<String, Object> p = phone(r);
		Map<String, Object> a = name.equals("addAddress") ? add("address", map("phoneId", p.get("id")))
				: ownRow("address", r.i("addressId"), p);
		a.put("name", r.s("name", ""));
		a.put("lat", r.s("lat"));
		a.put("lng", r.s("lng"));
		a.put("radius", r.i("radius"));
		a.put("bsicCodes", r.s("bsicCodes", ""));
		Map<String, Object> reply = ok("保存成功");
		reply.put("id", a.get("id"));
		return reply;
	}

	// ---- voices ----

	/** editType 1: the uploaded recording; 2: the text spoken; 3: back to the system voice. */
	private Map<String, Object> editPhoneVoice(StubServer.Req r) {
		Map<String, Object> p = phone(r);
		Map<String, Object> v = ownRow("voice", r.i("voiceId"), p);
		String sys = (String) v.get("sysVoicePath");
		String file;
		switch (r.i("editType")) {
		case 1:
			if (r.file == null)
				throw new Fail("没有收到录音文件");
			file = server.putFile(r.file, ext(r.fileName, "amr"));
			v.put("voiceText", "");
			break;
		case 2:
			v.put("voiceText", r.s("tts"));
			file = server.putFile(speech(r.s("tts")), "wav");
			break;
		case 3:
			String[] def = sysVoice(sys);
			file = sysFiles.get(def[0]);
			v.put("voiceText", def[2]);
			v.put("voiceName", def[1]);
			break;
		default:
			throw new Fail("editType 错误");
		}
		boolean named = sys.equals("Sys_default") || sys.equals("Sys_abroad");
		if (r.i("editType") != 3 && !named && r.query.containsKey("voiceName"))
			v.put("voiceName", r.s("voiceName"));
		v.put("type", String.valueOf(r.i("editType") == 3 ? 0 : r.i("editType")));
		v.put("voicePath", file);
		v.put("voiceUrl", file);
		v.put("timeStamp", now("yyyyMMddHHmmss"));
		return map("success", true, "msg", "修改成功", "id", v.get("id"),
				"rootUrl", server.fileRoot(), "voiceUrl", file);
	}

	private static String[] sysVoice(String path) {
		for (String[] v : SYS_VOICES)
			if (v[0].equals(path))
				return v;
		return SYS_VOICES[0];
	}

	// ---- contacts and the address book ----

	/** "name@,@phone@,@" records joined by "@;@" (UiCommon.genAddContactData). */
	private static List<String[]> records(String text) {
		List<String[]> list = new ArrayList<String[]>();
		for (String rec : text.split("@;@")) {
			String[] f = rec.split("@,@", -1);
			if (f.length >= 2)
				list.add(new String[] { f[0], f[1] });
		}
		return list;
	}

	private Map<String, Object> addContact(StubServer.Req r) {
		Map<String, Object> p = phone(r);
		int type = r.i("type");
		List<Object> saved = new ArrayList<Object>();
		for (String[] rec : records(r.s("contacts"))) {
			Map<String, Object> c = null;
			for (Map<String, Object> old : rows("contact", "phoneId", p.get("id")))
				if (old.get("contactPhone").equals(rec[1]))
					c = old;
			if (c == null)
				c = add("contact", map("phoneId", p.get("id"), "type", type, "photo", "",
						"contactName", rec[0], "contactPhone", rec[1]));
			c.put("type", type);
			c.put("contactName", rec[0]);
			saved.add(c);
		}
		return map("success", true, "msg", "添加成功", "contacts", saved);
	}

	private Map<String, Object> findContact(StubServer.Req r) {
		Map<String, Object> p = phone(r);
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> c : rows("contact", "phoneId", p.get("id")))
			if (!r.query.containsKey("type") || i(c, "type") == r.i("type"))
				list.add(c);
		return map("list", list);
	}

	private Map<String, Object> removeContact(StubServer.Req r) {
		int phoneId = r.i("phoneId");
		int done = 0;
		for (String id : r.s("contactIds").split(",")) {
			Map<String, Object> c = table("contact").get(Integer.valueOf(id.trim()));
			if (c != null && i(c, "phoneId") == phoneId) {
				table("contact").remove(c.get("id"));
				done++;
			}
		}
		return done == 0 ? fail("联系人不存在") : ok("删除成功");
	}

	private Map<String, Object> uploadPhoneBook(StubServer.Req r) {
		Map<String, Object> p = phone(r);
		Map<String, String> book = new LinkedHashMap<String, String>();
		for (String[] rec : records(r.s("book", "")))
			book.put(rec[1], rec[0]);
		books.put(i(p, "id"), book);
		Map<String, Object> reply = ok("上传成功");
		reply.put("id", book.size());
		return reply;
	}

	// ---- number change ----

	private Map<String, Object> createHuanHao(StubServer.Req r) {
		Map<String, Object> user = user(r.i("userId"));
		String oldNumber = r.s("oldPhoneNumber");
		String newNumber = r.s("newPhoneNumber");
		Map<String, Object> oldPhone = phoneOf(oldNumber);
		Map<String, Object> newPhone = phoneOf(newNumber);
		String refused = oldNumber.equals(newNumber) ? "新旧号码相同"
				: oldPhone != null && !oldPhone.get("userId").equals(user.get("id")) ? "旧号码属于其他用户"
				: newPhone != null && !newPhone.get("userId").equals(user.get("id")) ? "新号码属于其他用户"
				: null;
		for (Map<String, Object> hh : rows("hh", "oldPhoneNumber", oldNumber))
			if (!"2".equals(hh.get("oldTransStatus")))
				refused = "该号码的换号服务已开通";
		if (refused != null)
			return map("hhId", 0, "userId", 0, "msg", refused);
		if (oldPhone == null)
			oldPhone = addPhone(oldNumber, i(user, "id"));
		if (newPhone == null)
			newPhone = addPhone(newNumber, i(user, "id"));
		// the announcement callers of the old number hear
		StringBuilder text = new StringBuilder("您好，机主已换号，新号码是");
		for (char c : newNumber.toCharArray())
			text.append(c).append(' ');
		String file = server.putFile(speech(text.toString()), "wav");
		Map<String, Object> voice = add("voice", map("phoneId", oldPhone.get("id"), "type", "2",
				"voiceName", "换号提示音", "voicePath", file, "voiceText", text.toString(),
				"voiceUrl", file, "timeStamp", now("yyyyMMddHHmmss"), "sysVoiceUrl", "",
				"sysVoicePath", "", "visible", 0));
		Map<String, Object> hh = add("hh", map("userId", user.get("id"), "oldPhoneNumber", oldNumber,
				"newPhoneNumber", newNumber, "oldPhoneId", oldPhone.get("id"),
				"newPhoneId", newPhone.get("id"), "createTime", now("yyyy-MM-dd HH:mm:ss"),
				"oldTransStatus", "0", "voiceId", voice.get("id"),
				"voicePlayExpire", String.valueOf(System.currentTimeMillis() + FREE_ANNOUNCE_MS),
				"smsNotifyExpire", "", "voiceUrl", server.fileRoot() + file));
		return map("hhId", hh.get("id"), "userId", user.get("id"), "msg", "换号成功",
				"hh", map("voicePlayExpire", Long.parseLong((String) hh.get("voicePlayExpire"))));
	}

	private Map<String, Object> findHuanHao(StubServer.Req r) {
		List<Map<String, Object>> list = rows("hh", "userId", user(r.i("userId")).get("id"));
		Collections.reverse(list);
		return map("list", list);
	}

	/** The dial instructions of a mode: 1 the old number forwards all calls, 2 own number's. */
	private Map<String, Object> transOrders(StubServer.Req r) {
		String number = r.s("phoneNumber", "");
		String digits = number.replaceAll("\\D", "");
		String prefix = digits.length() >= 11 ? digits.substring(digits.length() - 11, digits.length() - 8) : "";
		String op = " 134 135 136 137 138 139 147 150 151 152 157 158 159 178 182 183 184 187 188 198 "
				.contains(" " + prefix + " ") ? "CMCC"
				: " 130 131 132 145 155 156 166 175 176 185 186 ".contains(" " + prefix + " ") ? "CUCC"
				: " 133 149 153 173 177 180 181 189 199 ".contains(" " + prefix + " ") ? "CTCC" : "";
		String hotline = op.equals("CMCC") ? "10086" : op.equals("CUCC") ? "10010"
				: op.equals("CTCC") ? "10000" : "运营商";
		int modeId = r.i("modeId");
		String[] kinds = modeId == 1 ? new String[] { "1" } : modeId == 2 ? new String[] { "5", "2", "3", "4" } : null;
		if (kinds == null)
			throw new Fail("modeId 错误");
		List<Object> orders = new ArrayList<Object>();
		for (String kind : kinds)
			for (String[] f : FORWARDS)
				if (f[0].equals(kind))
					orders.add(map("id", modeId * 10 + Integer.parseInt(kind), "opCode", op,
							"modeId", "0" + modeId, "transType", kind,
							"setupExp", "**" + f[1] + "*" + PLATFORM_NUMBER + "#",
							"cancelExp", "##" + f[1] + "#", "queryExp", "*#" + f[1] + "#",
							"transTip", hotline));
		return map("orders", orders);
	}

	// ---- forwarding tests ----

	private Map<String, Object> testCallingStatus(StubServer.Req r) {
		String number = r.s("phoneNumber", "");
		if (phoneOf(number) == null)
			return map("id", 0, "submitState", "3");
		Map<String, Object> test = add("test", map("phoneNumber", number, "resultState", ""));
		return map("id", test.get("id"), "submitState", "0");
	}

	int setTestResult(String phoneNumber, String resultState) {
		List<Map<String, Object>> tests = rows("test", "phoneNumber", phoneNumber);
		if (tests.isEmpty())
			throw new Fail("该号码没有测试: " + phoneNumber);
		Map<String, Object> test = tests.get(tests.size() - 1);
		test.put("resultState", resultState);
		return i(test, "id");
	}

	String publishApp(String version, String force, byte[] apk) {
		appVersion = version;
		forceUp = force;
		updateUrl = server.fileRoot() + server.putFile(apk, "apk");
		return updateUrl;
	}

	// ---- feedback ----

	private Map<String, Object> submitFeedback(StubServer.Req r) {
		user(r.i("userId"));
		Map<String, Object> f = add("feedback", map("userId", r.i("userId"), "mobile", r.s("mobile", ""),
				"content", r.s("content", "")));
		Map<String, Object> reply = ok("感谢您的反馈");
		reply.put("id", f.get("id"));
		if (r.query.containsKey("voice")) {
			if (r.file == null)
				throw new Fail("没有收到录音文件");
			String file = server.putFile(r.file, ext(r.fileName, "amr"));
			f.put("voice", file);
			reply.put("rootUrl", server.fileRoot());
			reply.put("voiceUrl", file);
		}
		return reply;
	}

	// ---- admin input: what only telephony or SMS can make ----

	String smsCode(int verifyId) {
		Map<String, Object> v = table("verify").get(verifyId);
		return v == null ? null : (String) v.get("code");
	}

	String lastSmsCode(String phoneNumber) {
		List<Map<String, Object>> sent = rows("verify", "phoneNumber", phoneNumber);
		return sent.isEmpty() ? null : (String) sent.get(sent.size() - 1).get("code");
	}

	/**
	 * /admin/smsCode?verifyId= or ?phoneNumber=; /admin/call?calledPhone=&callingPhone=
	 * [&callingName=][&duration=] with the recording as the POST body for a voice message;
	 * /admin/testResult?phoneNumber=&resultState=; /admin/app?version=&forceUp= with the APK as the
	 * POST body.
	 */
	Object admin(String name, StubServer.Req r) {
		try {
			Object data;
			switch (name) {
			case "smsCode":
				String code = r.query.containsKey("verifyId") ? smsCode(r.i("verifyId"))
						: lastSmsCode(r.s("phoneNumber"));
				if (code == null)
					throw new Fail("没有发送过验证码");
				data = map("verifyCode", code);
				break;
			case "call":
				data = map("id", forwardCall(r.s("calledPhone"), r.s("callingPhone"), r.query.get("callingName"),
						r.body.length > 0 ? r.body : null, Integer.parseInt(r.s("duration", "0"))));
				break;
			case "testResult":
				data = map("id", setTestResult(r.s("phoneNumber"), r.s("resultState")));
				break;
			case "app":
				data = map("updateUrl", publishApp(r.s("version"), r.s("forceUp", "0"), r.body));
				break;
			default:
				return null;
			}
			return map("code", 1000, "data", data);
		} catch (RuntimeException e) {
			return map("code", 1001, "data", map("success", false, "msg", String.valueOf(e.getMessage())));
		}
	}

	// ---- rows ----

	private LinkedHashMap<Integer, Map<String, Object>> table(String name) {
		LinkedHashMap<Integer, Map<String, Object>> t = tables.get(name);
		if (t == null)
			tables.put(name, t = new LinkedHashMap<Integer, Map<String, Object>>());
		return t;
	}

	/** Adds a row under its "id", or under the table's next id. */
	private Map<String, Object> add(String name, Map<String, Object> row) {
		Integer id = (Integer) row.get("id");
		if (id == null) {
			Integer last = lastIds.get(name);
			id = last == null ? 1 : last + 1;
			Map<String, Object> withId = map("id", id);
			withId.putAll(row);
			row = withId;
		}
		lastIds.put(name, Math.max(id, lastIds.getOrDefault(name, 0)));
		table(name).put(id, row);
		return row;
	}

	private Map<String, Object> row(String name, int id, String missing) {
		Map<String, Object> row = table(name).get(id);
		if (row == null)
			throw new Fail(missing);
		return row;
	}

	/** A row that must belong to the phone. */
	private Map<String, Object> ownRow(String name, int id, Map<String, Object> phone) {
		Map<String, Object> row = table(name).get(id);
		if (row == null || !phone.get("id").equals(row.get("phoneId")))
			throw new Fail("记录不存在");
		return row;
	}

	private List<Map<String, Object>> rows(String name, String key, Object value) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(name).values())
			if (value.equals(row.get(key)))
				list.add(row);
		return list;
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int n = 0; n < kv.length; n += 2)
			m.put((String) kv[n], kv[n + 1]);
		return m;
	}

	private static int i(Map<String, Object> row, String key) {
		return ((Number) row.get(key)).intValue();
	}

	private static Map<String, Object> ok(String msg) {
		return map("success", true, "msg", msg);
	}

	private static Map<String, Object> fail(String msg) {
		return map("success", false, "msg", msg);
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static String ext(String fileName, String def) {
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		return dot < 0 ? def : fileName.substring(dot + 1).toLowerCase();
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Stand-in for a speech engine: a WAV (8 kHz, 8 bit, mono) with one short tone per character
	 * of the text, its pitch taken from the character, so each text gives its own sound.
	 */
	static byte[] speech(String text) {
		ByteArrayOutputStream pcm = new ByteArrayOutputStream();
		for (char c : text.toCharArray()) {
			double hz = 300 + (c % 12) * 40;
			for (int n = 0; n < 960; n++)
				pcm.write(c == ' ' ? 128 : 128 + (int) (60 * Math.sin(2 * Math.PI * hz * n / 8000)));
			for (int n = 0; n < 320; n++)
				pcm.write(128);
		}
		byte[] data = pcm.toByteArray();
		ByteBuffer wav = ByteBuffer.allocate(44 + data.length).order(ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data.length)
				.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data.length).put(data);
		return wav.array();
	}
}
