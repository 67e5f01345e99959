package unnamed;

import android.content.Context;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

/**
 * Stands in for Material's MaterialAutoCompleteTextView: a text field whose items are picked from
 * its drop-down (dropDownHelper), which hands clicks to SpinnerItemClickListener.
 */
public class SpinnerPopup extends AutoCompleteTextView {
    public final DropDownHelper dropDownHelper;

    public SpinnerPopup(Context context) {
        super(context);
        dropDownHelper = new DropDownHelper(context);
        dropDownHelper.setAnchorView(this);
        dropDownHelper.setOnItemClickListener(new SpinnerItemClickListener(this));
    }

    @Override
    public <T extends ListAdapter & android.widget.Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        dropDownHelper.setAdapter(getAdapter());
    }

    /** Shows the picked item as the field's text without filtering again. */
    public static void updateSelection(SpinnerPopup spinner, Object selectedItem) {
        spinner.setText(spinner.convertSelectionToString(selectedItem), false);
    }
}
