/*
 * Keeps a local database of goods a user id (puid) has bought and syncs it with the remote service
 * reached through ApiManager. Goods are keyed by a gid string "cid;type;goodsid", and when
 * ApiManager.API_TYPE is 2 the goodsid part is stored as 0. Most methods open a fresh HasBoughtDao
 * and dispose it in a finally block, and they mostly catch exceptions and return false, null or a
 * partial list. The server sync methods delete all local rows for the puid first and then insert
 * the fetched list in one transaction. The constructor must run before any server call, since it
 * hands the API settings to ApiManager.
 */
package com.torvira.comm.record;

import android.content.Context;
import android.database.SQLException;
import android.text.TextUtils;

import com.torvira.api.bean.BaseChapter;
import com.torvira.api.bean.Data;
import com.torvira.api.bean.DataInfo;
import com.torvira.api.bean.Page;
import com.torvira.api.bean.PerChapter;
import com.torvira.comm.record.bean.GoodsInfo;
import com.torvira.comm.record.bean.HasBoughtRecord;
import com.torvira.comm.record.dao.GoodsInfoDao;
import com.torvira.comm.record.dao.HasBoughtDao;
import com.torvira.comm.record.iface.IHasBoughtOpr;

import java.util.ArrayList;
import java.util.List;

public class HasBoughtOpr implements IHasBoughtOpr {

	/**
	 * Record types: TYPE_BOUGHT marks rows that came from purchases on the server, and OTHER marks
	 * rows added locally by AddRecord and initNewRecordData; hasBought only matches TYPE_BOUGHT
	 * rows.
	 */
	private final static int TYPE_BOUGHT = 0;
	private final static int OTHER = 1;

	Context mContext;
	GoodsInfoDao goodsInfoDao;

	/**
	 * ApiManager.init stores these settings where ApiManager reads them, including the API_TYPE
	 * that later decides whether goodsid is zeroed.
	 */
	public HasBoughtOpr(Context mContext, int apiType, String appId,
			String secret, int pageSize) {
		this.mContext = mContext;
		ApiManager.init(apiType, appId, secret, pageSize);
	}

	/**
	 * Copies the server fields one to one and builds the id in the same form as the gid, e.g. cid
	 * 12, type 1, goodsid 5 gives "12;1;5".
	 */
	private GoodsInfo Pase2GoodsInfo(DataInfo dInfo) {
		GoodsInfo gInfo = new GoodsInfo();
		gInfo.setCid(dInfo.getCid());
		gInfo.setGoodsid(dInfo.getGoodsid());
		gInfo.setIsnew(dInfo.getIsnew());
		gInfo.setName(dInfo.getName());
		gInfo.setPicpath(dInfo.getPicpath());
		gInfo.setSynopsis(dInfo.getSynopsis());
		gInfo.setType(dInfo.getType());
		gInfo.setId(dInfo.getCid() + ";" + dInfo.getType() + ";"
				+ dInfo.getGoodsid());
		return gInfo;

	}

	/**
	 * A null or empty puid becomes "0", so anonymous data is stored under "0", and
	 * deleteBoughtInfoByPuid skips the server when it sees "0".
	 */
	private String getPuidNotNull(String puid) {
		String puidNotNull = "";
		if (TextUtils.isEmpty(puid)) {
			puidNotNull = "0";
		} else {
			puidNotNull = puid;
		}
		return puidNotNull;
	}

