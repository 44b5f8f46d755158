/*
 * Robolectric tests for the chairman's side: sign-in on AdminLoginActivity, the WebActivityAdmin
 * home with its menu, refresh, login-page handling, polling and error retry, push messages, and
 * the application and decision screens. Sign-in state is written through UserLoginPrefsAdmin and
 * then read by the activities built afterwards. Push tests share the static
 * GlobalVarAdmin.notiCount, so every test whose assertion depends on its starting value sets it
 * first. Application tests create a fresh application on the server with newApplication, open it
 * as the newest row, and check the server's record through application() after each decision.
 */
package apps.orangebd.lgdsheba;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import apps.orangebd.lgdsheba.Activity.MainActivity;
import apps.orangebd.lgdsheba.admin.activity.AdminLoginActivity;
import apps.orangebd.lgdsheba.admin.activity.WebActivityAdmin;
import apps.orangebd.lgdsheba.admin.additional_class.GlobalVarAdmin;
import apps.orangebd.lgdsheba.admin.additional_class.MyFirebaseMessagingService;
import apps.orangebd.lgdsheba.admin.sharedpref.UserLoginPrefsAdmin;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The chairman's side: sign-in, the admin home, push messages, applications and decisions. */
public class ChairmanTest extends AppTestBase {

    static AdminLoginActivity adminLogin() {
        // setup() runs the whole start lifecycle, so any redirect on launch has already happened
        // when the activity is returned.
        return Robolectric.buildActivity(AdminLoginActivity.class).setup().get();
    }

    static String started(android.app.Activity a) {
        // getNextStartedActivity removes the intent it returns. A second call therefore sees only
        // a later start, which is how the once-only login test proves there was a single start.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The chairman as signed in earlier. */
    static void chairmanSignedIn() {
        // Stores a logged-in state with the chairman's number and password, so that any later
        // AdminLoginActivity or WebActivityAdmin sees an existing session.
        UserLoginPrefsAdmin prefs = new UserLoginPrefsAdmin(RuntimeEnvironment.getApplication());
        prefs.setLoginStatus(true);
        prefs.setUserName("01711000000");
        prefs.setPassword("chairman123");
    }

    static WebActivityAdmin adminHome() {
        return Robolectric.buildActivity(WebActivityAdmin.class).setup().get();
    }

    static WebActivityAdmin signedInHome() {
        chairmanSignedIn();
        return adminHome();
    }

    static String lastUrl(WebActivityAdmin home) {
        return shadowOf((WebView) home.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Taps the item of the admin home's three-dot menu. */
    static void menu(WebActivityAdmin home, int item) {
        home.findViewById(R.id.threeDotId).performClick();
        // The three-dot button opens a popup whose content is a ListView of MenuItemImpl entries.
        // Each entry whose id matches is clicked, and if none matches nothing happens.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItemImpl) list.getAdapter().getItem(i)).getItemId() == item) {
                list.performItemClick(null, i, 0);
            }
        }
        // Idling lets the item's work, such as a page load or a dialog, run before the caller
        // asserts.
        idle();
    }

    static JsonObject application(String aid) {
        // Returns the "data" object of the byaid answer. Decision tests poll its lastDecision
        // until the expected value appears.
        return JsonParser.parseString(post("application/byaid", "key=YOUR_APP_ID&aid=" + aid)).getAsJsonObject().getAsJsonObject("data");
    }

    @Test
    public void signInChecksFieldsAndPasswordThenOpensTheAdminHome() {
        AdminLoginActivity login = adminLogin();
        // An empty submit shows the error container with the required-field text, before any
        // request is made.
        login.findViewById(R.id.login_Button_Id).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.error_containerId).getVisibility());
        assertEquals("This field is Required*", ((TextView) login.findViewById(R.id.passwordError_tvId)).getText());

