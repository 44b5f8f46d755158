/*
 * Robolectric tests that drive the citizen side of the app from the service dashboard through the
 * office picker, the login screen and the application form to the payment page and the statistics
 * tab. The activities are built from intents that earlier steps capture, so one test can follow
 * the whole path. Application counts are read back with applicationsOf before and after each
 * submit. The tests compare those counts, so an assertion holds whatever applications the same
 * profile already has. The helpers card, fillRequired and pickAnOfficeThenAUnionWithout are shared
 * across tests.
 */
package apps.orangebd.lgdsheba;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import apps.orangebd.lgdsheba.Activity.LoginActivity;
import apps.orangebd.lgdsheba.Activity.MainActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboard, applying for a service through office, login and form to payment, my applications. */
public class ApplyForServiceTest extends AppTestBase {

    /**
     * findViewHolderForAdapterPosition returns null for a position that has no bound view holder,
     * so this throws NullPointerException unless the list has been laid out far enough to hold
     * that position.
     */
    static View card(RecyclerView services, int position) {
        return services.findViewHolderForAdapterPosition(position).itemView;
    }

    static int applicationsOf(String profileId) {
        // The count is the size of the "data" array in the answer. An answer without "data" counts
        // as 0, so a profile with no applications still gives a number to compare.
        JsonObject answer = JsonParser.parseString(post("application", "key=YOUR_APP_ID&profileId=" + profileId)).getAsJsonObject();
        return answer.has("data") ? answer.getAsJsonArray("data").size() : 0;
    }

    /**
     * Fills the three Bengali name fields, a 13-digit NID and a date of birth in year-month-day
     * form. The form test shows that leaving the NID or date empty blocks a submit, so these
     * values are what lets a submit reach the server.
     */
    static void fillRequired(View form) {
        ((EditText) form.findViewById(R.id.formNameBnEtId)).setText("রহিম উদ্দিন");
        ((EditText) form.findViewById(R.id.formFatherBnEtId)).setText("করিম উদ্দিন");
        ((EditText) form.findViewById(R.id.formMotherBnEtId)).setText("সালেহা বেগম");
        ((EditText) form.findViewById(R.id.formNidEtId)).setText("1990123456789");
        ((EditText) form.findViewById(R.id.formDobEtId)).setText("1990-01-05");
    }

