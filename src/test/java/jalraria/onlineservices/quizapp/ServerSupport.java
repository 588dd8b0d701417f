package jalraria.onlineservices.quizapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import quizserver.QuizServer;

/**
 * Starts the replacement server once, points ApiClient at it and waits for replies; and the view
 * steps the tests share.
 */
public final class ServerSupport {

    private static HttpServer server;

    private ServerSupport() {
    }

    public static void start() throws IOException {
        if (server == null) {
            server = QuizServer.start(0);
        }
        System.setProperty("quizapp.api", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    /**
     * The "pref" file with a fresh user id, as after a registration, and storage granted, so the
     * screens that ask for it start no permission request.
     */
    public static SharedPreferences newUser() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
        sp.edit().putString("uniqid", "u" + System.nanoTime()).commit();
        return sp;
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Row i of a RecyclerView, once the server's reply has filled it that far, laid out. */
    public static View row(RecyclerView list, int i) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The intent the activity started last, checked to open target. */
    public static Intent started(Activity from, Class<?> target) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
