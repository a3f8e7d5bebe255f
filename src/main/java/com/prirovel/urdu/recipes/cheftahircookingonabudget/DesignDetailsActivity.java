/*
 * Shows one full-page image decoded from the asset "images/<id>.jpg", where the id runs from 1 to
 * AppConstants.TOTAL_ITEMS_COUNT and starts at the id saved under the "selectedDesignId" key. The
 * next and previous buttons change the id with wrap-around on worker threads that lock the
 * activity, and loadPageDataInImageView decodes the asset on the calling thread and posts the view
 * update through mHandler. That update also saves the id and refreshes the title. The goto button
 * opens a wheel of "Page # n" labels whose Save button parses the chosen number and loads that
 * page. Page changes, goto and the crop screen are all skipped while isOnLine() is false. Helpers
 * also build a share intent for the current image and save it as a JPEG under an app-named folder.
 */
package com.prirovel.urdu.recipes.cheftahircookingonabudget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovel.urdu.recipes.cheftahircookingonabudget.util.AppConstants;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.views.ZoomableImageView;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.widget.wheel.WheelView;
import com.prirovel.urdu.recipes.cheftahircookingonabudget.widget.wheel.adapters.ArrayWheelAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class DesignDetailsActivity extends BaseActivity  {
	
	
	/**
	 * Page 1 is used when no id has been saved yet.
	 */
	int selectedDesignId = 1;
	/**
	 * Always "<id>.jpg"; every place that changes selectedDesignId rebuilds it before loading.
	 */
	String selectedDesignImageName;	
	ImageView nextIV;
	ImageView prevIV;
	private ImageView shareIV;
	private ImageView gotoIV;
	ZoomableImageView detailsImageView;

	
	WebView detailsWebView = null;
	String selectedCategory;
	
	/**
	 * Upper bound for the wrap-around in the next and previous handlers.
	 */
	int totalPagesCount =0;
	private String TAG="Design Details";
	/**
	 * Index i holds the label for page i + 1, so a wheel position maps directly into this array.
	 */
	String[] pageNums=null;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_details);		
		
		//Last read title id
		if(getKey("selectedDesignId") != null){
			// The saved value is stored as a string and parsed back here; a non-numeric value
			// would make parseInt throw.
			selectedDesignId = Integer.parseInt(getKey("selectedDesignId"));			
			System.out.println("Selected Design Id From Preferences : "+selectedDesignId);
		}
		
		selectedDesignImageName = selectedDesignId+".jpg";
		
		totalPagesCount = AppConstants.TOTAL_ITEMS_COUNT;		
		
		updateScreenTitle("Page # "+selectedDesignId);		
		detailsImageView = (ZoomableImageView) findViewById(R.id.detailsImageView);		
		nextIV = (ImageView)findViewById(R.id.nextIV);
		prevIV = (ImageView)findViewById(R.id.prevIV);
		shareIV = (ImageView)findViewById(R.id.shareIV);
		gotoIV = (ImageView)findViewById(R.id.gotoIV);
		
		
		gotoIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				if(isOnLine())
				gotoPage();
			}
		});
	
		shareIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				  if(isOnLine())
					{
				   
				 // Only the image file name is passed; the crop screen has to load the image
				 // itself.
				 Intent croperActIntent = new Intent(DesignDetailsActivity.this, CroperActivity.class);
		      	 croperActIntent.putExtra("selectedDesignImageName", selectedDesignImageName);
		      	 startActivity(croperActIntent);
					}
			}
		});
		
		
		nextIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isOnLine())
					return;
				showLoadingWithMessage(true, "Loading...");
				
				// The id is changed and the asset decoded on this worker thread, one tap at a
				// time. The view update is posted to the UI thread.
				Thread workerThread = new Thread() {
					public void run() {
						synchronized (DesignDetailsActivity.this) {
							// Wraps forward: if the count were 50, next from page 50 goes back to
							// page 1.
							if(selectedDesignId < totalPagesCount){
								selectedDesignId++;
							} else {
								selectedDesignId = 1;
							}
							selectedDesignImageName = selectedDesignId+".jpg";
							loadPageDataInImageView();
						}
					}
				};
				workerThread.start();				
			}
		});
		
		
		prevIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isOnLine())
					return;
				showLoadingWithMessage(true, "Loading...");
				
				Thread workerThread = new Thread() {
					public void run() {
						synchronized (DesignDetailsActivity.this) {
							// Wraps around: previous from page 1 goes to the last page,
							// totalPagesCount.
							if(selectedDesignId > 1){
								selectedDesignId--;
							} else {
								selectedDesignId = totalPagesCount;
							}
							selectedDesignImageName = selectedDesignId+".jpg";
							loadPageDataInImageView();
						}
					}
				};
				workerThread.start();				
			}
		});
		
		// The first load runs on the UI thread during onCreate, while the view update is still
		// posted and runs after onCreate returns.
		loadPageDataInImageView();
		
		initWheel();
		
	}
	
	
	
	
	
	void loadPageDataInImageView(){
		
		// When offline, nothing is shown or saved; the buttons that change the page do nothing
		// then.
		if(isOnLine()){
			// Decoding happens on whichever thread calls this method; only the view and preference
			// work is posted.
			final Bitmap pageBitmap = getBitmapFromAsset("images/"+selectedDesignImageName);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					
					detailsImageView.setImageBitmap(pageBitmap);
					
					// The id is saved only here, after a decode was attempted, so the next launch
					// reopens this page.
					setKey("selectedDesignId", "" + selectedDesignId );
					updateScreenTitle("Page # "+selectedDesignId);
					hideLoading();
					// Shows an interstitial on every page whose id is a multiple of the interval;
					// with an interval of 5 that means pages 5, 10, 15 and so on.
					if(selectedDesignId % AppConstants.INTERSTITIAL_AD_INTERVAL == 0)
					loadInterstitialAd();
						
				}
				
			});	
			}
		
	}
	
	void shareContent() {		
		try {
			
			// The image is referenced through a content URI under the app's package name rather
			// than as a file.
			Uri theUri = Uri.parse("content://com.prirovel.urdu.recipes.cheftahircookingonabudget/images/" + selectedDesignImageName);
			
			Intent theIntent = new Intent(Intent.ACTION_SEND);
			theIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			theIntent.setType("vnd.android.cursor.item/email");			
			theIntent.putExtra(Intent.EXTRA_STREAM, theUri);
			theIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			theIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("I like following Page from Android Application <a href=\"https://play.google.com/store/apps/details?id=com.prirovel.urdu.recipes.cheftahircookingonabudget\">\"" + getResources().getString(R.string.app_name) + "\"</a> Developed by <a href=\"https://play.google.com/store/apps/developer?id=Sample Studio\">Sample Studio</a>"));
			theIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
			startActivity(Intent.createChooser(theIntent, "Send mail using..."));
		
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}	
	
	private Bitmap getBitmapFromAsset(String strName)
	{
	    AssetManager assetManager = getAssets();

	    InputStream istr = null;
		try {
			// If the asset cannot be opened, the error is only logged and decoding goes ahead with
			// a null stream.
			istr = assetManager.open(strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	    Bitmap bitmap = BitmapFactory.decodeStream(istr);
	    try {
			if(istr != null) istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	    return bitmap;
	}
	
	private boolean writePhotoBitmapIntoSDcard() {
	      try{
	    	  Bitmap bitmap = getBitmapFromAsset("images/"+ selectedDesignImageName);  
	    	  // Chooses the target folder: mounted, writable storage gets the public Pictures
	    	  // directory, and any other state falls back to the download cache directory.
	    	  String state = Environment.getExternalStorageState();
				boolean mExternalStorageAvailable = false;
				boolean mExternalStorageWriteable = false;
				if (Environment.MEDIA_MOUNTED.equals(state)) {
				    // We can read and write the media
				    mExternalStorageAvailable = mExternalStorageWriteable = true;
				} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				    // We can only read the media
				    mExternalStorageAvailable = true;
				    mExternalStorageWriteable = false;
				} else {
				    // Something else is wrong. It may be one of many other states, but all we need
				    //  to know is we can neither read nor write
				    mExternalStorageAvailable = mExternalStorageWriteable = false;
				}
												
				if(mExternalStorageAvailable && mExternalStorageWriteable){//Means if SD card is writeable
					File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					saveFile(path, bitmap);
					showDialog("Image downloaded and Saved to \"" + getResources().getString(R.string.app_name) + "\" directory successfully." );
				} else {                    //When Sd card is not writeable						
					File path = Environment.getDownloadCacheDirectory();
					saveFile(path, bitmap);
					showDialog("Image downloaded and Saved to \"" + getResources().getString(R.string.app_name) + "\" directory successfully." );
				}
				
				// Returns true unless decoding, saving or the dialog throws; both branches show
				// the same success message.
				return true;            
	         
	      }

	      catch(Exception e){e.printStackTrace();
	       return false;
	       }

	 }
	
	 void saveFile(File path, Bitmap bitmap) throws Exception{
     
		// The image is written to <path>/<app name>/<id>.jpg; the folder is created if missing,
		// and an existing file of that name is deleted first.
		String file_path = path.getAbsolutePath() + "/"+ getString(R.string.app_name);
		File dir = new File(file_path);
		if(!dir.exists())
            dir.mkdirs();
		String fileName = selectedDesignImageName;
		
        File file = new File(dir,fileName);
        if (file.exists ())
        	file.delete(); 
        
        FileOutputStream fOut = new FileOutputStream(file);

		// Written as a JPEG at quality 100, then flushed and closed before the media scanner is
		// told to index the file.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		fOut.flush();
		fOut.close();
		
		//Let the media scanner pick up the saved file
		MediaScannerConnection.scanFile(this, new String[] { file.toString() }, null,
	            new MediaScannerConnection.OnScanCompletedListener() {
			public void onScanCompleted(String path, Uri uri) {
				Log.i("ExternalStorage", "Scanned " + file_path + ":");
				Log.i("ExternalStorage", "-> uri=" + uri);
			}
		});                

	    }	
	
	
	@Override
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {
		boolean bHandled = true;
		// Back finishes this activity directly; every other key goes to the superclass, and its
		// result is returned.
		switch (iKeyCode) {
			case KeyEvent.KEYCODE_BACK:
				// go back
		        finish();
				break;
			default:
				bHandled = super.onKeyDown(iKeyCode, event);
		}
		return bHandled;
	}
	
	void gotoPage(){
		
		// Selects the wheel entry that matches the current page's label before the wheel is shown.
		prepopulateValue("Page # "+selectedDesignId);
		showWheelLayout();
		
	}
	
	
	private void initWheel() {
		
		WheelView wheel = (WheelView) findViewById(R.id.wheel1);
		
		// Builds labels from page 1 to the total count, in the same format that prepopulateValue
		// looks up.
		pageNums = getValuesBetweenRange(1, AppConstants.TOTAL_ITEMS_COUNT, "Page # ");

        setWheelTitle("Goto Page");
        setWheelSubTitle1("");
        
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, pageNums);
        adapter.setTextSize(26);
        wheel.setViewAdapter(adapter);
        wheel.setVisibleItems(10);
        wheel.setCurrentItem(0);

        
        Button saveWheelBtn = (Button) findViewById(R.id.saveWheelBtn);
		saveWheelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				if(!isOnLine())
					return;
				// Maps the wheel position to its label and strips the prefix: position 4 gives
				// "Page # 5", which parses to page 5.
				String selectedPageNumTxt = pageNums[getWheelValue(R.id.wheel1)];
				System.out.println("selectedPageNumTxt : "+selectedPageNumTxt);
				selectedDesignId = Integer.parseInt(selectedPageNumTxt.replace("Page # ", ""));
				System.out.println("selectedDesignId : "+selectedDesignId);
				hideWheelLayout(false);
				Thread workerThread = new Thread() {
					public void run() {
						
						// Unlike next and previous, this path changes the id on the UI thread and
						// shows no loading indicator before the decode.
						selectedDesignImageName = selectedDesignId+".jpg";
						loadPageDataInImageView();
					}
				};
				workerThread.start();				
			}
		});
		
        //Cancel Wheel button
		Button cancelWheelBtn = (Button) findViewById(R.id.cancelWheelBtn);
		cancelWheelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				hideWheelLayout(false);	
			}
		});
	}
	
	
	
	
	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}
	
	private int getWheelValue(int id) {
		return getWheel(id).getCurrentItem();
	}
	
	
	
	void showWheelLayout(){
		findViewById(R.id.wheelLayout).setVisibility(View.VISIBLE);
	}
	
	void hideWheelLayout(boolean backPressed){
			
		// Cancelling only hides the wheel and leaves the current page unchanged.
		findViewById(R.id.wheelLayout).setVisibility(View.GONE);
	}
	
	
	
    /**
     * Sets Wheel title
     */
    void setWheelTitle(String title) {
        ((TextView) findViewById(R.id.wheelTitle)).setText(title);        
    }
    
    /**
     * Sets Wheel SubTitle1
     */
    void setWheelSubTitle1(String subTitle) {
        ((TextView) findViewById(R.id.wheelSubTitle1)).setText(subTitle);        
    }
    
    
    
    /**
     * i is incremented inside each add, so the loop produces endVal - startVal + 1 values. For
     * example, (1, 3, "Page # ") gives "Page # 1", "Page # 2", "Page # 3", a null prefix gives
     * bare numbers, and a start above the end gives an empty array.
     */
    public String[] getValuesBetweenRange(int startVal, int endVal, String prefixText) {
    	
    	List<String> valuesArray = new ArrayList<String>();
    	
		for (int i = startVal; i <= endVal;) {
			if(prefixText != null){
				valuesArray.add(prefixText + i++);
			} else {
				valuesArray.add(i++ + "");
			}
		}
		return valuesArray.toArray(new String[valuesArray.size()]);
	}
    
    
    public void prepopulateValue(String initialValue) {
		
		// The label's position comes from the wheel's adapter, so the label must match a wheel
		// entry exactly.
		if (initialValue != null) {
			System.out.println("Prepopulating initial value = "+initialValue);
			int ind1 = getWheel(R.id.wheel1).getViewAdapter().getItemIndex(initialValue);
			getWheel(R.id.wheel1).setCurrentItem(ind1);
		}
	}
    
 	
    
    
}