	@Override
	public void AddRecord(int cid, int type, int goodsid, String chapterTitle) {
		HasBoughtDao hbDao = new HasBoughtDao(mContext);
		try {
			HasBoughtRecord rInfo = new HasBoughtRecord();
			rInfo.setRecordType(OTHER);
			rInfo.setGid(cid + ";" + type + ";" + goodsid);
			if (hbDao.GidInRecordTypeIsExist(rInfo.getGid(), chapterTitle)) {
			} else {

				hbDao.addHasBought(rInfo, chapterTitle);
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		} finally {
			hbDao.dispose();
		}

	}

	@Override
	public boolean AddServerToClient(String puid) {
		boolean result = false;
		String puidNotNull = getPuidNotNull(puid);
		Data data = ApiManager.getDataList("0", 0, 100, puidNotNull, 0, 0);
		if (data != null) {

			if (data.getCode() == 1) {
				List<DataInfo> listDataInfo = data.getList();
				HasBoughtDao hbDao = new HasBoughtDao(mContext);
				try {
					// This DAO is disposed before addBoughtInfoList opens its own DAO and
					// transaction.
					hbDao.deleteAllByPuid(puidNotNull);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					hbDao.dispose();
				}
				if (listDataInfo != null && listDataInfo.size() > 0) {
					result = addBoughtInfoList(puidNotNull, listDataInfo);
				} else {
					result = true;
				}
			} else if (data.getCode() == 12) {// puid不存在时，删除本地购买关系表中
				// 关于该puid的已购信息
				HasBoughtDao hbDao = new HasBoughtDao(mContext);
				try {
					hbDao.deleteAllByPuid(puidNotNull);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					hbDao.dispose();
				}
			}
		}
		return result;
	}

	@Override
	public boolean AddServerToClient(String puid, String sort, int page,
			int pagesize) {
		boolean result = false;
		String puidNotNull = getPuidNotNull(puid);
		Data data = ApiManager.getDataList(sort, page, pagesize, puidNotNull, 0,
				0);
		if (data != null) {
			if (data.getCode() == 1) {
				List<DataInfo> listDataInfo = data.getList();
				HasBoughtDao hbDao = new HasBoughtDao(mContext);
				try {
					hbDao.deleteAllByPuid(puidNotNull);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					hbDao.dispose();
				}
				if (listDataInfo != null && listDataInfo.size() > 0) {
					result = addBoughtInfoList(puidNotNull, listDataInfo);
				} else {
					result = true;
				}
			} else if (data.getCode() == 12) {// puid不存在时，删除本地购买关系表中
				// 关于该puid的已购信息
				HasBoughtDao hbDao = new HasBoughtDao(mContext);
				try {
					hbDao.deleteAllByPuid(puidNotNull);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					hbDao.dispose();
				}
			}
		}
		return result;
	}

	@Override
	public boolean CheckOrder(String token, String puid, int goodsid,
			int cid, int type) {
		boolean result = false;
		String puidNotNull = getPuidNotNull(puid);
		HasBoughtDao hbDao = new HasBoughtDao(mContext);
		try {
			String orderId = "";
			// With API_TYPE 2 the lookup uses goodsid 0, matching how addBoughtInfo stores rows in
			// that mode.
			if (ApiManager.API_TYPE == 2) {
				orderId = hbDao.getOrderIdByGid(cid + ";" + type + ";" + 0);
			} else {
				orderId = hbDao.getOrderIdByGid(cid + ";" + type + ";"
						+ goodsid);
			}
			if (!orderId.equals("")) {
				result = ApiManager.check(orderId, goodsid, cid, type);
			} else {
				result = ApiManager.checkOrder(token, puidNotNull, goodsid,
						cid, type);
			}
		} catch (Exception e) {

		} finally {
			hbDao.dispose();
		}

		return result;
	}

	@Override
	public boolean IsExiste(int cid, int type, int goodsi, String boughtTime) {
		HasBoughtDao hbDao = new HasBoughtDao(mContext);
		boolean result = false;
		try {

			String gId = cid + ";" + type + ";" + goodsi;
			result = hbDao.GidInRecordTypeIsExist(gId, boughtTime);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			hbDao.dispose();
		}
		return result;
	}

	@Override
	public boolean addBoughtInfo(String puid, DataInfo dataInfo)
			throws SQLException {
		boolean result = false;
		if (ApiManager.API_TYPE == 2) {
			dataInfo.setGoodsid(0);
		}
		String puidNotNull = getPuidNotNull(puid);
		HasBoughtRecord hasBought = new HasBoughtRecord();
		hasBought.setPuid(puidNotNull);
		hasBought.setOrderId(dataInfo.getOrderId());
		hasBought.setGid(dataInfo.getCid() + ";" + dataInfo.getType() + ";"
				+ dataInfo.getGoodsid());
		hasBought.setRecordType(TYPE_BOUGHT);
		hasBought.setBoughtDate(dataInfo.getBoughtDate());
		HasBoughtDao hasBoughtDao = new HasBoughtDao(mContext);
		long hasBoughtId = -1;
		long goodsInfoId = -1;
		try {
			hasBoughtId = hasBoughtDao.addHasBought(hasBought, "");
			GoodsInfo goodsInfo = Pase2GoodsInfo(dataInfo);
			goodsInfoId = hasBoughtDao.addGoodsInfo(goodsInfo);
			if (goodsInfoId >= 0 && hasBoughtId >= 0) {
				result = true;
			}
		} catch (Exception e) {

		} finally {
			hasBoughtDao.dispose();
		}
		return result;
	}

	@Override
	public boolean addBoughtInfoList(String puid, List<DataInfo> listDataInfo) {
		String puidNotNull = getPuidNotNull(puid);
		if (listDataInfo != null && listDataInfo.size() > 0) {
			HasBoughtDao hasBoughtDao = new HasBoughtDao(mContext);
			hasBoughtDao.beginTransaction();
			try {
				for (DataInfo dataInfo : listDataInfo) {
					if (ApiManager.API_TYPE == 2) {
						dataInfo.setGoodsid(0);
					}
					HasBoughtRecord hasBought = new HasBoughtRecord();
					hasBought.setPuid(puidNotNull);
					hasBought.setGid(dataInfo.getCid() + ";"
							+ dataInfo.getType() + ";" + dataInfo.getGoodsid());
					hasBought.setBoughtDate(dataInfo.getBoughtDate());
					hasBought.setRecordType(TYPE_BOUGHT);
					hasBoughtDao.addHasBought(hasBought, "");
					GoodsInfo goodsInfo = Pase2GoodsInfo(dataInfo);
					hasBoughtDao.addGoodsInfo(goodsInfo);
				}
				// Commit has to happen before the return, because dispose in finally runs
				// afterwards.
				hasBoughtDao.commit();
				return true;
			} catch (Exception e) {
				hasBoughtDao.rollback();
			} finally {
				hasBoughtDao.dispose();
			}
		}
		return false;
	}

	@Override
	public void deleteAllBoughtInfos() {
		HasBoughtDao hdao = new HasBoughtDao(mContext);
		try {
			hdao.deleteAll();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			hdao.dispose();
		}
	}

	@Override
	public void deleteAllBoughtInfosByPuid(String puid) {
		HasBoughtDao hdao = new HasBoughtDao(mContext);
		String puidNotNull = getPuidNotNull(puid);
		try {
			hdao.deleteAllByPuid(puidNotNull);
		} catch (Exception e) {
			System.out.println(e.toString());
		} finally {
			hdao.dispose();
		}
	}

	@Override
	public boolean deleteBoughtInfoByPuid(String token, String puid, int cid,
			int goodsid) {
		return deleteBoughtInfoByPuid(token, puid, cid, goodsid, 0);
	}

	@Override
	public boolean deleteBoughtInfoByPuid(String token, String puid, int cid,
			int goodsid, int type) {
		boolean result = false;
		HasBoughtDao hdao = new HasBoughtDao(mContext);
		String puidNotNull = getPuidNotNull(puid);
		int deleteCount = -1;
		try {
			// puid不为空时
			if (!puidNotNull.equals("0")) {
				// Type 0 sends isdeclare 1, and any other type, e.g. 3, sends 0.
				int isdeclare = type == 0 ? 1 : 0;
				int opType = ApiManager.setUserOrderlist(puidNotNull, cid,
						isdeclare, 2);
				if (opType == 2) {
					boolean check = ApiManager.checkOrder(token, puidNotNull,
							type, cid, goodsid);
					// the local record is only removed once the server no longer reports the order
					if (!check) {
						deleteCount = hdao.deleteByPuidAndGid(puidNotNull, cid,
								goodsid, type);
						if (deleteCount > 0) {
							result = true;
						}
					}
				} else if (opType == 1) {
					deleteCount = hdao.deleteByPuidAndGid(puidNotNull, cid,
							goodsid, type);
					if (deleteCount > 0) {
						result = true;
					}
				}
			} else {

				deleteCount = hdao.deleteByPuidAndGid(puidNotNull, cid, goodsid,
						type);
				if (deleteCount > 0) {
					result = true;
				}
			}
		} catch (Exception e) {

		} finally {
			hdao.dispose();
		}
		return result;
	}

	@Override
	public List<Integer> getCidListByPuid(String puid) {
		List<Integer> list = new ArrayList<Integer>();
		String puidNotNull = getPuidNotNull(puid);
		HasBoughtDao hasBoughtDao = new HasBoughtDao(mContext);
		try {
			List<HasBoughtRecord> listBought = hasBoughtDao
					.getHasBoughtListByPuid(puidNotNull, 0, 0);
			for (HasBoughtRecord h : listBought) {
				String gid = h.getGid();
				String[] spilitGid = gid.split(";");
				list.add(Integer.valueOf(spilitGid[0]));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			hasBoughtDao.dispose();
		}
		return list;
	}

	@Override
	public List<DataInfo> getDataInfoListByPuid(String puid,
			boolean isFromServer, int pageindex, int pagesize) {
		String puidNotNull = getPuidNotNull(puid);
		HasBoughtDao hdao = new HasBoughtDao(mContext);
		if (!isFromServer) {
			try {
				return hdao.getGoodsInfoListByPuid(puidNotNull, pageindex,
						pagesize, false);
			} catch (Exception e) {
				System.out.println(e.toString());
			} finally {
				if (hdao != null) {
					hdao.dispose();
				}
			}
		} else {
			Data data = ApiManager.getDataList("0", 0, 100, puidNotNull,
					pageindex, pagesize);
			if (data != null && data.getCode() == 1) {
				return data.getList();
			}
		}
		return null;
	}

	@Override
	public List<DataInfo> getDataInfoListByPuid(String puid,
			boolean isFromServer, int pageindex, int pagesize, boolean onlyNew) {
		String puidNotNull = getPuidNotNull(puid);
		HasBoughtDao hdao = new HasBoughtDao(mContext);
		if (!isFromServer) {
			try {
				return hdao.getGoodsInfoListByPuid(puidNotNull, pageindex,
						pagesize, onlyNew);
			} catch (Exception e) {
				System.out.println(e.toString());
			} finally {
				if (hdao != null) {
					hdao.dispose();
				}
			}
		} else {
			Data data = ApiManager.getDataList("0", 0, 100, puidNotNull,
					pageindex, pagesize);
			if (data != null && data.getCode() == 1) {
				return data.getList();
			}
		}
		return null;
	}

	@Override
	public boolean hasBought(String puid, int cid, int type) {
		return hasBought(puid, cid, type, 0);
	}

	@Override
	public boolean hasBought(String puid, int cid, int type, int goodsid) {
		boolean result = false;
		String puidNotNull = getPuidNotNull(puid);
		HasBoughtDao hasBoughtDao = new HasBoughtDao(mContext);
		try {
			HasBoughtRecord hasBought = new HasBoughtRecord();
			hasBought.setGid(cid + ";" + type + ";" + goodsid);

			hasBought.setPuid(puidNotNull);
			hasBought.setRecordType(TYPE_BOUGHT);
			result = hasBoughtDao.puidAndGidIsExist(hasBought);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			hasBoughtDao.dispose();
		}
		return result;
	}

	@Override
	public void initNewRecordData(ArrayList<BaseChapter> listBaseChapter) {
		HasBoughtDao bhDao = new HasBoughtDao(mContext);
		try {
			for (BaseChapter baseChapter : listBaseChapter) {
				if (baseChapter instanceof PerChapter) {
					PerChapter perChapter = (PerChapter) baseChapter;
					HasBoughtRecord rInfo = new HasBoughtRecord();
					rInfo.setRecordType(OTHER);
					rInfo.setGid(perChapter.getId() + ";1;"
							+ Integer.parseInt(perChapter.getGoodsId()));
					if (bhDao.GidInRecordTypeIsExist(rInfo.getGid(), "chapter")) {
					} else {

						bhDao.addHasBought(rInfo, "chapter");
					}
					if (perChapter.getPageList() != null) {
						Page page;
						int size = perChapter.getPageList().size();
						for (int i = 0; i < size; i++) {
							// Elements are cast to Page, so any other element type throws and ends
							// processing through the outer catch.
							page = (Page) perChapter.getPageList().get(i);
							if (page != null && page.getTrack() != null) {

								HasBoughtRecord rbookInfo = new HasBoughtRecord();
								rbookInfo.setRecordType(OTHER);

								rbookInfo.setGid(Integer.parseInt(page
										.getTrack().getTrackid())
										+ ";3;"
										+ Integer.parseInt(page.getTrack()
												.getGoodsId()));
								if (bhDao.GidInRecordTypeIsExist(
										rbookInfo.getGid(),
										perChapter.getTitle())) {
								} else {

									bhDao.addHasBought(rbookInfo,
											perChapter.getTitle());
								}
							}

						}
					}
				}

			}
		} catch (Exception e) {
			System.out.println(e.toString());
		} finally {
			bhDao.dispose();
		}
	}
}
