/*
 * Test screen for GameSdkManager. onCreate builds a scrolling column of buttons in code, and
 * onClick maps each button id to one manager call. The first button registers sdkCallback through
 * bindEvent, and a later onIndex with code 0 unlocks the other buttons. Payment and role data come
 * from builder methods that fill fixed values. Every outcome reported to sdkCallback is appended
 * to statusText, and either a successful onRemove or the back key releases the manager.
 */
package app.lifecycle;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.util.device.MidLogger;
import sdk.bridge.GameSdkManager;
import app.webview.event.IndexCallback;
import sdk.data.model.CallbackInfo;
import sdk.data.model.PayInfo;
import sdk.data.model.RoleInfo;
import sdk.data.model.SdkConfig;

public class MainActivity extends Activity implements OnClickListener {
    /**
     * contentLayout holds every button and the status view, stacked vertically inside the scroll
     * view.
     */
    private LinearLayout contentLayout;
    TextView statusText;
    /**
     * Only onIndex with code 0 sets this flag, and the flag gates every button except id 11.
     */
    boolean initialized = false;

    /**
     * Receives results from GameSdkManager after bindEvent. Each handler appends a line to
     * statusText, so the results build up in the scrolling log.
     */
    IndexCallback sdkCallback = new IndexCallback() {

        @Override
        public void onIndex(int code) {
            if (code == 0) {
                initialized = true;
                statusText.append("\n初始化成功");
            } else {
                statusText.append("\n初始化失败");
            }
        }

        @Override
        public void onSelect(int code) {
            if (code == 0) {
                statusText.append("\n注销成功");
            }
        }

        @Override
        public void onChange(int code) {
            if (code == 0) {
                statusText.append("\n支付流程完成");
            } else {
                statusText.append("\n支付失败或者退出支付页面");
            }
        }

        // On code 0 the payload is treated as a CallbackInfo; for any other code only
        // data.toString() is shown.
        @Override
        public void onPick(Object data, int code) {
            if (code == 0) {
                CallbackInfo info = (CallbackInfo) data;
                statusText.append("\n" + info.toString());
            } else {
                statusText.append("\n" + data.toString());
            }
        }

        @Override
        public void onRemove(int code) {
            // The exit code is logged for every result, but only code 0 releases the manager and
            // closes the activity, with release running before finish.
            MidLogger.logError("exitcode:" + code);
            if (code == 0) {
                GameSdkManager.getInstance().release();
                MainActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams fill_parent = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        // Despite its name, wrap_parent fills the width and wraps only the height, which gives
        // full-width buttons.
        LinearLayout.LayoutParams wrap_parent = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setLayoutParams(fill_parent);
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(fill_parent);
        scrollView.addView(contentLayout);
        Button button = new Button(this);
        button.setLayoutParams(wrap_parent);
        button.setText("初始化");
        // onClick switches on the ids 11 to 17. They are assigned out of screen order (16 and 14
        // appear above 13), so any change must match buttons by id, not by position.
        button.setId(11);
        button.setOnClickListener(this);
        contentLayout.addView(button);
        button = new Button(this);
        button.setLayoutParams(wrap_parent);
        button.setText("登 录");
        button.setId(12);
        button.setOnClickListener(this);
        contentLayout.addView(button);

        button = new Button(this);
        button.setLayoutParams(wrap_parent);
        button.setText("角色信息");
        button.setId(16);
        button.setOnClickListener(this);
        contentLayout.addView(button);

        button = new Button(this);
        button.setLayoutParams(wrap_parent);
        button.setText("pay");
        button.setId(14);
        button.setOnClickListener(this);
        contentLayout.addView(button);

        button = new Button(this);
        button.setLayoutParams(wrap_parent);
        button.setText("注 销");
        button.setId(13);
        button.setOnClickListener(this);
        contentLayout.addView(button);

        button = new Button(this);
        button.setLayoutParams(wrap_parent);
        button.setText("切换账号");
        button.setId(17);
        button.setOnClickListener(this);
        contentLayout.addView(button);

        button = new Button(this);
        button.setLayoutParams(wrap_parent);
        button.setText("退 出");
        button.setId(15);
        button.setOnClickListener(this);
        contentLayout.addView(button);

        // statusText is assigned here, before setContentView. sdkCallback can only be registered
        // by a click made after onCreate, so the callbacks find statusText already set.
        statusText = new TextView(this);
        statusText.setTextColor(Color.BLACK);
        statusText.setText("");
        contentLayout.addView(statusText);
        setContentView(scrollView);
    }


    @Override
    public void onBackPressed() {
        // The manager is released before the default back handling, which finishes the activity.
        GameSdkManager.getInstance().release();
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {

        // Any id other than 11 is refused with a toast until initialization has succeeded. Id 11
        // itself is never blocked, so it can be pressed again.
        if (v.getId() != 11) {
            if (!initialized) {
                Toast.makeText(getApplicationContext(), "请先初始化", Toast.LENGTH_LONG).show();
                return;
            }
        }

        switch (v.getId()) {
            case 11:
                SdkConfig sdkConfig = new SdkConfig();
                // The activity itself goes into sdkConfig as the context, and sdkCallback is
                // registered alongside it.
                sdkConfig.setContext(this);
                GameSdkManager.getInstance().bindEvent(sdkConfig, sdkCallback);
                break;
            case 12:
                GameSdkManager.getInstance().reset();
                break;
            case 13:
                GameSdkManager.getInstance().onPageLoad();
                break;
            case 14:
                GameSdkManager.getInstance().handleJsMessage(buildPayOrder());
                break;
            case 15:
                GameSdkManager.getInstance().exit();
                break;
            case 16:
                // Three role records that differ only in infoType are sent in order 0, 1, 2.
                GameSdkManager.getInstance().setPlugin(buildRoleInfoZero());
                GameSdkManager.getInstance().setPlugin(buildRoleInfoOne());
                GameSdkManager.getInstance().setPlugin(buildRoleInfoTwo());
                break;
            case 17:
                GameSdkManager.getInstance().onFinish();
                break;
        }
    }

    /**
     * One PayInfo object is reused: each pay click rewrites its fields instead of creating a new
     * order object.
     */
    PayInfo payOrder = new PayInfo();

    private PayInfo buildPayOrder() {
        payOrder.setCallBackStr("透传字段");
        // The current time in milliseconds becomes the order id, which gives each click a distinct
        // id unless two clicks fall in the same millisecond.
        payOrder.setCpOrderId(String.valueOf(System.currentTimeMillis()));
        payOrder.setProductName("元宝");
        payOrder.setQuantity(1);
        payOrder.setPayType(1);
        payOrder.setProductDesc("黄金右脚");
        payOrder.setMoney(10);
        payOrder.setProductId("A330");
        payOrder.setRoleId("1002");
        payOrder.setRoleName("天行者");
        payOrder.setServerId("1");
        return payOrder;
    }

    /**
     * The three role builders fill identical fields and differ only in the infoType they set (0,
     * 1, 2).
     */
    private RoleInfo buildRoleInfoZero() {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setInfoType(0);
        roleInfo.setServerId("10088");
        roleInfo.setServerName("88");
        roleInfo.setRoleId("1002");
        roleInfo.setRoleName("天行者");
        roleInfo.setProfession("紫荆之巅");
        return roleInfo;
    }

    private RoleInfo buildRoleInfoOne() {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setInfoType(1);
        roleInfo.setServerId("10088");
        roleInfo.setServerName("88");
        roleInfo.setRoleId("1002");
        roleInfo.setRoleName("天行者");
        roleInfo.setProfession("紫荆之巅");
        return roleInfo;
    }

    private RoleInfo buildRoleInfoTwo() {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setInfoType(2);
        roleInfo.setServerId("10088");
        roleInfo.setServerName("88");
        roleInfo.setRoleId("1002");
        roleInfo.setRoleName("天行者");
        roleInfo.setProfession("紫荆之巅");
        return roleInfo;
    }
}
