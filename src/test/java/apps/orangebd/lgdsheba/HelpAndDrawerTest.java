/*
 * Robolectric tests for MainActivity's helps tab and for the navigation drawer opened from its
 * menu button: the feature grid, the site's info pages, FAQ, about, tutorials, the help desk
 * dialog, the sign-in and sign-out items, and the switch to the admin web screen. helpsTab starts
 * the app and selects the helps item, choose opens the drawer and fires one menu item, and started
 * reads the next intent recorded for the application. Each test then checks what was placed in
 * blankbackgroundId or which intent was started.
 */
package apps.orangebd.lgdsheba;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import apps.orangebd.lgdsheba.Activity.LoginActivity;
import apps.orangebd.lgdsheba.Activity.MainActivity;
import apps.orangebd.lgdsheba.admin.activity.WebActivityAdmin;
import apps.orangebd.lgdsheba.admin.additional_class.GlobalVarAdmin;
import apps.orangebd.lgdsheba.admin.sharedpref.UserLoginPrefsAdmin;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The helps tab with its twelve features, and every item of the drawer the screens share. */
public class HelpAndDrawerTest extends AppTestBase {

    static MainActivity helpsTab() {
        MainActivity a = startApp();
        services(a);
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.helpsId);
        // Idling lets the tab's fragment transaction run before the caller looks up its views.
        idle();
        return a;
    }

    /** Opens the drawer from its menu button and taps the item. */
    static void choose(MainActivity a, int item) {
        a.findViewById(R.id.menuBtnId).performClick();
        idle();
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    static Intent started(MainActivity a) {
        // Each call removes the intent it returns, so successive calls see successive starts, and
        // a test must read them in the order they happened.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void helpsTabShowsTheTwelveFeatures() {
        MainActivity a = helpsTab();
        RecyclerView grid = a.findViewById(R.id.recyclerViewServiceID);
        // Rows must be laid out before findViewHolderForAdapterPosition can return a holder;
        // position 11 is the last of the twelve.
        layOut(grid);
        assertEquals(12, grid.getAdapter().getItemCount());
        assertNotNull(grid.findViewHolderForAdapterPosition(11));
    }

    @Test
    public void drawerOpensTheInfoPagesOfTheSite() {
        MainActivity a = helpsTab();
        // Menu ids are kept as strings only so that one array can hold them together with the page
        // paths, and each is parsed back before choose.
        String[][] pages = {{"" + R.id.menu2, "privacy-policy"}, {"" + R.id.menu3, "terms-and-conditions"}, {"" + R.id.menu4, "refund-policy"}};
        for (String[] page : pages) {
            choose(a, Integer.parseInt(page[0]));
            WebView shown = (WebView) a.getSupportFragmentManager().findFragmentById(R.id.blankbackgroundId).getView();
            assertEquals(GlobalVarAdmin.BASE_URL_WEB + page[1], shadowOf(shown).getLastLoadedUrl());
            // Both pops return to the helps tab, so each item is chosen from the same starting
            // state.
            a.getSupportFragmentManager().popBackStackImmediate();
            a.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void drawerOpensFaqAndAbout() {
        MainActivity a = helpsTab();
        choose(a, R.id.menu_faq_id);
        RecyclerView faq = a.findViewById(R.id.faq_rvId);
        assertEquals(7, faq.getAdapter().getItemCount());
        // The header back icon leaves the FAQ, and a fresh helpsTab gives the about item a clean
        // start.
        a.findViewById(R.id.headerBackIcon).performClick();
        idle();
        services(a);

        a = helpsTab();
        choose(a, R.id.aboutId);
        assertNotNull(a.findViewById(R.id.homeMenuFragmentId));
    }

    @Test
    public void tutorialsShareTheirVideoLink() {
        MainActivity a = helpsTab();
        choose(a, R.id.menu_tutorial_id);
        RecyclerView tutorials = a.findViewById(R.id.tutorial_rvId);
        layOut(tutorials);
        assertEquals(3, tutorials.getAdapter().getItemCount());
        // The share button of row 1 is expected to start a chooser whose wrapped EXTRA_INTENT
        // carries that tutorial's video link as EXTRA_TEXT.
        tutorials.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.shareIdId).performClick();
        Intent chooser = started(a);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/embed/f5s3HOXbw0M", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void helpDeskDialsWritesAndLinks() {
        MainActivity a = helpsTab();
        choose(a, R.id.help_menu_id);
        Dialog desk = dialogWith(R.id.callBtnId);
        // The call button is expected to start ACTION_DIAL and close the dialog, so the drawer
        // item is chosen again before each later button.
        desk.findViewById(R.id.callBtnId2).performClick();
        Intent dial = started(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01700000002", dial.getDataString());
        assertFalse(desk.isShowing());

        choose(a, R.id.help_menu_id);
        dialogWith(R.id.emailBtnId).findViewById(R.id.emailBtnId).performClick();
        // The email button is expected to start a chooser, and its wrapped intent holds the
        // address as the scheme-specific part of its data URI.
        Intent mail = started(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("helpdesk@support.example", mail.getData().getSchemeSpecificPart());

        choose(a, R.id.help_menu_id);
        dialogWith(R.id.website_layoutId).findViewById(R.id.website_layoutId).performClick();
        assertEquals("https://www.portal.example", started(a).getDataString());
    }

    @Test
    public void drawerOffersLoginToNobodyAndSignOutToACitizen() {
        MainActivity a = helpsTab();
        NavigationView nav = a.findViewById(R.id.nav_view);
        // With nobody signed in, sign-out and the chairman switch are expected to be hidden, and
        // the login item opens a dialog whose button starts LoginActivity.
        assertFalse(nav.getMenu().findItem(R.id.signOutMenuId).isVisible());
        assertFalse("only a signed-in chairman may switch", nav.getMenu().findItem(R.id.menu_chairmanStatus_id).isVisible());
        choose(a, R.id.loginmenu);
        dialogWith(R.id.adminLoginTvId).findViewById(R.id.LoginBtnId).performClick();
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());

        signIn("01712345678", "123456");
        officeChosen();
        a = helpsTab();
        assertTrue(((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(R.id.signOutMenuId).isVisible());
        choose(a, R.id.signOutMenuId);
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming sign-out is expected to clear the cached phone and office id, finish
        // MainActivity and start LoginActivity.
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("DEFAULT", loginCache().getString("cachedPhone", "DEFAULT"));
        assertEquals("DEFAULT", loginCache().getString("officeId", "DEFAULT"));
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void drawerGoesHomeAndSwitchesASignedInChairman() {
        // The admin login flag is set while the cached user type is citizen, which is the state in
        // which the drawer is expected to offer the chairman switch.
        new UserLoginPrefsAdmin(RuntimeEnvironment.getApplication()).setLoginStatus(true);
        loginCache().edit().putString("user_type", "citizen").commit();
        MainActivity a = helpsTab();
        choose(a, R.id.home_menu_id);
        assertEquals(MainActivity.class.getName(), started(a).getComponent().getClassName());

        choose(a, R.id.menu_chairmanStatus_id);
        // This confirmation is an AndroidX AlertDialog, unlike the platform one in the sign-out
        // test, so it is fetched through ShadowDialog and cast.
        AlertDialog ask = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(WebActivityAdmin.class.getName(), started(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void trackingOpensFromTheDashboardWithItsDrawer() {
        MainActivity a = startApp();
        services(a);
        a.findViewById(R.id.trackingBtnId).performClick();
        idle();
        View tracking = a.getSupportFragmentManager().findFragmentById(R.id.blankbackgroundId).getView();
        assertEquals(View.VISIBLE, tracking.getVisibility());
        ((NavigationView) tracking.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.home_menu_id, 0);
        assertEquals(MainActivity.class.getName(), started(a).getComponent().getClassName());
    }
}