        ((EditText) login.findViewById(R.id.user_id)).setText("01711000000");
        ((EditText) login.findViewById(R.id.passwordid)).setText("wrong");
        login.findViewById(R.id.login_Button_Id).performClick();
        waitFor(() -> dialogWith(R.id.descId) != null);
        assertEquals("Wrong password", ((TextView) dialogWith(R.id.descId).findViewById(R.id.descId)).getText());
        dialogWith(R.id.descId).findViewById(R.id.okBtnId).performClick();

        ((EditText) login.findViewById(R.id.user_id)).setText("01700000099");
        // An unknown number gives "Invalid information" and leaves the login status false.
        login.findViewById(R.id.login_Button_Id).performClick();
        waitFor(() -> dialogWith(R.id.descId) != null);
        assertEquals("Invalid information", ((TextView) dialogWith(R.id.descId).findViewById(R.id.descId)).getText());
        assertFalse(new UserLoginPrefsAdmin(login).getLoginStatus());

        ((EditText) login.findViewById(R.id.user_id)).setText("01711000000");
        ((EditText) login.findViewById(R.id.passwordid)).setText("chairman123");
        // The correct password finishes the login screen, starts WebActivityAdmin and stores the
        // login status. A home built afterwards loads BASE_URL.
        login.findViewById(R.id.login_Button_Id).performClick();
        waitFor(login::isFinishing);
        assertEquals(WebActivityAdmin.class.getName(), started(login));
        assertTrue(new UserLoginPrefsAdmin(login).getLoginStatus());

