/*
 * Shows saved drafts from DBHelper in a paged list. logicDispose computes a page count and calls
 * getData, which reads one page on a worker thread and passes it to the handler. The handler
 * either builds the adapter (page 1) or appends to drafts. Scrolling to the last row while idle
 * moves to the next page, and the loading flag, cleared in the handler, blocks overlapping loads.
 * Edits returned from the opened screen or received by broadcast between onStart and onStop
 * replace or remove rows, and long-press deletes one or all drafts in both the database and the
 * list.
 */
package com.app.onenet.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import com.app.onenet.R;
import com.app.onenet.adapter.DraftAdapter;
import com.app.onenet.db.DBHelper;
import com.app.onenet.model.Draft;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.CustomDialog;
import com.app.onenet.widget.NavigationView;

import java.util.List;

/**
 * 草稿箱
 * 
 */
@SuppressLint("HandlerLeak")
public class DraftActivity extends DefaultActivity implements
		OnClickListener, OnItemClickListener, OnItemLongClickListener,
		OnScrollListener {

	private static final int SENDFROMDRAFT_CODE = 1;

	/**
	 * Starts at 1; the handler treats page 1 as a fresh load and any later page as an append, and
	 * getData reads whatever value it holds when its thread runs.
	 */
	private int page = 1;// 页码
	private ListView drafts_lv;
	private int visibleLastIndex;// 最后的可视项索引
	private int pageCount;// 总页数
	private boolean loading;// 下一页加载中
	private DBHelper dbHelper;
	public List<Draft> drafts;
	private DraftAdapter draftAdapter;
	private SyncDraftChanageReceiver syncDraftUpdateChanageReceiver;
	private NavigationView nv;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Cleared before the null check so an empty page still lets a later scroll trigger
			// another load.
			loading = false;
			if (msg.obj != null) {
				if (page == 1) {
					drafts = (List<Draft>) msg.obj;
					draftAdapter = new DraftAdapter(DraftActivity.this, drafts);
					drafts_lv.setAdapter(draftAdapter);
				} else {
					drafts.addAll((List<Draft>) msg.obj);
					draftAdapter.notifyDataSetChanged();
				}
			}
		};
	};

	@Override
	public void logicDispose() {
		dbHelper = DBHelper.getInstance(this);
		// 计算总页数
		pageCount = (int) (dbHelper.getDraftCount() / 20 + 1);
		// With 20 drafts per page, 45 drafts give 45 / 20 + 1 = 3 pages (20, 20 and 5 rows).
		if (pageCount > page) {
			drafts_lv.setOnScrollListener(this);
		}
		getData();
	}

	public void getData() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				List<Draft> list = dbHelper.getDraftsByPage(page);
				// An empty page leaves obj null, so the handler keeps the current list untouched.
				if (list.size() > 0) {
					msg.obj = list;
				}
				// The handler was created with the activity, so list and adapter updates run on
				// that thread rather than on this worker.
				handler.sendMessage(msg);
			};
		}.start();

	}

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.draft_activity);

	}

	@Override
	public void initView() {
		drafts_lv = (ListView) findViewById(R.id.lv_drafts);
		nv = (NavigationView) findViewById(R.id.navigationView);

	}

	@Override
	public void listener() {
		drafts_lv.setOnItemClickListener(this);
		drafts_lv.setOnItemLongClickListener(this);
		drafts_lv.setOnScrollListener(this);
		nv.getBtn_left().setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 0:
			this.onBackPressed();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final Draft draft = drafts.get(position);

		Intent intent = new Intent();
		// Types 0, 1 and 2 open NewWeiboActivity, RepostActivity or CommentActivity; position is
		// sent with the draft so onActivityResult can put the edited draft back in the same row.
		switch (draft.getType()) {
		case 0:
			intent.setClass(this, NewWeiboActivity.class);
			break;
		case 1:
			intent.setClass(this, RepostActivity.class);
			break;
		case 2:
			intent.setClass(this, CommentActivity.class);
			break;
		default:
			break;
		}
		intent.putExtra("draft", draft);
		intent.putExtra("position", position);
		startActivityForResult(intent, SENDFROMDRAFT_CODE);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final Draft draft = drafts.get(position);
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setItems(getResources().getStringArray(
				R.array.item_draft_dialog),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:// 删除
							dialog.dismiss();
							dbHelper.delDraft(draft.getId());
							// Removes by object, matching the captured draft rather than an index.
							drafts.remove(draft);
							draftAdapter.notifyDataSetChanged();
							break;
						case 1:// 删除全部
							// 确认对话框
							dialog.dismiss();
							Utils.showInfoDialog(
									context,
									getString(R.string.app_msg_draft_is_clear),
									getString(R.string.app_title_info),
									getString(R.string.ok),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();

											// Clears the database, then the in-memory list, so the
											// adapter shows an empty list without reloading.
											dbHelper.delAllDrafts();
											drafts.clear();
											draftAdapter.notifyDataSetChanged();
										}

									}, getString(R.string.cancel));
							break;
						default:
							break;
						}
					}
				});
		Dialog dialog = builder.create();
		dialog.show();

		// Returning true consumes the long press so onItemClick does not also fire.
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleIndex,
			int visibleCount, int totalItemCount) {
		// For example, with rows 15 to 20 on screen: 15 + 6 - 1 = 20.
		visibleLastIndex = firstVisibleIndex + visibleCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (draftAdapter == null) {// 还没有加载到草稿
			return;
		}
		int itemsLastIndex = draftAdapter.getCount() - 1;// 数据集最后一项的索引
		// Loads only once scrolling stops with the last loaded row visible: with 20 rows loaded
		// itemsLastIndex is 19, so reaching row 19 moves page from 1 to 2. page is incremented
		// before the pageCount check, so it keeps growing on each later attempt.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == itemsLastIndex && !loading) {
			page++;
			if (page <= pageCount) {
				loading = true;
				getData();
			} else {
				Utils.showToast(this,
						getString(R.string.listview_no_more_data), false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case SENDFROMDRAFT_CODE:
				Draft draft = (Draft) data.getSerializableExtra("draft");
				if (null != draft) {
					// A missing or out-of-range position returns before refreshing; a result
					// without a draft still refreshes the adapter.
					int position = data.getIntExtra("position", -1);
					if (drafts != null && position >= 0
							&& position < drafts.size()) {
						drafts.set(position, draft);
					} else {
						return;
					}
				}
				draftAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("Intent.ACTION_WEIBODRAFT_CHANGE");
		syncDraftUpdateChanageReceiver = new SyncDraftChanageReceiver();
		// Registered in onStart and removed in onStop, so broadcasts change the list only while
		// the activity is started.
		DraftActivity.this.registerReceiver(syncDraftUpdateChanageReceiver,
				filter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		DraftActivity.this.unregisterReceiver(syncDraftUpdateChanageReceiver);
	}

	class SyncDraftChanageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int position = intent.getIntExtra("position", -1);
			Object extra;
			// Deserialisation failures and extras of another type are ignored instead of reaching
			// the list.
			try {
				extra = intent.getSerializableExtra("draft");
			} catch (RuntimeException e) {
				return;
			}
			if (extra != null && !(extra instanceof Draft)) {
				return;
			}
			Draft draft = (Draft) extra;
			if (drafts != null && position >= 0 && position < drafts.size()) {
				// A draft replaces the row; no draft removes it through remove(int), so the index
				// is removed, not a matching object.
				if (draft != null) {
					drafts.set(position, draft);
				} else {
					drafts.remove(position);
				}
				draftAdapter.notifyDataSetChanged();
			}
		}
	}

}
