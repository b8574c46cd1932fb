/*
 * Receives JPush broadcasts and branches on the intent action. Registration, message, notification
 * and rich-push events are mostly logged. A tapped notification is routed by the "type" field of
 * its JSON extra to a web page, the authorization screen, an article or the launcher activity. A
 * custom sync action uploads the alias and tag set to JPush, and a failed upload starts a Timer
 * whose task calls setPushAliasAndTags again. The mTimer, mTimerTask, count and isStop fields are
 * shared between the JPush callback and that task, and they decide how long the retries go on.
 */
package com.app.onenet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.app.onenet.ApplicationEx;
import com.app.onenet.activity.AdEventActivity;
import com.app.onenet.activity.ArticleDetailActivity;
import com.app.onenet.activity.LogoActivity;
import com.app.onenet.activity.OauthActivity;
import com.app.onenet.constant.Constants;
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.PlatformInfo;
import com.app.onenet.model.UserInfo;
import com.app.onenet.utils.CommonLog;
import com.app.onenet.utils.LogFactory;
import com.app.onenet.utils.SPUtils;
import com.app.onenet.utils.StringUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
	public static CommonLog log = LogFactory.createLog();
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Counts tag-upload results; once it passes 3 the retry timer is stopped.
	 */
	private int count = 1;
    /**
     * True until the first failed result starts the retry timer, so later failures do not schedule
     * it again.
     */
    private boolean isStop = true;
	
	@Override
	public void onReceive(Context context, Intent intent) {		
		Bundle bundle = intent.getExtras();
		
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            log.d("接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            log.d("接收UnRegistration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            log.d("接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            log.d("接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            log.d("接收到推送下来的通知的ID: " + notifactionId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            log.d("用户点击打开了通知");
            
            openNotification(context,bundle);
        } else if(JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
        	log.d("用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if ("Intent.SYNC_PUSH_ALIASANDTAGS_CHANGE".equals(intent.getAction())){
			log.d("用户接收到设置tag的广播，开始设置push tags");
			setPushAliasAndTags(context,bundle); 
		} else{
            log.d("Unhandled intent - " + intent.getAction());
        }
		
		
	}
	
	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification ID is stored as an int, so it is read with getInt; every other key
			// is read as a string.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	//打开通知
	private void openNotification(Context context,Bundle bundle){
		// EXTRA_EXTRA holds the JSON sent with the notification; a null or malformed value, or a
		// missing key read with getString, throws and lands in the catch, which opens the app
		// instead.
		String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
			JSONObject jsonObject = new JSONObject(content);
			// optInt returns 0 when "type" is absent, which falls to the default branch and opens
			// the app.
			int type = jsonObject.optInt("type");
			log.d("推送type="+type);
			switch (type) {
			case 1:
				
				break;
			case 2: {
				String url = jsonObject.getString("url");
        		if(!StringUtils.isEmpty(url)){
        			Intent intent = new Intent(context, AdEventActivity.class);
                    // NEW_TASK is needed because the receiver's context is not an activity; every
                    // startActivity here sets it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", url);
                    // A tag of 1 tells the target activity it was opened from a notification.
                    intent.putExtra("tag", 1);
                    context.startActivity(intent);
        		}else{
        			openApp(context);
        		}
				break;
			}
			case 3: {
				String authId = jsonObject.getString("auth_id");
				DBHelper dbHelper = DBHelper.getInstance(context);
		        UserInfo user = dbHelper.getUser(authId);
		        
		        // An auth_id with no stored user opens nothing.
		        if(user!=null){
		        	PlatformInfo platform = dbHelper.getPlatformInfo(user.getPid().toString());
		        	Intent intent = new Intent(context,OauthActivity.class);
		    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		// The incoming JPush bundle is reused, so OauthActivity receives the push
		    		// extras along with pid, tag and platform.
		    		bundle.putInt("pid", platform.getPid());
		    		bundle.putInt("tag", 1);//区分是从通知打开的授权界面
		    		bundle.putSerializable("platform", platform);
		    		intent.putExtras(bundle);
		    		context.startActivity(intent);
		        }
				break;
			}
			case 11: {
				String articleId = jsonObject.getString("article_id");
				// An empty article_id opens nothing; pid, user_name and user_nick are read only
				// after this check.
				if(!StringUtils.isEmpty(articleId)){
					String pid = jsonObject.getString("pid");
					String userName = jsonObject.getString("user_name");
					String userNick = jsonObject.getString("user_nick");
	        		Intent intent = new Intent(context, ArticleDetailActivity.class);
	            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            	Bundle b = new Bundle();
	            	b.putSerializable("articleId", articleId);
	            	b.putString("pid", pid);
	            	b.putString("userName", userName);
	            	b.putString("userNick", userNick);
	            	b.putInt("tag", 1);//区分是从通知打开的文章
	            	intent.putExtras(b);
	            	context.startActivity(intent);
	        	}
				break;
			}
			default:
				log.d("没有找到推送的类型，默认打开应用");
				openApp(context);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.d("解析推送的内容错误，默认打开应用");
			openApp(context);
		}
	}
	
	//打开应用
	private void openApp(Context context){
		// Starts LogoActivity with the MAIN action and LAUNCHER category, as a launcher entry
		// would.
		Intent launch = new Intent(Intent.ACTION_MAIN);  
        launch.addCategory(Intent.CATEGORY_LAUNCHER);  
        launch.setClass(context, LogoActivity.class);  
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|  
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);  
        context.startActivity(launch);  
	}
	
	//处理推送的自定义消息
	private void processCustomMessage(Context context, Bundle bundle){
		
	}

	/**
     * 设置tag
     * @param context
     */
    private void setPushAliasAndTags(Context context,Bundle bundle){
    	// The LinkedHashSet drops duplicate auth IDs while keeping insertion order.
    	Set<String> mTags = new LinkedHashSet<String>(); 
    	
    	boolean isFirst = bundle.getBoolean("isFirst", false);//第一次打开应用
    	if(isFirst){
    		// Both branches add the version code; only the non-first branch adds each user's auth
    		// ID, and ApplicationEx.tags is updated only when at least one user is present.
    		mTags.add(String.valueOf(ApplicationEx.mVersionCode));
    	} else {
    		mTags.add(String.valueOf(ApplicationEx.mVersionCode));
	    	List<UserInfo> userInfos = (List<UserInfo>) bundle.getSerializable("userInfos");
	    	if(userInfos!=null&&userInfos.size()>0){//有用户则将用户加入tag
	    		for(UserInfo u:userInfos){
	    			mTags.add(u.getAuthId());
	    		}
	    		ApplicationEx.tags = mTags;
	    	} 
    	}
    	
    	// The alias sent to JPush is the gid saved in preferences.
    	String gid = SPUtils.getStringPreference(context, Constants.SP_FILE_NAME, "gid", "");
    	
    	// Tags that JPush's filter rejects are removed before the call.
    	mTags = JPushInterface.filterValidTags(mTags); 
    	
    	// The result arrives later in gotResult, which drives the retry timer through the shared
    	// fields.
    	JPushInterface.setAliasAndTags(context, gid, mTags, new TagAliasCallback() { 
                @Override
                public void gotResult(int code, String alias, Set<String> tags) { 
                    log.d("code="+code+" alias"+alias);
                    switch (code) { 
                    case 0: 
                    	log.d("设置push tags成功");
                    	stopTimer();
                        break; 
                    // Code 6002 is logged as a network timeout but is otherwise handled the same
                    // as the default branch.
                    case 6002:
                    	log.d("设置push tags失败，原因：网络超时~ 启动定时提交中"+count+"次");
                    	if(isStop){
                    		startTimer(context,bundle);
                    		isStop = !isStop;
                    	}
                    	
                        break; 
                    default:
                    	log.d("设置push tags失败, 启动定时提交中"+count+"次");
                    	if(isStop){
                    		startTimer(context,bundle);
                    		isStop = !isStop;
                    	}
                    } 
                    // The count starts at 1 and rises on every result, success or failure: after
                    // the third result it reaches 4 and the timer is stopped.
                    count++;
                    
                    if(count>3){
                    	stopTimer();
                    }
                } 
            });
    }
    
    // 停止定时器
    private void stopTimer(){ 
        if (mTimer != null) { 
            mTimer.cancel(); 
            mTimer = null;
        } 
        if(mTimerTask != null){ 
            mTimerTask.cancel(); 
            mTimerTask = null;
        } 
     
    }
    // 启动定时器 
    private void startTimer(final Context context,final Bundle bundle){
        // The timer and its task are created once and reused until stopTimer clears them.
        if(mTimer == null) { 
            mTimer = new Timer(); 
        }
        if (mTimerTask == null) { 
            mTimerTask = new TimerTask(){ 
                @Override
                public void run() { 
                	setPushAliasAndTags(context,bundle);
                } 
            }; 
        } 
        if(mTimer != null && mTimerTask != null ){ 
            // The first retry runs 3 seconds after scheduling and then every 300000 ms (5
            // minutes); each run calls setPushAliasAndTags again with the original bundle.
            mTimer.schedule(mTimerTask, 3000, 300000);
        } 
    } 
    
}
