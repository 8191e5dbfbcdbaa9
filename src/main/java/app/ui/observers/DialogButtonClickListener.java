/*
 * Handles clicks on the VPN prompt dialog buttons. Kind 0 navigates through ARouter to the
 * /vpn/main route and then dismisses the dialog; any other kind only dismisses it.
 */
package app.ui.observers;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import com.afollestad.materialdialogs.MaterialDialog;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final MaterialDialog dialog;

    public DialogButtonClickListener(MaterialDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                /* 关闭弹窗 */
                dialog.dismiss();
                break;
            case 0:
                /* 打开 VPN 页面后关闭弹窗 */
                ARouter.getInstance().build("/vpn/main").navigation();
                dialog.dismiss();
                break;
        }
    }
}
