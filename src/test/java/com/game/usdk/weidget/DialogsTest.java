/*
 * Robolectric tests for the SDK's notice and web-view dialogs, which find views by resource name
 * through TestSupport.view. The notice test runs once per dismiss button and changes whether the
 * texts are set before or after show, so both orders must update the views. The web dialog test
 * walks ShadowWebView history to check that Back first navigates back and only then closes the
 * dialog and destroys the web view.
 */
package com.game.usdk.weidget;

import static com.game.usdk.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.game.usdk.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Built per test, since JUnit creates a new instance for each test method.
     */
    private final Activity activity = TestSupport.activity();

    @Test
    public void noticeShowsTitleAndMessageAndCloseOrOkDismissIt() {
        for (String button : new String[]{"img_dialog_close", "btn_dialog_ok"}) {
            GameUSDKNoticeDialog notice = new GameUSDKNoticeDialog(activity);
            // The texts are set after show for OK, before it for close.
            boolean setBeforeShow = button.equals("img_dialog_close");
            if (!setBeforeShow) {
                notice.show();
            }
            notice.setTitle("停服公告");
            notice.setMsg("今晚维护");
            if (setBeforeShow) {
                notice.show();
            }
            assertEquals("停服公告", ((TextView) view(notice.getRootView(), "text_dialog_title")).getText().toString());
            assertEquals("今晚维护", ((TextView) view(notice.getRootView(), "text_dialog_msg")).getText().toString());

            // Both the close icon and the OK button must dismiss the notice.
            view(notice.getRootView(), button).performClick();
            assertFalse(notice.isShowing());
        }
    }

    @Test
    public void webDialogStepsBackThroughHistoryThenClosesAndDestroysTheView() {
        GameUSDKWebviewDialog dialog = new GameUSDKWebviewDialog(activity);
        dialog.show();
        dialog.setTitle("客服中心");
        View root = dialog.getRootView();
        ProgressWebView webView = (ProgressWebView) view(root, "webview_common");
        ShadowWebView shadowWebView = shadowOf(webView);
        View backBtn = view(root, "img_webview_back");
        assertEquals("客服中心", ((TextView) view(root, "text_webview_title")).getText().toString());
        // With no history yet the back icon is INVISIBLE, which keeps its layout space, and not
        // GONE.
        assertEquals(View.INVISIBLE, backBtn.getVisibility());

        // Makes the shadow web view fire its page-load client callbacks, so the dialog's client
        // hears about each load.
        shadowWebView.performSuccessfulPageLoadClientCallbacks();
        for (String url : new String[]{"http://localhost/a", "http://localhost/b"}) {
            // Two history entries let the web view go back exactly one step.
            shadowWebView.pushEntryToHistory(url);
            dialog.load(url);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("http://localhost/b", shadowWebView.getLastLoadedUrl());
        assertEquals(View.VISIBLE, backBtn.getVisibility());

        // The first Back, with history available, calls goBack and keeps the dialog open.
        dialog.onBackPressed();
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertTrue(dialog.isShowing());

        // After that single goBack, the second Back must close the dialog and destroy the web
        // view.
        dialog.onBackPressed();
        assertTrue(shadowWebView.wasDestroyCalled());
        assertFalse(dialog.isShowing());
    }
}
