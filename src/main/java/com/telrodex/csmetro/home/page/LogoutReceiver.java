/*
 * Clears the ticket-purchase fragment's station selection when a logout broadcast with the
 * matching action arrives.
 */
package com.telrodex.csmetro.home.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telrodex.framework.util.Logger;

class LogoutReceiver extends BroadcastReceiver {

    final BuyTicketFrament owner;

    LogoutReceiver(BuyTicketFrament frament){
        owner=frament;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log("BuyTicketFrament", "action = "+action);
        // The isEmpty check rejects a null action before equals is called, and any other action is
        // ignored.
        if(!TextUtils.isEmpty(action)&&action.equals("ACTION_LOGOUT_AND_CLEAR_STATION")){
            owner.resetSelection();
        }
    }

}
