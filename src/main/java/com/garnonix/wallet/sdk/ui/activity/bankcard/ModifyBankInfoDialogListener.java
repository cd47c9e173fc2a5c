/*
 * Button listener that closes the dialog and opens BankInfoModifyActivity for the old account. It
 * passes the old real name and cert id, with the apply type "1" under the manual handling key.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.DialogInterface;
import android.content.Intent;

class ModifyBankInfoDialogListener implements DialogInterface.OnClickListener {
    final FindAuthInfoActivity activity;

    ModifyBankInfoDialogListener(FindAuthInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent i = new Intent(this.activity.self, BankInfoModifyActivity.class);
        i.putExtra("extra_real_name_key", this.activity.oldRealName);
        i.putExtra("extra_cert_id_key", this.activity.oldCertId);
        i.putExtra("extra_manual_handling_apply_type_key", "1");
        this.activity.startActivity(i);
    }
}
