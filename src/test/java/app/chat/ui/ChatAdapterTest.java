/*
 * Tests FileUtils and ChatAdapter together. Messages saved to a per-id text file under the
 * package's cache folder load back into ChatAdapter rows that show either the received half or the
 * sent half, and a long press on a message offers to copy it. Loading keeps the latest thirty
 * messages and rewrites a file of one megabyte or more down to those thirty. Apk file names are
 * built from the package name, the version code and the last segment of the URL.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sdk.bridge.SdkSession.button;
import static sdk.bridge.SdkSession.idle;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.network.model.AppInfo;
import app.network.model.ChatMessage;
import app.sdk.login.core.util.FileUtils;

/** The support chat: its log kept on the sd card, shown as bubbles. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ChatAdapterTest {

    @Before
    public void mountSdCard() {
        // Each test starts with external storage reported as mounted, because every file path
        // below lives under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void savedChatLogIsShownAsBubblesAndCopiedOnLongPress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = FileUtils.getPackageFilePath("7", activity);
        File cache = new File(Environment.getExternalStorageDirectory(), "xxwan/cache");
        // The id 7 becomes the file name 7.txt, inside a folder named after the package under
        // xxwan/cache.
        assertEquals(new File(cache, activity.getPackageName() + "/7.txt").getPath(), path);
        List<ChatMessage> log = new ArrayList<>();
        // The first argument picks the side: 0 shows as a received row and 1 as a sent row. The
        // last argument is the state, and 4 on the sent message is the one the warning-mark check
        // below expects.
        log.add(new ChatMessage(0, "客服小敏", "03-05-14:07", "您好，请问有什么可以帮您？", 3));
        log.add(new ChatMessage(1, "player1", "", "充值没有到账", 4));
        FileUtils.saveMessages(log, path);

        ListView list = new ListView(activity);
        list.setAdapter(new ChatAdapter(activity, FileUtils.loadMessages(7, path, activity)));
        activity.setContentView(list);
        // Runs the main looper so the ListView lays out its rows before getChildAt reads them.
        idle();
        ChatAdapter.ChatItemView received = (ChatAdapter.ChatItemView) list.getChildAt(0);
        ChatAdapter.ChatItemView sent = (ChatAdapter.ChatItemView) list.getChildAt(1);
        assertEquals(View.GONE, received.toLayout.getVisibility());
        assertEquals("您好，请问有什么可以帮您？", received.fromMessageText.getText().toString());
        assertEquals("客服小敏", received.fromNameText.getText().toString());
        assertEquals("03-05-14:07", received.fromTimeText.getText().toString());
        assertTrue(received.fromBubble.getBackground() instanceof NinePatchDrawable);
        assertEquals(View.GONE, sent.fromLayout.getVisibility());
        assertEquals("充值没有到账", sent.toMessageText.getText().toString());
        // The sent message was saved with an empty time, so its time line is hidden instead of
        // being shown blank.
        assertEquals(View.GONE, sent.toTimeText.getVisibility());
        assertTrue(sent.toBubble.getBackground() instanceof NinePatchDrawable);
        // A message that was not sent carries the warning mark.
        assertEquals(View.VISIBLE, sent.warningIcon.getVisibility());
        assertEquals(16, ((BitmapDrawable) sent.warningIcon.getBackground()).getBitmap().getWidth());

        // A long press on the message text opens a dialog whose 复制消息 button puts that text on the
        // clipboard.
        sent.toMessageText.performLongClick();
        Dialog copy = ShadowDialog.getLatestDialog();
        assertTrue(copy.isShowing());
        button(copy, "复制消息").performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("充值没有到账", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void loadingKeepsTheLatestThirtyAndShrinksALogOfAMegabyte() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = FileUtils.getPackageFilePath("8", activity);
        List<ChatMessage> log = new ArrayList<>();
        // Each message holds its index followed by 10600 filler characters, about 371000
        // characters over the 35 messages. The assert below checks that the saved file reaches
        // 1048576 bytes, the size at which loading shrinks it.
        String filler = "很".repeat(10600);
        for (int i = 0; i < 35; i++) {
            log.add(new ChatMessage(i % 2, "player1", "03-05-14:07", i + filler, 3));
        }
        FileUtils.saveMessages(log, path);
        assertTrue(new File(path).length() >= 1024 * 1024);

        List<ChatMessage> loaded = FileUtils.loadMessages(8, path, activity);
        assertEquals(30, loaded.size());
        // Of the 35 messages, indices 0 to 4 are dropped. Index 5 comes first and 34 last, so the
        // saved order is kept.
        assertEquals("5" + filler, loaded.get(0).getContent().toString());
        assertEquals("34" + filler, loaded.get(29).getContent().toString());
        // The oversized file was replaced by those thirty.
        assertTrue(new File(path).length() < 1024 * 1024);
        // A second load reads the rewritten file and still gives thirty messages, with nothing
        // further dropped.
        assertEquals(30, FileUtils.loadMessages(8, path, activity).size());
    }

    @Test
    public void downloadedApkFilesAreNamedAfterTheirUrl() {
        // getPackageApkFile uses only the last path segment of the URL. getApkFile prefixes that
        // segment with the package name and version code, joined by underscores.
        File packageDir = new File(FileUtils.getRootDir(), "com.example.game");
        assertEquals(new File(packageDir, "game-1.2.apk"),
                FileUtils.getPackageApkFile("com.example.game", "http://dl.example.com/files/game-1.2.apk"));
        AppInfo app = new AppInfo();
        app.packageName = "com.example.game";
        app.versionCode = 12;
        assertEquals(new File(packageDir, "com.example.game_12_game-1.2.apk"),
                FileUtils.getApkFile(app, "http://dl.example.com/files/game-1.2.apk"));
        // A last segment without .apk gets the extension added, so latest becomes
        // com.example.game_12_latest.apk.
        assertEquals(new File(packageDir, "com.example.game_12_latest.apk"),
                FileUtils.getApkFile(app, "http://dl.example.com/files/latest"));
    }
}
