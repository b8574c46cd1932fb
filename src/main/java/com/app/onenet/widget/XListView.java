/*
 * Adds a pull-to-refresh header and a load-more footer to a ListView. While the list is at its
 * top, onTouchEvent grows the header with the finger. On release it either starts a refresh
 * through IXListViewListener.onRefresh or collapses the header. The footer calls onLoadMore when
 * it is tapped or when scrolling stops with it in view. mRefreshing and mLoading stay set until
 * the host calls stopRefresh or stopLoadMore, and while either is set neither trigger starts
 * again. The list registers itself as its own scroll listener and forwards events to any listener
 * the host sets.
 */
package com.app.onenet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.onenet.R;

/**
 * A ListView whose header (row 0) is pulled down to refresh and whose footer loads more rows when the
 * user reaches the end of the list or taps it. The hosts block either trigger with setCanRefresh /
 * setCanLoadMore while their request runs, and show or remove the footer as more data exists or not.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Finger travel is divided by this, so a 90 px drag opens the header by 50 px.
	 */
	private static final float PULL_RATIO = 1.8f;

	private IXListViewListener mListener;
	private OnScrollListener mScrollListener;
	private int mScrollState = SCROLL_STATE_IDLE;

	private View mHeader;
	private View mHeaderArrow;
	private View mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * The full header height as declared on the header content view; a pull that reaches it arms a
	 * refresh.
	 */
	private int mHeaderHeight;
	/**
	 * Raw screen y of the last touch; -1 means no down was seen, so the next move counts as zero
	 * travel.
	 */
	private float mLastY = -1;

	private View mFooterContent;
	private View mFooterProgress;
	private TextView mFooterHint;

	private boolean mRefreshing;
	private boolean mLoading;
	private boolean mPullLoadEnable;
	/**
	 * Whether the host still wants the footer; the footer shows only when this and mPullLoadEnable
	 * are both true.
	 */
	private boolean mFootShown;
	/**
	 * Hosts clear these while their own request runs, which blocks the matching trigger.
	 */
	private boolean mCanRefresh = true;
	private boolean mCanLoadMore = true;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeader = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderArrow = mHeader.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = mHeader.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeader.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeader.findViewById(R.id.xlistview_header_time);
		mHeaderHeight = mHeader.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
		// Not selectable, so taps on the header are not list item clicks.
		addHeaderView(mHeader, null, false);
		// Starts collapsed; only a pull opens it.
		setHeaderHeight(0);

		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer row is not selectable either; only its content view handles taps.
		addFooterView(footer, null, false);
		updateFooter();

		// The super call is needed because the override below only stores the host's listener.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// The host's listener is stored instead of replacing this list as listener, so footer
		// loading keeps working; events are forwarded to it.
		mScrollListener = listener;
	}

	/** Turns loading more on (the footer shows until removeFootView) or off. */
	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFootShown = enable;
		updateFooter();
	}

	public void setCanRefresh(boolean canRefresh) {
		mCanRefresh = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		updateFooter();
	}

	/** Shows the footer (more rows can be loaded). */
	public void showFootView() {
		mFootShown = true;
		updateFooter();
	}

	public void addFootView() {
		showFootView();
	}

	/** 设置底部视图显示 */
	public void setOnLoad() {
		showFootView();
	}

	/** Hides the footer: there is no more data to load. */
	public void removeFootView() {
		mFootShown = false;
		updateFooter();
	}

	private void startLoadMore() {
		// Every condition must hold: a hidden or disabled footer, a blocked host, a missing
		// listener, or a load or refresh already running leaves the tap or scroll with no effect.
		if (mListener != null && mPullLoadEnable && mFootShown && mCanLoadMore && !mLoading && !mRefreshing) {
			mLoading = true;
			// The footer switches to its progress bar before the host is called, so a stopLoadMore
			// made synchronously inside onLoadMore is not undone.
			updateFooter();
			mListener.onLoadMore();
		}
	}

	private void updateFooter() {
		mFooterContent.setVisibility(mPullLoadEnable && mFootShown ? View.VISIBLE : View.GONE);
		mFooterProgress.setVisibility(mLoading ? View.VISIBLE : View.GONE);
		mFooterHint.setVisibility(mLoading ? View.GONE : View.VISIBLE);
		// The hint reads as ready only while the finger is dragging the list.
		mFooterHint.setText(mScrollState == SCROLL_STATE_TOUCH_SCROLL ? R.string.xlistview_footer_hint_ready
				: R.string.xlistview_footer_hint_normal);
	}

	private boolean footerReached() {
		// The count includes the header and footer rows, so this is true when the footer row is
		// the last one shown.
		return getLastVisiblePosition() == getCount() - 1;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
		// A negative height from an upward drag is clamped to 0.
		lp.height = Math.max(height, 0);
		mHeader.setLayoutParams(lp);
		mHeaderArrow.setVisibility(mRefreshing ? View.GONE : View.VISIBLE);
		// The arrow flips once the header is fully open, which shows that a release will refresh.
		mHeaderArrow.setRotation(lp.height >= mHeaderHeight ? 180 : 0);
		mHeaderProgress.setVisibility(mRefreshing ? View.VISIBLE : View.GONE);
		mHeaderHint.setText(mRefreshing ? R.string.xlistview_header_hint_loading
				: lp.height >= mHeaderHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Header height before this event; a positive value means a pull is in progress.
		int visible = mHeader.getLayoutParams().height;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: last y 300 and now 390 gives dy 90, which opens the header by 50 px.
			float dy = mLastY < 0 ? 0 : ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header changes only at the list top, and only when it is already open or the
			// finger moves down; an upward drag on an open header shrinks it.
			if (mCanRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && (visible > 0 || dy > 0)) {
				setHeaderHeight(visible + (int) (dy / PULL_RATIO));
				// Keeps the list on row 0 so the growing header is not scrolled away.
				setSelection(0);
			}
			break;
		// UP, CANCEL and every other action end the pull.
		default:
			mLastY = -1;
			if (!mRefreshing && visible > 0) {
				// Example: with a 60 px header, a release at 70 px refreshes and one at 50 px
				// collapses.
				if (mListener != null && mCanRefresh && visible >= mHeaderHeight) {
					mRefreshing = true;
					setHeaderHeight(mHeaderHeight);
					mListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// The list still scrolls on every event, whether or not a pull is in progress.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
		updateFooter();
		// Stopping with the footer in view loads more without a tap.
		if (scrollState == SCROLL_STATE_IDLE && footerReached()) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
