/*
 * Lets a signed-in user view and edit their account profile: avatar, nickname, real name,
 * introduction, focus industries and city, with phone and email shown read-only. initData fills
 * the views from cached login data. The text watchers, the city wheel dialog and the avatar upload
 * record edits into updateParams. The save action checks the three text fields, then putInfo sends
 * that map in one PUT request. An avatar goes through three stages: get a picture from the camera
 * or gallery, fetch an upload policy from the app server, then post the file to the storage
 * service and keep the returned URL for the next save. Industry choices come back from
 * AreaActivity and are written to the local UserBasicData store, not to the map.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.android.app.entity.KrCity;
import com.android.app.entity.KrUpLoadModel;
import com.android.app.entity.LoginData;
import com.android.app.entity.UserBasicData;
import com.android.app.entity.UserFocus;
import com.ixratia.app.R;
import com.ixratia.app.adapter.ProvinceAdapter;
import com.ixratia.app.db.ConfigManager;
import com.ixratia.app.db.UserBasicDao;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.picture.ImagePreview;
import com.ixratia.app.picture.IndustryManager;
import com.ixratia.app.picture.NetworkUtils;
import com.ixratia.app.picture.PictureActivity;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.ImageOptions;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.CircleImageView;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.typeface.KrButton;
import com.ixratia.app.widget.typeface.KrEditText;
import com.ixratia.app.widget.typeface.KrTextView;
import com.ixratia.app.widget.wheel.DensityUtils;
import com.ixratia.app.widget.wheel.TosGallery;
import com.ixratia.app.widget.wheel.WheelView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人中心-账号信息
 */
public class MyInfoActivity extends PictureActivity {

	
	private KrTextView titleText;
	private ImageView backIcon;
	private KrTextView saveText;
	private KrButton bindButton;//绑定
	private KrButton exitButton;//退出
	
	CircleImageView avatarView;
	KrEditText nicknameEdit;
	KrEditText nameEdit;
	KrEditText introEdit;
	private KrTextView industryText;
	KrTextView addressText;
	private KrTextView phoneText;
	private KrTextView emailText;
	KrTextView introCountText;
	LoadingDialog loadingDialog;
	/**
	 * Starts true and is cleared on the first focus gain, so the loading dialog is built once even
	 * though window focus changes many times.
	 */
	private boolean focusHandled = true;
	
	/**
	 * Created once in initView and reused; showWheelDialog replaces its window content each time
	 * it opens.
	 */
	AlertDialog cityDialog;
	private AlertDialog photoDialog;
	
	private LinearLayout areaLayout;//工作领域
	private LinearLayout addressLayout;//城市
	
	/**
	 * Holds only fields the user changed (nickName, name, intro, location, avatar); putInfo sends exactly
	 * these.
	 */
	HashMap<String, String> updateParams;
	private static final int REQUEST_CODE_AREA = 1010;
	
	/**
	 * Raw focus id string, from the stored user focus or from AreaActivity's result; it is handed
	 * back to AreaActivity when that screen is opened.
	 */
	private String industryId;
	
	/**
	 * Stays null until initData runs; hideKeyboard returns early while it is null.
	 */
	private InputMethodManager inputManager;//软键盘管理器
	public static Intent newInstance(Activity activity) {
        return new Intent(activity, MyInfoActivity.class);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it already exists when the superclass's
		// onCreate runs.
		setContentView(R.layout.activity_myinfo);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs only on the first gain of focus. The dialog is built here and then shared by
		// putInfo, uploadPicture and toServicePic.
		if(hasFocus && focusHandled){
			focusHandled = false;
			if (loadingDialog==null) {
				loadingDialog=new LoadingDialog(this,ClickUtils.getWindowHightSec(this));
			}
		}
	}

