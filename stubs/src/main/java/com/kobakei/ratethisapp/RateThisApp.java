/*
 * A small stand-in for the RateThisApp library (com.kobakei.ratethisapp, not served), written
 * from this app's callers. It counts launches (onCreate) and the days since the first launch, and
 * once both thresholds of its Config are passed shows an AlertDialog with the configured texts:
 * "yes" opens the app's store page and never asks again, "no" never asks again, "later" (or
 * cancelling the dialog) starts both counts afresh.
 */
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.StringRes;

import java.util.concurrent.TimeUnit;

public class RateThisApp {
    private static final String PREFS = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "rta_install_date";
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_OPT_OUT = "rta_opt_out";

    private static Config config = new Config(7, 10);

    public static class Config {
        private final int criteriaInstallDays;
        private final int criteriaLaunchTimes;
        private int titleId;
        private int messageId;
        private int yesButtonId;
        private int noButtonId;
        private int cancelButtonId;

        public Config(int criteriaInstallDays, int criteriaLaunchTimes) {
            this.criteriaInstallDays = criteriaInstallDays;
            this.criteriaLaunchTimes = criteriaLaunchTimes;
        }

        public void setTitle(@StringRes int titleId) {
            this.titleId = titleId;
        }

        public void setMessage(@StringRes int messageId) {
            this.messageId = messageId;
        }

        public void setYesButtonText(@StringRes int yesButtonId) {
            this.yesButtonId = yesButtonId;
        }

        public void setNoButtonText(@StringRes int noButtonId) {
            this.noButtonId = noButtonId;
        }

        public void setCancelButtonText(@StringRes int cancelButtonId) {
            this.cancelButtonId = cancelButtonId;
        }
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    /** Counts one launch; the first launch also records the install date. */
    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong(KEY_INSTALL_DATE, 0) == 0) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    /** Shows the dialog when both thresholds are passed and the user has not opted out; returns whether it did. */
    public static boolean showRateDialogIfNeeded(Context context) {
        SharedPreferences prefs = prefs(context);
        long installDate = prefs.getLong(KEY_INSTALL_DATE, 0);
        // In this stub both thresholds must be passed before the dialog shows. The RateThisApp
        // library shows it when either the launch count or the days since install is reached.
        boolean due = !prefs.getBoolean(KEY_OPT_OUT, false)
                && prefs.getInt(KEY_LAUNCH_TIMES, 0) >= config.criteriaLaunchTimes
                && installDate != 0
                && System.currentTimeMillis() - installDate >= TimeUnit.DAYS.toMillis(config.criteriaInstallDays);
        if (due) {
            showRateDialog(context);
        }
        return due;
    }

    private static void showRateDialog(final Context context) {
        // An unset text id stays 0 here and goes to AlertDialog as is. The library uses its own
        // default strings for any id left at 0.
        new AlertDialog.Builder(context)
                .setTitle(config.titleId)
                .setMessage(config.messageId)
                .setPositiveButton(config.yesButtonId, (dialog, which) -> {
                    prefs(context).edit().putBoolean(KEY_OPT_OUT, true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                })
                .setNegativeButton(config.noButtonId, (dialog, which) ->
                        prefs(context).edit().putBoolean(KEY_OPT_OUT, true).apply())
                .setNeutralButton(config.cancelButtonId, (dialog, which) -> later(context))
                .setOnCancelListener(dialog -> later(context))
                .show();
    }

    /** Asks again once the launches and days have been counted afresh. */
    private static void later(Context context) {
        prefs(context).edit()
                .putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
                .putInt(KEY_LAUNCH_TIMES, 0)
                .apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
