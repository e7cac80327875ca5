/*
 * Dialog button handler that cancels its own dialog, whichever button was pressed.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
