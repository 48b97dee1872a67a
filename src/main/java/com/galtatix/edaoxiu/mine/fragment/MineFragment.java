/*
 * Builds the "mine" profile tab: it inflates the layout, binds its views, fills the header and the
 * row visibility from stored preferences, wires each row to open an activity, and shows a
 * message-count badge on the message icon. All state is read through SharedPreferencesUtils from
 * three groups: "login_info" holds the login flag, "user_info" holds the nickname, avatar URL and
 * type, and "message_info" holds the message count. initView must run first, because every other
 * method uses the view fields it assigns. onPause sets isPause so that the next onResume re-reads
 * the preferences and redraws the header, the rows and the badge.
 */
package com.galtatix.edaoxiu.mine.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.acceptorder.MessageActivity;
import com.galtatix.edaoxiu.acceptorder.ServiceOrderActivity;
import com.galtatix.edaoxiu.app.ImageLoadActivity;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.enterprise.EnterpriseActivity;
import com.galtatix.edaoxiu.login.LoginActivity;
import com.galtatix.edaoxiu.order.OrderCenterActivity;
import com.galtatix.edaoxiu.print.PrintActivity;
import com.galtatix.edaoxiu.shop.fragment.ShoppingCartActivity;
import com.galtatix.edaoxiu.shop.fragment.ShoppingCollectActivity;
import com.galtatix.edaoxiu.wallet.WalletActivity;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseFragment {
    private ImageView minepic;
    private TextView minename;
    private ImageView appset;
    private LinearLayout ll_service_order;
    private LinearLayout ll_print_order;
    private LinearLayout ll_enp_manger;
    private LinearLayout ll_orcer_center;
    private LinearLayout ll_my_lease;
    private LinearLayout ll_wallet;
    private LinearLayout ll_my_cart;
    private LinearLayout ll_address_manage;
    private LinearLayout ll_office_manage;
    private LinearLayout ll_my_collect;
    private LinearLayout ll_my_Feedback;
    private LinearLayout ll_upgrade_user;
    private LinearLayout ll_upgrade_enterprise;
    private ImageView iv_message;
    /**
     * Placeholder shown in place of the avatar; it is made visible when logged out and hidden
     * whenever an avatar URL is loaded into minepic.
     */
    private ImageView minepicedx;
    private Dialog dialog;
    /**
     * Created in initView and bound to iv_message; onResume updates this same instance instead of
     * creating another badge.
     */
    private Badge badge;
    private boolean isPause;// Fragment是否处于pause状态
    /**
     * Cached copy of the stored login flag, overwritten by both onResume and Displayname; the
     * click handlers do not use it and read the preference directly.
     */
    private boolean login_status;

    @Override
    public View initView() {
        Log.e("ContentValues", "我的的Fragment的UI被初始化了");
        View view = View.inflate(mContext, R.layout.activity_app_mine, null);
        minepic=(ImageView)view.findViewById(R.id.mine_pic);
        minepicedx=(ImageView)view.findViewById(R.id.mine_pic_edx);
        minename=(TextView)view.findViewById(R.id.mine_name);
        iv_message=(ImageView) view.findViewById(R.id.iv_message);
        ll_service_order=(LinearLayout)view.findViewById(R.id.ll_service_order);
        ll_print_order=(LinearLayout)view.findViewById(R.id.ll_print_order);
        appset=(ImageView)view.findViewById(R.id.mine_set);
        ll_orcer_center=(LinearLayout)view.findViewById(R.id.ll_orcer_center);
        ll_wallet=(LinearLayout)view.findViewById(R.id.ll_wallet);
        ll_my_lease=(LinearLayout)view.findViewById(R.id.ll_my_lease);
        ll_my_cart=(LinearLayout)view.findViewById(R.id.ll_my_cart);
        ll_address_manage=(LinearLayout)view.findViewById(R.id.ll_address_manage);
        ll_office_manage=(LinearLayout)view.findViewById(R.id.ll_office_manage);
        ll_my_collect=(LinearLayout)view.findViewById(R.id.ll_my_collect);//我的收藏
        ll_my_Feedback=(LinearLayout)view.findViewById(R.id.ll_my_Feedback);//意见反馈
        ll_upgrade_user=(LinearLayout)view.findViewById(R.id.ll_upgrade_user);//升级为工程师
        ll_upgrade_enterprise=(LinearLayout)view.findViewById(R.id.ll_upgrade_enterprise);
        ll_enp_manger=(LinearLayout)view.findViewById(R.id.ll_enp_manger);

        // These calls must come after all findViewById assignments, because Displayname,
        // Displaytype and inListener dereference the view fields without null checks.
        Displayname();
        Displaytype();
        inListener();

        // The badge count comes from "message_info"/"mess_num" and falls back to 0 when nothing is
        // stored.
        badge= new QBadgeView(mContext);
        badge.bindTarget(iv_message);
        badge.setBadgeNumber(SharedPreferencesUtils.getInt("message_info", "mess_num", 0/*默认值*/));
        badge.setBadgeTextSize(4,true);
        badge.setBadgeGravity(Gravity.END | Gravity.BOTTOM);
        badge.setShowShadow(false);

        return view;
    }

    /**
     * Each click handler reads the login flag from preferences at tap time, so a logout made
     * elsewhere takes effect on the next tap without rebuilding the view. When the flag is false,
     * most handlers show a toast and open LoginActivity. Service order, print order, feedback and
     * enterprise management open their screens with no such check, and "my lease" only shows a
     * toast.
     */
    private void inListener() {
        //服务消息
        iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message screen when logged in; otherwise a toast plus LoginActivity with a plain
                // startActivity, so no result comes back here.
                if(SharedPreferencesUtils.getBoolean("login_info", "login_status",false)){
                    Intent intent = new Intent(mContext, MessageActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(mContext, "您还没有登陆，请登陆", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);

                }

            }
        });

        //设置
        appset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedPreferencesUtils.getBoolean("login_info", "login_status",false)){
                    Intent intent = new Intent(mContext, UserSetActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(mContext, "您已在其它设备登陆，请重新登陆", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);

                }

            }
        });
        //服务单
        ll_service_order.setOnClickListener(new View.OnClickListener() {
            // No login check here; this row is reachable only when Displaytype made it visible,
            // which happens only in the logged-in branch for types 2, 4 and 5.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ServiceOrderActivity.class);
                startActivity(intent);
            }
        });
        //打印订单
        ll_print_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens without a login check; Displaytype shows this row only for a logged-in
                // user whose type is 8.
                Intent intent = new Intent(mContext, PrintActivity.class);
                startActivity(intent);
            }
        });
        //订单中心
        ll_orcer_center .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedPreferencesUtils.getBoolean("login_info", "login_status",false)){
                    Intent intent = new Intent(mContext, OrderCenterActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(mContext, "您已在其它设备登陆，请重新登陆", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);

                }

            }
        });
        //我的租赁
        ll_my_lease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a toast only and never navigates, whether or not the user is logged in.
                Toast.makeText(mContext, "敬请期待", Toast.LENGTH_SHORT).show();
            }
        });
        //我的钱包
        ll_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedPreferencesUtils.getBoolean("login_info", "login_status",false)){
                    Intent intent = new Intent(mContext, WalletActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(mContext, "您已在其它设备登陆，请重新登陆", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);

                }
            }
        });
        //我的购物车
        ll_my_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedPreferencesUtils.getBoolean("login_info", "login_status",false)){
                    Intent intent = new Intent(mContext, ShoppingCartActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(mContext, "您已在其它设备登陆，请重新登陆", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);

                }
            }
        });
        //地址管理
        ll_address_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedPreferencesUtils.getBoolean("login_info", "login_status",false)){
                    Intent intent = new Intent(mContext, AddressManageActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(mContext, "您已在其它设备登陆，请重新登陆", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);

                }

            }
        });
        //办公管理
        ll_office_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedPreferencesUtils.getBoolean("login_info", "login_status",false)){
                    Intent intent = new Intent(mContext, OfficeManageActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(mContext, "您已在其它设备登陆，请重新登陆", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);

                }

            }
        });
        //我的收藏
        ll_my_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedPreferencesUtils.getBoolean("login_info", "login_status",false)){
                    Intent intent = new Intent(mContext, ShoppingCollectActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(mContext, "您已在其它设备登陆，请重新登陆", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);

                }

            }
        });
        //意见反馈
        ll_my_Feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback is the one visible row that opens for logged-out users too.
                Intent intent = new Intent(mContext, FeedBackActivity.class);
                startActivity(intent);
            }
        });
        //升级工程师
        ll_upgrade_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedPreferencesUtils.getBoolean("login_info", "login_status",false)){
                    Intent intent = new Intent(mContext, UpgradeTechnicianActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(mContext, "您已在其它设备登陆，请重新登陆", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);

                }

            }
        });
        //升级为企业
        ll_upgrade_enterprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedPreferencesUtils.getBoolean("login_info", "login_status",false)){
                    Intent intent = new Intent(mContext, UpgradeEnterpriseActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(mContext, "您已在其它设备登陆，请重新登陆", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);

                }
            }
        });
        // Opens enterprise management without a login check; the row is visible only for logged-in
        // types 3 and 5.
        ll_enp_manger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EnterpriseActivity.class);
                startActivity(intent);
            }
        });
    }

    //设置类型
    private void Displaytype() {
        // When logged in, the stored "type" string is parsed and each of the five rows is shown or
        // hidden independently of the others, so one type can show several rows. For example, type
        // "1" shows only the two upgrade rows, and type "3" shows enterprise management and the
        // engineer-upgrade row.
        if (SharedPreferencesUtils.getBoolean("login_info", "login_status",false)) {
            String type = SharedPreferencesUtils.getString("user_info", "type", null);
            // For type "4": the service order row is visible, enterprise management is gone,
            // engineer upgrade is gone, enterprise upgrade is visible and print order is gone.
            if ((Integer.valueOf(type) == 2) || (Integer.valueOf(type) == 4)|| (Integer.valueOf(type) == 5)) {
                ll_service_order.setVisibility(View.VISIBLE);
            } else {
                ll_service_order.setVisibility(View.GONE);
            }
            if ((Integer.valueOf(type) == 3) || (Integer.valueOf(type) == 5) ){
                ll_enp_manger.setVisibility(View.VISIBLE);
            } else {
                ll_enp_manger.setVisibility(View.GONE);
            }
            if ((Integer.valueOf(type) == 1) || (Integer.valueOf(type) == 3)) {
                ll_upgrade_user.setVisibility(View.VISIBLE);
            } else {
                ll_upgrade_user.setVisibility(View.GONE);
            }
            if ((Integer.valueOf(type) == 1) || (Integer.valueOf(type) == 4)) {
                ll_upgrade_enterprise.setVisibility(View.VISIBLE);
            } else {
                ll_upgrade_enterprise.setVisibility(View.GONE);
            }
            // Only type 8 shows print order, and type 8 matches none of the conditions above, so
            // that user sees print order alone among these five rows.
            if ((Integer.valueOf(type) == 8)) {
                ll_print_order.setVisibility(View.VISIBLE);
            } else {
                ll_print_order.setVisibility(View.GONE);
            }
        }else {
            // When logged out, all five rows are hidden and the stored type is never read, so a
            // leftover "type" from an earlier session has no effect.
            ll_service_order.setVisibility(View.GONE);
            ll_enp_manger.setVisibility(View.GONE);
            ll_upgrade_user.setVisibility(View.GONE);
            ll_upgrade_enterprise.setVisibility(View.GONE);
            ll_print_order.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        Log.e("ContentValues", "我的的Fragment的数据被初始化了");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Records that the fragment left the foreground; onResume uses this to decide whether to
        // refresh.
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, even when the refresh block below is skipped.
        login_status = SharedPreferencesUtils.getBoolean("login_info", "login_status",false);
        // The refresh runs only on a resume that follows onPause, for example after returning from
        // LoginActivity or UserSetActivity. The flag is cleared first, so a later resume without
        // an intervening pause does nothing more.
        if (isPause) {
            isPause = false;
            // Writes the nickname and avatar straight away. Displayname below writes them again
            // with its null check and also rebinds the click listeners.
            if(SharedPreferencesUtils.getBoolean("login_info", "login_status",false)){
                minename.setText(SharedPreferencesUtils.getString("user_info", "nickname", null));
                String url = SharedPreferencesUtils.getString("user_info", "head_pic", null);
                minepic.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(mContext).load(url).into(minepic);
                minepicedx.setVisibility(View.GONE);
            }
            // Re-running both display methods makes a login or logout done in another activity
            // visible here: rows, header text, avatar and click targets all follow the current
            // flag.
            Displaytype();
            Displayname();
            // The badge bound in initView is updated each time, so it shows the latest stored
            // count with the same style as in initView.
            badge
                    .setBadgeNumber(SharedPreferencesUtils.getInt("message_info", "mess_num", 0/*默认值*/))
                    .setBadgeTextSize(4,true)
                    .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                    .setShowShadow(false);
        }
    }
    /**
     * Fills the avatar and nickname and points their click listeners at the matching screens. The
     * login flag chooses the path: the profile screens when logged in, LoginActivity otherwise.
     * Since it runs from both initView and onResume, each call replaces the listeners set by the
     * previous call.
     */
    private void Displayname() {
        login_status = SharedPreferencesUtils.getBoolean("login_info", "login_status",false);
        if (login_status){
            final String pic = SharedPreferencesUtils.getString("user_info", "head_pic",null);
            // With a null URL this block is skipped, so minepic keeps its previous image and click
            // listener, and minepicedx keeps its current visibility.
            if(pic!=null){
                minepic.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(mContext).load(pic).into(minepic);
                minepicedx.setVisibility(View.GONE);
                minepic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ImageLoadActivity.class);
                        // The URL captured above is handed to ImageLoadActivity under the "url"
                        // extra; the final local is what lets the anonymous listener read it.
                        intent.putExtra("url", pic);
                        startActivity(intent);
                    }
                });
            }
            // The nickname and its listener are set even when the avatar URL is null, so tapping
            // the name always opens UserInfoActivity when logged in.
            minename.setText(SharedPreferencesUtils.getString("user_info", "nickname",null));
            minename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserInfoActivity.class);
                    startActivity(intent);
                }
            });
        }else {
            // The logged-out path clears the avatar drawable and shows the placeholder. Both the
            // name and the avatar then open LoginActivity through startActivityForResult with
            // request code 189. The header is redrawn by onResume once the fragment returns after
            // a pause.
            minename.setText("未登陆");
            minepic.setImageDrawable(null);
            minepicedx.setVisibility(View.VISIBLE);
            minepic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 189);
                }
            });
            minename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 189);
                }
            });
        }
    }
}
