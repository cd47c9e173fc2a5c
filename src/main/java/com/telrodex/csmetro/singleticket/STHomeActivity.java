/*
 * Hosts the single-ticket booking screen, whose by-station and by-price fragments share one
 * content container. onCreate adds both fragments once with the price one detached, or finds them
 * by tag after recreation; switchTab then attaches one, detaches the other and recolours the tab
 * labels. The intent's choice_num picks the first tab and shapes how back behaves. The activity
 * registers with the application and a static field on creation, and removes both fragments and
 * unregisters on destroy.
 */
package com.telrodex.csmetro.singleticket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.app.IntCallback;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.csmetro.gateway.model.singleticket.StationCode;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;

public class STHomeActivity extends BaseActivity implements View.OnClickListener, IntCallback {
	private static final String TAG = "STHomeActivity";
	public static final String METRO_MAP_EXTRA = "metro_map";
	
	private static final int TAB_STATION = 1;
    private static final int TAB_PRICE = 2;
    /**
     * Points at the most recently created instance; onDestroy does not reset it.
     */
    public static STHomeActivity instance;
    
    private static final String STATION_FRAGMENT_TAG = "STBookByStationFragment";
    private static final String PRICE_FRAGMENT_TAG = "STBookByPriceFragment";
    
    private static final int REQUEST_CODE = 101;
    
    private FragmentManager mFragmentManager;
    private STBookByStationFragment stationFragment;
    private STBookByPriceFragment priceFragment;
    
    private TextView stationTab;
    private TextView priceTab;
    private TextView titleView;
    private TextView cityView;
    
    private View switchFragmentView;
    
