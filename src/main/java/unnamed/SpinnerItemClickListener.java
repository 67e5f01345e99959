/*
 * Handles a click in the drop-down of a MaterialAutoCompleteTextView. It finds the chosen item,
 * records it as the field's selection, passes the click on to any listener set on the view and
 * then closes the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    public final MaterialAutoCompleteTextView spinner;

    public SpinnerItemClickListener(MaterialAutoCompleteTextView spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Object selectedItem;
        // A negative position means the click came without a row index, so the item highlighted in
        // the open popup is used, or null if the popup is hidden.
        if(position < 0) {
            ListPopupWindow dropDown = this.spinner.modalListPopup;
            selectedItem = !dropDown.isShowing() ? null : dropDown.dropDownList.getSelectedItem();
        } else {
            selectedItem = this.spinner.getAdapter().getItem(position);
        }

        MaterialAutoCompleteTextView.updateSelection(this.spinner, selectedItem);
        AdapterView.OnItemClickListener userListener = this.spinner.getOnItemClickListener();
        if(userListener != null) {
            // A missing view or position is rebuilt from the popup's current selection; a hidden
            // popup gives null, -1 and Long.MIN_VALUE.
            if(v == null || position < 0) {
                ListPopupWindow popup = this.spinner.modalListPopup;
                v = popup.isShowing()?popup.dropDownList.getSelectedView():null;
                popup = this.spinner.modalListPopup;
                position = !popup.isShowing()?-1:popup.dropDownList.getSelectedItemPosition();
                popup = this.spinner.modalListPopup;
                id = !popup.isShowing()?Long.MIN_VALUE:popup.dropDownList.getSelectedItemId();
            }

            userListener.onItemClick(this.spinner.modalListPopup.dropDownList, v, position, id);
        }

        // Dismissed last because the fallbacks above read the popup and need it still showing.
        this.spinner.modalListPopup.dismiss();
    }
}
