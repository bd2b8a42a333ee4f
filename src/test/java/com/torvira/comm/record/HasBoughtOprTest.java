package com.torvira.comm.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torvira.api.bean.BaseChapter;
import com.torvira.api.bean.DataInfo;
import com.torvira.api.bean.Page;
import com.torvira.api.bean.PerChapter;
import com.torvira.api.bean.Track;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Purchase and other records kept in the local database, against the pay server's stand-in
 * (which knows of no purchase).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HasBoughtOprTest {

	// appId, key, id, api type 1 (goods ids kept as they are)
	private final HasBoughtOpr opr = new HasBoughtOpr(RuntimeEnvironment.getApplication(), 1001,
			"key", "id", 1);

	private static DataInfo goods(int cid, int type, int goodsid, String orderId) {
		DataInfo info = new DataInfo();
		info.setCid(cid);
		info.setType(type);
		info.setGoodsid(goodsid);
		info.setName("goods " + goodsid);
		info.setBoughtDate("2014-03-0" + type);
		info.setOrderId(orderId);
		return info;
	}

	@Test
	public void recordsAPurchaseForItsUser() {
		assertTrue(opr.addBoughtInfo("7", goods(5, 1, 9, "o1")));
		assertTrue(opr.hasBought("7", 5, 1, 9));
		assertFalse(opr.hasBought("8", 5, 1, 9));
		assertFalse(opr.hasBought("7", 5, 1, 10));
	}

	@Test
	public void listsAUsersPurchasesWithTheSharedOnes() {
		assertTrue(opr.addBoughtInfoList("7", Arrays.asList(goods(5, 1, 9, "o1"), goods(6, 3, 2, "o2"))));
		assertTrue(opr.addBoughtInfo(null, goods(4, 1, 1, "o3")));
		opr.addBoughtInfo("8", goods(3, 1, 1, "o4"));
		// a purchase bought again stays one row
		opr.addBoughtInfo("7", goods(5, 1, 9, "o5"));

		assertEquals(Arrays.asList(5, 6, 4), opr.getCidListByPuid("7"));
		List<DataInfo> list = opr.getDataInfoListByPuid("7", false, 0, 0);
		List<String> names = new ArrayList<String>();
		for (DataInfo info : list) {
			names.add(info.getCid() + ":" + info.getName() + ":" + info.getBoughtDate());
		}
		assertEquals(Arrays.asList("5:goods 9:2014-03-01", "6:goods 2:2014-03-03", "4:goods 1:2014-03-01"),
				names);
		assertEquals(Arrays.asList(4), opr.getCidListByPuid(null));
	}

	@Test
	public void syncKeepsOnlyWhatTheServerLists() {
		opr.addBoughtInfo("7", goods(5, 1, 9, "o1"));
		assertTrue(opr.AddServerToClient("7"));
		assertFalse(opr.hasBought("7", 5, 1, 9));
		assertTrue(opr.getDataInfoListByPuid("7", true, 0, 20).isEmpty());
	}

	@Test
	public void checkOrderAsksTheServerNotTheLocalRecord() {
		opr.addBoughtInfo(null, goods(5, 1, 9, "o1"));
		assertFalse(opr.CheckOrder("token", null, 9, 5, 1));
		opr.addBoughtInfo("7", goods(6, 1, 9, "o2"));
		assertFalse(opr.CheckOrder("token", "7", 9, 6, 1));
	}

	@Test
	public void deletesOnePurchase() {
		opr.addBoughtInfo("7", goods(5, 1, 9, "o1"));
		opr.addBoughtInfo("7", goods(5, 2, 9, "o2"));
		assertTrue(opr.deleteBoughtInfoByPuid("token", "7", 5, 9, 1));
		assertFalse(opr.hasBought("7", 5, 1, 9));
		assertTrue(opr.hasBought("7", 5, 2, 9));
		assertFalse(opr.deleteBoughtInfoByPuid("token", "7", 5, 9, 1));

		opr.addBoughtInfo(null, goods(5, 0, 9, "o3"));
		assertTrue(opr.deleteBoughtInfoByPuid("token", null, 5, 9));
		assertFalse(opr.hasBought(null, 5, 0, 9));
	}

	@Test
	public void deletesAllPurchasesButKeepsOtherRecords() {
		opr.addBoughtInfo("7", goods(5, 1, 9, "o1"));
		opr.addBoughtInfo("8", goods(5, 1, 9, "o2"));
		opr.AddRecord(5, 1, 9, "chapter");
		opr.deleteAllBoughtInfosByPuid("7");
		assertFalse(opr.hasBought("7", 5, 1, 9));
		assertTrue(opr.hasBought("8", 5, 1, 9));
		opr.deleteAllBoughtInfos();
		assertFalse(opr.hasBought("8", 5, 1, 9));
		assertTrue(opr.IsExiste(5, 1, 9, "chapter"));
	}

	@Test
	public void keepsOtherRecordsByName() {
		opr.AddRecord(3, 1, 8, "第一章");
		opr.AddRecord(3, 1, 8, "第一章");
		opr.AddRecord(4, 1, 8, "第二章");
		assertTrue(opr.IsExiste(3, 1, 8, "第一章"));
		assertFalse(opr.IsExiste(3, 1, 8, "第二章"));
		assertTrue(opr.IsExiste(4, 1, 8, "第二章"));
		// a record is not a purchase
		assertFalse(opr.hasBought(null, 3, 1, 8));
	}

	@Test
	public void recordsAChapterAndItsTracks() {
		PerChapter chapter = new PerChapter();
		chapter.setId(12);
		chapter.setGoodsId("45");
		chapter.setTitle("第三章");
		List<Page> pages = new ArrayList<Page>();
		for (String id : new String[] { "101", "102" }) {
			Track track = new Track();
			track.setTrackid(id);
			track.setGoodsId("45");
			Page page = new Page();
			page.setTrack(track);
			pages.add(page);
		}
		chapter.setPageList(pages);
		opr.initNewRecordData(new ArrayList<BaseChapter>(Arrays.asList(chapter)));
		assertTrue(opr.IsExiste(12, 1, 45, "chapter"));
		assertTrue(opr.IsExiste(101, 3, 45, "第三章"));
		assertTrue(opr.IsExiste(102, 3, 45, "第三章"));
		assertFalse(opr.IsExiste(103, 3, 45, "第三章"));
	}
}
