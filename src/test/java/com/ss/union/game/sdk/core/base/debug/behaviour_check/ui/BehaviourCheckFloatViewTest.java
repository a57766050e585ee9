/*
 * Drives the behaviour-check float view over a test game activity. The tests cover the log list
 * following the store, the detail dialog and its events, the details list of game and SDK
 * settings, and the plain name adapter. setUp shows the view through FloatViewManager and takes it
 * as the decor's last child. The panel at child 1 holds the log list as its child 0 and the params
 * list as its child 3.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.ui.floatview.FloatViewBuilder;
import com.ss.union.game.sdk.common.ui.floatview.FloatViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.behaviour.regular.RegularConfig;
import app.behaviour.store.BehaviourStoreProvider;
import app.behaviour.store.contract.IBehaviourStore;
import app.behaviour.store.error.BehaviourError;
import app.behaviour.store.error.BehaviourItem;
import sdk.game.lib.core.base.common.utils.ResUtils;
import testing.TestGame;

@RunWith(RobolectricTestRunner.class)
public class BehaviourCheckFloatViewTest {

    private Activity activity;
    private BehaviourCheckFloatView floatView;
    private IBehaviourStore store;

    @Before
    public void setUp() {
        TestGame.attach();
        TestGame.goodGame();
        RegularConfig.refresh();
        store = BehaviourStoreProvider.getStore();
        activity = TestGame.activity();
        FloatViewManager.getInstance().show(new FloatViewBuilder(activity, BehaviourCheckFloatView.class));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The float view is expected to be the last child added to the decor.
        floatView = (BehaviourCheckFloatView) decor.getChildAt(decor.getChildCount() - 1);
    }

    @Test
    public void theLogFollowsTheStore() throws Exception {
        // Opening the log tab reports one detection event.
        TestGame.withText(floatView, "检测").performClick();
        assertEquals(1, TestGame.events("v_sdk_detectiontool").size());
        ExpandableListView list = (ExpandableListView) ((ViewGroup) floatView.getChildAt(1)).getChildAt(0);
        LogListAdapter adapter = (LogListAdapter) list.getExpandableListAdapter();
        // Before anything is added, each starting store item is one group.
        int intro = adapter.getGroupCount();
        assertEquals(store.getErrors().size(), intro);

        BehaviourError appId = BehaviourError.InitErrors.paramInit("2001001");
        store.addError(appId);
        store.addErrorDetail(BehaviourError.AdErrors.apiAd("402", "no watch ad", "", ""));
        // The adapter follows the store, so each added item adds a group without any refresh call.
        assertEquals(intro + 2, adapter.getGroupCount());
        View row = adapter.getGroupView(intro, false, null, list);
        assertNotNull(TestGame.withText(row, "业务模块：初始化"));
        // Init errors show the lg_bc_init icon and ad errors show lg_bc_ad. assertIcon compares
        // resource ids.
        assertIcon("lg_bc_init", (ImageView) row.findViewById(ResUtils.getId("lg_bc_module_type_iv")));
        assertIcon("lg_bc_ad", (ImageView) adapter.getGroupView(intro + 1, false, null, list)
                .findViewById(ResUtils.getId("lg_bc_module_type_iv")));
        // Starting items have no children, while each added error has one detail row.
        assertEquals(0, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(intro));

        View detail = adapter.getChildView(intro, 0, true, null, list);
        // An ERROR row reads as a 报错 line with 错误 and the code. A WARNING row reads as a 警告 line,
        // for example 3002001, which apiAd gives for 402.
        assertNotNull(TestGame.withText(detail, "报错：参数错误 - 错误2001001"));
        assertNotNull(TestGame.withText(detail, "原因：未配置lg_app_id"));
        assertNotNull(TestGame.withText(adapter.getChildView(intro + 1, 0, true, null, list), "警告：接口错误 - 警告3002001"));
        // Clicking a detail row opens the BCLogDetailFragment dialog.
        detail.performClick();
        activity.getFragmentManager().executePendingTransactions();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("BCLogDetailFragment"));

        // Removing one added item and dismissing the other brings the count back to intro.
        store.removeError(store.getErrors().get(intro).id);
        store.dismissError(store.getErrors().get(intro).id);
        assertEquals(intro, adapter.getGroupCount());
        // 清空 clears the store, and the list then matches the refilled store.
        TestGame.withText(floatView, "清空").performClick();
        assertEquals(store.getErrors().size(), adapter.getGroupCount());
    }

    @Test
    public void theDetailScreenShowsTheErrorItsDocAndIgnoresAWarning() throws Exception {
        BehaviourError channel = BehaviourError.InitErrors.paramInit("2001004");
        // addErrorDetail adds a WARNING item, which becomes the last one in the store.
        store.addErrorDetail(channel);
        BehaviourItem item = store.getErrors().get(store.getErrors().size() - 1);
        BCLogDetailFragment.show(channel, item.id, item.level);
        activity.getFragmentManager().executePendingTransactions();
        View screen = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("BCLogDetailFragment")).getView();
        assertNotNull(TestGame.withText(screen, "类型：参数错误"));
        assertNotNull(TestGame.withText(screen, "错误码：2001004"));
        assertNotNull(TestGame.withText(screen, "原因：" + channel.detail));
        assertNotNull(TestGame.withText(screen, "解决方案：请将lg_app_channel设置为vapp"));
        // Opening the detail reports a detail_show event with the code and type of the error.
        assertEquals("{detection_err_business=初始化, detection_err_code=2001004, detection_err_detail_show=com.ss.union.game.sdk, detection_err_type=2}",
                TestGame.events("v_sdk_detectiontool").get(0));

        // The doc button opens the error's doc link with ACTION_VIEW and reports a guide-click
        // event.
        TestGame.withText(screen, "查看文档").performClick();
        Intent doc = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, doc.getAction());
        assertEquals(channel.doc, doc.getDataString());
        assertEquals("{detection_err_business=初始化, detection_err_code=2001004, detection_err_type=2, detection_guide_url_click=com.ss.union.game.sdk}",
                TestGame.events("v_sdk_detectiontool").get(1));

        // The ignore button removes the item from the store.
        TestGame.withText(screen, "忽略").performClick();
        assertEquals(-1, store.getErrors().indexOf(item));
        // For this ERROR item neither the ignore nor the doc button is shown.
        BCLogDetailFragment.show(BehaviourError.InitErrors.paramInit("2001008"), "x", BehaviourItem.Level.ERROR);
        activity.getFragmentManager().executePendingTransactions();
        View error = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("BCLogDetailFragment")).getView();
        assertNull(TestGame.withText(error, "忽略"));
        assertNull(TestGame.withText(error, "查看文档"));
    }

    @Test
    public void openDetailsListsTheGameAndSdkInfo() {
        // Set before opening the details, so the channel row reads other.
        TestGame.meta("lg_app_channel", "other");
        TestGame.withText(floatView, "打开详情").performClick();
        ExpandableListView params = (ExpandableListView) ((ViewGroup) floatView.getChildAt(1)).getChildAt(3);
        SdkParamsListAdapter adapter = (SdkParamsListAdapter) params.getExpandableListAdapter();
        String shown = "";
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            View row = adapter.getGroupView(i, false, null, params);
            // Joins each row as key=value; so that each expected pair can be found with contains.
            shown += text(row, "lg_bg_sdk_param_key") + "=" + text(row, "lg_bg_sdk_param_value") + ";";
        }
        // A group's child row repeats the group's own value.
        assertEquals(text(adapter.getGroupView(0, false, null, params), "lg_bg_sdk_param_value"),
                text(adapter.getChildView(0, 0, true, null, params), "lg_bg_sdk_param_value"));
        for (String expected : Arrays.asList("游戏名称=SDK演示游戏;", "游戏包名=com.ss.union.game.sdk;", "渠道=other;",
                "SDK版本=1.4.5.1;", "归一化id=10001_88;", "深度转化id=88;", "Server环境=线上环境;",
                "运行环境=真机环境;", "移动appId=未设置;", "电信appSecret=未设置;", "账号组件=已接入")) {
            assertEquals(shown, true, shown.contains(expected));
        }
    }

    @Test
    public void stringListAdapterListsItsNames() {
        StringListAdapter adapter = new StringListAdapter(Arrays.asList("初始化", "广告"));
        // addName appends after the constructor's names, giving three groups with no children.
        adapter.addName("支付");
        assertEquals(3, adapter.getGroupCount());
        assertEquals(0, adapter.getChildrenCount(0));
        assertEquals("支付", text(adapter.getGroupView(2, false, null, new ExpandableListView(activity)), "lg_bg_logs_item_module"));
    }

    /**
     * Reads the text of the TextView whose id is found by name through ResUtils.
     */
    private static String text(View row, String id) {
        return String.valueOf(((TextView) row.findViewById(ResUtils.getId(id))).getText());
    }

    /**
     * Compares the resource id the drawable was created from with the id of the named drawable.
     */
    private static void assertIcon(String name, ImageView icon) {
        assertEquals(ResUtils.getDrawable(name), shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
