/*
 * Declares a dialog whose cancel and OK button fields and clickCancel and clickOK handlers are
 * filled in and wired by its ButterKnife view binding.
 */
package com.cytaro.zipfileextract.compressorfile.dialog;

import android.widget.RelativeLayout;

import lib.zip.app.core.dialog.BaseDialog;

public class DialogAlertExtract extends BaseDialog {

    public RelativeLayout relativeLayout_cancel;

    public RelativeLayout relativeLayout_ok;

    protected DialogAlertExtract() {
        super(null, 0);
    }

    public void clickCancel() {
        throw null;
    }

    public void clickOK() {
        throw null;
    }

}
