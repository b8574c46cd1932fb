package com.app.onenet.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.onenet.OneNetManager;
import com.app.onenet.R;
import com.app.onenet.adapter.WeiboEnshineAdapter;
import com.app.onenet.constant.Constants;
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.Base;
import com.app.onenet.model.DataRequest;
import com.app.onenet.model.Favorite;
import com.app.onenet.model.FavoriteList;
import com.app.onenet.model.UserInfo;
import com.app.onenet.parse.DefaultParse;
import com.app.onenet.parse.FavoriteListParse;
import com.app.onenet.sync.http.RequestParams;
import com.app.onenet.utils.TimeUtils;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.NavigationView;
import com.app.onenet.widget.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 我的收藏: the favourited posts of the weibo account in use; a long press takes one off the list.
 */
public class WeiboEnshrineActivity extends DefaultActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private static final String URL = OneNetManager.SERVER_URL + "favorites.action";
	private static final String DESTROY_URL = OneNetManager.SERVER_URL + "favorite_destroy.action";
	private static final int COUNT = 20;
	private NavigationView nv;
	private XListView listView;
	private WeiboEnshineAdapter adapter;
	private LinkedList<Favorite> favorites = new LinkedList<Favorite>();
	private String authId;
	private int pageIndex = 1;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.weibo_enshrine);
	}

	@Override
	public void initView() {
		nv = (NavigationView) findViewById(R.id.navigationView);
		listView = (XListView) findViewById(R.id.listView);
	}

	@Override
	public void listener() {
		nv.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public void logicDispose() {
		authId = Constants.AUTH_ID;
		if (authId == null) {
			List<UserInfo> users = DBHelper.getInstance(context).getUsers(1);
			authId = users.isEmpty() ? null : users.get(0).getAuthId();
		}
		adapter = new WeiboEnshineAdapter(context, favorites, listView);
		adapter.setAuthId(authId);
		listView.setAdapter(adapter);
		getData(true);
	}

	private void getData(final boolean refresh) {
		RequestParams params = new RequestParams();
		params.put("auth_id", authId);
		params.put("page", String.valueOf(pageIndex));
		params.put("count", String.valueOf(COUNT));
		DataRequest<FavoriteList> dr = new DataRequest<FavoriteList>();
		dr.url = URL;
		dr.requestParams = params;
		dr.jsonParse = new FavoriteListParse();
		dr.showDialgFlag = refresh && favorites.isEmpty();
		buildData(dr, new DataCallback<FavoriteList>() {
			@Override
			public void processData(FavoriteList result, boolean success) {
				if (!success) {
					Utils.showToast(context, R.string.app_server_error);
					return;
				}
				List<Favorite> data = result.getData() == null ? new ArrayList<Favorite>() : result.getData();
				if (refresh) {
					favorites.clear();
					listView.setRefreshTime(TimeUtils.toString(new Date(), "MM-dd HH:mm"));
				}
				favorites.addAll(data);
				adapter.notifyDataSetChanged();
				if (data.size() < COUNT) {
					listView.removeFootView();
				} else {
					listView.addFootView();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		});
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		getData(true);
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		getData(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Favorite favorite = (Favorite) parent.getItemAtPosition(position);
		if (favorite != null && favorite.getStatus() != null) {
			Intent intent = new Intent(context, WeiboInfoDetailActivity.class);
			intent.putExtra("status", favorite.getStatus());
			intent.putExtra("authId", authId);
			startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final Favorite favorite = (Favorite) parent.getItemAtPosition(position);
		if (favorite == null) {
			return false;
		}
		Utils.showInfoDialog(context, "确定取消收藏吗？", getString(R.string.app_title_info),
				getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						destroy(favorite);
					}
				}, getString(R.string.cancel));
		return true;
	}

	private void destroy(final Favorite favorite) {
		RequestParams params = new RequestParams();
		params.put("auth_id", authId);
		params.put("id", favorite.getStatus().getId());
		DataRequest<Base> dr = new DataRequest<Base>();
		dr.url = DESTROY_URL;
		dr.requestParams = params;
		dr.jsonParse = new DefaultParse();
		buildData(dr, new DataCallback<Base>() {
			@Override
			public void processData(Base result, boolean success) {
				if (success) {
					favorites.remove(favorite);
					adapter.notifyDataSetChanged();
					Utils.showToast(context, R.string.cancel_fav_success);
				} else {
					Utils.showToast(context, R.string.cancel_fav_errror);
				}
			}
		});
	}
}
