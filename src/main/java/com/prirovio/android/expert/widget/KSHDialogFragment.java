/*
 * Builds a simple dialog with a fixed title, the dialog_alert layout as its body and a single
 * positive button.
 */
package com.prirovio.android.expert.widget;

import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.avast.android.dialogs.core.BaseDialogFragment;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;
import com.prirovio.android.expert.R;

public class KSHDialogFragment extends SimpleDialogFragment {
    public static String TAG = "KSHDialogFragment";

    /**
     * Creates a new instance and shows it through the activity's support fragment manager under
     * TAG.
     */
    public static void show(FragmentActivity context) {
        new KSHDialogFragment().show(context.getSupportFragmentManager(), TAG);
    }

    @Override
    public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        builder.setTitle("KSHDialogFragment");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_alert, null);
        builder.setView(view);
        // On click, each registered positive-button listener is told, with this dialog's request
        // code, and only after that is the dialog dismissed.
        builder.setPositiveButton("positive", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (IPositiveButtonDialogListener iPositiveButtonDialogListener : getPositiveButtonDialogListeners()) {
                    iPositiveButtonDialogListener.onPositiveButtonClicked(mRequestCode);

                }
                dismiss();
            }
        });
        return builder;
    }
}
