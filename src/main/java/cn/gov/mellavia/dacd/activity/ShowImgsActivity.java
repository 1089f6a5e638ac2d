/*
 * Full-screen gallery that pages through image URLs supplied as a string array extra, starting at
 * a requested position. A title shows the current page number and the total. initImageHanler runs
 * before the adapter is built, because it creates the DisplayImageOptions handed to
 * ViewPagerShowImgsAdapter and initializes the shared ImageLoader. The title is written once for
 * the start page and again on every page change.
 */
package cn.gov.mellavia.dacd.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;
import cn.gov.mellavia.dacd.adapter.ViewPagerShowImgsAdapter;
import cn.gov.mellavia.dacd.common.CommonInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import uk.co.senab.photoview.PViewPager;

public class ShowImgsActivity extends BaseActivity {
	/**
	 * Key of the int extra holding the zero-based start page; when it is absent, initPosition
	 * stays 0.
	 */
	public static String INTENTKEY_INT_POSITION = "intentkey_int_position";
	private int initPosition = 0;
	private String[] imgUrls;
	private PViewPager viewPagerImgs;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private TextView txtTitle;
	private DisplayImageOptions options;
	private Button btnClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoom_img);
		initImageHanler();
		Intent intentData = getIntent();
		imgUrls = intentData
				.getStringArrayExtra("INTENT_KEY_SHOWIMGS_LISTIMGURLS");
		initPosition = intentData.getIntExtra(INTENTKEY_INT_POSITION,
				initPosition);

		viewPagerImgs = (PViewPager) findViewById(R.id.frashowimgs_pager);
		txtTitle = (TextView) findViewById(R.id.showimgs_txt_title);
		btnClose = (Button) findViewById(R.id.showimgs_btn_clse);
		// relative image paths get the picture server prefix
		for (int i = 0; i < imgUrls.length; i++) {
			// A URL that does not contain the base returned by CommonInfo.server is treated as
			// relative, so "a.jpg" becomes CommonInfo.PIC_URL + "a.jpg". The array is rewritten in
			// place, so the adapter receives the prefixed URLs.
			if (!imgUrls[i].contains(CommonInfo.server("http://203.0.113.32:8082"))) {
				imgUrls[i] = CommonInfo.PIC_URL + imgUrls[i];
			}
		}

		if (imgUrls != null)
			viewPagerImgs.setAdapter(new ViewPagerShowImgsAdapter(imgUrls,
					imageLoader, options));
		viewPagerImgs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Pages are zero-based, hence the +1: selecting index 2 of 5 images formats the
				// title with 3 and 5.
				txtTitle.setText(String
						.format(getString(R.string.format_showimgs_txt_title),
								position + 1, imgUrls.length));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg1) {

			}

		});
		// The title is then set directly, so it is right even when no page-selected callback fires
		// for the first page shown.
		viewPagerImgs.setCurrentItem(initPosition);
		txtTitle.setText(String.format(
				getString(R.string.format_showimgs_txt_title),
				initPosition + 1, imgUrls.length));

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Uses the same placeholder drawable for empty URIs and failed loads. Images are cached on
	 * disc, scaled exactly, decoded as RGB_565 (2 bytes per pixel) and faded in over 300 ms.
	 */
	private void initImageHanler() {
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.product_no_image_default)
				.showImageOnFail(R.drawable.product_no_image_default)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(ShowImgsActivity.this));
	}
}
