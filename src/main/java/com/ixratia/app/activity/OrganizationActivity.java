/*
 * Shows an organization's profile as a header view (logo, name, brief) above a ListView of
 * sections. On the first window focus it creates the loading dialog and sends three GET requests
 * (info, investments, members) for the id from the "cid" extra, first clearing three loaded flags
 * that getLoadState reports as done only when all are set again. setMap then reads errorCode and
 * the three response entities and keys each non-empty section by type in entityMap. It fills the
 * header, orders the sections into entityList by the user's arrangement list, and measures the
 * header. getAlphaChange uses those measurements to fade the title bar in and out as the list
 * scrolls.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.app.entity.OrganizationEntity;
import com.android.app.entity.OrganizationInfoEntity;
import com.android.app.entity.OrganizationInvestEntity;
import com.android.app.entity.OrganizationMemberEntity;
import com.ixratia.app.R;
import com.ixratia.app.adapter.OrganizationAdapter;
import com.ixratia.app.base.BaseProfileActivity;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.ImageOptions;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.CircleImageView;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.typeface.KrTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrganizationActivity extends BaseProfileActivity {
   View headerLayout;
   ImageView backIcon, backWhiteIcon;

   private Context context;
   private Handler handler;
   private LoadingDialog loadingDialog;
   private View headerView;
   private ListView listView;
   private OrganizationAdapter adapter;
   String companyId;
   private CircleImageView companyImage;
   private ImageView profileImage;
   private KrTextView nameView;
   private ImageView jianIcon;
   private KrTextView timeView, addressView, tagView, contentView;
   private LinearLayout buttonsLayout;
   /**
    * Set by initHight once data is shown. buttonsTop is the buttons row's y inside the header
    * view, and its difference from headerHeight becomes scrollThreshold.
    */
   private int headerHeight, buttonsTop, buttonsHeight;
   OrganizationInfoEntity infoEntity;
   OrganizationInvestEntity investEntity;
   OrganizationMemberEntity memberEntity;
   String errorMessage;
   /**
    * Cleared after the first focus so the load starts once; later focus gains, such as returning
    * from another screen, do not refetch.
    */
   private boolean firstFocus = true;
   /**
    * Outcome code checked by setMap: 0 builds the page, while -1, -2, 403, 4031 and any other
    * value each take an error branch.
    */
   int errorCode = 0;

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      if (hasFocus) {
         // The dialog is created here rather than in initView, and getCompanyInfo shows it once
         // the network check passes, so a load must not reach that point before this first focus.
         if (firstFocus) {
            if (loadingDialog == null) {
               loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
            }
            firstFocus = false;
            getCompanyInfo(companyId);
         }
      }
   }

   /**
    * Builds the launch intent; the id travels in the "cid" extra that initView reads.
    */
   public static Intent getInstance(Context context, String companyID) {
      Intent intent = new Intent(context, OrganizationActivity.class);
      intent.putExtra("cid", companyID);
      return intent;
   }

   /**
    * The context must be an Activity: it is cast to apply the slide-in transition, so any other
    * Context throws ClassCastException.
    */
   public static void startToOrganizationActivity(Context context, String companyID) {
      context.startActivity(new Intent(context, OrganizationActivity.class).putExtra("cid", companyID));
      ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
   }

   @Override
   protected void onPause() {
      super.onPause();
      // The page name must match the onPageStart call in onResume so the analytics page session is
      // paired.
      MobclickAgent.onPageEnd("机构profile");
      MobclickAgent.onPause(this);
   }

   @Override
   protected void onResume() {
      super.onResume();
      MobclickAgent.onPageStart("机构profile");
      MobclickAgent.onResume(this);
   }

   @Override
   protected void onDestroy() {
      // The dialog only exists after the first focus, so it may still be null if the screen closes
      // earlier.
      if (loadingDialog != null) {
         loadingDialog.clearView();
      }
      super.onDestroy();
   }

   @Override
   public void onClick(View v) {
      // Taps that isFastDoubleClick reports as too close together are ignored, so back or share
      // does not fire twice.
      if (!ClickUtils.isFastDoubleClick()) {
         switch (v.getId()) {
            case R.id.company_header_back:
               finish();
               overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
               break;
            case R.id.company_header_share:
            case R.id.company_header_share_w:
               // Share waits for loaded info: until a successful response sets infoEntity with a
               // base entry, the tap does nothing. The base entry supplies the name, logo and
               // brief.
               if (infoEntity != null && infoEntity.getData() != null) {
                  if (infoEntity.getData().getBase() != null) shareProfile(infoEntity.getData().getBase().getName(), companyId, 1, infoEntity.getData().getBase().getLogo(), infoEntity.getData().getBase().getBrief());
               }
               break;
            default:
               break;
         }
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // The layout is set before super.onCreate so its views exist for anything the base class
      // does during creation.
      setContentView(R.layout.company_activity);
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Replaces the stored intent so later getIntent calls see the new extras; companyId itself
      // is read only in initView.
      setIntent(intent);
   }

   @Override
   public void initView() {
      context = this;
      handler = new Handler();
      companyId = getIntent().getStringExtra("cid");
      // A missing or empty id shows a toast and closes the screen, since every request URL is
      // built from it.
      if (TextUtils.isEmpty(companyId)) {
         ToastUtils.showMessage(context, "数据异常");
         finish();
      }
      listView = (ListView) findViewById(R.id.company_lv);
      listView.setDividerHeight(0);
      headerLayout = findViewById(R.id.header_rl);
      backIcon = (ImageView) findViewById(R.id.company_header_back);
      backWhiteIcon = (ImageView) findViewById(R.id.company_header_back_w);

      headerView = ViewUtils.inflate(R.layout.company_profile_header_view);
      buttonsLayout = (LinearLayout) headerView.findViewById(R.id.company_bt_ll);
      profileImage = (ImageView) headerView.findViewById(R.id.company_profile_img);
      companyImage = (CircleImageView) headerView.findViewById(R.id.company_img);
      companyImage.setImageResource(R.drawable.icon_company);
      nameView = (KrTextView) headerView.findViewById(R.id.company_name);
      jianIcon = (ImageView) headerView.findViewById(R.id.company_jian);
      timeView = (KrTextView) headerView.findViewById(R.id.company_time);
      addressView = (KrTextView) headerView.findViewById(R.id.company_address);
      tagView = (KrTextView) headerView.findViewById(R.id.company_tag);
      contentView = (KrTextView) headerView.findViewById(R.id.company_content);
      // Stays hidden unless setHeadView finds a "fundInfo" entry whose top flag is 1.
      jianIcon.setVisibility(View.GONE);

      // Starts with the dark back icon opaque and the white one transparent; getAlphaChange
      // cross-fades the two as the list scrolls.
      backIcon.setAlpha((float) 1);
      backWhiteIcon.setAlpha((float) 0);

      reloadLayout = (LinearLayout) findViewById(R.id.reload_ll);
      reloadLayout.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            if (!ClickUtils.isFastDoubleClick()) {
               reloadLayout.setVisibility(View.GONE);
               // Retry hides the retry layout and reruns the full three-request load.
               getCompanyInfo(companyId);
            }
         }
      });
   }

   @Override
   public void initListener() {
      // Scroll events go to ScrollListener, which is given this activity.
      listView.setOnScrollListener(new ScrollListener(this));
      backIcon.setOnClickListener(this);
   }

   /**
    * Must run after the header view has been filled with data; setMap calls it after setHeadView
    * and setListData. Example: buttons at y 400 under a 150 px bar give scrollThreshold 250, the
    * scroll at which the buttons row reaches the bar's bottom edge.
    */
   public void initHight() {
      headerHeight = headerLayout.getHeight();
      buttonsTop = (int) buttonsLayout.getY();
      buttonsHeight = buttonsLayout.getHeight();
      scrollThreshold = buttonsTop - headerHeight;
   }

   @Override
   public void initData() {
      // The adapter is given entityList itself, which setListData fills before calling
      // replaceList.
      adapter = new OrganizationAdapter(entityList, context);
      adapter.setId(companyId);
      adapter.setmActivity(OrganizationActivity.this);
      // The header is added before setAdapter, since older ListView versions reject addHeaderView
      // once an adapter is set.
      listView.addHeaderView(headerView);
      listView.setAdapter(adapter);
      profileImage.setVisibility(View.GONE);
   }

   /**
    * Returns the header's scroll offset in pixels, or -1 once the header at position 0 has
    * scrolled out of view. Example: a header top of -120 gives 120; position is 0 in that branch,
    * so the multiplication adds nothing.
    */
   public int getScrollY() {
      int scrollY = 0;
      int top = 0;
      // 判断数字是否为0，0代表第一个Item
      int position = listView.getFirstVisiblePosition();

      if (position != 0) {
         return -1;
      } else {
         top = -headerView.getTop();
         scrollY = top + position * headerView.getHeight();
      }
      return scrollY;

   }

   /**
    * Read by getAlphaChange: when false, the fade logic applies even below scrollThreshold.
    */
   boolean isTopVisible = true;
   private int scrollThreshold;

   /**
    * 通过scroll的滑动状态和滑动距离，改变返回按钮的透明度
    *
    * @param scrollY
    */
   public void getAlphaChange(int scrollY) {
      if (scrollY == 0) {
         backIcon.setAlpha((float) 0);
         backWhiteIcon.setAlpha((float) 1);
         // Relies on the bar having a background; setHeadView gives it a white drawable whose
         // alpha is varied here.
         headerLayout.getBackground().setAlpha(0);
      } else {
         // With scrollThreshold 250 and buttonsHeight 100: scrollY 300 gives rate 0.5, so both
         // icons sit at half alpha and the bar background at 127. scrollY 360 passes 350 and makes
         // the bar opaque. scrollY 200 while the header is visible keeps the bar transparent.
         if (scrollY >= scrollThreshold || !isTopVisible) {
            if (scrollY - scrollThreshold > buttonsHeight) {
               backIcon.setAlpha((float) 1);
               backWhiteIcon.setAlpha((float) 0);
               headerLayout.getBackground().setAlpha(255);
            } else {
               float rate = (float) (scrollY - scrollThreshold) / buttonsHeight;
               // A negative rate, from a scrollY below the threshold while isTopVisible is false,
               // leaves the current alphas unchanged.
               if (rate > 1 || rate < 0) return;
               int alpha = (int) (255 * (1 - rate));
               backIcon.setAlpha(rate);
               backWhiteIcon.setAlpha((float) 1 - rate);
               headerLayout.getBackground().setAlpha((int) (255 * rate));
            }
         } else {
            backIcon.setAlpha((float) 0);
            backWhiteIcon.setAlpha((float) 1);
            headerLayout.getBackground().setAlpha(0);
         }
      }

   }

   public void getCompanyInfo(String id) {
      // Without a network connection only the retry layout is shown; no dialog or request is
      // started.
      if (!netStates()) {
         reloadLayout.setVisibility(View.VISIBLE);
         return;
      }
      // Skipped while finishing, for example after initView closed the screen for a missing id, so
      // no dialog is shown on a closing window.
      if (!isFinishing()) {
         loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
         // All three flags are cleared before the requests go out, so getLoadState stays false
         // until each flag is set again.
         basicLoaded = false;
         investLoaded = false;
         memberLoaded = false;
         // Three requests are issued back to back, each URL template filled with companyId and
         // each reply sent to its own callback holding this activity.
         HttpUtils.httpGet(String.format(ApiUrls.MemberApi.ORGANIZATION_INFO, companyId), new CompanyInfoCallback2(OrganizationActivity.this));
         HttpUtils.httpGet(String.format(ApiUrls.MemberApi.ORGANIZATION_INVEST, companyId), new InvestInfoCallback(OrganizationActivity.this));
         HttpUtils.httpGet(String.format(ApiUrls.MemberApi.ORGANIZATION_MEMBER, companyId), new MemberInfoCallback(OrganizationActivity.this));
      }
   }

   boolean basicLoaded = false;
   boolean investLoaded = false;
   boolean memberLoaded = false;

   /**
    * True only when the info, invest and member loads have all been flagged since the last
    * getCompanyInfo.
    */
   public boolean getLoadState() {
      return basicLoaded && investLoaded && memberLoaded;
   }

   /**
    * entityList is the adapter's backing list in arrangement order. entityMap holds at most one
    * entry per section type, so a later put for the same type replaces the earlier one.
    */
   private List<OrganizationEntity> entityList = new ArrayList<OrganizationEntity>();
   private Map<String, OrganizationEntity> entityMap = new HashMap<String, OrganizationEntity>();

   public void setMap() {
      // 对返回的数据进行适当的封装
      loadingDialog.dismiss();
      if (errorCode == -2) {
         showTopMsg(getResources().getString(R.string.request_timeout));
         reloadLayout.setVisibility(View.VISIBLE);
         return;
      } else if (errorCode == 403) {
         ChooseLoginActivity.startChooseActivity(this, true);
         overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
         reloadLayout.setVisibility(View.VISIBLE);
         return;
      } else if (errorCode == 4031) {
         PerfectInfoActivity.startToPerfectInfoActivity(this);
         overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
         reloadLayout.setVisibility(View.VISIBLE);
         return;
      } else if (errorCode != 0 && errorCode != -1) {
         showTopMsg(errorMessage);
         reloadLayout.setVisibility(View.VISIBLE);
         return;
      } else if (errorCode == -1) {
         showTopMsg(getResources().getString(R.string.service_error));
         reloadLayout.setVisibility(View.VISIBLE);
         return;
      } else {
         // Success path: each section is added only when its data is present and non-empty, keyed
         // by type for setHeadView and setListData.
         if (infoEntity != null && infoEntity.getData() != null) {
            if (infoEntity.getData().getBase() != null) {
               OrganizationEntity entity = new OrganizationEntity();
               entity.setType("header");
               entity.setBase(infoEntity.getData().getBase());
               entityMap.put(entity.getType(), entity);
            }
            if (!TextUtils.isEmpty(infoEntity.getData().getIntro())) {
               OrganizationEntity entity = new OrganizationEntity();
               entity.setType("intro");
               entity.setIntro(infoEntity.getData().getIntro());
               entityMap.put(entity.getType(), entity);
            }
            // Contact requires address, city and phone all to be non-empty; one blank field drops
            // the whole section.
            if (infoEntity.getData().getContact() != null && !TextUtils.isEmpty(infoEntity.getData().getContact().getAddress()) && !TextUtils.isEmpty(infoEntity.getData().getContact().getCity()) && !TextUtils.isEmpty(infoEntity.getData().getContact().getPhone())) {
               OrganizationEntity entity = new OrganizationEntity();
               entity.setType("contact");
               entity.setContact(infoEntity.getData().getContact());
               entityMap.put(entity.getType(), entity);
            }

         }

         if (investEntity != null && investEntity.getData() != null && investEntity.getData().getData() != null && investEntity.getData().getData().size() != 0) {
            OrganizationEntity entity = new OrganizationEntity();
            entity.setType("invest");
            entity.setInvest(investEntity.getData());
            entityMap.put(entity.getType(), entity);
         }

         if (memberEntity != null && memberEntity.getData() != null) {
            if (memberEntity.getData().getOnJobMember() != null && memberEntity.getData().getOnJobMember().getData() != null && memberEntity.getData().getOnJobMember().getData().size() != 0) {
               OrganizationEntity entity = new OrganizationEntity();
               entity.setType("onJobMember");
               entity.setOnJobMember(memberEntity.getData().getOnJobMember());
               entityMap.put(entity.getType(), entity);
            }
            if (memberEntity.getData().getResignedMember() != null && memberEntity.getData().getResignedMember().getData() != null && memberEntity.getData().getResignedMember().getData().size() != 0) {
               OrganizationEntity entity = new OrganizationEntity();
               entity.setType("resignedMember");
               entity.setResignedMember(memberEntity.getData().getResignedMember());
               entityMap.put(entity.getType(), entity);
            }
         }

         // With no section at all, only a toast is shown and the header and list are left
         // untouched.
         if (entityMap.size() == 0) {
            ToastUtils.showMessage(context, getResources().getString(R.string.service_error));
            return;
         }
         // initHight runs last, after the header and list have been given data.
         setHeadView();
         setListData();
         initHight();
         showHeadBT();
      }

   }

   public void showHeadBT() {
   }

   public void setHeadView() {

      // A white drawable replaces the layout's background, and getAlphaChange varies its alpha.
      headerLayout.setBackgroundResource(R.drawable.white);
      OrganizationEntity entity = entityMap.get("header");
      if (entity != null) {
         // The logo loads through Universal Image Loader with the shared logo options, replacing
         // the default company icon set in initView.
         ImageLoader.getInstance().displayImage(entity.getBase().getLogo(), companyImage, ImageOptions.logoOptions);

         nameView.setText(entity.getBase().getName());
         timeView.setVisibility(View.GONE);
         ViewUtils.setTextViewGONE(addressView, "");
         ViewUtils.setTextViewGONE(tagView, "");
         ViewUtils.setTextViewGONE(contentView, entity.getBase().getBrief());
         Drawable drawable;
         if (entity.getBase().getFollowed() == 1) {
            drawable = context.getResources().getDrawable(R.drawable.financing_button_icon_following_w);
         } else {
            drawable = context.getResources().getDrawable(R.drawable.financing_button_icon_follow_w);
         }
         drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

      }
      OrganizationEntity entity2 = entityMap.get("fundInfo");
      if (entity2 != null) {
         if (entity2.getBase().getTop() == 1) {
            jianIcon.setVisibility(View.VISIBLE);
         } else {
            jianIcon.setVisibility(View.GONE);
         }
      }
   }

   public void setListData() {
      int orientation = 0;
      // Section order comes from the user's arrangement list in UserManager. Each of the five
      // known types is appended when it is present in entityMap; a "header" entry or any unknown
      // type adds nothing, since the header view already shows the base info.
      for (int i = 0; i < UserManager.getInstance().initOrganArrageList().size(); i++) {
         orientation = i;
         String tag = UserManager.getInstance().organArrangeList.get(orientation).getType();

         if ("intro".equals(tag)) {
            if (entityMap.get(tag) != null) {
               entityList.add(entityMap.get(tag));
            }
         }

         if ("invest".equals(tag)) {
            if (entityMap.get(tag) != null) {
               entityList.add(entityMap.get(tag));
            }
         }
         if ("onJobMember".equals(tag)) {
            if (entityMap.get(tag) != null) {
               entityList.add(entityMap.get(tag));
            }
         }
         if ("resignedMember".equals(tag)) {
            if (entityMap.get(tag) != null) {
               entityList.add(entityMap.get(tag));
            }
         }
         if ("contact".equals(tag)) {
            if (entityMap.get(tag) != null) {
               entityList.add(entityMap.get(tag));
            }
         }
      }
      // replaceList receives the same list object the adapter was built with.
      adapter.replaceList(entityList);
   }

}
