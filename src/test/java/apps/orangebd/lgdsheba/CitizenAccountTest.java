/*
 * Robolectric tests that drive the citizen side of the app through its activities and fragments:
 * signing in on LoginActivity, asking for a new password, registering on RegActivity, and viewing
 * and editing the profile reached from MainActivity's bottom navigation. The small static helpers
 * build a LoginActivity, type into or read from a view by id, and open the profile tab, waiting
 * until its name field has text. Most tests rely on AppTestBase helpers such as signIn,
 * officeChosen, settle and waitFor, and they assert messages that come back from the server
 * configured there. Two tests point serverAt at addresses that answer with errors or never answer,
 * to check the failure paths.
 */
package apps.orangebd.lgdsheba;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import apps.orangebd.lgdsheba.Activity.LoginActivity;
import apps.orangebd.lgdsheba.Activity.MainActivity;
import apps.orangebd.lgdsheba.Activity.RegActivity;
import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.Fragment.ProfileFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Signing in, password reset, registration, the profile and its editing. */
public class CitizenAccountTest extends AppTestBase {

    /**
     * Each call builds and sets up a fresh LoginActivity, so nothing typed into an earlier screen
     * carries over.
     */
    static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * A missing id gives a NullPointerException on setText, and a view that is not an EditText
     * gives a ClassCastException.
     */
    static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Works for any TextView subclass, EditText included, so it reads both labels and input
     * fields.
     */
    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static MainActivity openProfile() {
        MainActivity a = startApp();
        services(a);
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bottomProfileID);
        // Both checks are needed because the view is absent until the profile fragment is
        // attached, and text() would throw on a null view. The tests take the first non-empty name
        // as the sign that the profile answer has been shown.
        waitFor(() -> a.findViewById(R.id.userNameProfileTv2) != null
                && text(root(a), R.id.userNameProfileTv2).length() > 0);
        return a;
    }

    @Test
    public void signInCachesTheCitizenAndKeepsHimAfterARestart() {
        Intent next = signIn("01712345678", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("01712345678", loginCache().getString("cachedPhone", null));
        assertEquals("citizen", loginCache().getString("user_type", null));
        assertEquals("101", GlobalVar.gUID);

        // Clearing the in-memory globals and starting the app again shows that the user id and
        // name are restored from the stored login, not left over in GlobalVar from the first
        // sign-in.
        GlobalVar.gUID = null;
        GlobalVar.gUserName = null;
        startApp();
        assertEquals("101", GlobalVar.gUID);
        assertEquals("রহিম উদ্দিন", GlobalVar.gUserName);
    }

    @Test
    public void signInRefusesEmptyFieldsAWrongPasswordAndAnUnknownNumber() {
        LoginActivity login = loginScreen();
        View screen = root(login);
        // With both fields empty the click is expected to fail at once, with no wait for an
        // answer: the general error container appears and the password line shows the
        // required-field message.
        login.findViewById(R.id.login_Button_Id).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.error_containerId).getVisibility());
        assertEquals("This field is required*", text(screen, R.id.passwordError_tvId));

        type(screen, R.id.phoneNumberLoginId, "01712345678");
        type(screen, R.id.passwordid, "wrong");
        login.findViewById(R.id.login_Button_Id).performClick();
        // A wrong password is only known from the server's answer, so the test waits for the
        // password error box. The general error container is expected to be hidden again, which
        // shows that the earlier empty-field error was cleared.
        waitFor(() -> login.findViewById(R.id.passwordError_containerId).getVisibility() == View.VISIBLE);
        assertEquals("Wrong password", text(screen, R.id.passwordError_tvId));
        assertEquals(View.GONE, login.findViewById(R.id.error_containerId).getVisibility());

        // Only the phone changes here, and the wrong password typed above stays. An unknown number
        // is expected to be reported on the user error line instead of the password line.
        type(screen, R.id.phoneNumberLoginId, "01799999999");
        login.findViewById(R.id.login_Button_Id).performClick();
        waitFor(() -> login.findViewById(R.id.error_containerId).getVisibility() == View.VISIBLE);
        assertEquals("Invalid mobile number", text(screen, R.id.userError_tvId));
        assertFalse(login.isFinishing());
        // The DEFAULT fallback tells an absent key apart from a stored empty string, so the check
        // proves that a failed sign-in caches no phone at all.
        assertEquals("DEFAULT", loginCache().getString("cachedPhone", "DEFAULT"));
    }

    @Test
    public void passwordResetWantsElevenDigitsAndShowsTheServersAnswer() {
        String phone = newCitizen("secret1");
        LoginActivity login = loginScreen();
        // Ten digits are typed first. This checks that the reset dialog is pre-filled from the
        // login field, and that submitting fewer than eleven digits sets an error while the dialog
        // stays open.
        type(root(login), R.id.phoneNumberLoginId, "0171234567");
        login.findViewById(R.id.resetPwdLebelId).performClick();
        Dialog reset = dialogWith(R.id.resetPwdEtId);
        EditText number = reset.findViewById(R.id.resetPwdEtId);
        assertEquals("0171234567", number.getText().toString());
        reset.findViewById(R.id.yesSubmitBtnId).performClick();
        assertNotNull(number.getError());
        assertTrue(reset.isShowing());

        // With a full eleven-digit number the dialog is expected to close at once. A separate
        // message dialog then shows text built from that number.
        number.setText(phone);
        reset.findViewById(R.id.yesSubmitBtnId).performClick();
        assertFalse(reset.isShowing());
        waitFor(() -> dialogWith(R.id.msgId) != null);
        assertEquals("A new password has been sent to " + phone,
                ((TextView) dialogWith(R.id.msgId).findViewById(R.id.msgId)).getText().toString());
    }

    @Test
    public void registrationMakesAnAccountThatSignsIn() {
        LoginActivity login = loginScreen();
        // Robolectric only records the intent that a started activity gets and does not launch it,
        // so the test builds its own RegActivity after checking that intent.
        login.findViewById(R.id.registation_button_Id).performClick();
        assertEquals(RegActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        View screen = root(reg);
        // An empty form is expected to set errors on the name and password fields without sending
        // anything.
        reg.findViewById(R.id.reg_Button_Id).performClick();
        assertNotNull(((EditText) reg.findViewById(R.id.regNameEtId)).getError());
        assertNotNull(((EditText) reg.findViewById(R.id.regPasswordEtId)).getError());

        // Seven digits come from microseconds modulo ten million, zero-padded after 0188, so the
        // number is always eleven digits. For example, nanoTime 123456789012345 gives 123456789012
        // % 10000000 = 6789012, and so 01886789012.
        String phone = String.format("0188%07d", System.nanoTime() / 1000 % 10_000_000);
        type(screen, R.id.regNameEtId, "সালমা বেগম");
        type(screen, R.id.regPhoneEtId, phone);
        type(screen, R.id.regPasswordEtId, "salma1");
        reg.findViewById(R.id.reg_Button_Id).performClick();
        // Success is expected to finish RegActivity, toast the message and start LoginActivity.
        // The sign-in that follows proves the account exists with the chosen password.
        waitFor(reg::isFinishing);
        assertEquals("Registration successful", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), signIn(phone, "salma1").getComponent().getClassName());

        // A second registration with the same number in a fresh activity is expected to put the
        // duplicate error on the phone field and keep the screen open.
        RegActivity again = Robolectric.buildActivity(RegActivity.class).setup().get();
        type(root(again), R.id.regNameEtId, "অন্য কেউ");
        type(root(again), R.id.regPhoneEtId, phone);
        type(root(again), R.id.regPasswordEtId, "other1");
        again.findViewById(R.id.reg_Button_Id).performClick();
        EditText phoneField = again.findViewById(R.id.regPhoneEtId);
        waitFor(() -> phoneField.getError() != null);
        assertEquals("Mobile number already registered", phoneField.getError().toString());
        assertFalse(again.isFinishing());
    }

    @Test
    public void profileShowsTheSignedInCitizen() {
        signIn("01712345678", "123456");
        // An office is chosen first because, as profileAsksForAnOfficeFirst shows, without one the
        // profile tab opens an office picker instead of loading.
        officeChosen();
        MainActivity a = openProfile();
        View screen = root(a);
        assertEquals("রহিম উদ্দিন", text(screen, R.id.userNameProfileTv2));
        assertEquals("01712345678", text(screen, R.id.contactNumberId));
        assertEquals("1990123456789", text(screen, R.id.nid_tvId));

        String phone = newCitizen("noaddr1"); // no address given yet
        signIn(phone, "noaddr1");
        // The expected name here differs from the first citizen's, which shows that the profile
        // reloads for the new sign-in rather than keeping the earlier citizen.
        assertEquals("Karim", text(root(openProfile()), R.id.userNameProfileTv2));
    }

    @Test
    public void profileReportsAServerErrorAndBearsAFailureAfterItWasLeft() throws Exception {
        signIn("01712345678", "123456");
        officeChosen();
        MainActivity a = startApp();
        services(a);
        BottomNavigationView tabs = a.findViewById(R.id.bottom_navigation);
        serverAt(base + "missing/"); // every answer is an HTTP error
        tabs.setSelectedItemId(R.id.bottomProfileID);
        settle();
        // An HTTP error answer is expected to surface only as this toast.
        assertEquals("Server problem. Please try again later.", ShadowToast.getTextOfLatestToast());

        // A socket that accepts connections but never writes models a server that hangs, so the
        // profile request stays pending while the user leaves the tab.
        try (ServerSocket silent = new ServerSocket(0)) {
            // The list is synchronized because the accept thread adds to it while the test thread
            // polls isEmpty.
            List<Socket> held = Collections.synchronizedList(new ArrayList<>());
            new Thread(() -> {
                try {
                    while (true) held.add(silent.accept());
                } catch (IOException closed) {
                    // the test closed it
                }
            }).start();
            serverAt("http://127.0.0.1:" + silent.getLocalPort() + "/");
            tabs.setSelectedItemId(R.id.bottomProfileID);
            // Waiting for an accepted connection makes sure the profile request is in flight
            // before the dashboard tab is selected.
            waitFor(() -> !held.isEmpty());
            tabs.setSelectedItemId(R.id.bottomDashboardID);
            idle();
            // Closing the server socket makes accept throw, which ends the loop. Closing each held
            // socket makes the pending request fail after the profile screen has been left.
            silent.close();
            for (Socket s : held) s.close();
        }
        settle();
        // The test passes if the late failure is handled without a crash and the profile view is
        // no longer present.
        assertNull(a.findViewById(R.id.userNameProfileTv2));
    }

    @Test
    public void profileAsksForAnOfficeFirst() {
        signIn("01712345678", "123456");
        MainActivity a = startApp();
        services(a);
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bottomProfileID);
        // Without a chosen office, the profile item is expected to open an office picker dialog,
        // found by its label view.
        Dialog picker = dialogWith(R.id.lblTextId);
        assertEquals("প্রোফাইল পেইজে যেতে অফিস বাছাই করে হ্যাঁ চাপুন", text(picker.getWindow().getDecorView(), R.id.lblTextId));
        settle();
        // Confirming with no union selected is expected only to toast, leaving the profile
        // unopened.
        picker.findViewById(R.id.yesSubmitBtnId).performClick();
        assertEquals("Please select your Union", ShadowToast.getTextOfLatestToast());
        assertNull(a.findViewById(R.id.userNameProfileTv2));
    }

    /** A new citizen, signed in with an office chosen, on his profile's edit screen. */
    static MainActivity editProfileOfANewCitizen() {
        String phone = newCitizen("edit12");
        signIn(phone, "edit12");
        officeChosen();
        MainActivity a = openProfile();
        a.findViewById(R.id.profileEditId).performClick();
        // Settling after the click lets the edit screen load its lists before the caller inspects
        // the spinners.
        settle();
        return a;
    }

    @Test
    public void editedProfileIsSavedAndShown() {
        MainActivity a = editProfileOfANewCitizen();
        View screen = root(a);
        assertTrue("the cached office is the present address", ((CheckBox) a.findViewById(R.id.presentAddressFromCache_cvId)).isChecked());
        type(screen, R.id.editOccupationEtId, "কৃষক");
        type(screen, R.id.tin_edt_id, "556677");
        // Ticking the permanent-address box is expected to reveal the simple address section. The
        // final assertion expects the saved permanent address to carry the same place as the
        // cached present address.
        a.findViewById(R.id.checkBoxPermanentAddressId).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.simpleApplySectionPresentAddress).getVisibility());
        a.findViewById(R.id.updateBtnId).performClick();
        // The wait ends only when ProfileFragment has replaced the edit screen and its occupation
        // line has been filled, because the profile loads again after saving.
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.blankbackgroundId) instanceof ProfileFragment
                && text(shown(a), R.id.profileOccupationTvId).length() > 0);
        assertEquals("আপডেট সম্পন্ন হয়েছে", ShadowToast.getTextOfLatestToast());
        assertEquals("কৃষক", text(shown(a), R.id.profileOccupationTvId));
        assertEquals("556677", text(shown(a), R.id.tinNum_tvId));
        assertTrue(text(shown(a), R.id.profilePermanentAddressTvId).contains("আমড়াতলী"));
    }

    @Test
    public void editProfileOpensWithoutNetwork() {
        signIn(newCitizen("edit12"), "edit12");
        officeChosen();
        MainActivity a = openProfile();
        serverAt("http://127.0.0.1:1/"); // nothing listens there
        a.findViewById(R.id.profileEditId).performClick();
        settle();
        // With the lists unreachable, both district spinners are expected to stay empty, and the
        // edit screen must still open without a crash.
        assertEquals(0, ((Spinner) a.findViewById(R.id.spinnerDistrictId)).getCount());
        assertEquals(0, ((Spinner) a.findViewById(R.id.spinnerDistrictPermanenttAddressId)).getCount());
    }

    @Test
    public void reTickedCachedAddressIsTheOneSaved() {
        MainActivity a = editProfileOfANewCitizen();
        CheckBox fromCache = a.findViewById(R.id.presentAddressFromCache_cvId);
        // The cached-address box is unticked, and a different district and ward are chosen,
        // changing the typed address. Ticking the box again must restore the cached office
        // address, and that restored address is the one that is saved and shown.
        fromCache.performClick();
        settle();
        pick(a.findViewById(R.id.spinnerDistrictId), 2);
        pick(a.findViewById(R.id.spinnerWordsId), 2);
        fromCache.performClick();
        assertTrue(text(root(a), R.id.editPresentAddressEtId).contains("আমড়াতলী"));
        a.findViewById(R.id.updateBtnId).performClick();
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.blankbackgroundId) instanceof ProfileFragment
                && text(shown(a), R.id.profilePresentAddressTvId).length() > 0);
        assertEquals("আমড়াতলী, কুমিল্লা আদর্শ সদর, কুমিল্লা", text(shown(a), R.id.profilePresentAddressTvId));
    }

    /** The view of the screen last placed over the current tab. */
    static View shown(MainActivity a) {
        // findFragmentById gives null when nothing is in blankbackgroundId, and getView gives null
        // before the fragment's view exists, so callers wait for ProfileFragment first.
        return a.getSupportFragmentManager().findFragmentById(R.id.blankbackgroundId).getView();
    }

    @Test
    public void presentAddressCascadesAndThePermanentOneCopiesIt() {
        MainActivity a = editProfileOfANewCitizen();
        // Unticking the cached-address box is expected to show the present-address container with
        // its own cascading spinners.
        a.findViewById(R.id.presentAddressFromCache_cvId).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.presentAddressContainerId).getVisibility());
        settle();
        // Choosing district position 2 is expected to fill the upazila and union spinners with a
        // first choice already selected. Ward position 2 is ward 3, and the address field then
        // joins ward, union, upazila and district with commas.
        pick(a.findViewById(R.id.spinnerDistrictId), 2);
        assertEquals("হাতিয়া", ((Spinner) a.findViewById(R.id.spinnerUpazilasId)).getSelectedItem());
        assertEquals("চরঈশ্বর", ((Spinner) a.findViewById(R.id.spinnerUnionsId)).getSelectedItem());
        pick(a.findViewById(R.id.spinnerWordsId), 2);
        assertEquals("3, চরঈশ্বর, হাতিয়া, নোয়াখালী", text(root(a), R.id.editPresentAddressEtId));

        // The permanent checkbox is expected to copy the chosen present district and ward into the
        // simple permanent spinners.
        a.findViewById(R.id.checkBoxPermanentAddressId).performClick();
        assertEquals("নোয়াখালী", ((Spinner) a.findViewById(R.id.simpleSpinnerDistrictPermanenttAddressId)).getSelectedItem());
        assertEquals("3", ((Spinner) a.findViewById(R.id.simpleSpinnerWordsPermanenttAddressId)).getSelectedItem());
    }

    @Test
    public void permanentWardsStayWhenThePresentDistrictIsThePrompt() {
        MainActivity a = editProfileOfANewCitizen();
        a.findViewById(R.id.presentAddressFromCache_cvId).performClick();
        settle();
        assertEquals("জেলা বাছাই করুন", ((Spinner) a.findViewById(R.id.spinnerDistrictId)).getSelectedItem());
        Spinner wards = a.findViewById(R.id.spinnerWordsPermanenttAddressId);
        // While the present district is still on its prompt item, the permanent ward spinner keeps
        // all nine wards. Position 5 is ward 6, so the permanent address text must begin with "6,
        // ".
        assertEquals(9, wards.getCount());
        pick(wards, 5);
        assertTrue(text(root(a), R.id.editPermanentAddressEtId).startsWith("6, "));
    }

    @Test
    public void presentUnionsFallBackToThePresentDistrictOnce() {
        MainActivity a = editProfileOfANewCitizen();
        a.findViewById(R.id.presentAddressFromCache_cvId).performClick();
        settle();
        pick(a.findViewById(R.id.spinnerDistrictId), 1);
        pick(a.findViewById(R.id.spinnerDistrictPermanenttAddressId), 1); // নোয়াখালী
        pick(a.findViewById(R.id.spinnerUpazilasId), 2); // মনোহরগঞ্জ has no unions of its own
        // For an upazila with no unions, the present union list is expected to fall back to the
        // unions of the present district.
        assertEquals("আমড়াতলী", ((Spinner) a.findViewById(R.id.spinnerUnionsId)).getItemAtPosition(0));
        // Every shown dialog is checked, so a loading dialog that was opened for the empty union
        // lookup and never dismissed fails the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("a loading dialog is left open", d instanceof ProgressDialog && d.isShowing());
        }
    }
}
