/*
 * Lists the account's favourites through PagedListActivity. logicDispose picks the account, makes
 * rows a LinkedList and the adapter, then loads page 1. request and rowsOf work with the favorites
 * action, and an answer with no data becomes an empty page. A tap opens the favourited post in
 * detail, and a confirmed long press asks the server to remove it, then drops that row locally
 * without reloading.
 */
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
import com.app.onenet.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 我的收藏: the favourited posts of the weibo account in use; a long press takes one off the list.
 */
public class WeiboEnshrineActivity extends PagedListActivity<FavoriteList, Favorite> implements
		AdapterView.OnItemLongClickListener {

	private static final String URL = OneNetManager.SERVER_URL + "favorites.action";
	private static final String DESTROY_URL = OneNetManager.SERVER_URL + "favorite_destroy.action";
	private String authId;

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.weibo_enshrine);
	}

	@Override
	public void listener() {
		super.listener();
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public void logicDispose() {
		// Constants.AUTH_ID wins when set. Otherwise the first stored weibo account is used, and
		// with none stored authId stays null.
		authId = Constants.AUTH_ID;
		if (authId == null) {
			List<UserInfo> users = DBHelper.getInstance(context).getUsers(1);
			authId = users.isEmpty() ? null : users.get(0).getAuthId();
		}
		// rows and adapter must exist before getData, which reads rows.isEmpty().
		rows = new LinkedList<Favorite>();
		WeiboEnshineAdapter weiboEnshineAdapter = new WeiboEnshineAdapter(context, rows, listView);
		weiboEnshineAdapter.setAuthId(authId);
		adapter = weiboEnshineAdapter;
		listView.setAdapter(adapter);
		getData(true);
	}

	@Override
	DataRequest<?> request() {
		RequestParams params = new RequestParams();
		params.put("auth_id", authId);
		params.put("page", String.valueOf(pageIndex));
		params.put("count", String.valueOf(COUNT));
		DataRequest<FavoriteList> dr = new DataRequest<FavoriteList>();
		dr.url = URL;
		dr.requestParams = params;
		dr.jsonParse = new FavoriteListParse();
		return dr;
	}

	@Override
	List<Favorite> rowsOf(FavoriteList result, boolean refresh) {
		// Missing data counts as an empty page rather than an error, so the base class clears the
		// footer instead of showing a toast.
		return result.getData() == null ? new ArrayList<Favorite>() : result.getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from getItemAtPosition rather than rows; a null item or one without a
		// status opens nothing.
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
			// Returning false leaves the long press unconsumed.
			return false;
		}
		Utils.showInfoDialog(context, "确定取消收藏吗？", getString(R.string.app_title_info),
				getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						destroy(favorite);
					}
				}, getString(R.string.cancel));
		// Returning true consumes the long press; removal waits for the dialog's OK.
		return true;
	}

	private void destroy(final Favorite favorite) {
		RequestParams params = new RequestParams();
		params.put("auth_id", authId);
		// The server is given the id of the favourited post.
		params.put("id", favorite.getStatus().getId());
		DataRequest<Base> dr = new DataRequest<Base>();
		dr.url = DESTROY_URL;
		dr.requestParams = params;
		dr.jsonParse = new DefaultParse();
		buildData(dr, new DataCallback<Base>() {
			@Override
			public void processData(Base result, boolean success) {
				if (success) {
					// Removes that same object from rows, keeping pageIndex and the rest of the
					// list as they are.
					rows.remove(favorite);
					adapter.notifyDataSetChanged();
					Utils.showToast(context, R.string.cancel_fav_success);
				} else {
					Utils.showToast(context, R.string.cancel_fav_errror);
				}
			}
		});
	}
}
