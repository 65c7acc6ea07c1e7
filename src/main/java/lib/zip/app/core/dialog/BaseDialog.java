/*
 * Subclasses supply a layout through getLayoutResId and set up their views in initDialog and
 * onExtraSetup. onCreate runs these hooks in a fixed order, once for each creation of the dialog.
 */
package lib.zip.app.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * Base of the dialogs: when first shown, sets the layout that getLayoutResId names, binds its
 * views with ButterKnife, then calls initDialog and onExtraSetup. A dialog that names no layout
 * (0) keeps the content it is given.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, because a feature request
        // after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getLayoutResId() != 0) setContentView(getLayoutResId());
        // Binding comes after setContentView so the bound views exist by the time initDialog uses
        // them.
        ButterKnife.bind(this);
        initDialog();
        onExtraSetup();
    }

    public int getLayoutResId() {
        return 0;
    }

    public void initDialog() {
    }

    public void onExtraSetup() {
    }
}
