/*
 * Drives the select screen's cloud buttons through Robolectric activity shadows. Started intents
 * are read off the shadow, and results go back in through receiveResult, so no real sign-in screen
 * or picker runs. Dropbox's static AuthActivity.result carries the token to the screen on its next
 * resume. The banner test varies the storage permission and AppPromotionApplication.removeAds
 * across three fresh activities.
 */
package com.cytaro.zipfileextract.compressorfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cytaro.zipfileextract.compressorfile.view.activity.FilesActivity;
import com.cytaro.zipfileextract.compressorfile.view.activity.SelectActivity;
import com.dropbox.core.android.AuthActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

/**
 * Google Drive import, Dropbox and the banner, from the select screen.
 */
public class CloudTest extends AppTest {

    @After
    public void signOut() {
        // The field is static, so a token set by one test would otherwise reach the next.
        AuthActivity.result = null;
    }

    @Test
    public void importsAFilePickedOnDrive() throws Exception {
        SelectActivity activity = Robolectric.buildActivity(SelectActivity.class).setup().get();
        click(activity, R.id.txt_driver);
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        idle();
        // A cancelled sign-in starts nothing further.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // A successful result carrying a default account and a success status makes the screen
        // open the document picker.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.createDefault())
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Uri picked = Uri.parse("content://com.google.android.apps.docs.storage/document/report.pdf");
        // The shadow resolver serves these bytes for the picked URI.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("from drive".getBytes()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        settle();
        // An empty name is refused. The dialog stays open and nothing is imported, so the app
        // folder holds only Temp.
        answer(R.id.edit_import_name, "", R.id.btn_ok_import);
        assertEquals("New name can’t be empty!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        assertEquals(List.of("Temp"), List.of(appFolder.list()));
        answer(R.id.edit_import_name, "report.pdf", R.id.btn_ok_import);
        assertEquals("from drive", read(new File(appFolder, "report.pdf")));
        // After the import, Temp is gone and only report.pdf remains.
        assertEquals(List.of("report.pdf"), List.of(appFolder.list()));
    }

    @Test
    public void dropboxHandsOffWithoutATokenAndListsWithOne() throws Exception {
        ActivityController<SelectActivity> controller = Robolectric.buildActivity(SelectActivity.class).setup();
        SelectActivity activity = controller.get();
        click(activity, R.id.txt_dropbox);
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The screen reads this result on its next resume, which the pause and resume below
        // trigger.
        AuthActivity.result = new Intent().putExtra(AuthActivity.EXTRA_ACCESS_TOKEN, "oauth2:")
                .putExtra(AuthActivity.EXTRA_ACCESS_SECRET, "token").putExtra(AuthActivity.EXTRA_UID, "1");
        controller.pause().resume();
        Intent files = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilesActivity.class.getName(), files.getComponent().getClassName());
        FilesActivity list = Robolectric.buildActivity(FilesActivity.class, files).setup().get();
        TextView message = list.findViewById(R.id.txt_files_message);
        // Each settle takes about a second, so this waits up to about 100 seconds for the
        // background listing to show its message.
        for (int wait = 0; wait < 100 && message.getVisibility() != View.VISIBLE; wait++) settle();
        assertEquals("Failed to list the Dropbox folder", message.getText().toString());
        // Set once the select screen has handed off to the files screen.
        assertTrue(SelectActivity.filesOpened);
    }

    @Test
    public void theBannerLoadsOnlyWithTheStoragePermissionAndAds() {
        SelectActivity hidden = Robolectric.buildActivity(SelectActivity.class).setup().get();
        // Without the storage permission, the banner stays hidden.
        assertEquals(View.GONE, hidden.findViewById(R.id.adView).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelectActivity shown = Robolectric.buildActivity(SelectActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.adView).getVisibility());
        // The banner's load is checked by an OnLoad log line under the MainActivity tag.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.equals("OnLoad")));
        // Even with the permission granted, removeAds hides the banner on a new screen.
        AppPromotionApplication.removeAds = true;
        SelectActivity premium = Robolectric.buildActivity(SelectActivity.class).setup().get();
        assertEquals(View.GONE, premium.findViewById(R.id.adView).getVisibility());
    }
}
