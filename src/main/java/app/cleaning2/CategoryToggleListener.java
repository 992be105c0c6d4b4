/*
 * Handles taps on the rows of the cleaning category list and reads each row's category index from
 * the view's tag. Index 0 opens a notice dialog at the bottom of the screen. Indices 1 to 5 flip
 * that category's bit in the adapter's selectedStates and set the category's entry in sizesByName
 * to its scanned size or to zero. The new state is also copied onto every junk item of that
 * category. After any tap the adapter is refreshed and its total label is rebuilt, so this
 * listener and the adapter share the selection state, the size map and the item flags.
 */
package app.cleaning2;

import android.app.Dialog;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Gravity;
import android.view.Window;
import android.graphics.Color;
import android.view.ViewGroup;


import com.normero.fastcharger.smartcharging.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.dialog.ChargingDialogs;
import app.dialog.DismissClickListener3;
import app.junk.JunkItem;
import app.handlers.BackClickListener;

public final class CategoryToggleListener implements View.OnClickListener {
    public final CleanCategoryAdapter adapter;

    public CategoryToggleListener(CleanCategoryAdapter cleanCategoryAdapter) {
        this.adapter = cleanCategoryAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChargingDialogs dialogs;
        CleanCategoryAdapter cleanCategoryAdapter = this.adapter;
        cleanCategoryAdapter.getClass();
        // The tapped view must carry its category index as an Integer tag. Unboxing throws if the
        // tag is missing or has another type.
        int intValue = ((Integer) view.getTag()).intValue();
        if (intValue == 0) {
            dialogs = new ChargingDialogs(cleanCategoryAdapter.activity);
            Dialog dialog = new Dialog(dialogs.activity);
            dialogs.dialog = dialog;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog is built only when it has a window and a layout inflater is available. If
            // either is missing nothing is shown, but the list refresh at the end still runs.
            if (dialogs.dialog.getWindow() != null) {
                LayoutInflater layoutInflater = (LayoutInflater) dialogs.activity.getSystemService("layout_inflater");
                if (layoutInflater != null) {
                    View inflate = layoutInflater.inflate(R.layout.dialog_app_cache_clean_notice, null, false);
                    dialogs.dialog.setCanceledOnTouchOutside(true);
                    dialogs.dialog.setContentView(inflate);
                    dialogs.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The window background is transparent, so only the inflated layout draws the
                    // visible panel.
                    dialogs.dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
                    // The dialog sits at the bottom of the screen.
                    dialogs.dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialogs.dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                    inflate.findViewById(R.id.tv_title).setSelected(true);
                    inflate.findViewById(R.id.btn_close_dialog).setOnClickListener(new BackClickListener(dialogs, 4));
                    inflate.findViewById(R.id.btn_ok).setOnClickListener(new DismissClickListener3(dialogs, 1));
                    dialogs.dialog.show();
                }
            }
        } else if (intValue == 1) {
            SparseBooleanArray sparseBooleanArray = cleanCategoryAdapter.selectedStates;
            // An absent bit reads as true for indices 1 to 3, matching the adapter, which starts
            // these categories counted. The first tap on App Cache therefore stores false and
            // zeroes its size.
            sparseBooleanArray.put(intValue, !sparseBooleanArray.get(intValue, true));
            // This reads back the value just stored, so the key now always exists and the default
            // no longer matters.
            if (cleanCategoryAdapter.selectedStates.get(intValue)) {
                cleanCategoryAdapter.sizesByName.put("App Cache", Double.valueOf(cleanCategoryAdapter.appCacheSize));
            } else {
                cleanCategoryAdapter.sizesByName.put("App Cache", Double.valueOf(0.0d));
            }
            // Each item's checked flag is forced to the category state, so individual picks inside
            // the category are overwritten by this tap.
            Iterator it = ((ArrayList) cleanCategoryAdapter.categories.get(intValue).items).iterator();
            while (it.hasNext()) {
                ((JunkItem) it.next()).checked = cleanCategoryAdapter.selectedStates.get(intValue);
            }
        } else if (intValue == 2) {
            SparseBooleanArray sparseBooleanArray2 = cleanCategoryAdapter.selectedStates;
            sparseBooleanArray2.put(intValue, !sparseBooleanArray2.get(intValue, true));
            if (cleanCategoryAdapter.selectedStates.get(intValue)) {
                cleanCategoryAdapter.sizesByName.put("APK", Double.valueOf(cleanCategoryAdapter.apkSize));
            } else {
                cleanCategoryAdapter.sizesByName.put("APK", Double.valueOf(0.0d));
            }
            Iterator it2 = ((ArrayList) cleanCategoryAdapter.categories.get(intValue).items).iterator();
            while (it2.hasNext()) {
                ((JunkItem) it2.next()).checked = cleanCategoryAdapter.selectedStates.get(intValue);
            }
        } else if (intValue == 3) {
            SparseBooleanArray sparseBooleanArray3 = cleanCategoryAdapter.selectedStates;
            sparseBooleanArray3.put(intValue, !sparseBooleanArray3.get(intValue, true));
            if (cleanCategoryAdapter.selectedStates.get(intValue)) {
                cleanCategoryAdapter.sizesByName.put("Ad Cache", Double.valueOf(cleanCategoryAdapter.adCacheSize));
            } else {
                cleanCategoryAdapter.sizesByName.put("Ad Cache", Double.valueOf(0.0d));
            }
            Iterator it3 = ((ArrayList) cleanCategoryAdapter.categories.get(intValue).items).iterator();
            while (it3.hasNext()) {
                ((JunkItem) it3.next()).checked = cleanCategoryAdapter.selectedStates.get(intValue);
            }
        } else if (intValue == 4) {
            SparseBooleanArray sparseBooleanArray4 = cleanCategoryAdapter.selectedStates;
            // Download and Big File read as false when absent, because the adapter starts them at
            // zero. The first tap here selects the category and adds downloadSize to the total.
            sparseBooleanArray4.put(intValue, !sparseBooleanArray4.get(intValue, false));
            if (cleanCategoryAdapter.selectedStates.get(intValue)) {
                cleanCategoryAdapter.sizesByName.put("Download", Double.valueOf(cleanCategoryAdapter.downloadSize));
            } else {
                cleanCategoryAdapter.sizesByName.put("Download", Double.valueOf(0.0d));
            }
            Iterator it4 = ((ArrayList) cleanCategoryAdapter.categories.get(intValue).items).iterator();
            while (it4.hasNext()) {
                ((JunkItem) it4.next()).checked = cleanCategoryAdapter.selectedStates.get(intValue);
            }
        } else if (intValue == 5) {
            SparseBooleanArray sparseBooleanArray5 = cleanCategoryAdapter.selectedStates;
            sparseBooleanArray5.put(intValue, !sparseBooleanArray5.get(intValue, false));
            if (cleanCategoryAdapter.selectedStates.get(intValue)) {
                cleanCategoryAdapter.sizesByName.put("Big File", Double.valueOf(cleanCategoryAdapter.bigFileSize));
            } else {
                cleanCategoryAdapter.sizesByName.put("Big File", Double.valueOf(0.0d));
            }
            Iterator it5 = ((ArrayList) cleanCategoryAdapter.categories.get(intValue).items).iterator();
            while (it5.hasNext()) {
                ((JunkItem) it5.next()).checked = cleanCategoryAdapter.selectedStates.get(intValue);
            }
        }
        // Any index outside 0 to 5 changes nothing, but the list is still redrawn and the total is
        // still recomputed from sizesByName.
        cleanCategoryAdapter.notifyDataSetChanged();
        cleanCategoryAdapter.updateTotalSize();
    }
}
