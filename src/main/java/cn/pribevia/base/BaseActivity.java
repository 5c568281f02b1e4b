/*
 * Base for activities that bind to PlayService as soon as they are created and keep a shared
 * loading dialog. Binding starts in onCreate, the connection callback stores the service in
 * playService and then calls onServiceBound, and onDestroy unbinds. Until that callback arrives
 * playService is null, so subclasses should use it from onServiceBound or later.
 */
package cn.pribevia.base;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import cn.pribevia.main.music.service.PlayService;
import cn.pribevia.utils.LoadingDialog;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Set by the connection callback; null between onCreate and that callback.
     */
    protected PlayService playService;
    private ServiceConnection serviceConnection;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = LoadingDialog.createLoadingDialog(this, "");
        bindService();
    }

    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        serviceConnection = new PlayServiceConnection();
        // BIND_AUTO_CREATE starts PlayService if it is not already running, so the bind does not
        // depend on the service having been started elsewhere.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // The check covers a destroy reached before bindService assigned the connection.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    /**
     * Hook for subclasses, called once playService has been set.
     */
    protected void onServiceBound() {
    }

    public void showDialog() {
        mDialog.show();
    }

    public void closeDialog() {
        LoadingDialog.closeDialog(mDialog);
    }


    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            playService = ((PlayService.PlayBinder) iBinder).getService();
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e(getClass().getSimpleName(), "service disconnected");
        }
    }
}
