/*
 * Shows the images passed in the launching intent as a swipeable full-screen gallery, and lets the
 * user save the picture on screen into a "save" folder under the app's SD card path. logicDispose
 * reads the "imgs" extra and builds page-indicator dots when there is more than one image. It then
 * installs ImagePagerAdapter, which loads each page through Universal Image Loader and keeps each
 * loaded bitmap by position. The adapter ties the navigation bar's right button to saving the
 * current page's bitmap, and onPageSelected rebinds that button on every page change. logicDispose
 * uses the pager, focus_group and nv found by initView, so initView must run first.
 */
package com.app.onenet.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.utils.CacheUtils;
import com.app.onenet.utils.FileUtils;
import com.app.onenet.utils.PicUtil;
import com.app.onenet.utils.ScreenUtils;
import com.app.onenet.utils.StringUtils;
import com.app.onenet.utils.Utils;
import com.app.onenet.widget.HackyViewPager;
import com.app.onenet.widget.NavigationView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class WeiboImageActivity extends DefaultActivity implements
		ViewPager.OnPageChangeListener {
	/**
	 * Starts as an empty array, so the length checks below still work when the extra is missing or
	 * its first entry is empty; the pager then gets zero pages.
	 */
	private String[] imgUrls = new String[0];//大图路径
	/**
	 * Stays null when imgUrls is not rebuilt; the adapter checks for null before using thumbnails.
	 */
	private String[] thumbImgUrls;
	private List<List<String>> imgList;
	private List<View> views = new ArrayList<View>();
	private HackyViewPager pager;
	/**
	 * One indicator dot per image, created only when there is more than one image.
	 */
	private ImageView[] focusImageViews;
	private LinearLayout focus_group;
	public NavigationView nv;

	@SuppressWarnings("unchecked")
	@Override
	public void logicDispose() {

		// 查看大图
		bundle = getIntent().getExtras();
		// Each inner list is read by index: element 0 is the thumbnail URL and element 2 the large
		// image URL, so every entry needs at least three elements.
		imgList = (List<List<String>>) bundle.getSerializable("imgs");// 大图路径集合

		if (imgList != null) {

			// Only the first entry's size decides whether the arrays are rebuilt for all entries.
			if (imgList.get(0).size() > 0) {
				imgUrls = new String[imgList.size()];
				thumbImgUrls = new String[imgList.size()];
				focusImageViews = new ImageView[imgList.size()];

				for (int i = 0; i < imgList.size(); i++) {
					List<String> urlList = imgList.get(i);
					imgUrls[i] = urlList.get(2);
					thumbImgUrls[i] = urlList.get(0);
				}
			}
		}

		// For example, three images give three dots with dot 0 focused; with one image no dots are
		// made and setTouchIntercept(false) is passed to the pager instead.
		if(imgUrls.length>1){
			// 方点
			for (int i = 0; i < imgUrls.length; i++) {
				ImageView focusImageView = new ImageView(this);
				// 3 dp of padding on each side, converted to pixels, spaces the dots apart.
				focusImageView.setPadding(ScreenUtils.dip2px(context, 3), 0,
						ScreenUtils.dip2px(context, 3), 0);
				focusImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				focusImageViews[i] = focusImageView;
				focusImageView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				if (i == 0) {
					focusImageViews[i]
							.setImageResource(R.drawable.page_indicator_focused);
				} else {
					focusImageViews[i]
							.setImageResource(R.drawable.page_indicator);
				}

				focus_group.addView(focusImageViews[i]);
			}

		}else if(imgUrls.length ==1){
			pager.setTouchIntercept(false);
		}
		
		// The right navigation button is handed to the adapter, which becomes the only place that
		// sets or clears its click listener.
		pager.setAdapter(new ImagePagerAdapter(this,imgUrls,thumbImgUrls,nv.getBtn_right()));
		
	
	}

	@Override
	public void setupViewLayout() {
		setContentView(R.layout.weibo_image_activity);
	}

	@Override
	public void initView() {

		pager = (HackyViewPager) findViewById(R.id.imgViewPager);
		focus_group = (LinearLayout) findViewById(R.id.focus_group);
		
		nv = (NavigationView) findViewById(R.id.navigationView);
	}

	@Override
	public void listener() {

		/* 左侧按钮 */
		nv.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		pager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Runs when a new page settles: it updates the dots, then rebinds the save button so it always
	 * saves the page now shown.
	 */
	@Override
	public void onPageSelected(int position) {
		// Only the dot at position stays focused; for example, moving from page 0 to page 2 of
		// three focuses dot 2 and resets dots 0 and 1.
		if (imgUrls.length > 1) {
			for (int i = 0; i < imgUrls.length; i++) {
				focusImageViews[position]
						.setImageResource(R.drawable.page_indicator_focused);
				if (position != i) {
					focusImageViews[i]
							.setImageResource(R.drawable.page_indicator);
				}
			}
		}
		((ImagePagerAdapter) pager.getAdapter()).bindSave(position);
	}
	
	

	/**
	 * Supplies one zoomable PhotoView page per large image URL, showing a spinner until loading
	 * ends.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		
		private List<String> UrlList = new ArrayList<String>();
		
		private String[] imgUrls ;
		
		private String[] thumbImgUrls;
		
		private BaseActivity activity;
		
		private Button btn;   //保存图片按钮
		
		private Bitmap bitmap;
		
		/**
		 * Indexed by page; a slot stays null until that page's large image finishes loading.
		 */
		private Bitmap[] loadedImages;
		
		/**
		 * Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		 * pixel instead of four. They fade in over 300 ms, and pic_temp is shown for an empty URI.
		 */
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.pic_temp)
		.resetViewBeforeLoading(true).cacheInMemory(true)
		.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();

		
		public ImagePagerAdapter(BaseActivity activity,String[] imgUrls,String[] thumbImgUrls,Button btn){
			this.activity = activity;
			this.imgUrls = imgUrls;
			this.thumbImgUrls = thumbImgUrls;
			this.btn = btn;
			// Sized to imgUrls so every page position is a valid index.
			this.loadedImages = new Bitmap[imgUrls.length];
		}
		
		/** Save keeps to the page on screen: its picture once loaded, else nothing. */
		void bindSave(int position) {
			// While the picture is still loading, the listener is cleared so a tap does nothing;
			// onLoadingComplete binds the button once loading ends, if the page is still current.
			if (loadedImages[position] != null) {
				optionBtn(btn, imgUrls[position], loadedImages[position]);
			} else {
				btn.setOnClickListener(null);
			}
		}
		
		

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return imgUrls.length;
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = getLayoutInflater().inflate(
					R.layout.weibo_detail_img_item, view, false);
			final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.img);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.bigImageProgressBar);
			
			// The thumbnail is used only as a fallback after the large image fails; it is null
			// when no thumbnails were given.
			final String defaultDisplayPic = thumbImgUrls!=null && thumbImgUrls.length>0?thumbImgUrls[position]:null;
			ImageLoader.getInstance().displayImage(imgUrls[position], imageView, options, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
					
					spinner.setVisibility(View.GONE);
					
					// Falls back to the thumbnail URL, or to the pic_temp placeholder when there
					// is none.
					if(defaultDisplayPic!=null){
						ImageLoader.getInstance().displayImage(thumbImgUrls[position], imageView);
					}else{
						imageView.setImageResource(R.drawable.pic_temp);
					}
					
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
					// Stored even for off-screen pages so bindSave can use it when the user swipes
					// there later.
					loadedImages[position] = loadedImage;
					// The pager preloads neighbouring pages, so the button is bound only for the
					// visible one; otherwise it would save a neighbour's picture.
					if (position == pager.getCurrentItem()) {
						optionBtn(btn, imgUrls[position], loadedImage);
					}
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});

			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key object returned by instantiateItem is the inflated layout itself.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is kept; restoreState is likewise empty.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
		
		/*
		 * 操作按钮
		 */
		private void optionBtn(final Button btn,final String imgUrl,final Bitmap bitmap){
			// Re-enables the button, which a previous save disabled.
			btn.setClickable(true);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Disabled while saving so repeated taps start no extra save threads; a failed
					// save or a later optionBtn call enables it again.
					btn.setClickable(false);
					// Created inside onClick on the main thread, so handleMessage and its toast
					// run on that thread while the file work runs on the new Thread.
					final Handler handler = new Handler(){
						@Override
						public void handleMessage(Message msg) {
							String info = (String)msg.obj;
							if(!StringUtils.isEmpty(info)){
							 Utils.showToast(activity,info);
							}
						}
					};
					final Message msg = handler.obtainMessage();
				
						    new Thread(){
							    @Override
							    public void run() {
								  Looper.prepare();
								  // 保存图片到sd卡
								 final String dir = ApplicationEx.appSdCardPath + "/save";// 图片保存路径
								 // When CacheUtils reports less than 10 free, nothing is written
								 // and only the low-space message is posted.
								 if(CacheUtils.freeSpaceOnSd() < 10){ //判断内存空间是否充足
									 msg.obj = "SD卡内存空间不足";
									 handler.sendMessage(msg);
								 }else{
									 String filename = FileUtils.getFileName(imgUrl);
									 String currentSuffix = FileUtils.getFileFormat(imgUrl);
									 // When getFileFormat returns an empty string, "jpg" is used,
									 // so a name "a" becomes "a.jpg"; otherwise the URL's own
									 // suffix is kept.
									 filename = filename +"."+("".equals(currentSuffix)?"jpg":currentSuffix);
									 
									 File dirFile = new File(dir);
									 if (!dirFile.exists()) {
										 // Creates the save folder and any missing parents on the
										 // first save.
										 dirFile.mkdirs();
									 }
									 try {
										 // Written at quality 100 to the same path that the scan
										 // broadcast and the success message use.
										 PicUtil.saveImageToSD(dir + File.separator
												 + filename, bitmap, 100);
										 // 通知更新图库
										 Intent intent = new Intent(
												 Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
										 // The media-scanner broadcast lets gallery apps index the
										 // new file.
										 Uri uri = Uri.fromFile(new File(dir
												 + File.separator + filename));
										 intent.setData(uri);
										 context.sendBroadcast(intent);
										 msg.obj = "图片保存成功："+dir+File.separator+filename;
										 handler.sendMessage(msg);
									} catch (IOException e) {
										e.printStackTrace();
										 // Re-enabled so the user can retry after a failed write.
										 btn.setClickable(true);
										 msg.obj = "图片保存失败";
										 handler.sendMessage(msg);
									}
								 }
								
							}}.start();                
					 
				}
			});
		}
	}
}