        WebActivityAdmin home = adminHome();
        assertEquals(GlobalVarAdmin.BASE_URL, lastUrl(home));
    }

    @Test
    public void signedInChairmanSkipsTheLoginScreen() {
        chairmanSignedIn();
        AdminLoginActivity login = adminLogin();
        // With a stored session, the login screen finishes during setup and goes straight to the
        // admin home.
        assertTrue(login.isFinishing());
        assertEquals(WebActivityAdmin.class.getName(), started(login));
    }

    @Test
    public void passwordShowsAndHidesAndBackThreeTimesAsksToExit() {
        AdminLoginActivity login = adminLogin();
        EditText password = login.findViewById(R.id.passwordid);
        login.findViewById(R.id.showHidePwdCbId).performClick();
        // The checkbox switches the field from password input to a URI variation, which shows the
        // text, and a second click switches it back.
        assertEquals(InputType.TYPE_TEXT_VARIATION_URI, password.getInputType());
        login.findViewById(R.id.showHidePwdCbId).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        // The first back press only toasts and the second does nothing visible. Only the third
        // opens the exit AlertDialog.
        login.onBackPressed();
        assertEquals("Press Twice again to exit.", ShadowToast.getTextOfLatestToast());
        login.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        login.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void adminHomeMenuOpensPagesSwitchesAndLogsOut() {
        WebActivityAdmin home = signedInHome();
        menu(home, R.id.menu2);
        assertEquals(GlobalVarAdmin.BASE_URL_WEB + "privacy-policy", lastUrl(home));
        menu(home, R.id.menu1);
        assertEquals(GlobalVarAdmin.BASE_URL_WEB + "about-us", lastUrl(home));

        menu(home, R.id.menu5);
        // android.R.id.button1 is the dialog's positive button. Confirming the switch starts
        // MainActivity with user_type set to "citizen".
        ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), started(home));
        assertEquals("citizen", loginCache().getString("user_type", null));

        WebActivityAdmin again = adminHome();
        // Logging out from a fresh home starts the login screen and clears the stored status.
        menu(again, R.id.logOutId);
        assertEquals(AdminLoginActivity.class.getName(), started(again));
        assertFalse(new UserLoginPrefsAdmin(again).getLoginStatus());
    }

    @Test
    public void pullToRefreshReloadsAndTheDashboardsLoginPageLogsOut() throws Exception {
        WebActivityAdmin home = signedInHome();
        WebView web = home.findViewById(R.id.webview);
        // The page is moved away from BASE_URL first, so the reload that refresh triggers can be
        // seen.
        web.loadUrl("about:blank");
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout offers no getter for its listener, so the private mListener field is
        // read by reflection and its onRefresh is called directly.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(GlobalVarAdmin.BASE_URL, lastUrl(home));
        assertFalse(swipe.isRefreshing());

        // Loading the site's login page inside the WebView starts AdminLoginActivity and clears
        // the session once the looper has run for a second.
        web.loadUrl(GlobalVarAdmin.BASE_URL + "login");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(AdminLoginActivity.class.getName(), started(home));
        assertFalse(new UserLoginPrefsAdmin(home).getLoginStatus());
    }

    @Test
    public void pagesOpenedSeveralTimesOpenTheLoginScreenOnce() {
        WebActivityAdmin home = signedInHome();
        menu(home, R.id.menu1);
        menu(home, R.id.menu2);
        ((WebView) home.findViewById(R.id.webview)).loadUrl(GlobalVarAdmin.BASE_URL + "login");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(AdminLoginActivity.class.getName(), started(home));
        assertNull(started(home));
    }

    @Test
    public void leavingTheAdminHomeStopsItsPolling() {
        chairmanSignedIn();
        ActivityController<WebActivityAdmin> screen = Robolectric.buildActivity(WebActivityAdmin.class).setup();
        // The back button is clicked and then the lifecycle is driven to destroy. After five
        // simulated seconds, the main looper must report Duration.ZERO as its next scheduled task
        // time, so no repeating task outlives the screen.
        screen.get().findViewById(R.id.backbtnId).performClick();
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void aFailedPageIsRetriedOnce() {
        WebActivityAdmin home = signedInHome();
        WebView web = home.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The first load error reloads BASE_URL. The second error is not retried again but gives
        // one toast, which makes a toast count of exactly 1.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", GlobalVarAdmin.BASE_URL);
        assertEquals(GlobalVarAdmin.BASE_URL, lastUrl(home));
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", GlobalVarAdmin.BASE_URL);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** A launcher that takes the common badge broadcast; returns the app's broadcasts, as they are sent. */
    static List<Intent> launcherBadges() {
        // Registers a receiver component for BADGE_COUNT_UPDATE with the shadow package manager,
        // so that a query for receivers of that action finds one.
        ComponentName launcher = new ComponentName("launcher.example", "launcher.example.BadgeReceiver");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForReceiver(launcher,
                new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    static int lastBadge(List<Intent> sent) {
        // Reads badge_count from the last broadcast, or -1 when the extra is missing. It throws if
        // nothing was sent.
        return sent.get(sent.size() - 1).getIntExtra("badge_count", -1);
    }

    @Test
    public void pushesSetTheLauncherBadgeToTheUnreadCount() {
        chairmanSignedIn();
        // notiCount is static and survives between tests, so it is reset before counting. Two
        // pushes for the chairman's number then give a badge of 2.
        GlobalVarAdmin.notiCount = 0;
        List<Intent> badges = launcherBadges();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("phone", "01711000000").addData("msg", "নতুন আবেদন এসেছে").build());
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("phone", "01711000000").addData("msg", "নতুন আবেদন এসেছে").build());
        assertEquals(2, lastBadge(badges));
    }

    @Test
    public void adminHomeSetsTheLauncherBadgeToTheUnreadCount() {
        // The home, when built, publishes the notiCount that is already stored, 3 here, as the
        // badge.
        GlobalVarAdmin.notiCount = 3;
        List<Intent> badges = launcherBadges();
        signedInHome();
        assertEquals(3, lastBadge(badges));
    }

    @Test
    public void pushForTheChairmanNotifiesCountsAndOpensTheAdminHome() {
        chairmanSignedIn();
        GlobalVarAdmin.notiCount = 0;
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        // A push for a different number posts no notification and leaves the count at 0.
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("phone", "01722222222").addData("msg", "অন্য কেউ").build());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertEquals(0, GlobalVarAdmin.notiCount);

        // A push for the signed-in chairman's number posts one notification, raises the count to 1
        // and starts the admin home.
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("phone", "01711000000")
                .addData("msg", "নতুন আবেদন এসেছে").addData("title", "আবেদন").build());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(1, GlobalVarAdmin.notiCount);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivityAdmin.class.getName(), opened.getComponent().getClassName());

        WebActivityAdmin home = adminHome();
        assertEquals("1", ((TextView) home.findViewById(R.id.cartNumberId)).getText());
        // Tapping the notification icon toasts the unread count and resets the shown number to
        // "0".
        home.findViewById(R.id.notiIconId).performClick();
        assertEquals("You have 1 notifications unread", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) home.findViewById(R.id.cartNumberId)).getText());
    }

    /** An application to the chairman's office, made now; returns its aid and the applicant's name. */
    static String[] newApplication(String sid) {
        // System.nanoTime makes the name unique, so the newest row can be matched by name. The
        // name is URL-encoded because it is Bengali.
        String name = "আবেদনকারী " + System.nanoTime();
        String answer = post("application/save", "userid=101&sid=" + sid + "&oid=1&name_bn=" + java.net.URLEncoder.encode(name, java.nio.charset.StandardCharsets.UTF_8) + "&phone=01712345678");
        // The aid is every digit left in the answer once non-digits are removed. For example, an
        // answer of {"aid":42} gives "42".
        return new String[]{answer.replaceAll("\\D", ""), name};
    }

    /** The admin home's application list, laid out at its newest row. */
    static RecyclerView.ViewHolder newestRow(WebActivityAdmin home) {
        home.findViewById(R.id.applicationsBtnId).performClick();
        waitFor(() -> home.findViewById(R.id.allApplication_rvId) != null
                && ((RecyclerView) home.findViewById(R.id.allApplication_rvId)).getAdapter() != null);
        RecyclerView rows = home.findViewById(R.id.allApplication_rvId);
        // The new application is expected to be the last row. It is scrolled to and laid out so
        // that its view holder exists; an empty list would give a position of -1.
        int last = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(last);
        layOut(rows);
        return rows.findViewHolderForAdapterPosition(last);
    }

    @Test
    public void applicationsListOpensTheApplicantsDetails() {
        String[] app = newApplication("2");
        WebActivityAdmin home = signedInHome();
        RecyclerView.ViewHolder row = newestRow(home);
        assertEquals(app[1], ((TextView) row.itemView.findViewById(R.id.holderNameId)).getText());
        assertEquals("চারিত্রিক সনদ", ((TextView) row.itemView.findViewById(R.id.applyNameId)).getText());
        row.itemView.findViewById(R.id.details_cvId).performClick();
        waitFor(() -> home.findViewById(R.id.applicantDetails_tvId) != null
                && ((TextView) home.findViewById(R.id.applicantDetails_tvId)).getText().length() > 0);
        String details = ((TextView) home.findViewById(R.id.applicantDetails_tvId)).getText().toString();
        assertTrue(details, details.startsWith("আবেদন নং: " + app[0]));
        assertTrue(details, details.contains("নাম: " + app[1]));

        // Back closes the details and returns to the list without finishing the home.
        home.onBackPressed();
        idle();
        assertNull(home.findViewById(R.id.applicantDetails_tvId));
        assertFalse(home.isFinishing());
    }

    static void pickDate(EditText field, int year, int month, int day) {
        // Clicking the field opens a DatePickerDialog. The test sets the date, confirms it, and
        // idles so that the listener writes the text.
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void applicationDateFieldsShowTheirPickedDates() {
        WebActivityAdmin home = signedInHome();
        home.findViewById(R.id.applicationsBtnId).performClick();
        idle();
        EditText from = home.findViewById(R.id.editDobEtId);
        EditText to = home.findViewById(R.id.applicationEndDateEtId);
        // Month arguments are zero-based, so 0 and 1 appear in the fields as 01 and 02.
        pickDate(from, 2024, 0, 5);
        pickDate(to, 2024, 1, 10);
        assertEquals("2024-01-05", from.getText().toString());
        assertEquals("2024-02-10", to.getText().toString());
    }

    static View decisionScreen(WebActivityAdmin home, String[] app) {
        RecyclerView.ViewHolder row = newestRow(home);
        // Clicking the row's type label opens the decision screen. The screen is ready once its
        // option list has an adapter and its header shows the new aid.
        row.itemView.findViewById(R.id.applicationType_tvId).performClick();
        waitFor(() -> home.findViewById(R.id.decision_rvId) != null
                && ((RecyclerView) home.findViewById(R.id.decision_rvId)).getAdapter() != null);
        assertEquals(app[0], ((TextView) home.findViewById(R.id.application_number_tvId)).getText());
        // The decision fragment's view is returned so that its radio group and buttons can be
        // reached.
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_layout_id).getView();
    }

    static void choose(View decision, int label) {
        RadioGroup group = decision.findViewById(R.id.radioGroup_rgId);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton b = (RadioButton) group.getChildAt(i);
            // Buttons are matched by comparing their text with the string resource, and every
            // matching button is clicked.
            if (b.getText().toString().equals(decision.getContext().getString(label))) {
                b.performClick();
            }
        }
    }

    @Test
    public void decisionThatOnlyChangesTheStateIsRecorded() {
        String[] app = newApplication("1");
        WebActivityAdmin home = signedInHome();
        View decision = decisionScreen(home, app);
        // The second submit button stays hidden until a choice is made. Choosing "received" shows
        // it, while the decision submit container stays hidden.
        assertEquals(View.GONE, decision.findViewById(R.id.submitButton_cvId2).getVisibility());
        choose(decision, R.string.appli_received);
        assertEquals(View.VISIBLE, decision.findViewById(R.id.submitButton_cvId2).getVisibility());
        assertEquals(View.GONE, decision.findViewById(R.id.decisionSubmitContainerId).getVisibility());
        decision.findViewById(R.id.submitButton_cvId2).performClick();
        // The server's lastDecision becomes "3", the decision screen closes and a Success toast
        // appears.
        waitFor(() -> "3".equals(application(app[0]).get("lastDecision").getAsString()));
        waitFor(() -> home.findViewById(R.id.decision_rvId) == null);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingSendsTheCancelNote() {
        String[] app = newApplication("1");
        WebActivityAdmin home = signedInHome();
        View decision = decisionScreen(home, app);
        // Opening the applicant's details and going back replaces the fragment view, so the
        // decision view is looked up again before use.
        decision.findViewById(R.id.profileContainer_cvId).performClick();
        waitFor(() -> home.findViewById(R.id.applicantDetails_tvId) != null
                && ((TextView) home.findViewById(R.id.applicantDetails_tvId)).getText().toString().contains(app[1]));
        home.onBackPressed();
        idle();
        decision = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout_id).getView();
        choose(decision, R.string.appli_cancel);
        // Choosing cancel shows the cancel container in place of the submit container.
        assertEquals(View.VISIBLE, decision.findViewById(R.id.cancelButton_containerId).getVisibility());
        assertEquals(View.GONE, decision.findViewById(R.id.submitButton_containerId).getVisibility());
        ((EditText) decision.findViewById(R.id.cancelNote_etId)).setText("কাগজপত্র অসম্পূর্ণ");
        decision.findViewById(R.id.cancelButton_cvId).performClick();
        // The note typed into the cancel field is stored as decisionNote, with lastDecision "7".
        waitFor(() -> "7".equals(application(app[0]).get("lastDecision").getAsString()));
        assertEquals("কাগজপত্র অসম্পূর্ণ", application(app[0]).get("decisionNote").getAsString());
    }

    @Test
    public void doneSendsTheNotesAndTheOptionNotes() {
        String[] app = newApplication("1");
        WebActivityAdmin home = signedInHome();
        View decision = decisionScreen(home, app);
        RecyclerView options = decision.findViewById(R.id.decision_rvId);
        layOut(options);
        // This service has two options. The decision note is already filled with the service's
        // note from the server.
        assertEquals(2, options.getAdapter().getItemCount());
        String note = ((TextView) decision.findViewById(R.id.decisionNote_etId)).getText().toString();
        assertFalse("the service's note from the server", note.isEmpty());

        choose(decision, R.string.appli_done);
        assertEquals(View.VISIBLE, decision.findViewById(R.id.submitButton_containerId).getVisibility());
        View first = options.findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.confirm_button_btnId).performClick();
        // Confirming an option with an empty note sets an error on its field. Confirming again
        // with text accepts it.
        assertNotNull("an empty option note is refused", ((EditText) first.findViewById(R.id.note_etId)).getError());
        ((EditText) first.findViewById(R.id.note_etId)).setText("ইউপি সদস্য যাচাই করেছেন");
        first.findViewById(R.id.confirm_button_btnId).performClick();

        decision.findViewById(R.id.submitButton_cvId).performClick();
        waitFor(() -> "8".equals(application(app[0]).get("lastDecision").getAsString()));
        JsonObject done = application(app[0]);
        // A done decision stores lastDecision "8" and solveStatus "1". It also stores the
        // prefilled note as cerNoteBn and the option's note in optionNotes.
        assertEquals("1", done.get("solveStatus").getAsString());
        assertEquals(note, done.get("cerNoteBn").getAsString());
        assertEquals("ইউপি সদস্য যাচাই করেছেন", done.getAsJsonObject("optionNotes").entrySet().iterator().next().getValue().getAsString());
        waitFor(() -> dialogWith(R.id.msgId) != null);
        assertEquals("Decision saved for application " + app[0], ((TextView) dialogWith(R.id.msgId).findViewById(R.id.msgId)).getText());
    }

    @Test
    public void leavingBeforeTheDecisionIsAnsweredKeepsTheAdminHome() {
        String[] app = newApplication("1");
        WebActivityAdmin home = signedInHome();
        View decision = decisionScreen(home, app);
        choose(decision, R.string.appli_received);
        // Back is pressed straight after the submit, while the answer is still pending.
        decision.findViewById(R.id.submitButton_cvId2).performClick();
        home.onBackPressed();
        // Running pending transactions applies the back navigation before the answer arrives. When
        // the answer lands, the home must neither finish nor leave the application list.
        home.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> "3".equals(application(app[0]).get("lastDecision").getAsString()));
        settle();
        assertFalse(home.isFinishing());
        assertNotNull(home.findViewById(R.id.allApplication_rvId));
    }

    @Test
    public void optionNotesStayWhenTheListScrolls() {
        String[] app = newApplication("1");
        WebActivityAdmin home = signedInHome();
        View decision = decisionScreen(home, app);
        choose(decision, R.string.appli_done);
        RecyclerView options = decision.findViewById(R.id.decision_rvId);
        // a list one row tall: the second row is made as it scrolls in
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        // Laying out at that one-pixel height leaves only the first row bound.
        options.layout(0, 0, 1080, 1);
        View first = options.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) first.findViewById(R.id.note_etId)).setText("ইউপি সদস্য যাচাই করেছেন");
        first.findViewById(R.id.confirm_button_btnId).performClick();
        // Scrolling by 1000 binds row 1 and pushes row 0 off screen. The confirmed note must still
        // be sent, under the key verified_by.
        options.scrollBy(0, 1000);
        assertNotNull(options.findViewHolderForAdapterPosition(1));

        decision.findViewById(R.id.submitButton_cvId).performClick();
        waitFor(() -> "8".equals(application(app[0]).get("lastDecision").getAsString()));
        assertEquals("ইউপি সদস্য যাচাই করেছেন", application(app[0]).getAsJsonObject("optionNotes").get("verified_by").getAsString());
    }
}
