/*
 * Broadcast receiver that turns connectivity-change broadcasts into calls on a single
 * ConnectivityListener. Other actions are ignored. If EmailIntentHelper reports a connection, the
 * listener hears onConnected, otherwise onDisconnected. Until setListener is called, broadcasts
 * are consumed silently.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.EmailIntentHelper;

public final class ConnectivityReceiver extends BroadcastReceiver {
    private ConnectivityListener listener;

    @Override  // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action is compared as an empty string, so a broadcast without an action returns
        // here instead of throwing.
        if (!(action == null ? "" : action).equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
            return;
        }
        if(EmailIntentHelper.instance.isConnected()) {
            ConnectivityListener currentListener = this.listener;
            if(currentListener != null) {
                currentListener.onConnected();
                return;
            }
        }
        // Reached when not connected, or when connected with no listener set. In that second case
        // this null check also skips, so no wrong callback fires.
        ConnectivityListener currentListener = this.listener;
        if(currentListener != null) {
            currentListener.onDisconnected();
        }
    }

    public final void setListener(ConnectivityListener listener) {
        this.listener = listener;
    }

    public interface ConnectivityListener {
        void onDisconnected();

        void onConnected();
    }
}
