package com.belnero;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * FileDownloader (DownloadController) under Robolectric. On a device its service runs in a process of its own; here it
 * shares the app's, and FileDownloader's statics outlive each test.
 */
public final class FileDownloads {

    /** Robolectric connects a bound service with a null binder unless told: the test gives it FileDownloader's, as the system would. */
    public static void bindService() {
        IBinder binder = Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent());
        // the service takes over the process's download messages, to pass them to its clients in other processes; the
        // app is in this one, and FileDownloader sets its own receiver only once per process (an earlier test's)
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
    }

    /** Waits for the condition; FileDownloader posts its callbacks to the main thread with a delay, so the looper's clock has to move. */
    public static void waitFor(BooleanSupplier condition) {
        AppTestCase.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
