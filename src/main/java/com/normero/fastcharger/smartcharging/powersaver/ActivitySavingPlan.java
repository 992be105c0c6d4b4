/*
 * Lists the stored saving plans and lets the user expand one, apply one to the device, or open the
 * plan editor. onCreate loads the plans from storage, marks the running plan as selected when the
 * saver is flagged as running, and binds the list to a RecyclerView through SavingPlanAdapter.
 * toggleSelection collapses any other expanded plan before expanding one. openPlanForEdit applies
 * a plan's settings through SystemSettingsHelper after the write-settings check, and startEditor
 * launches ActivityNewSavingPlan for a result handled by SavingPlanResultCallback.
 */
package com.normero.fastcharger.smartcharging.powersaver;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import powersaver.SavingPlanAdapter;
import app.charging.data.SettingsDatabase;
import app.dialog.DeviceUtils;
import app.dialog.SystemSettingsHelper;
import app.listeners.ClickRouter;
import app.ui.callbacks.SavingPlanResultCallback;

import com.normero.fastcharger.smartcharging.R;
import com.rey.material.widget.FrameLayout;

import app.charging.model.ChargingSchedule;
import app.charging.model.ScheduleItem;

import java.util.ArrayList;

public class ActivitySavingPlan extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;
    public RecyclerView recyclerView;
    public SettingsDatabase storage;
    public SavingPlanAdapter adapter;
    public ArrayList<ChargingSchedule> plans = new ArrayList<>();
    public ArrayList<ScheduleItem> extraPlans = new ArrayList<>();
    public SystemSettingsHelper settingsHelper;
    public final ClickRouter itemClickListener = new ClickRouter(this, 1);

    /**
     * Registered as a field, so registration happens during construction, before the activity
     * starts, as the activity result API requires.
     */
    public final ActivityResultLauncher<Intent> editorLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SavingPlanResultCallback(this));

    /**
     * Clicking an expanded plan collapses it. Clicking a collapsed one first collapses every other
     * expanded plan, notifying each of those rows, and then expands it. For example, with plan 0
     * expanded, toggleSelection(2) collapses 0 and expands 2. The clicked row is notified in both
     * cases.
     */
    public final void toggleSelection(int position) {
        if (plans.get(position).expanded) {
            plans.get(position).expanded = false;
        } else {
            for(ChargingSchedule infoList : plans) {
                if (infoList.expanded) {
                    infoList.expanded = false;
                    adapter.notifyItemChanged(plans.indexOf(infoList));
                }
            }
            plans.get(position).expanded = true;
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * Applies the plan at planIndex to the device. It returns without change unless the
     * write-settings check passes, then moves the selected mark to this plan and sets Wi-Fi,
     * mobile data, sync, Bluetooth, ringer, haptics, timeout and brightness from the plan's
     * fields.
     */
    public final void openPlanForEdit(int planIndex) {
        if (!DeviceUtils.checkWriteSettingsPermission(this, null)) {
            return;
        }
        // Recreated if it has been cleared, since onDestroy sets it to null.
        if (settingsHelper == null) {
            settingsHelper = new SystemSettingsHelper(this);
        }
        for(int k = 0; k < plans.size(); k++) {
            if (plans.get(k).selected) {
                plans.get(k).selected = false;
                adapter.notifyItemChanged(k);
            }
        }
        plans.get(planIndex).selected = true;
        ChargingSchedule newSaveMode = plans.get(planIndex);
        adapter.notifyItemChanged(planIndex);

        settingsHelper.setWifiEnabled(newSaveMode.wifi);
        settingsHelper.setMobileDataEnabled(newSaveMode.mobileData);
        settingsHelper.setAutoSync(newSaveMode.sync);
        settingsHelper.setBluetoothEnabled(newSaveMode.bluetooth);
        settingsHelper.setRingerMode2(newSaveMode.sound);
        settingsHelper.setHapticFeedback(newSaveMode.hapticFeedback);
        // Timeout option index to milliseconds
        switch (newSaveMode.timeout) {
            // Indexes 1 to 7 map to 15 s, 30 s, 1 min, 2 min, 5 min, 10 min and 30 min, so index 3
            // sets 60000 ms; any other index leaves the timeout unchanged.
            case 1:
                settingsHelper.setScreenOffTimeout(15000);
                break;
            case 2:
                settingsHelper.setScreenOffTimeout(30000);
                break;
            case 3:
                settingsHelper.setScreenOffTimeout(60000);
                break;
            case 4:
                settingsHelper.setScreenOffTimeout(120000);
                break;
            case 5:
                settingsHelper.setScreenOffTimeout(300000);
                break;
            case 6:
                settingsHelper.setScreenOffTimeout(600000);
                break;
            case 7:
                settingsHelper.setScreenOffTimeout(1800000);
                break;
        }
        // 1000 stands for automatic brightness
        if (newSaveMode.brightness == 1000) {
            settingsHelper.enableAutoBrightness();
        } else {
            settingsHelper.setScreenBrightness(newSaveMode.brightness);
        }
    }

    public final void startEditor(int planId, boolean isEdit) {
        Intent intent = new Intent(this, ActivityNewSavingPlan.class);
        // Only an edit carries the plan and its position; a new plan opens the editor with no
        // extras.
        if (isEdit) {
            intent.putExtra("EDIT_MODE", plans.get(planId));
            intent.putExtra("EDIT_MODE_POSITION", planId);
        }

        editorLauncher.launch(intent);
        overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_fade_out);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saving_plan);

        storage = new SettingsDatabase(this);
        settingsHelper = new SystemSettingsHelper(this);

        FrameLayout backButton = findViewById(R.id.btn_back);
        FrameLayout addButton = findViewById(R.id.btn_add);

        backButton.setOnClickListener(itemClickListener);
        addButton.setOnClickListener(itemClickListener);

        recyclerView = findViewById(R.id.recycler_view_plan_saver);

        int color = getResources().getColor(R.color.color_app_bg);
        DeviceUtils.applyStatusBarColor(getWindow(), getApplicationContext(), findViewById(R.id.status_bar_background), color);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }

        plans = storage.getSaveModes();
        // The running plan is found by matching its id with the stored mode id; only the first
        // match is marked, and it starts collapsed.
        if (storage.getBoolean("COLUMN_BATTERY_SAVER_RUNNING")) {
            int modeActive = storage.getInt("COLUMN_BATTERY_SAVER_MODE_WILL_RUN");
            for(ChargingSchedule infoList : plans) {
                if (infoList.id == modeActive) {
                    infoList.selected = true;
                    infoList.expanded = false;
                    break;
                }
            }
        }

        adapter = new SavingPlanAdapter(this, plans, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        // Clears and drops references and closes the database before calling super.
        if (plans != null) {
            plans.clear();
        }
        plans = null;
        adapter = null;
        settingsHelper = null;
        if (storage != null) {
            storage.closeDatabase();
            storage = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