    @Test
    public void dashboardShowsTheServicesAndGreysOutTheDisabledOne() {
        MainActivity a = startApp();
        RecyclerView services = services(a);
        assertEquals("নাগরিক সনদ", ((TextView) card(services, 0).findViewById(R.id.serviceNameTvId)).getText());
        // The fourth card (position 3) is the trade-licence service. Its inner CardView carries
        // both the disabled state and the colorGrayLight background that the test checks.
        CardView trade = card(services, 3).findViewById(R.id.shebaBlock1);
        assertEquals("ট্রেড লাইসেন্স", ((TextView) trade.findViewById(R.id.serviceNameTvId)).getText());
        assertFalse(trade.isEnabled());
        assertEquals(ContextCompat.getColor(a, R.color.colorGrayLight), trade.getCardBackgroundColor().getDefaultColor());
        assertTrue(card(services, 0).findViewById(R.id.shebaBlock1).isEnabled());

        // Clicking the disabled card and idling the looper must leave no dialog shown, so the
        // disabled service does not open the office picker.
        trade.performClick();
        idle();
        assertTrue("a disabled service opens nothing", ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void applyingGoesThroughOfficeLoginAndFormToThePaymentPage() {
        MainActivity a = startApp();
        card(services(a), 0).performClick();
        // Clicking the first card opens the office picker, found by its district spinner.
        waitFor(() -> dialogWith(R.id.spinnerDistrictId) != null);
        Dialog picker = dialogWith(R.id.spinnerDistrictId);
        settle();
        // District index 2 selects হাতিয়া as its upazila. Submitting that union must not bring up
        // the login prompt, because the union has no office.
        pick(picker.findViewById(R.id.spinnerDistrictId), 2);
        assertEquals("হাতিয়া", ((Spinner) picker.findViewById(R.id.spinnerUpazilasId)).getSelectedItem());
        picker.findViewById(R.id.yesSubmitBtnId).performClick();
        assertNull("a union without an office is refused", dialogWith(R.id.adminLoginTvId));

        // Upazila index 1 selects the union অশ্বদিয়া. Submitting it caches that union's office id
        // "6" under officeId and then shows the must-login dialog.
        pick(picker.findViewById(R.id.spinnerUpazilasId), 1);
        assertEquals("অশ্বদিয়া", ((Spinner) picker.findViewById(R.id.spinnerWordsId)).getSelectedItem());
        picker.findViewById(R.id.yesSubmitBtnId).performClick();
        assertEquals("6", loginCache().getString("officeId", null));
        Dialog mustLogin = dialogWith(R.id.adminLoginTvId);
        mustLogin.findViewById(R.id.LoginBtnId).performClick();
        Intent toLogin = shadowOf(a).getNextStartedActivity();
        // The login intent carries s_id "1", the id of the service on card 0. This is how the
        // chosen service survives the trip through LoginActivity.
        assertEquals("1", toLogin.getStringExtra("s_id"));

        // The captured intent is replayed into a real LoginActivity so that its extras reach the
        // login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.phoneNumberLoginId)).setText("01712345678");
        ((EditText) login.findViewById(R.id.passwordid)).setText("123456");
        login.findViewById(R.id.login_Button_Id).performClick();
        waitFor(login::isFinishing);

        // After login finishes, the activity it starts is built as a new MainActivity. The test
        // waits until that activity shows the form for the carried service.
        MainActivity back = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> back.findViewById(R.id.formSubmitBtnId) != null);
        View form = root(back);
        assertEquals("নাগরিক সনদ", ((TextView) back.findViewById(R.id.formServiceNameTvId)).getText());
        assertEquals("সেবা ফি: 50 টাকা", ((TextView) back.findViewById(R.id.formServiceFeeTvId)).getText());
        // Counted before the submit, so the +1 check stays right however many applications profile
        // 101 already has.
        int before = applicationsOf("101");
        fillRequired(form);
        back.findViewById(R.id.formSubmitBtnId).performClick();
        waitFor(() -> back.findViewById(R.id.webView) != null);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Application \\d+ submitted"));
        assertEquals(before + 1, applicationsOf("101"));
        // The payment page URL carries the service's slug and the profile id.
        assertEquals("https://ashwadia-up.example/payment/mobileApps?id=citizens-certificate&profileId=101",
                shadowOf((WebView) back.findViewById(R.id.webView)).getLastLoadedUrl());

        ((BottomNavigationView) back.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.statisticsId);
        waitFor(() -> back.findViewById(R.id.application_rvId) != null
                && ((RecyclerView) back.findViewById(R.id.application_rvId)).getAdapter() != null);
        String total = ((TextView) back.findViewById(R.id.totalApplication_tvId)).getText().toString();
        // The expected total is built by converting before + 1 to Bengali digits with the
        // fragment's own convertEngToBn, so the label matches for any starting count.
        assertEquals("মোট আবেদন " + new apps.orangebd.lgdsheba.Fragment.CitizenStatisticsFragment().convertEngToBn("" + (before + 1)) + "টি", total);
    }

    /** Picks কুমিল্লা, whose first union has an office, then নোয়াখালী, whose first union has none: the picker comes to rest and confirms no office. */
    static void pickAnOfficeThenAUnionWithout(Dialog picker) {
        // District index 1 is picked and then index 2 at once, so the office lookup for the first
        // district can still be pending when the second is chosen.
        settle();
        pick(picker.findViewById(R.id.spinnerDistrictId), 1);
        pick(picker.findViewById(R.id.spinnerDistrictId), 2);
        // The number of shown dialogs is recorded, then another settle runs. An unchanged count
        // shows that no further lookup dialog appeared.
        int shown = ShadowDialog.getShownDialogs().size();
        settle();
        assertEquals("no more lookups once the picker settled", shown, ShadowDialog.getShownDialogs().size());
        // The union spinner ends with the three entries of the second district.
        assertEquals(3, ((Spinner) picker.findViewById(R.id.spinnerWordsId)).getCount());
        picker.findViewById(R.id.yesSubmitBtnId).performClick();
        assertNull("no office is cached", loginCache().getString("officeId", null));
    }

    @Test
    public void officePickerSettlesOnAUnionWithoutAnOfficeAndKeepsNoEarlierOffice() {
        MainActivity a = startApp();
        // The office picker is reached from the first service card. After it settles on a union
        // without an office, no login prompt may follow.
        card(services(a), 0).performClick();
        waitFor(() -> dialogWith(R.id.spinnerDistrictId) != null);
        pickAnOfficeThenAUnionWithout(dialogWith(R.id.spinnerDistrictId));
        assertNull(dialogWith(R.id.adminLoginTvId));
    }

    @Test
    public void profilesOfficePickerSettlesOnAUnionWithoutAnOfficeAndKeepsNoEarlierOffice() {
        signIn("01712345678", "123456");
        MainActivity a = startApp();
        services(a);
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bottomProfileID);
        // The same picker is reached from the profile tab, where the dialog is found by its
        // lblTextId label. There the refusal is the "Please select your Union" toast.
        pickAnOfficeThenAUnionWithout(dialogWith(R.id.lblTextId));
        assertEquals("Please select your Union", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInCitizenWithAnOfficeGoesStraightToTheForm() {
        signIn("01712345678", "123456");
        // Signing in and presetting an office before start means a card click should skip both the
        // picker and the login prompt.
        officeChosen();
        MainActivity a = startApp();
        card(services(a), 1).performClick();
        idle();
        assertNull(dialogWith(R.id.spinnerDistrictId));
        assertNull(dialogWith(R.id.adminLoginTvId));
        assertEquals("চারিত্রিক সনদ", ((TextView) a.findViewById(R.id.formServiceNameTvId)).getText());
    }

    @Test
    public void formRefusesEmptyRequiredFieldsAndShowsARefusalFromTheServer() {
        signIn("01712345678", "123456");
        officeChosen();
        // The cached office is overwritten with "99" after officeChosen, so the filled form is
        // sent with that office. The test expects the server to refuse it.
        loginCache().edit().putString("officeId", "99").commit();
        MainActivity a = startApp();
        card(services(a), 0).performClick();
        idle();
        View form = root(a);
        int before = applicationsOf("101");
        ((EditText) form.findViewById(R.id.formNameBnEtId)).setText("রহিম উদ্দিন");
        // Only the name is filled. The name field then has no error, while the NID and date fields
        // each show one.
        a.findViewById(R.id.formSubmitBtnId).performClick();
        assertNull(((EditText) form.findViewById(R.id.formNameBnEtId)).getError());
        assertNotNull(((EditText) form.findViewById(R.id.formNidEtId)).getError());
        assertNotNull(((EditText) form.findViewById(R.id.formDobEtId)).getError());
        settle();
        // The count is unchanged after settling, so the refused form sent nothing.
        assertEquals(before, applicationsOf("101"));

        fillRequired(form);
        a.findViewById(R.id.formSubmitBtnId).performClick();
        // With every field filled, the refusal arrives as the server-problem toast. No payment
        // WebView appears and the count stays the same.
        waitFor(() -> "Sorry! Server problem. Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull("no payment page", a.findViewById(R.id.webView));
        assertEquals(before, applicationsOf("101"));
    }

    @Test
    public void myApplicationsCountsInBengaliDigitsWithOneRowPerService() {
        String phone = newCitizen("mine12");
        signIn(phone, "mine12");
        // The profile id comes from the "data" object of the user/auth answer for the new citizen.
        String profileId = JsonParser.parseString(post("user/auth", "mobile=" + phone + "&password=mine12&key=YOUR_APP_ID"))
                .getAsJsonObject().getAsJsonObject("data").get("profileId").getAsString();
        // Service 1 is applied for twice and service 2 once. That gives a total of ৩ but only two
        // rows, one for each service.
        for (String sid : new String[]{"1", "2", "1"}) {
            post("application/save", "userid=" + profileId + "&sid=" + sid + "&oid=1&name_bn=Karim");
        }
        MainActivity a = startApp();
        services(a);
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.statisticsId);
        waitFor(() -> a.findViewById(R.id.application_rvId) != null
                && ((RecyclerView) a.findViewById(R.id.application_rvId)).getAdapter() != null);
        assertEquals("মোট আবেদন ৩টি", ((TextView) a.findViewById(R.id.totalApplication_tvId)).getText());
        RecyclerView rows = a.findViewById(R.id.application_rvId);
        layOut(rows);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Rows are numbered in Bengali digits, and the first row is for নাগরিক সনদ.
        assertEquals("১। নাগরিক সনদ", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.application_tvId)).getText());

        a.findViewById(R.id.calender_layoutId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 here is January. Only the year is checked, as
        // Bengali ২০২৬ at the end of the from-date label.
        picker.updateDate(2026, 0, 15);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        String from = ((TextView) a.findViewById(R.id.fromDate_tvId)).getText().toString();
        assertTrue(from, from.endsWith("-২০২৬"));
    }
}
