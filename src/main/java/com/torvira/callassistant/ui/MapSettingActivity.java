/*
 * Lets the user name a place and save the device's current position for it. onCreate reads an
 * optional existing address item from the intent, which switches the screen from adding to
 * editing. It then starts a one-shot location request whose MyLocation listener keeps the latest
 * fix in mLocation, draws it on the map and centres the camera on the first fix. Saving checks the
 * name and the fix, copies them into mInfo through genData and sends an add or modify call. The
 * main-thread event handlers drive the wait dialog and, on success, return the item to the caller.
 */
package com.torvira.callassistant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfigeration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.ApplicationContext;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.AddressInfo;
import com.torvira.callassistant.bean.event.AddUpdateAddressEvent;
import com.torvira.callassistant.bean.event.DialogEvent_Address;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.manager.WaitDialogManager;

public class MapSettingActivity extends BaseActivity implements View.OnClickListener {
	private Button leftButton;

	private Button rigButton;

	private TextView title;

	private EditText save;
	

	private TextView tishi;
	/**
	 * Address being saved; filled from the intent in edit mode, otherwise it stays null until
	 * genData creates it on the first save.
	 */
	private AddressInfo.AddressItem mInfo;
	/**
	 * Cleared by processIntent whenever the intent carries extras, which makes save call
	 * modifyAddress instead of addAddress.
	 */
	private boolean mIsAdd = true;

	MapView mapView;
	
	BaiduMap baiduMap;
	BitmapDescriptor mDescriptor;
	MyLocationConfigeration.LocationMode locationMode;
	LocationClient locationClient;
	
	MyLocation myListener;

	/**
	 * Latest fix from the listener; save is refused while it is still null.
	 */
	BDLocation mLocation;
	Button requestLocButton;

