/*
 * Click handler for a row's checkbox. It flips the selected flag of the AppInfo at the position
 * captured at bind time, redraws the row whose index is read from the view's tag, then asks the
 * fragment to refresh its uninstall button. Any exception is printed and swallowed.
 */
package app.manage.ui;

import android.view.View;

import app.model.AppInfo;

public final class CheckboxClickListener implements View.OnClickListener {
    public final SelectableAppAdapter adapter;
    public final int position;

    public CheckboxClickListener(SelectableAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        try {
            int index = Integer.parseInt(view.getTag().toString());
            AppInfo item = adapter.items.get(position);
            item.selected = !item.selected;
            adapter.notifyItemChanged(index);
            adapter.presenter.updateUninstallButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
