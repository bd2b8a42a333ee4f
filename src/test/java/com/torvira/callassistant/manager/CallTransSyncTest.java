package com.torvira.callassistant.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.torvira.callassistant.bean.CallTransInfo;
import com.torvira.callassistant.dao.DateBaseDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The missed-call sync that IntentThreadService runs on each findCallingByPhoneId reply: only
 * records with new ids are stored, only a code-1000 reply is stored, and the lists read back hold
 * the own phone's records of one type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallTransSyncTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	@After
	public void closeDb() {
		DateBaseDao.dispose();
	}

	private static CallTransInfo reply(int code, int phoneId, int... idTypes) {
		CallTransInfo info = new CallTransInfo();
		info.setCode(code);
		List<CallTransInfo.CallTransItemInfo> list = new ArrayList<CallTransInfo.CallTransItemInfo>();
		for (int i = 0; i < idTypes.length; i += 2) {
			CallTransInfo.CallTransItemInfo item = new CallTransInfo.CallTransItemInfo();
			item.setTransferid(idTypes[i]);
			item.setType(idTypes[i + 1]);
			item.setPhoneId(phoneId);
			item.setContactphone("1380000000" + idTypes[i]);
			item.setDatetime(1000L * idTypes[i]);
			list.add(item);
		}
		info.setList(list);
		return info;
	}

	private static List<Integer> ids(CallTransInfo info) {
		List<Integer> ids = new ArrayList<Integer>();
		for (CallTransInfo.CallTransItemInfo item : info.getList()) {
			ids.add(item.getTransferid());
		}
		return ids;
	}

	@Test
	public void keepsNewIdsOnlyAndListsOwnPhoneByType() {
		// shownotify false (a screen's fetch) and true (the periodic fetch) take both sync branches
		for (boolean notify : new boolean[] { false, true }) {
			int own = notify ? 20 : 10;
			CallTransInfoManager manager = CallTransInfoManager.getInstance(ctx);
			manager.syncCallTrans(ctx, reply(1000, own, own + 1, 1, own + 2, 2), notify, true);
			manager.syncCallTrans(ctx, reply(1000, own + 5, own + 3, 1), notify, true);
			manager.syncCallTrans(ctx, reply(1000, own, own + 1, 1, own + 4, 1), notify, true);
			assertEquals(Arrays.asList(own + 4, own + 1), ids(manager.getCallListByPhoneId(own, 1)));
			assertEquals(Arrays.asList(own + 2), ids(manager.getCallListByPhoneId(own, 2)));
		}
	}

	@Test
	public void failedReplyStoresNothing() {
		CallTransInfoManager manager = CallTransInfoManager.getInstance(ctx);
		assertFalse(manager.syncCallTrans(ctx, null, false, true));
		assertFalse(manager.syncCallTrans(ctx, reply(1001, 7, 1, 1), false, true));
		assertTrue(ids(manager.getCallListByPhoneId(7, 1)).isEmpty());
	}
}
