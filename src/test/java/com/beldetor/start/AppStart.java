package com.beldetor.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The start: runs AppHost under Robolectric, this app's host here, and exits (Robolectric leaves threads behind). */
public class AppStart {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppHost.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
