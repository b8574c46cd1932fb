/*
 * Shows one notification per incoming intent, using the intent's "message" extra, and cancels it
 * about two seconds later from a separate thread. Each notification gets its own ID from a static
 * counter that wraps back to 100.
 */
package com.app.onenet.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.app.onenet.MyNotification;

public class NotificationService extends IntentService {
    
    public static int notificationId=100;

    public NotificationService() {
        super("NotificationService");
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i("NotificationService", "接收通知请求！");
        String message=intent.getStringExtra("message");
        
        // IDs run from 101 up to 1000 and then restart at 100; the counter is static, so it
        // carries across intents.
        if(notificationId==1000) notificationId=100;
        else notificationId=notificationId+1;
        
        final MyNotification myNotif=new MyNotification(getApplicationContext());
        // This final local copy keeps this notification's ID for the cancel thread even after the
        // counter moves on.
        final int notifyId=notificationId;
        //延迟两秒取消通知
        new Thread(){
            @Override
            public void run() {
                try{
                    Thread.sleep(2000);
                }catch(InterruptedException e){
                }
                // An interrupted sleep still reaches the cancel, only earlier.
                myNotif.cancelNotification(notifyId);
            }
        }.start();
        
        
        myNotif.showNotification(message);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }
    
    
    
}