	@Override
	public void initView() {
		backIcon = (ImageView) findViewById(R.id.iv_back);
		titleText = (KrTextView) findViewById(R.id.center_txt);
		saveText = (KrTextView) findViewById(R.id.right_txt);
		bindButton = (KrButton) findViewById(R.id.kbt_bind);
		exitButton = (KrButton) findViewById(R.id.kbt_exit);
		
		titleText.setText("账号信息");
		saveText.setText("保存");
		saveText.setTextColor(ViewUtils.getColor(com.ixratia.app.R.color.S_blue));
		backIcon.setVisibility(View.VISIBLE);//返回
		titleText.setVisibility(View.VISIBLE);//标题
		saveText.setVisibility(View.VISIBLE);//保存
		avatarView = (CircleImageView) findViewById(R.id.img);
		nicknameEdit = (KrEditText) findViewById(R.id.nickname);
		nameEdit = (KrEditText) findViewById(R.id.name);
		introEdit = (KrEditText) findViewById(R.id.intro);
		industryText = (KrTextView) findViewById(R.id.area);
		addressText = (KrTextView) findViewById(R.id.address);
		phoneText = (KrTextView) findViewById(R.id.phone);
		emailText = (KrTextView) findViewById(R.id.email);
		introCountText = (KrTextView) findViewById(R.id.intro_num);
		areaLayout = (LinearLayout) findViewById(R.id.ll_area);
		addressLayout = (LinearLayout) findViewById(R.id.ll_address);
		// Both dialogs are created empty here; their content is set each time they are shown.
		cityDialog = new AlertDialog.Builder(this).create();
		photoDialog = new AlertDialog.Builder(this,
				R.style.Translucent).create();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard for whichever view holds focus, so it does not stay up over the
		// next screen.
		hideKeyboard(this.getCurrentFocus());
		MobclickAgent.onPageEnd("我的-账号信息");
		MobclickAgent.onPause(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的-账号信息");
		MobclickAgent.onResume(this);
	}

	@Override
	public void initListener() {
		backIcon.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		saveText.setOnClickListener(this);
		// Each change refreshes the counter with the current length and records the full intro
		// text. For example, typing "abc" shows "3" and stores intro="abc".
		introEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				introCountText.setText(""+s.length());
				updateParams.put("intro", s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The nickname is stored exactly as typed, spaces included; trimming happens only in the
		// save check.
		nicknameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateParams.put("nickName", s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		nameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateParams.put("name", s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void initData() {
		
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// A fresh map per screen. An empty map at save time means nothing is sent and the screen
		// just closes.
		updateParams= new HashMap<String, String>();
		loginData = UserManager.getInstance().getUserInfo(true);
		if (loginData!=null) {
			if (loginData.getUser()!=null) {
				if (!TextUtils.isEmpty(loginData.getUser().getPhone())) {
					phoneText.setText(loginData.getUser().getPhone());
				}
				if (!TextUtils.isEmpty(loginData.getUser().getEmail())) {
					emailText.setText(loginData.getUser().getEmail());
				}
			}
			if (loginData.getUserBasicData()!=null) {
				
				// The avatar URL is loaded even when empty; ImageOptions.avatarOptions decides
				// what an empty or failed load shows.
				ImageLoader.getInstance().displayImage(loginData.getUserBasicData().getAvatar(), avatarView, ImageOptions.avatarOptions);
				if (!TextUtils.isEmpty(loginData.getUserBasicData().getNickName())) {
					nicknameEdit.setText(loginData.getUserBasicData().getNickName());
				}
				if (!TextUtils.isEmpty(loginData.getUserBasicData().getName())) {
					nameEdit.setText(loginData.getUserBasicData().getName());
				}
				if (!TextUtils.isEmpty(loginData.getUserBasicData().getIntro())) {
					introEdit.setText(loginData.getUserBasicData().getIntro());
					introCountText.setText(""+loginData.getUserBasicData().getIntro().length());
				}
				if (loginData.getUserBasicData() != null) {//行业
					if (loginData.getUserBasicData().getFocus() != null) { // 工作领域，多个
						// The raw id is kept for AreaActivity, while getIndustry turns it into the
						// readable text shown here.
						industryId=loginData.getUserBasicData().getFocus().getId();
						industryText.setText(getIndustry(loginData.getUserBasicData().getFocus().getId()));
					}else {
						industryText.setText("");
					}
					if (loginData.getUserBasicData().getLocation() != null) {
						// The stored location is a JSON array of names, such as
						// ["Province","City"], parsed into a string list.
						List<String> parseArray = JSONArray.parseArray(loginData.getUserBasicData().getLocation().getStr(), String.class);
						if (parseArray!=null&&parseArray.size()!=0) {
							//地区
							if (parseArray.size()==2) {
								addressText.setText(parseArray.get(0)+"　"+parseArray.get(1));
							}else if (parseArray.size()==1) {
								addressText.setText(parseArray.get(0));
							}
						}else {
							addressText.setText("");
						}
					}else {
						addressText.setText("");
					}
					
				}else {
					industryText.setText("");
					addressText.setText("");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Repeated taps within ClickUtils' double-click window are ignored, so one tap opens one
		// screen or sends one save.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_back://返回
			finish();
			overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
			break;
		case R.id.kbt_bind://绑定
			startActivity(BindPlatformActivity.newInstance(MyInfoActivity.this));
        	overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
			break;
		case R.id.kbt_exit://退出
			// Login state is cleared before the login screen starts.
			UserManager.getInstance().exitLogin();
			LoginActivity.startToLoginActivity(MyInfoActivity.this);
			overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
			break;
		case R.id.right_txt://保存
			// Name and nickname are trimmed before the empty check, so a value of only ASCII
			// spaces is refused.
			if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
				showTopMsg("真实姓名不能为空");
				return;
			}
			if (TextUtils.isEmpty(nicknameEdit.getText().toString().trim())) {
				showTopMsg("用户昵称不能为空");
				return;
			}
			if (TextUtils.isEmpty(introEdit.getText())||TextUtils.isEmpty(introEdit.getText().toString().replace(" ","").replace("　",""))) {
				showTopMsg("简介不能为空");
				return;
			}
			putInfo();
			break;
		case R.id.img:
			showPhotoDialog();
			break;
		case R.id.ll_area://关注领域
			// The result comes back through onActivityResult under REQUEST_CODE_AREA.
			AreaActivity.startToAreaActivity(MyInfoActivity.this, industryId, REQUEST_CODE_AREA);
			overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
			break;
		case R.id.ll_address://选择城市
			showWheelDialog();
			break;
		}
	}
	
	/**
	 * State shared by showWheelDialog, wheelScrollListener and the OK button: the loaded lists,
	 * the current choice and the two wheels.
	 */
	List<KrCity> provinces = null;
	List<KrCity> cities = null;
	KrCity selectedProvince = null;
	KrCity selectedCity = null;
	WheelView leftWheel;
	WheelView rightWheel;
	/**
	 * -1 means no province has been chosen by a fling yet. showWheelDialog resets it so the first
	 * left fling always reloads cities, even at index 0.
	 */
	int selectedProvinceIndex  = -1;
	/**
	 * Used only to delay and debounce the city reload after a left-wheel fling.
	 */
	Handler handler6 = new Handler();
	public void showWheelDialog() {
        // A second open while the dialog is visible would reset the wheels and re-register
        // listeners, so it is skipped.
        if (this.cityDialog.isShowing())
            return;
        try {
			// Top-level provinces are the KrCity rows whose parentId is "0". A DbException leaves
			// provinces as it was.
			provinces = ConfigManager.getInstance().db.findAll(Selector.from(KrCity.class).where("parentId", "=", "0").orderBy("id", false));
		} catch (DbException e) {
			e.printStackTrace();
		}
        // With no province rows, the dialog is not shown at all.
        if (null == provinces || 0 == provinces.size()) {
            showTopMsg("数据异常");
            return;
        }
        selectedProvinceIndex = -1;
        // The dialog is shown first and its window content replaced afterwards. Content set before
        // show() would be replaced when the AlertDialog installs its own layout.
        this.cityDialog.show();
        Window window = this.cityDialog.getWindow();
        window.setContentView(R.layout.view_wheel);

        leftWheel = (WheelView)window.findViewById(R.id.wheel_left);
        rightWheel = (WheelView)window.findViewById(R.id.wheel_right);
        ProvinceAdapter provinceAdapter = new ProvinceAdapter();
        provinceAdapter.setData(provinces);

        // 第一个省
        if (null != provinces && provinces.size() > 0)
        {
            // The first province is the default choice, so OK works even if the user never
            // scrolls.
            selectedProvince = provinces.get(0);
        }
        try {
        	cities = ConfigManager.getInstance().db.findAll(Selector.from(KrCity.class).where("parentId", "=", provinces.get(0).getId()));
		} catch (DbException e) {
			e.printStackTrace();
		}
        
        // Both wheels share one listener, which tells them apart by view id.
        leftWheel.setOnEndFlingListener(wheelScrollListener);
        rightWheel.setOnEndFlingListener(wheelScrollListener);
        leftWheel.setSoundEffectsEnabled(true);
        rightWheel.setSoundEffectsEnabled(true);
        // Each wheel gets its own adapter: the left one lists provinces and the right one lists
        // cities of the selected province.
        leftWheel.setAdapter(new CityWheelAdapter(this));
        rightWheel.setAdapter(new CityWheelAdapter(this));
        CityWheelAdapter moreAdapter = (CityWheelAdapter)leftWheel.getAdapter();
        moreAdapter.setData(provinces);

        // 静默加载数据
        if (selectedProvince != null)
        {
            try {
            	cities = 	ConfigManager.getInstance().db.findAll(Selector.from(KrCity.class).where("parentId", "=", selectedProvince.getId()));
			} catch (DbException e) {
				e.printStackTrace();
			}
          moreAdapter = (CityWheelAdapter)rightWheel.getAdapter();
          moreAdapter.setData(cities);
          // When the first province has cities, its first city becomes the default choice.
          if (cities != null && cities.size() > 0) {
              selectedCity = cities.get(0);
          }
        }
        
        Button cancelButton = (Button)window.findViewById(R.id.wheel_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cityDialog.isShowing())
					cityDialog.dismiss();
			}
		});
        Button okButton= (Button)window.findViewById(R.id.wheel_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedProvince != null)
                {
					if (selectedCity != null){
						updateParams.put("location", selectedCity.getId());
					}else {
						if(selectedProvince != null){
							updateParams.put("location", selectedProvince.getId());
						}
					}
                    if (selectedCity != null) {
                    	addressText.setText(selectedProvince.getName() + "　" + selectedCity.getName());
					}else {
						addressText.setText(selectedProvince.getName());
					}
                    if (cityDialog.isShowing()) {
                    	cityDialog.dismiss();
                    }
                }
                else
                {
                    showTopMsg("数据异常，尝试滑动后点击确定！");
                    if (cityDialog.isShowing()) {
                    	cityDialog.dismiss();
                    }
                }
			}
		});

    }
	/**
	 * Updates selectedProvince and selectedCity when a wheel stops, which is what the OK button
	 * reads.
	 */
	TosGallery.OnEndFlingListener wheelScrollListener = new TosGallery.OnEndFlingListener() {

        @Override
        public void onEndFling(final TosGallery view) {
        	
            if (view.getId() == R.id.wheel_left) {
                // Any pending reload is dropped and a new one queued 50 ms later, so a burst of
                // left-wheel flings reloads cities only once.
                handler6.removeCallbacksAndMessages(null);
                handler6.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	
                        if (view.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
                            return;
                        }
                        // Guards against a position past the province list.
                        if (provinces.size() <= view.getSelectedItemPosition()) {
                            return;
                        }
                        // 获取当前省
                        KrCity province = provinces
                                .get(view.getSelectedItemPosition());
                        if (null == province)
                        {
                            return;
                        }
                        // Cities reload only when the province index actually changed, and then
                        // the first city of the new list becomes the selection.
                        if (selectedProvinceIndex != view.getSelectedItemPosition()) {
                            selectedProvinceIndex = view.getSelectedItemPosition();
                            selectedProvince = province;

                            List<KrCity> cities =  new ArrayList<KrCity>();
                            try {
                            	 cities = ConfigManager.getInstance().db.findAll(Selector.from(KrCity.class).where("parentId", "=", province.getId()));
							} catch (DbException e) {
								e.printStackTrace();
							}
                             
                            if (rightWheel == null) {
                                return ;
                            }
                            if (rightWheel.getAdapter() == null) {
                                return ;
                            }
                            MyInfoActivity.CityWheelAdapter moreAdapter = (MyInfoActivity.CityWheelAdapter) rightWheel.getAdapter();
                            moreAdapter.setData(cities);
                            // A null or empty result clears selectedCity, so OK falls back to the
                            // province id. A null list leaves the right wheel's old entries in
                            // place, because setData ignores null.
                            if (cities == null || cities.size() == 0) {
                                selectedCity = null;
                            } else{
                                KrCity city = cities.get(0);
                                if(null!=city)
                                {
                                    selectedCity = city;
                                }
                            }
                        }
                    }
                },50);

            } else if (view.getId() == R.id.wheel_right) {

                // The right wheel only picks a city from the list already loaded; it never queries
                // the database.
                if (leftWheel == null) {
                    return;
                }

                if (leftWheel.getAdapter() == null) {
                    return;
                }

                if (view.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
                    return;
                }

                if (view.getAdapter() instanceof CityWheelAdapter) {
                    MyInfoActivity.CityWheelAdapter moreAdapter = (MyInfoActivity.CityWheelAdapter)view.getAdapter();
                    if (moreAdapter == null) {
                        return ;
                    }
                    // The city is read straight from cityList because getItem always returns null
                    // in this adapter.
                    if (moreAdapter.cityList.size() <= view.getSelectedItemPosition()) {
                        return;
                    }
                    KrCity city = moreAdapter.cityList.get(view.getSelectedItemPosition());
                    if (null == city) {
                        return;
                    }
                    selectedCity = city;
                }

            }
        }
    };

    /**
     * Feeds one wheel from its own copy of a KrCity list, drawing each row as a centered TextView.
     */
    protected class CityWheelAdapter extends BaseAdapter {
        List<KrCity> cityList = new ArrayList<KrCity>();
        int itemWidth = -1;
        int itemHeight = 50;
        Context context = null;
        public CityWheelAdapter(Context context) {
            this.context = context;
            // The 50 default height is passed through DensityUtils.pixelToDp before being used in
            // the row layout params.
            itemHeight = (int) DensityUtils.pixelToDp(context,itemHeight);
        }

        /**
         * The given list is copied into this adapter's own list. Null is ignored and keeps the
         * previous entries.
         */
        public void setData(List<KrCity> cityList) {
            if (null != cityList) {
                this.cityList.clear();
                this.cityList.addAll(cityList);
                this.notifyDataSetChanged();
            }
        }

        public void setItemSize(int width,int height) {
            itemWidth = width;
            itemHeight = (int) DensityUtils.pixelToDp(context,height);
        }
        @Override
        public int getCount() {
            return cityList != null ? cityList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView itemView = null;
            // New rows get size, gravity, text size and a black color once; recycled convertViews
            // are reused as they are.
            if(convertView == null) {
                itemView = new TextView(context);
                itemView.setLayoutParams(new TosGallery.LayoutParams(itemWidth,itemHeight));
                itemView.setGravity(android.view.Gravity.CENTER);
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                itemView.setTextColor(0xff000000);
            }

            if (itemView == null) {
                itemView = (TextView)convertView;
            }

            if (position < cityList.size()) {

                KrCity city = cityList.get(position);

                // Names longer than five characters become their first four plus "...". A
                // six-character name shows four characters and "...", while a five-character name
                // shows in full.
                if (city != null && !TextUtils.isEmpty(city.getName()) && city.getName().length() > 5) {
                    itemView.setText(city.getName().substring(0,4) +"...");
                } else{
                    itemView.setText(city.getName());
                }

              
                    // This color is set on every bind and overrides the black given at creation.
                    itemView.setTextColor(getResources().getColor(R.color.S_T_black_66));
               
            }
            return itemView;
        }
    }
	
	/**
	 * Turns a focus id string such as ["3","7"] into the matching industry descriptions joined by
	 * full-width spaces. It also marks exactly those industries as focused in IndustryManager.
	 * Empty input returns "".
	 */
	public String getIndustry (String ids){
		String industry="";
		if (TextUtils.isEmpty(ids)) {
			
		}else {
			StringBuffer sb = new StringBuffer();
			// Brackets and quotes are removed and only the whole string is trimmed: ["3","7"]
			// becomes 3,7, but "3, 7" keeps " 7" with its leading space.
			ids=ids.replace("[","").replace("]", "").replaceAll("\"", "").trim();
			String[] split = ids.split(",");
			if (split!=null&&split.length!=0) {
				// Every known industry is unmarked first, so only the ids in this string end up
				// focused.
				for (int i = 0; i < IndustryManager.industryIds.length; i++) {
					IndustryManager.getIndustry(IndustryManager.industryIds[i]).setFocus(false);
				}
				for (int i = 0; i < split.length; i++) {
					if (IndustryManager.getIndustry(split[i])!=null) {
						sb.append(IndustryManager.getIndustry(split[i]).getDesc());
						IndustryManager.getIndustry(split[i]).setFocus(true);
					}
					// The separator is added after every piece except the last, even when an id
					// has no match and added no text.
					if (i!=split.length-1) {
						sb.append("　");
					}
				}
				industry = sb.toString();
			}
			
		}
		
		return industry;
	}
	
	public void putInfo(){
		// With nothing recorded, saving just closes the screen without a request.
		if (updateParams.size()==0) {
			finish();
			overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
			return;
		}
		// The loading dialog shows a snapshot of the screen without the status bar until the
		// request finishes.
		loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(MyInfoActivity.this));
		HttpUtils.httpPut(ApiUrls.UserApi.userBasicUrl, ApiUrls.UserApi.putUserBasic(updateParams),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						loadingDialog.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						loadingDialog.dismiss();
						if (result != null) {
							try {
								JSONObject object = new JSONObject(result.result);
								// A response without status closes the dialog and stays on the
								// screen with no message.
								if (object.isNull("status")) {
									return;
								}
								// Status 1 means saved: the returned data is parsed into
								// UserBasicData and passed to UserManager before the screen
								// closes. Any other status shows the server's desc text.
								if (1 == object.getInt("status")) {
									JSONObject object2 = object.getJSONObject("data");
									 UserManager.getInstance().requestUserInfo(UserBasicData.getUserBasicData(object2));
									 showTopMsg("保存成功");
									 finish();
									 overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
								} else {
									ToastUtils.showMessage(MyInfoActivity.this, object.getString("desc"));
								}
							}catch (Exception e) {
								ToastUtils.showMessage(getApplicationContext(), getString(R.string.service_error));
							}
						}
					}
				});
	}
	
	
	/**
	 * 上传文件到upyun
	 * 
	 * @param file
	 */
	private void uploadPicture(final File file) {
		if (file != null) {
			loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(MyInfoActivity.this));
			RequestParams params = new RequestParams();
			// Expiration is the current time plus five minutes, in whole seconds. If
			// currentTimeMillis were 1,000,000, it would be (1,000,000 + 300,000) / 1000 = 1300.
			params.addBodyParameter("param", "{\"bucket\":\"krplus-pic\",\"expiration\":" + (System.currentTimeMillis() + 5 * 60 * 1000) / 1000 + ",\"save-key\":\"/{filemd5}\"}");
			params.addBodyParameter("type", "pic");
			HttpUtils.httpPost(ApiUrls.ActivityUrls, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					 loadingDialog.dismiss();
				}

				@Override
				public void onSuccess(ResponseInfo<String> result) {
					if (result != null) {
						try {
							JSONObject object = new JSONObject(result.result);
							if (object.isNull("status")) {
								 loadingDialog.dismiss();
								return;
							}
							// The policy is URL-safe Base64 of a JSON object, and the filemd5 it
							// holds is copied into the upload model along with the policy and
							// signature.
							if (1 == object.getInt("status")) {
								object = object.getJSONObject("data");
								String policy = object.getString("policy");
								String signature = object.getString("signature");
								// 通过JSON来解析数据
								object = new JSONObject(new String(Base64.decode(policy, Base64.URL_SAFE)));
								KrUpLoadModel krUpLoadModel = new KrUpLoadModel();
								KrUpLoadModel.Data data = krUpLoadModel.new Data();
								data.setPolicy(policy);
								data.setSignature(signature);
								data.setFilemd5(object.getString("filemd5"));
								krUpLoadModel.setData(data);
								// The loading dialog stays up across this second request;
								// toServicePic's callbacks close it.
								toServicePic(file, krUpLoadModel);
							} else {
								loadingDialog.dismiss();
								showTopMsg("头像上传失败");
							}
						} catch (Exception e) {
							loadingDialog.dismiss();
							showTopMsg("头像上传失败");
						}
					}
					
				}
			});
		}
	}
	
	/**
	 * Posts the file, with the policy and signature from uploadPicture, to the storage service. A
	 * returned url is recorded as the avatar, to be sent with the next save.
	 */
	public void toServicePic(final File file, KrUpLoadModel krUpLoadModel) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("policy", krUpLoadModel.getData().getPolicy());
		params.addBodyParameter("signature", krUpLoadModel.getData().getSignature());
		params.addBodyParameter("file", file);
		HttpUtils.httpPost("http://v0.api.upyun.com/krplus-pic", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				 loadingDialog.dismiss();
			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {
				if (result != null) {
					try {
						JSONObject object = new JSONObject(result.result);
						// A reply without status counts as a failed upload.
						if (object.isNull("status")) {
							 loadingDialog.dismiss();
							showTopMsg("头像上传失败");
							return;
						}
						if(!TextUtils.isEmpty(object.getString("url"))&&file!=null){
							updateParams.put("avatar", object.getString("url"));
							 loadingDialog.dismiss();
							// The avatar view shows the local file, not the uploaded URL, so no
							// second download is needed.
							ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), avatarView, ImageOptions.avatarOptions);
						}else {
							 loadingDialog.dismiss();
							showTopMsg("头像上传失败");
						}
					} catch (Exception e) {
						 loadingDialog.dismiss();
					}
				}
			}
		});
	}
	
	LoginData loginData;
	
	@Override
	public void onGetPictureEnd(int requestCode, Object result) {
		if (result != null) {
			switch (requestCode) {
			case 1001:
				// Without a network connection the picture is not uploaded and a service error is
				// shown.
				if (NetworkUtils.hasInternet(this)) {
					try {
						outputFile = (File) result;
						// When IndustryManager.uploadEnabled is false, the file is kept in
						// outputFile but nothing is uploaded.
						if (IndustryManager.uploadEnabled) {
							uploadPicture(outputFile);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastUtils.showMessage(getApplicationContext(),getString(R.string.service_error));
				}
				break;
			case 1002:
				outputFile = (File) result;
				try {
					if (outputFile != null) {
						Intent intent = new Intent(this,ImagePreview.class);
						intent.putExtra("imageUri", outputFile.getAbsolutePath());
						// The preview's answer comes back to onActivityResult under 1105 and is
						// then cropped.
						startActivityForResult(intent, 1105);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * Only request code 1002 starts the camera; any other code just creates the output file.
	 */
	private void takePhoto(Context context,int requestCode) {
		outputFile = createPhotoFile(context);
		if (outputFile != null) {
			if (1002==requestCode) {
				startPicture(outputFile, 1002, 1000, 2, 512, 512); // 拍照
			}
		}
	}
	
	final void pickFromGallery() {
		outputFile = createPhotoFile(getApplicationContext());
		if (outputFile != null) {
			startGalleryPicture(outputFile, 1001, 1001,2);
		}
	}
	
	private void showPhotoDialog() {
		if (photoDialog.isShowing()) {
			return;
		}
		photoDialog.show();
		Window window = photoDialog.getWindow();
		window.setContentView(R.layout.choose_pic_dialog);

		KrTextView camera = (KrTextView) window.findViewById(R.id.camera);
		KrTextView gallery = (KrTextView) window.findViewById(R.id.gallery);
		KrTextView cancel = (KrTextView) window.findViewById(R.id.cancel);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				dissDialog();
			}
		});
		gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
 
				if (ClickUtils.isFastDoubleClick()) {
					return;
				}
				dissDialog();
				pickFromGallery();
			
			}
		});
		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (ClickUtils.isFastDoubleClick()) {
					return;
				}
				dissDialog();
				// Only the camera path requires mounted external storage; the gallery path has no
				// such check.
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					ToastUtils.showMessage(MyInfoActivity.this, getString(R.string.nosdcard),Toast.LENGTH_SHORT);
					return;
				}
				takePhoto(MyInfoActivity.this,1002);
			}
		});

	}
	
	public void dissDialog() {
		if (photoDialog.isShowing()) {
			photoDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// REQUEST_CODE_AREA brings back industry choices, and 1105 brings back the previewed photo
		// to crop.
		switch (requestCode) {
		case REQUEST_CODE_AREA:
			if (resultCode ==Activity.RESULT_OK && data!=null) {
				String str = data.getStringExtra("industry");
				String str2 = data.getStringExtra("industryDesc");
				industryId=str+"";
				if (!TextUtils.isEmpty(str)) {
					// "[]" means no industry was chosen, so the label is cleared.
					if ("[]".equals(str)) {
						industryText.setText("");
					}else {
						industryText.setText(getIndustry(str));
					}
					
					// loginData is reloaded if it is missing; without it the choice is shown but
					// not stored.
					if (loginData==null) {
						loginData = UserManager.getInstance().getUserInfo(true);
						if (loginData==null) {
							return;
						}
					}
					// The focus is written to the local UserBasicData through UserBasicDao,
					// creating that record when absent. It is not put into updateParams.
					if ( loginData.getUserBasicData() == null){
						UserBasicData userBasicData = new UserBasicData();
						UserFocus userFocus  = new  UserFocus();
						userFocus.setId(str);
						userFocus.setStr(str2);
						userBasicData.setFocus(userFocus);
						loginData.setUserBasicData(userBasicData);
						UserBasicDao.saveOrUpdata(userBasicData);
					}else {
						UserBasicData userBasicData =loginData.getUserBasicData();
						UserFocus userFocus  = new  UserFocus();
						userFocus.setId(str);
						userFocus.setStr(str2);
						userBasicData.setFocus(userFocus);
						UserBasicDao.saveOrUpdata(userBasicData);
					}
				}
			}
			break;
		case 1105:
			if (data != null) {
				String str = data.getStringExtra("filepath");
				// The previewed file path is cropped, and cropPicture passes 1001, so the cropped
				// picture reaches the upload branch of onGetPictureEnd.
				if (str != null) {
					outputFile = new File(str);
					cropPicture(Uri.fromFile(outputFile));
				}
			}
			break;
		default:
			break;
		}
	}
	
	private void cropPicture(Uri uri) {
		startCrop(uri, 1001, 1002);
	}
	
	/**
     * 隐藏键盘
     *
     * @param view
     */
    public void hideKeyboard(View view){
        // Nothing to do without a view or before initData has fetched the input manager.
        if(view==null||inputManager==null){
            return;
        }
        // Any failure while hiding the keyboard is swallowed, so onPause always completes.
        try {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }catch (Exception e){

        }

    }
}
