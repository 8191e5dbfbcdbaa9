// Stand-in for the check listener of the data-binding CompoundButton adapter: tells a two-way
// binding that the checked state changed, after calling the layout's own listener (if any).
package adapters;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

public class InverseBindingCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final CompoundButton.OnCheckedChangeListener listener;
    private final InverseBindingListener attrChange;

    public InverseBindingCheckedListener(CompoundButton.OnCheckedChangeListener listener,
            InverseBindingListener attrChange) {
        this.listener = listener;
        this.attrChange = attrChange;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked);
        }
        attrChange.onChange();
    }
}