	RadioGroup.OnCheckedChangeListener onCheckedChangeListener;
	boolean isFirstloc = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before initView so that an item passed in for editing already sits in mInfo when
		// its name is copied into the text field.
		processIntent(getIntent());
		// The map SDK has to be initialised before setContentView inflates the layout that holds
		// the MapView.
		SDKInitializer.initialize(ApplicationContext.getInstance());
		setContentView(R.layout.activity_maplocation);
		initView();
		locationMode = MyLocationConfigeration.LocationMode.NORMAL;
		mapView = (MapView) findViewById(R.id.mapview);
		baiduMap = mapView.getMap();
		mDescriptor = null;
		baiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(this);
		this.myListener = new MyLocation();
		locationClient.registerLocationListener(myListener);
		mDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_s);
		MyLocationConfigeration Configeration = new MyLocationConfigeration(locationMode,true,mDescriptor);
		baiduMap.setMyLocationConfigeration(Configeration);
		
		LocationClientOption option =new LocationClientOption();
		option.setOpenGps(true);
		// Asks for coordinates in the bd09ll system, which the Baidu map uses, so the stored lat
		// and lng can be drawn without conversion.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		// A scan span of 0 requests a single fix rather than periodic updates; requestLocation
		// below triggers it once the client has started.
		option.setScanSpan(0);
		
		locationClient.setLocOption(option);
		locationClient.start();
		locationClient.requestLocation();
	}

	public void initView() {
		leftButton = (Button) findViewById(R.id.head_left);
		rigButton = (Button) findViewById(R.id.head_right_text);
		title = (TextView) findViewById(R.id.head_title);
		save = (EditText) findViewById(R.id.save_map_name);
		tishi = (TextView) findViewById(R.id.tishi);
		leftButton.setVisibility(View.VISIBLE);
		title.setText(R.string.place_setting);
		rigButton.setVisibility(View.VISIBLE);
		rigButton.setText(R.string.save);
		leftButton.setOnClickListener(this);
		rigButton.setOnClickListener(this);
		if (mInfo != null && mInfo.getName() != null) {
			save.setText(mInfo.getName());
		}
	}
	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public
	void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
	
		// Location updates are stopped before the map and its location layer are shut down.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
		
	}

	private void processIntent(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			mInfo = (AddressInfo.AddressItem) intent.getExtras().getSerializable("obj");
			mIsAdd = false;
		}
	}

	private void back(int resultcode) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("obj", mInfo);
		intent.putExtras(bundle);
		setResult(resultcode, intent);
		finish();
	}

	private void genData() {
		// When no item came in, a new one is created with enable 0; then, for new and existing
		// items alike, latitude, longitude and name are overwritten from the current fix and the
		// text field.
		if (mInfo == null) {
			mInfo = new AddressInfo.AddressItem();
			mInfo.setEnable(0);
		
		}
		// mLocation cannot be null here because onClick only calls genData after checking it;
		// coordinates are stored as decimal strings, e.g. 39.915 becomes "39.915".
		mInfo.setLat(Double.toString(mLocation.getLatitude()));
		mInfo.setLng(Double.toString(mLocation.getLongitude()));
		mInfo.setName(save.getText().toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.head_right_text:
			// 保存
			if (TextUtils.isEmpty(save.getText().toString())) {

				UiCommon.showTip(this, R.string.mapsetting_string_msg2);
			} 
			else if (mLocation == null) {
				// 失败
				UiCommon.showTip(this, R.string.mapsetting_string_msg1);

			} 
			else {
				genData();
				// Both calls send the same user id, phone number, numeric phone id and item;
				// Integer.valueOf throws NumberFormatException if the stored phone id is not a
				// number.
				if (mIsAdd) {
					SvmApiManager.getInstance(this).addAddress(
							SettingUtil.getSetting_uid(this),
							SettingUtil.getSetting_phonenum(this),
							Integer.valueOf(SettingUtil
									.getSetting_phoneid(this)), mInfo,
							DialogEvent_Address.newInstance());
				} else {
					SvmApiManager.getInstance(this).modifyAddress(
							SettingUtil.getSetting_uid(this),
							SettingUtil.getSetting_phonenum(this),
							Integer.valueOf(SettingUtil
									.getSetting_phoneid(this)), mInfo,
							DialogEvent_Address.newInstance());
				}
			}
			break;
		}
	}

	@Override
	protected void loadData(boolean force) {

	}

	@Override
	protected boolean setEventBus() {
		return true;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {

	}

	public void onEventMainThread(DialogEvent_Address event) {
		if (event != null) {
			if (event.isShow()) {
				WaitDialogManager.getInstance().show(this, R.string.submit_data);
			} else {
				WaitDialogManager.getInstance().hide();
			}
		}
	}

	public void onEventMainThread(AddUpdateAddressEvent event) {
		if (event != null && event.getInfo() != null) {
			if (event.getInfo().isSuccess()) {
				// Result code 1000 together with the "obj" extra hands the saved item back to the
				// caller before finishing.
				back(1000);
			} else {
				UiCommon.showTip(this, event.getInfo().getMsg());
			}
		} else {
			UiCommon.showTip(this, R.string.get_submit_fail);
		}
	}
	

	public class MyLocation implements  BDLocationListener {

		public MyLocation() {
				System.out.println("@@_-=111=");
		}
			
			public void onReceivePoi(BDLocation poiLocation){
				
			}


			
			@Override
			public void onReceiveLocation(BDLocation location) {
				
				if (location == null)
					return;
				System.out.println("@@_-=="+location.getLatitude());
				System.out.println("@@_-=="+location.getLongitude());
				// The fix is stored before the map check so that saving still uses the latest
				// position even if the map is already gone.
				mLocation = location;
				// map view 销毁后不在处理新接收的位置
				if (location == null || mapView == null)
					return;
				// Direction is fixed at 100 rather than taken from the fix; accuracy uses the fix
				// radius.
				MyLocationData locationData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						.direction(100).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				
				
				baiduMap.setMyLocationData(locationData);
				if (isFirstloc) {
					isFirstloc = false;
					LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 18);
					baiduMap.animateMapStatus(u);
					
				}
	
			}

			
		}
	
}
