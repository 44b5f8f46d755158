package apps.orangebd.lgdsheba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.Activity.LoginActivity;
import apps.orangebd.lgdsheba.Activity.MainActivity;
import apps.orangebd.lgdsheba.Retrofit.RetrofitClass;

import backend.BackendStub;

import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a phone would, against the backend stand-in (one per test JVM, on a free
 * port): the settings point the app at it before the first screen is created, and Picasso's and
 * Firebase's providers are created as Android creates manifest providers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final AtomicInteger NUMBERS = new AtomicInteger();
    static BackendStub stub;
    static String base;

    @Before
    public void pointAppAtStandIn() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then calls back on the main looper
        if (stub == null) {
            stub = BackendStub.start(0);
            base = "http://127.0.0.1:" + stub.port() + "/";
        }
        serverAt(base);
        GlobalVar.gSTORE_URL = base + "store/apps/details?id=";
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    /** Points the app at another server address; Retrofit, which keeps one instance, too. */
    static void serverAt(String url) {
        GlobalVar.gBASE_URL_LIVE = url;
        try {
            Field retrofit = RetrofitClass.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            retrofit.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until cond holds, idling the main looper meanwhile (background threads post to it). */
    static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15_000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!cond.getAsBoolean()) {
            throw new AssertionError("timed out waiting");
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the answers in flight arrive and the screens lay out (spinners report their selection
     * then): returns once no AsyncTask or Retrofit call runs and the main looper stays idle.
     */
    static void settle() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Dispatcher calls = ((OkHttpClient) RetrofitClass.getRetrofitInstance().callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 15_000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean busy = tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()
                    || calls.runningCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
        }
    }

    static MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The dashboard's service cards, once the server's list has arrived, laid out. */
    static RecyclerView services(MainActivity a) {
        waitFor(() -> a.findViewById(R.id.service_rvId) != null
                && ((RecyclerView) a.findViewById(R.id.service_rvId)).getAdapter() != null);
        RecyclerView rv = a.findViewById(R.id.service_rvId);
        layOut(rv);
        return rv;
    }

    /** Picks a spinner entry as a tap does (one selection event), then lets the answers arrive. */
    static void pick(Spinner spinner, int position) {
        spinner.setSelection(position, false);
        settle();
    }

    static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** Signs in on LoginActivity as a person would; returns what it starts next. */
    static Intent signIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneNumberLoginId)).setText(phone);
        ((EditText) login.findViewById(R.id.passwordid)).setText(password);
        login.findViewById(R.id.login_Button_Id).performClick();
        waitFor(() -> login.isFinishing());
        return shadowOf(login).getNextStartedActivity();
    }

    /** POSTs a form to the stand-in, to arrange a test's data as the server would hold it. */
    static String post(String path, String form) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
            conn.setDoOutput(true);
            conn.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A citizen registered just now, with a number no other test uses; returns the number. */
    static String newCitizen(String password) {
        String phone = String.format("019%08d", NUMBERS.incrementAndGet() + System.nanoTime() / 1000 % 90_000_000);
        post("user/registration", "name=Karim&mobile=" + phone + "&password=" + password + "&key=" + GlobalVar.appID);
        return phone;
    }

    /** An office chosen earlier in the picker: office 1 of union 1. */
    static void officeChosen() {
        loginCache().edit().putString("officeId", "1").putString("cachedDomain", "amratali-up.example")
                .putString("disId", "1").putString("upazilaId", "1").putString("unionId", "1")
                .putString("disName", "কুমিল্লা").putString("subDisName", "কুমিল্লা আদর্শ সদর")
                .putString("unionName", "আমড়াতলী").commit();
    }

    static SharedPreferences loginCache() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("logincache", Context.MODE_PRIVATE);
    }

    /** All texts shown under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The newest showing dialog that holds a view with this id, or null. */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }
}
