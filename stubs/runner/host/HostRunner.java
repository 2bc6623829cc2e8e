package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part, as the Unity game would play it: under Robolectric it starts the application,
 * launches the launcher activity from the manifest, then performs each line of a calls file (the
 * property "calls", else stubs/runner/example.calls):
 * <pre>
 * com.example.Class.method|arg|arg   a static method, or an instance method on one object per class
 * press id_name                      clicks a shown view on the top dialog or screen
 * back                               presses Back
 * wait 500                           lets background threads run for 500 ms
 * </pre>
 * After each line it launches the activities that were started, hands results back to the
 * activity that asked, and prints what a user sees and each UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRunner {
    /** Everything printed, for tests to read. */
    public final List<String> out = new ArrayList<>();
    private final Deque<Screen> screens = new ArrayDeque<>();
    private final Map<Class<?>, Object> objects = new HashMap<>();
    private Application app;
    private int unitySeen;
    private int toastsSeen;
    private Dialog dialogSeen;

    private static class Screen {
        ActivityController<? extends Activity> controller;
        Intent intent;
        Activity asker;
        int requestCode;
    }

    @Test
    public void run() throws Exception {
        start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "stubs/runner/example.calls")))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                perform(line.trim());
            }
        }
    }

    public void start() {
        app = RuntimeEnvironment.getApplication();
        print("app " + app.getClass().getName());
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
    }

    public Activity top() {
        return screens.peek().controller.get();
    }

    public void perform(String line) throws Exception {
        print("> " + line);
        String[] words = line.split(" ", 2);
        if (words[0].equals("press")) {
            press(words[1]);
        } else if (words[0].equals("back")) {
            Dialog dialog = shownDialog();
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                top().onBackPressed();
            }
        } else if (words[0].equals("wait")) {
            Thread.sleep(Long.parseLong(words[1]));
        } else {
            call(line.split("\\|", -1));
        }
        settle();
    }

    private void press(String idName) {
        Dialog dialog = shownDialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        View view = root.findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
        if (view == null || !view.isShown()) {
            print("no shown view " + idName);
        } else {
            view.performClick();
        }
    }

    private void call(String[] parts) throws Exception {
        int dot = parts[0].lastIndexOf('.');
        Class<?> cls = Class.forName(parts[0].substring(0, dot));
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        for (Method method : cls.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(parts[0].substring(dot + 1)) || types.length != args.length) {
                continue;
            }
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                values[i] = types[i] == int.class ? Integer.valueOf(args[i]) : types[i] == long.class ? Long.valueOf(args[i])
                        : types[i] == double.class ? Double.valueOf(args[i]) : types[i] == String.class ? args[i] : null;
                if (values[i] == null) {
                    break;
                }
            }
            if (args.length == 0 || values[args.length - 1] != null) {
                boolean isStatic = Modifier.isStatic(method.getModifiers());
                Object target = isStatic ? null : objects.computeIfAbsent(cls, HostRunner::create);
                Object result = method.invoke(target, values);
                if (method.getReturnType() != void.class) {
                    print("returned " + result);
                }
                return;
            }
        }
        throw new NoSuchMethodException(parts[0] + " with " + args.length + " arguments");
    }

    private static Object create(Class<?> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, launches started activities, closes finished ones, then prints. */
    public void settle() {
        for (boolean changed = true; changed; ) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = launchNext() || closeFinished();
        }
        List<String> unity = ShadowLog.getLogsForTag("UnitySendMessage").stream().map(l -> l.msg).toList();
        for (; unitySeen < unity.size(); unitySeen++) {
            print("unity " + unity.get(unitySeen));
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            print("toast " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = shownDialog();
        if (dialog != null && dialog != dialogSeen) {
            print("dialog " + dialog.getClass().getSimpleName() + " [" + texts(dialog.getWindow().getDecorView()) + "]");
        }
        dialogSeen = dialog;
    }

    private boolean launchNext() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        Screen screen = new Screen();
        screen.intent = intent;
        screen.requestCode = -1;
        if (!screens.isEmpty()) {
            screen.asker = top();
            ShadowActivity.IntentForResult forResult = shadowOf(top()).getNextStartedActivityForResult();
            screen.requestCode = forResult != null && forResult.intent == intent ? forResult.requestCode : -1;
            // The covered activity is only paused, and when the top one closes it is only resumed;
            // on Android an activity hidden by an opaque one is also stopped, then restarted
            // before it resumes.
            screens.peek().controller.pause();
        }
        try {
            screen.controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        screens.push(screen);
        print("screen " + top().getClass().getSimpleName() + " [" + texts(top().getWindow().getDecorView()) + "]");
        return true;
    }

    private boolean closeFinished() {
        for (Screen screen : screens) {
            Activity activity = screen.controller.get();
            if (activity.isFinishing()) {
                boolean wasTop = activity == top();
                screens.remove(screen);
                screen.controller.pause().stop().destroy();
                print("closed " + activity.getClass().getSimpleName());
                if (screen.requestCode >= 0 && !screen.asker.isFinishing()) {
                    shadowOf(screen.asker).callOnActivityResult(screen.requestCode, shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
                if (wasTop && !screens.isEmpty()) {
                    screens.peek().controller.resume();
                }
                return true;
            }
        }
        return false;
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the shown views, and the page of a web view. */
    private static String texts(View view) {
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof WebView) {
            return "page " + shadowOf((WebView) view).getLastLoadedUrl();
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return String.join(" | ", texts);
    }

    private void print(String line) {
        out.add(line);
        System.out.println(line);
    }
}
