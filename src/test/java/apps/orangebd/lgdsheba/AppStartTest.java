/*
 * Each test starts MainActivity through AppTestBase against the backend stub and acts as a user
 * would: switching tabs, routing a signed-in chairman to the admin home, an update popup, back
 * handling and loss of the network. Answers come back asynchronously, so every assertion follows
 * services(), waitFor() or idle(). These let callbacks posted to the main looper run first.
 */
package apps.orangebd.lgdsheba;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import apps.orangebd.lgdsheba.Activity.MainActivity;
import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.admin.activity.WebActivityAdmin;
import apps.orangebd.lgdsheba.admin.sharedpref.UserLoginPrefsAdmin;

import backend.BackendStub;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's start: the first screen's routing, the bottom tabs, back and the network toast. */
public class AppStartTest extends AppTestBase {

    /**
     * 4 is the number of services the stub's data holds; services() waits for the adapter before
     * counting.
     */
    @Test
    public void startsOnTheDashboardAndSwitchesTabs() {
        MainActivity a = startApp();
        assertEquals(4, services(a).getAdapter().getItemCount());
        // Printed for a person reading the log; nothing here is asserted.
        System.out.println("First screen shows: " + texts(root(a)));

        BottomNavigationView tabs = a.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.helpsId);
        idle();
        assertNotNull(a.findViewById(R.id.recyclerViewServiceID));

        tabs.setSelectedItemId(R.id.statisticsId);
        idle();
        // With nobody signed in, the statistics tab opens a login dialog instead of a screen,
        // found through a view id inside it.
        assertNotNull("nobody signed in: the login popup", dialogWith(R.id.adminLoginTvId));

        tabs.setSelectedItemId(R.id.bottomDashboardID);
        // Going back to the dashboard builds it anew, and services() waits for the list to be
        // fetched again.
        assertEquals(4, services(a).getAdapter().getItemCount());
    }

    @Test
    public void signedInChairmanGoesToTheAdminHome() {
        // The saved admin sign-in is set before MainActivity starts, so its routing sees it on the
        // first screen.
        new UserLoginPrefsAdmin(RuntimeEnvironment.getApplication()).setLoginStatus(true);
        MainActivity a = startApp();
        // The activity finishes only after its routing has run, so the test waits instead of
        // asserting right after setup.
        waitFor(a::isFinishing);
        assertEquals(WebActivityAdmin.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerStoreVersionBringsTheUpdatePopup() throws Exception {
        Path data = Files.createTempFile("stub-data", ".json");
        // The shared stub data is copied with only the store version raised from 1.3.3 to 1.4.0,
        // and a second stub on a free port (0) serves the copy.
        Files.writeString(data, Files.readString(Paths.get("stubs/backend/stub-data.json"))
                .replace("\"storeVersion\": \"1.3.3\"", "\"storeVersion\": \"1.4.0\""));
        BackendStub store = BackendStub.start(0, data);
        try {
            GlobalVar.gSTORE_URL = "http://127.0.0.1:" + store.port() + "/store/apps/details?id=";
            MainActivity a = startApp();
            // The update popup is found through the id its button uses; no dashboard may be built
            // behind it.
            waitFor(() -> dialogWith(R.id.LoginBtnId) != null);
            assertNull("no dashboard behind the popup", a.findViewById(R.id.service_rvId));
            ((Button) dialogWith(R.id.LoginBtnId).findViewById(R.id.LoginBtnId)).performClick();
            Intent store_page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store_page.getAction());
            // The opened page must end with the app's own package id, as GlobalVar.gSTORE_URL plus
            // the package name.
            assertTrue(store_page.getDataString().endsWith("id=apps.orangebd.lgdsheba"));
        } finally {
            // Stopped in finally so that the second server is released even when an assertion
            // fails.
            store.stop();
        }
    }

    @Test
    public void backAsksToExitOnTheDashboardAndReturnsToItElsewhere() {
        // The first back from the help tab returns to the dashboard, showing the service grid
        // again without the help list. The second back, now on the dashboard, shows the exit
        // dialog, whose positive button finishes the activity.
        MainActivity a = startApp();
        services(a);
        a.findViewById(R.id.helpsId).performClick();
        idle();
        a.onBackPressed();
        idle();
        services(a);
        assertNull(a.findViewById(R.id.recyclerViewServiceID));

        a.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void lostNetworkShowsAToast() {
        MainActivity a = startApp();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // No active network plus the broadcast imitates a lost connection; the receiver's toast
        // text is compared exactly.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("আপনার ইন্টারনেট সংযোগ চালু করুন", ShadowToast.getTextOfLatestToast());
    }
}
