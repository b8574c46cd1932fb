package com.app.onenet.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.onenet.OneNetManager;
import com.app.onenet.model.ContentBean;
import com.app.onenet.utils.CommonLog;
import com.app.onenet.utils.LogFactory;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This is a started-only service: onBind returns null, and work is chosen by the "op" extra.
 */
public class OneNetService extends Service {
	
	private CommonLog log = LogFactory.createLog();
	
	//微博账户余额周期提醒5分钟
	private static final long ACCOUNT_REMIND_PERIOD = 5 * 60 * 1000;
	
	private OneNetManager oneNetManager;
	private Timer timer;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		//定时发送微博余额提醒
		timer = new Timer();
		oneNetManager = OneNetManager.getInstance(getApplicationContext());
	}
	
	@Override
	public void onDestroy() {
		timer.cancel();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
    	if(intent!=null){
	    	// A missing "op" reads as -1 and is ignored.
	    	int op = intent.getIntExtra("op", -1);
	    	switch (op) {
			case 0://启动服务
				log.d("启动服务");
				// op 0 replaces the earlier check, also one that op 1 cancelled. The first run comes 5
				// minutes after start, and a reminder is sent only while the app is in the
				// foreground.
				timer.cancel();
				timer = new Timer();
				timer.schedule(new TimerTask() {
			        public void run() {
				        	if(oneNetManager.isRunningForeground()) {
				        		log.d("应用在前端运行");
				        		oneNetManager.accountMessageRemind();
				        	}
					    }
			        }, ACCOUNT_REMIND_PERIOD, ACCOUNT_REMIND_PERIOD);
				break;

			case 1://关闭服务
				if(timer!=null){
					// A cancelled Timer accepts no new tasks; op 0 starts a new one.
					timer.cancel();
				}
				break;
				
			case 2://发微博
				ContentBean weiboBean = (ContentBean) intent.getSerializableExtra("weibo");
				if(weiboBean!=null) {
					oneNetManager.startSendWeibo(weiboBean);
				}
				break;
			case 3://评论
				ContentBean commentBean = (ContentBean) intent.getSerializableExtra("comment");
				if(commentBean!=null) {
					oneNetManager.startComment(commentBean);
				}
				break;
				
			case 4://转发转播
				ContentBean redirectBean = (ContentBean) intent.getSerializableExtra("redirect");
				if(redirectBean!=null) {
					oneNetManager.startRedirectWeibo(redirectBean);
				}
				break;
			default:
				break;
			}
    	}
	}

}