    private String cityName;
    private String serviceId;
    private StationCode startStation;
    private String choiceNum;
    private boolean mapShown = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_ticket_home);
		
		// Paired with removeActivity in onDestroy, so the application's activity list follows this
		// screen's lifetime.
		BizApplication.getInstance().addActivity(this);
		instance = this;
	    // The fragment manager and views must be ready before the text and fragment setup below,
	    // which use them.
	    mFragmentManager = getSupportFragmentManager();
	    initViews();
	    
	    Intent intent = getIntent();
	    if(null!=intent){
	    	serviceId = intent.getStringExtra("service_id");
	    	choiceNum = intent.getStringExtra("choice_num");
	    	Logger.debug(TAG, "choicenum = " + choiceNum);
	    }
	    // The stored city name is the one MapDownloadCallback writes after a successful map
	    // download.
	    cityName = PreferenceUtil.getString(this, "choiceCityName");
	    cityView.setText(cityName);
	    
	    // On a fresh start both fragments are added in one transaction, with the price fragment
	    // detached so only the station one shows; after recreation the fragment manager has
	    // already restored them, so they are looked up by tag rather than added a second time.
	    if(savedInstanceState==null){
	    	stationFragment = STBookByStationFragment.newInstance();
		    FragmentTransaction transaction = mFragmentManager.beginTransaction();
	    	transaction.add(R.id.lly_content, stationFragment, STATION_FRAGMENT_TAG);
	    	
		    priceFragment = STBookByPriceFragment.newInstance();
		    transaction.add(R.id.lly_content, priceFragment, PRICE_FRAGMENT_TAG);
		    transaction.detach(priceFragment);
		    // Allowing state loss lets the commit proceed even if state was already saved, at the
		    // cost of this change not being restored later.
		    transaction.commitAllowingStateLoss();
	    }
	    else{
	    	Logger.debug(TAG, "bundle is not null");
	    	stationFragment = (STBookByStationFragment) mFragmentManager.findFragmentByTag(STATION_FRAGMENT_TAG);
	    	priceFragment = (STBookByPriceFragment) mFragmentManager.findFragmentByTag(PRICE_FRAGMENT_TAG);
	    }
	    // Runs on both paths, because a restored fragment also needs this new activity bound.
	    stationFragment.bindActivity(this);
	    
	    // Only choice_num "001" opens the station tab; any other value, including none, reads
	    // start_station and opens the price tab.
	    if(!TextUtils.isEmpty(choiceNum) && choiceNum.equals("001")){
	    	switchTab(TAB_STATION);
	    }
	    else{
	    	startStation = (StationCode) getIntent().getSerializableExtra("start_station");
	    	switchTab(TAB_PRICE);
	    }
        
        setSwitchVisible(false);
	}

	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug(TAG, "onSaveInstanceState");
    }
    
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug(TAG, "onResume");
		StatisticsHelper.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Logger.debug(TAG, "onPause");
		StatisticsHelper.onPause(this);
	}
    
    public String getServiceId(){
        return serviceId;
    }
    
    /**
     * Null unless the screen opened on the price tab, since start_station is read only in that
     * branch of onCreate.
     */
    public StationCode getStartStation(){
        return startStation;
    }
    
    public String getChoiceNum(){
    	return choiceNum;
    }
    
    private void initViews(){
        stationTab = (TextView) findViewById(R.id.tv_station);
        priceTab = (TextView) findViewById(R.id.tv_ticket_price);
        cityView = (TextView) findViewById(R.id.tv_city);
        findViewById(R.id.img_back).setOnClickListener(this);
        
        switchFragmentView = findViewById(R.id.rlv_switch_fragment);
        titleView = (TextView) findViewById(R.id.title_name);
        
        cityView.setText(cityName);
        priceTab.setOnClickListener(this);
        stationTab.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
    	// Clicks reported as a fast double click are dropped entirely.
    	if(!AppStateUtil.isFastDoubleClick()){
    		switch (v.getId()) {
            case R.id.img_back:
            	// Back closes the screen when the station tab shows or the screen was not opened
            	// with "001"; otherwise it returns from the price tab to the station tab.
            	if(stationFragment.isVisible() || !"001".equals(choiceNum)){
        			finish();
        		}
            	else{
            		switchTab(TAB_STATION);
            	}
                break;
            case R.id.tv_station:
            	switchTab(TAB_STATION);
            	break;
            case R.id.tv_ticket_price:
            	Logger.debug(TAG, "visible = " + priceFragment.isVisible());
            	// Guarded so tapping the already visible price tab starts no new transaction; the
            	// station tab has no such guard.
            	if (!priceFragment.isVisible()) {
                    switchTab(TAB_PRICE);
                }
            	break;
    		}
    	}
    }
    
    /**
     * Detaching keeps each fragment instance in the manager for a later attach; an unknown tab
     * value commits an empty transaction and leaves the colours as they were.
     */
    private void switchTab(int tab){
    	FragmentTransaction transaction = mFragmentManager.beginTransaction();
    	
		switch (tab) {
        case TAB_STATION:
        	transaction.attach(stationFragment);
            transaction.detach(priceFragment);
            break;
        case TAB_PRICE:
        	transaction.detach(stationFragment);
            transaction.attach(priceFragment);
            break;
        default:
            break;
		}
		
        // Unlike the commits in onCreate and onDestroy, a plain commit throws if the activity's
        // state has already been saved.
        transaction.commit();
        
        updateTabColors(tab);
    }
    
    private void updateTabColors(int tab) {
        switch (tab) {
            case TAB_STATION:
                stationTab.setSelected(true);
                priceTab.setSelected(false);
                stationTab.setTextColor(getResources().getColor(R.color.nav_press));
                priceTab.setTextColor(getResources().getColor(R.color.nav_nor));
                break;
            case TAB_PRICE:
                stationTab.setSelected(false);
                priceTab.setSelected(true);
                stationTab.setTextColor(getResources().getColor(R.color.nav_nor));
                priceTab.setTextColor(getResources().getColor(R.color.nav_press));
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onDestroy() {
    	Logger.debug(TAG, "onDestroy");
    	
		// Both fragments are removed before super.onDestroy; state loss is allowed because state
		// may already have been saved by this point.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.remove(stationFragment).remove(priceFragment).commitAllowingStateLoss();
		
        super.onDestroy();
        BizApplication.getInstance().removeActivity(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	super.onActivityResult(requestCode, resultCode, data);
    	 Logger.debug(TAG, "requestCode = "+requestCode+" resultCode = "+resultCode);
    }

	/**
	 * Result 0 maps to hidden and 1 to shown; any other value is ignored.
	 */
	@Override
	public void onResult(int result) {
		switch (result) {
		case 0:
			setSwitchVisible(false);
			break;
		case 1:
			setSwitchVisible(true);
			break;
		default:
			break;
		}
	}
	
	private void setSwitchVisible(boolean visible){
	}

}
