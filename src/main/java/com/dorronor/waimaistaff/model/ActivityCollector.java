/*
 * Static registry of live activities in creation order; BaseActivity adds each screen in onCreate
 * and removes it in onDestroy.
 */
package com.dorronor.waimaistaff.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {

    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Loops over a copy so the list can change while activities finish; activities that are
        // already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public static Activity getTopActivity() {
        // Returns the last one registered, which is not necessarily the screen in front; null when
        // the list is empty.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
