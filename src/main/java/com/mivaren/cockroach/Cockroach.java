/*
 * Keeps the app running after uncaught exceptions by routing them to one ExceptionHandler.
 * Main-thread crashes are caught around a nested Looper.loop, and other threads go through a
 * replaced default handler. Both install and uninstall check sInstalled, so repeated calls are
 * ignored.
 */
package com.mivaren.cockroach;

import android.os.Handler;
import android.os.Looper;

/**
 * 捕获主线程和子线程未处理的异常交给ExceptionHandler，程序不退出（调试用）
 */
public final class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private static ExceptionHandler sExceptionHandler;
    private static Thread.UncaughtExceptionHandler sUncaughtExceptionHandler;
    private static boolean sInstalled = false;

    private Cockroach() {
    }

    public static synchronized void install(ExceptionHandler exceptionHandler) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        sExceptionHandler = exceptionHandler;

        // The runnable runs inside the main loop and starts a nested loop. When a message throws,
        // only the nested loop unwinds to the catch, the handler is told, and the while starts
        // looping again.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //主线程的消息循环在这里继续跑，异常被捕获后重新进入循环
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        // Thrown only by uninstall; returning ends the nested loop and hands
                        // control back to the outer one.
                        if (e instanceof QuitCockroachException) {
                            return;
                        }
                        if (sExceptionHandler != null) {
                            sExceptionHandler.handlerException(Looper.getMainLooper().getThread(), e);
                        }
                    }
                }
            }
        });

        // Saved so that uninstall can put it back.
        sUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // The previous default handler is not called here, so the failing thread ends
                // without the usual crash path.
                if (sExceptionHandler != null) {
                    sExceptionHandler.handlerException(t, e);
                }
            }
        });
    }

    public static synchronized void uninstall() {
        if (!sInstalled) {
            return;
        }
        sInstalled = false;
        sExceptionHandler = null;
        Thread.setDefaultUncaughtExceptionHandler(sUncaughtExceptionHandler);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                throw new QuitCockroachException("Quit Cockroach.....");
            }
        });
    }
}
