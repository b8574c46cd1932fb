/*
 * Shows a paged list of blog articles for one of six fixed channels, fetched as JSON and parsed
 * with Gson into ChannelObj. getData builds the request path from pageIndex, the channel ID and
 * the page size. Its handler either appends a page (loadMoreTag) or replaces the list and caches
 * the raw JSON under the channel ID plus the base URL. On the first request for a channel, onStart
 * shows that cached copy before the network answer arrives. Pull-to-refresh, load-more, the
 * title's pulldown dialog and the top popup all share pageIndex, loadMoreTag, haveMoreFlag,
 * isFirst and CHANNEL_ID, and each resets them before calling getData.
 */
package com.app.onenet.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.adapter.BlogListAdapter;
import com.app.onenet.adapter.PopTopAdapter;
import com.app.onenet.model.Article;
import com.app.onenet.model.ChannelObj;
import com.app.onenet.sync.http.AsyncHttpResponseHandler;
import com.app.onenet.utils.CacheUtils;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.NavigationView;
import com.app.onenet.widget.PulldownDialog;
import com.app.onenet.widget.XListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BlogsChannelActivity extends DefaultActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
	
	private NavigationView nv;
	// 博客列表
	private XListView listView;
	/**
	 * Cleared when a load-more page comes back empty or a fresh load yields no articles;
	 * onLoadMore then only shows a toast instead of requesting. Refresh and channel changes set it
	 * back to true.
	 */
	private boolean haveMoreFlag = true;
	/**
	 * True until cached JSON for the current channel has been tried in onStart; channel changes
	 * set it back to true so the new channel's cache is tried.
	 */
	private boolean isFirst = true;
	/**
	 * One-based page number written into the request path; onLoadMore raises it, a failed
	 * load-more lowers it again, and refresh or a channel change resets it to 1.
	 */
	private int pageIndex = 1;
	private BlogListAdapter blogAdapter;
	private List<Article> blogList = new ArrayList<Article>();
	/**
	 * Base list address; getData appends the page, channel and limit segments to it, and the cache
	 * key is the channel ID followed by this same string.
	 */
	private String BLOG_LIST_URL = "http://api.blogchina.com/api.php/mongodbtmp/systemcategoryblog/ispage/1/IPallow/1";
	private GsonBuilder builder;
	private Gson gson;
	private Button back;
	private TextView title;
	private PulldownDialog dialog;
	/**
	 * Chooses the onSuccess branch: true appends the returned page, false replaces the whole list;
	 * it also decides whether a failure steps pageIndex back.
	 */
	private boolean loadMoreTag;
	
	//获取当前所在频道
	private int CHANNEL_ID;
	private String CHANNEL ="/channelid";
	private String PAGE ="/page";
	private String LIMIT ="/limit";
	/**
	 * Page size. For example, page 2 of channel 3 ends the path with /page/2/channelid/3/limit/20.
	 */
	private int LIMITCOUNT =20 ;
	
	//下拉框上的listview及其适配器
	private ListView lv_item_list;
	private PopTopAdapter popTopAdapter;
	//频道名称及对应的频道ID
	private String[] channelName ={"科技","经济","生活","传媒","文学","教育"}; 
	/**
	 * Parallel to channelName by index, so a list position picks both the title and the ID; index
	 * 5 maps to ID 10, not 6.
	 */
	private int[] channelID ={1,2,3,4,5,10}; 
	private PopupWindow popupWindow;
	// 标记当前窗口是否已经打开
	private boolean is_open;
	private Boolean isShowMenu = true;

	@Override
	public void logicDispose() {
		// Starts on index 2, setting the title and the channel ID from the same index so they
		// agree.
		title.setText(channelName[2]);
		CHANNEL_ID = channelID[2];
		getData(CHANNEL_ID);
		 
	}
	
	/**
	 * 请求指定频道的博客列表
	 */ 
	private void getData(final int channelID) {
		
		Log.e("url", BLOG_LIST_URL+PAGE+"/"+pageIndex+CHANNEL+"/"+CHANNEL_ID+LIMIT+"/"+LIMITCOUNT);
		// The request path uses the channelID parameter; callers always pass CHANNEL_ID, so it
		// matches the logged path above.
		ApplicationEx.client.get(context,  
				BLOG_LIST_URL+PAGE+"/"+pageIndex+CHANNEL+"/"+channelID+LIMIT+"/"+LIMITCOUNT, null, new AsyncHttpResponseHandler() {  
				  
				   /**
					 * 返回String类型的结果
					 * @param content
					 */
					@Override
					public void onSuccess(String content) {
						
						Log.i("onSuccess",content);
						// The Gson built here is stored in the gson field, which onStart also
						// reads.
						GsonBuilder builder=new GsonBuilder();
						gson = builder.create();
						ChannelObj data =  new ChannelObj();
						List<Article> tempList;
						try {
							// Bad JSON, or a null data object, throws here and is caught; the
							// one-argument onFailure then rolls back pageIndex and re-enables the
							// list gestures.
							data=gson.fromJson(content, ChannelObj.class);
							tempList= data.getData().getArticle_list();
						} catch (Exception e) {
							// an answer that is not the channel list fails like a failed request
							Utils.showToast(BlogsChannelActivity.this, R.string.app_parse_error);
							onFailure(e);
							return;
						}
						
						if (loadMoreTag) {
							// 加载更多时执行此段代码
							if (tempList != null && tempList.size() > 0) {
								for (int i = 0; i < tempList.size(); i++) {
									blogList.add(tempList.get(i));
								}
							} else {
								//没有更多数据时
								listView.removeFootView();
								Utils.showToast(BlogsChannelActivity.this, R.string.listview_no_more_data, false);
								haveMoreFlag = false;
							}
						} else {
							//初次加载或刷新
							if (blogList == null) {
								if (tempList != null) {
									blogList = tempList;
									blogAdapter = new BlogListAdapter(context, blogList, listView);
									listView.setAdapter(blogAdapter);
									// Only non-load-more answers are cached. Channel 3, for
									// instance, is stored under "3" followed by the base URL, the
									// same key onStart reads.
									CacheUtils.setFixedUrlCache(content, channelID+BLOG_LIST_URL);
								}
							} 
							else {
								if (tempList != null) {
									// Refills the existing list object in place, then attaches a
									// fresh adapter over it.
									blogList.clear();
									blogList.addAll(tempList);
									blogAdapter = new BlogListAdapter(context, blogList, listView);
									listView.setAdapter(blogAdapter);
									CacheUtils.setFixedUrlCache(content, channelID +BLOG_LIST_URL);
								}
							}
							// A fresh load with no articles also turns load-more off.
							if (blogList == null || blogList.size() == 0) {
								haveMoreFlag = false;
							}
						}
						if ( blogList == null || blogList.size() == 0) {
							listView.setVisibility(View.GONE);
						Utils.showToast(context, "博客数据为空！", false);
					} else {
							listView.setVisibility(View.VISIBLE);
						}

						//xListView 刷新加载后的配置
						listView.stopRefresh();//停止刷新
						listView.stopLoadMore();//停止加载更多
						listView.setCanLoadMore(true);//让加载更多生效
						listView.setCanRefresh(true);
						listView.setRefreshTime(TimeUtils.toString(new Date(), "MM-dd HH:mm"));
						
						if (blogAdapter != null) {
							blogAdapter.notifyDataSetChanged();
						}
						closeProgressDialog();
					
					}
		           
				   // Runs only while isFirst is set. With a cache hit, the cached list is shown at
				   // once and isFirst is cleared, so later pages and refreshes skip it. Without a
				   // cache, a progress dialog is shown and isFirst stays true, so the next request
				   // checks the cache again.
				   @Override  
				    public void onStart() {
				    	// 以频道ID与BLOG_LIST_URL组合作为缓存key
				    	if(isFirst){
				    		String jsonStr = CacheUtils.getFixedUrlCache(channelID+BLOG_LIST_URL);
				    		if (!TextUtils.isEmpty(jsonStr) && jsonStr.length()>0 ) {
				    			Log.i("JsonStr",jsonStr);
								try {
									// If parsing throws, blogList keeps its previous list. If the
									// JSON has no article list, blogList becomes null and no
									// adapter is set.
									blogList = gson.fromJson(jsonStr,ChannelObj.class).getData().getArticle_list();
								} catch (Exception e) {
									e.printStackTrace();
									Utils.showToast(BlogsChannelActivity.this, R.string.app_parse_error);
								}
								if (blogList != null) {
									blogAdapter = new BlogListAdapter(context, blogList, listView);
									listView.setAdapter(blogAdapter);
									listView.setOnLoad();
								}
					    		isFirst =false;
					    	} else {
					    		 showProgressDialog();
					    	}
				    	}
				    	
				   }  
				   
				   // This two-argument failure path re-enables the list but leaves pageIndex
				   // unchanged.
				   @Override  
				    public void onFailure(Throwable error, String content) {  
				        super.onFailure(error, content);
				        listView.stopRefresh();//停止刷新
						listView.stopLoadMore();//停止加载更多
						listView.setCanLoadMore(true);//让加载更多生效
						listView.setCanRefresh(true);
				       closeProgressDialog();
				    }
				   
				   @Override
				public void onFailure(Throwable error) {//请求失败
				        closeProgressDialog();
						// Example: onLoadMore raised pageIndex from 2 to 3; after a failure it
						// returns to 2, so the next load-more asks for page 3 again.
						if (loadMoreTag) {
							// the failed page is asked for again by the next load-more
							pageIndex--;
						}
				        listView.stopRefresh();//停止刷新
						listView.stopLoadMore();//停止加载更多
						listView.setCanLoadMore(true);//让加载更多生效
						listView.setCanRefresh(true);
				}
				   
				@Override
				public void onFinish() {//请求结束后都会调用
					// Resets the list's refresh and load-more state once more after either
					// outcome.
					super.onFinish();
					listView.stopRefresh();//停止刷新
					listView.stopLoadMore();//停止加载更多
					listView.setCanLoadMore(true);//让加载更多生效
					listView.setCanRefresh(true);
				}
				  
				}); 
	}

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.base_title_layout_activity);
	}

	@Override
	public void initView() {
		/**
		 * 博客列表
		 */
		builder = new GsonBuilder();
		// The gson field must exist before the first request, because onStart may parse the cache
		// before onSuccess builds its own Gson.
		gson = builder.create();
		listView = (XListView) findViewById(R.id.listView);
		nv = (NavigationView) findViewById(R.id.navigationView);
		// The text is set on the title view and then the same view is kept; logicDispose later
		// replaces the text with the channel name.
		nv.getTv_title().setText("微博动态");
		title =nv.getTv_title();
		back =nv.getBtn_left();
		Drawable drawable= getResources().getDrawable(R.drawable.pop_tip_up);
		
		  // setCompoundDrawables draws nothing without bounds, so the arrow is sized to its
		  // minimum width and height.
		  drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		  title.setCompoundDrawables(null,null, drawable,null);
	}

	@Override
	public void listener() {
		back.setOnClickListener(this);
		title.setOnClickListener(this);
		// Built once here and reused by onClick on the title.
		if(dialog == null){
			dialog = new PulldownDialog(this,channelName);
		}
		
		// On cancel the title arrow switches to the down image.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				Drawable drawable= getResources().getDrawable(R.drawable.pop_tip_down);
				  drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				  title.setCompoundDrawables(null,null, drawable,null);
			}
		});
		
		
		// 下拉刷新、加载更多数据
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
						// Refresh goes back to page 1 in replace mode; refresh stays disabled
						// until a callback re-enables it.
						pageIndex = 1;
						loadMoreTag = false;
						haveMoreFlag = true;
						getData(CHANNEL_ID);
						listView.showFootView();//显示加载footer
						listView.setCanRefresh(false);
			}

			@Override
			public void onLoadMore() {

				if (haveMoreFlag) {
							pageIndex++;
							loadMoreTag = true;
							listView.setCanLoadMore(false);
							// A request is sent only when a list exists.
							if (blogList != null) {
								getData(CHANNEL_ID);
							}
				} else {
					Utils.showToast(BlogsChannelActivity.this, R.string.listview_no_more_data);
					listView.stopRefresh();
					listView.stopLoadMore();
					listView.setCanLoadMore(true);//让加载更多生效
					listView.setRefreshTime(TimeUtils.toString(new Date(), "MM-dd HH:mm"));
				}
			}
			
		});
		
		listView.setOnItemClickListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		if(parent.getId() == R.id.listView){
			// Positions are shifted by one because the first row is not an article; the check
			// drops that row and any position past the end of blogList.
			if ((position-1) < blogList.size() && (position - 1) >= 0) {
				Article article = blogList.get(position - 1);
				Intent intent = new Intent(BlogsChannelActivity.this, BlogDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("article", article);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		} 
		else if(parent.getId() == R.id.lv_menu){
			
			LinearLayout layout = (LinearLayout) view;
			TextView textView = (TextView) layout.getChildAt(0);
			dialog.hide();
			// Switching channels resets paging and sets isFirst, so the new channel's cached page
			// is shown before its network answer.
			if (position >= 0) {
				 Log.i("",position+"");
			Utils.showToast(context, "更换频道!", false);
			Drawable drawable= getResources().getDrawable(R.drawable.pop_tip_up);
			  drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			  title.setCompoundDrawables(null,null, drawable,null);
			  title.setText(channelName[position]);
			  //当前频道的ID
			  CHANNEL_ID =channelID[position];
			  isFirst = true;
			 pageIndex = 1;
			 loadMoreTag = false;
			 haveMoreFlag = true;
			 //点击了---某--频道了,请求刷新该频道
			 getData(CHANNEL_ID);
			}
		} 
	}

	@Override
	public void onClick(View v) {


		switch (v.getId()) {
		// The literal IDs 0 and 1 close the screen and toggle the top popup anchored on the
		// navigation bar.
		case 0:
			finish();
			break;
		case 1:
			showWindowState(nv);
			break;


		case R.id.title:
			// On a title click, the arrow is set to the up image and the pulldown dialog is shown,
			// created first if needed.
			if(isShowMenu ){
				Drawable drawable= getResources().getDrawable(R.drawable.pop_tip_up);
				  drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				  title.setCompoundDrawables(null,null, drawable,null);
				if (dialog == null) {
					dialog = new PulldownDialog(this, channelName);
				}
			dialog.show();
			} 
			break;

		default:
			break;
		}


	}
	
	/**
	 * 切换顶部弹出窗口的打开/关闭状态
	 */
	private void showWindowState(View v) {

		// The popup's dismiss listener also clears is_open, so a dismissal by outside touch keeps
		// the next toggle in step.
		is_open = !is_open;

		if (is_open) {
			
			Drawable drawable= getResources().getDrawable(R.drawable.pop_tip_down);
			  drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			  nv.getTv_title().setCompoundDrawables(null,null, drawable,null);
			  showWindow(v);
		} else {
			
			Drawable drawable= getResources().getDrawable(R.drawable.pop_tip_up);
			  drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			  nv.getTv_title().setCompoundDrawables(null,null, drawable,null);
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		}

	}
	
	/**
	 * 顶部向下滑出的窗口
	 */
	private void showWindow(View v) {
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Built once and reused; its width is half the screen.
		if (popupWindow == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popView = mLayoutInflater.inflate(R.layout.pop_top_list, null);
			lv_item_list = (ListView) popView.findViewById(R.id.lv_item_list);
			
			 popTopAdapter = new PopTopAdapter(context,channelName,2);
			lv_item_list.setAdapter(popTopAdapter);
			popupWindow = new PopupWindow(popView, wm.getDefaultDisplay().getWidth()/2, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		popupWindow.setFocusable(true);// 加上这个popupwindow中的ListView才可以接收点击事件

		popupWindow.setOutsideTouchable(true);

		// A background drawable is set so that touches outside the popup can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// A quarter-width x offset centres the half-width popup; on a 1080 px wide screen it is
		// 540 px wide at x 270. The y value adds the status bar height to the anchor's bottom,
		// because showAtLocation places the popup in window coordinates, not view coordinates.
		int xPos = wm.getDefaultDisplay().getWidth() / 4;
		// 状态栏高度
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, xPos, v.getBottom() + statusBarHeight);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				
				Drawable drawable= getResources().getDrawable(R.drawable.pop_tip_up);
				  drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				  nv.getTv_title().setCompoundDrawables(null,null, drawable,null);
				is_open = false;
				
			}
		});
		
		// Re-attached on every show. A click marks the chosen row, switches channel the same way
		// as the dialog, and uses the row's text as the title.
		lv_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popTopAdapter.setDefChoosed(position);
				popTopAdapter.notifyDataSetInvalidated();
				LinearLayout layout = (LinearLayout) view;
				TextView textView = (TextView) layout.findViewById(R.id.tv_text);
				CHANNEL_ID=channelID[position];
				isFirst = true;
				pageIndex = 1;
				loadMoreTag = false;
				haveMoreFlag = true;
				getData(CHANNEL_ID);
				title.setText(textView.getText().toString());
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});

	}

}
