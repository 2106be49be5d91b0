package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.aiAssistant.AiAssistantGroupChatActivity;
import cn.belrafen.cinema.activity.aiAssistant.AiAssistantGroupChatFriendActivity;
import cn.belrafen.cinema.activity.aiAssistant.AiAssistantGroupChatInformationActivity;
import cn.belrafen.cinema.activity.aiAssistant.AiAssistantGroupChatKickOutActivity;
import cn.belrafen.cinema.activity.aiAssistant.AiAssistantGroupListActivity;
import cn.belrafen.cinema.entity.aiassistant.GroupChatUserEntity;

/**
 * The group's members: the owner of a chat opens its information, invites a friend (a
 * mutual follow) and then removes them again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupChatMembersTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static void tap(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    /** Taps the grid cell of the information page whose operate_type is the one given (1 invite, 2 remove). */
    private static void tapTile(Activity info, int operateType) {
        RecyclerView grid = info.findViewById(R.id.tv_group_list);
        List<?> data = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            Integer type = ((GroupChatUserEntity) data.get(i)).getOperate_type();
            if (type != null && type == operateType) {
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + operateType + " in " + data.size());
    }

    /** Taps the row of the list whose name is the one given. */
    private static void tapRow(Activity page, String name) {
        RecyclerView list = page.findViewById(R.id.activity_ai_assistant_chat_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.item_follow_list_name);
            if (shown != null && name.contentEquals(shown.getText())) {
                list.getChildAt(i).findViewById(R.id.item_layout).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + StartTest.texts(page));
    }

    private static List<String> members(Activity info) {
        RecyclerView grid = info.findViewById(R.id.tv_group_list);
        List<String> names = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
            GroupChatUserEntity member = (GroupChatUserEntity) o;
            if (member.getOperate_type() == null || member.getOperate_type() == 0) {
                names.add(String.valueOf(member.getUser_id()));
            }
        }
        return names;
    }

    @Test
    public void theOwnerInvitesAFriendAndRemovesThem() throws Exception {
        StartTest.signIn(StartTest.backend, "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiAssistantGroupListActivity.class);
        Activity page = StartTest.runUntilIdle(Robolectric.buildActivity(AiAssistantGroupListActivity.class, intent).setup().get());
        RecyclerView list = page.findViewById(R.id.activity_ai_assistant_group_list_listview);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ai_assistant_group_list_type_big_btn_entrance).performClick();
        Activity chat = StartTest.runUntilIdle(page);
        assertEquals(AiAssistantGroupChatActivity.class, chat.getClass());
        tap(R.id.iv_close_dialog);
        StartTest.runUntilIdle(chat);
        tap(R.id.tv_confirm_create);
        StartTest.runUntilIdle(chat);

        chat.findViewById(R.id.img_right).performClick();
        Activity info = StartTest.runUntilIdle(chat);
        assertEquals(AiAssistantGroupChatInformationActivity.class, info.getClass());
        assertTrue(members(info).toString(), members(info).contains("10001") && !members(info).contains("10002"));

        tapTile(info, 1);
        Activity invite = StartTest.runUntilIdle(info);
        assertEquals(AiAssistantGroupChatFriendActivity.class, invite.getClass());
        tapRow(invite, "夜航人");
        invite.findViewById(R.id.tv_complete).performClick();
        StartTest.runUntilIdle(invite);
        invite.findViewById(R.id.left_button).performClick();
        StartTest.runUntilIdle(info);
        assertTrue(members(info).toString(), members(info).contains("10002"));

        tapTile(info, 2);
        Activity kick = StartTest.runUntilIdle(info);
        assertEquals(AiAssistantGroupChatKickOutActivity.class, kick.getClass());
        tapRow(kick, "夜航人");
        kick.findViewById(R.id.tv_complete).performClick();
        StartTest.runUntilIdle(kick);
        StartTest.runUntilIdle(info);
        StartTest.show(info, "group-members.png");
        assertTrue(members(info).toString(), members(info).contains("10001") && !members(info).contains("10002"));
    }
}
