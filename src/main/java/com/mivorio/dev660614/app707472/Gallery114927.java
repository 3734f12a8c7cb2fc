/*
 * Shows a grid of photo thumbnails loaded from app assets. Tapping a photo opens a content screen,
 * and a long press offers a menu to set the photo as wallpaper or share it. Each menu item stores
 * the adapter position as its item id and the action as its group id (1 for wallpaper, 3 for
 * share), and onContextItemSelected dispatches on these. The wallpaper path checks the storage
 * write permission first, keeping the position in pendingItemId so onRequestPermissionsResult can
 * resume it. setAsWallpaper then exports the asset through exportImageUri and offers it to a
 * chooser, or writes the asset directly with WallpaperManager; the wallpaperSet flag, shared with
 * WallpaperReceiver, decides whether the next wallpaper-changed broadcast shows a success toast.
 */
package com.mivorio.dev660614.app707472;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery114927 extends MivorioActivity {
	
	private static ActivityHelper activityHelper = new ActivityHelper();

	/**
	 * -1 means the theme is not yet resolved; onCreate fills it in only while it still holds -1.
	 */
	int themeResId = -1;
	
	private int selectedIndex = -1;
	/**
	 * Fixed when the activity is constructed. It gates the wallpaper menu entry, its handling in
	 * onContextItemSelected, and every branch of setAsWallpaper.
	 */
	private boolean wallpaperEnabled = !AdConfig.isWallpaperRestricted();
	private boolean shareEnabled = true;
	/**
	 * Set to true just before a direct WallpaperManager write and reset when that write fails or
	 * when the receiver shows its toast. The chooser path never sets it, so only a direct write
	 * leads to the success toast.
	 */
	private boolean wallpaperSet = false;
	/**
	 * Created with the instance, registered in onCreate and unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	
	// Used to define the size of the thumbnail displayed in the photo
	// index grid and the number of columns of photos.
	private int thumbSize = 0;
	/**
	 * Both values stay 0 until onCreate measures the display; PhotoViewHolder reads thumbSize when
	 * it sizes each thumbnail.
	 */
	private int columnCount = 0;

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * 0 selects a linear list and 1 a column grid with spacing decoration; any other value falls
     * back to the linear list.
     */
    private int layoutMode = 1;

    // Used for permission checks
    int storageRequestCode;
    /**
     * Holds the adapter position whose wallpaper action is waiting for a permission answer.
     * storageRequestCode is set to 2 so the answer reaches case 2 of onRequestPermissionsResult.
     */
    private int pendingItemId;


	@Override
	protected boolean isMainActivity() {
		return false;
	}
	
	@Override
	public String[] getActivityClasses() {
		Resources res = getResources();
		return res.getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected String getActivityTitle() {
		return getString(R.string.Gallery114927_activity_title);
	}

	@Override
	protected boolean isModeNone() {
		// Delegates to the shared static helper, passing this activity and the mode name "none".
		return activityHelper.isMode(this, "none");
	}

	@Override
	protected void setupContentView() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
    // Set photo as wallpaper (called when photo context menu item selected)
    private void setAsWallpaper(int selectedIndex) {
    	// From Gingerbread onward, or when WallpaperCompat reports chooser support, the asset is
    	// exported to a file, looked up in or added to the media store, and offered through an
    	// ACTION_ATTACH_DATA chooser. On older builds without that support, the asset is streamed
    	// straight into WallpaperManager.
    	if (wallpaperEnabled) {
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.supportsSetAsChooser()) {
	    		if (wallpaperEnabled) {
	    			String assetUriStr = getPhotoAssetPath(selectedIndex);
					if (assetUriStr != "") {
			    		// With forWallpaper true, the export is named "wallpaper" plus the asset's
			    		// extension, for example wallpaper.jpg, or wallpaper1.jpg if that file
			    		// already exists.
			    		Uri assetUri = exportImageUri(selectedIndex, wallpaperEnabled);
		    			File wallpaperFile = new File(assetUri.getPath());
			    		// Try to look the photo up in the device media database by path
		    			String filePath = wallpaperFile.getAbsolutePath();
		    			Uri currentImageUri = null;
			    		// Queries for rows whose DATA column equals the absolute path, fetching
			    		// only _ID. A match with id 42 gives the URI EXTERNAL_CONTENT_URI/42.
			    		Cursor photosCursor = getContentResolver().query(
			    				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
			    				new String[] { BaseColumns._ID }, 
			    				MediaStore.Images.Media.DATA + "=? ", 
			    				new String[] { filePath }, null);
			    		if (photosCursor != null && photosCursor.moveToFirst()) {
			    			int idPos = photosCursor.getColumnIndex(BaseColumns._ID);
			    			int pictureId = photosCursor.getInt(idPos);
			    			currentImageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(pictureId));
			    		} else if (wallpaperFile.exists()) {
			        			// The photo is not in the device media database, so if the file exists add
			        			// it to the media database.
			        			ContentValues values = new ContentValues();
			        			values.put(MediaStore.Images.Media.DATA, filePath);
		            			// insert returns the new row's URI, or null when no row was added,
		            			// in which case no chooser is shown.
		            			currentImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			    		}
			    		// The cursor is closed once both lookup branches have finished with it,
			    		// whether or not a row was found.
			    		if (photosCursor != null) {
			    			photosCursor.close();
			    		}
			    		
			    		// If the photo exists in the device media database, use it to set the wallpaper
			        	if (currentImageUri != null) {
			    			// ACTION_ATTACH_DATA with an image type lets the user pick an app that
			    			// can use the picture, for example as wallpaper. The "mimeType" extra
			    			// repeats the type for receivers that read it from the extras.
			    			Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
			    			wallpaperIntent.setDataAndType(currentImageUri, "image/*");
			    			wallpaperIntent.putExtra("mimeType", "image/*");
							Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								// ActivityNotFoundException means no activity could take the
								// chooser, so one of the fallbacks below runs instead.
								startActivity(chooser);
							} catch (ActivityNotFoundException ex) {
								if (WallpaperCompat.canHandleFallback()) {
									// Set wallpaper using WallpaperCompat
									WallpaperCompat.handleFallback(this);
								} else {
									try {
										// Set wallpaper directly from the photo asset
										if (assetUriStr != "") {
											try {
												// Set before setStream so that the
												// ACTION_WALLPAPER_CHANGED broadcast, which
												// WallpaperManager sends after a change, finds it
												// true and WallpaperReceiver shows its success
												// toast.
												wallpaperSet = true;
								            	InputStream input = getResources().getAssets().open(assetUriStr);
								            	try {
								            		WallpaperManager.getInstance(this).setStream(input);
								            	} finally {
								            		// Closing in finally releases the asset stream even
								            		// if setStream throws.
								            		input.close();
								            	}
								            } catch (IOException e) {
								            	wallpaperSet = false;
								            	Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								            }
								    	}
									} catch (NullPointerException ex2) {}
								}
							}
						}
					}
				}
			} else {
				// This branch does no export and no media-store work; it streams the asset
				// directly, so the storage permission is not used here.
				if (wallpaperEnabled) {
	       			String imageAssetUriStr = getPhotoAssetPath(selectedIndex);
					if (imageAssetUriStr != "") {
						try {
							wallpaperSet = true;
							InputStream input = getResources().getAssets().open(imageAssetUriStr);
							try {
								WallpaperManager.getInstance(this).setStream(input);
							} finally {
								input.close();
							}
		            	} catch (IOException e) {
		            		wallpaperSet = false;
		                	Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		            	}
			    	}
				}
			}
    	}
    }

	// Export photo asset to the local file system so it can be used as a wallpaper
    private Uri exportImageUri(int selectedIdx, boolean forWallpaper) {
    	// Copies the asset at the given position into a uniquely named file in the public pictures
    	// folder and asks the media scanner to index it. It returns null when the asset path is
    	// empty.
    	File imageFile = null;
    	Uri imageUri = null;
    	String export_filename = forWallpaper ? "wallpaper" : "image";
		String export_extension = ".jpg";
    	String assetUriStr = getPhotoAssetPath(selectedIdx);
		if (assetUriStr != "") {
			Uri assetUri = Uri.parse(assetUriStr);
			if (assetUri != null) {
		    	String original_filename = assetUri.getLastPathSegment();
		    	// The extension keeps its dot, so "a/photo_01.png" gives ".png". The asset name
		    	// must contain a dot, or substring(-1) throws StringIndexOutOfBoundsException.
		    	String original_extension = original_filename.substring(original_filename.lastIndexOf("."));
				if (forWallpaper) {
					if (original_filename != null && !"".equals(original_filename)) {
						export_extension = original_filename.substring(original_filename.lastIndexOf("."));
					} 
				} else {
					if (original_filename != null && !"".equals(original_filename)) {
						export_filename = original_filename;
						export_extension = original_extension;
					}
				}
				File exportDir;
	            // From Froyo onward the public Pictures directory is used; older builds build the
	            // same location by hand under the external storage root.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
		        	exportDir = new File(Environment.getExternalStoragePublicDirectory(
		                    Environment.DIRECTORY_PICTURES),
		                    File.separator + "Hinata Wallpaper");
	            } else {
	            	exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Hinata Wallpaper");
	            }
		        if (!exportDir.exists()) 
		        {
		        	// mkdirs also creates any missing parent directories.
		        	exportDir.mkdirs();
		        }
		        String exportDirPath = exportDir.getAbsolutePath();
		    	String exportFileUri = null;
				if (exportDirPath != null) {
			    	exportFileUri = uniqueFileUri(exportDirPath, export_filename, export_extension);
				}
		    	if (exportFileUri != null) {
		    		imageUri = Uri.parse(exportFileUri);
					if (imageUri != null) {
						imageFile = new File(imageUri.getPath());
					}
		    	}
		    	if (imageFile != null) {
			    	try {
			    		// Copy the asset file to the new file
						copyAssetToFile(getResources().getAssets().openFd(assetUriStr), imageFile);
					    // Asks the media scanner to index the new file so that media-store queries
					    // and gallery apps can list it.
					    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
					} catch (IOException e) {
						e.printStackTrace();
						// A failed copy is reported, and no partial file is left for setAsWallpaper to
						// offer.
						imageFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
		    	}
			}
		}
    	return imageUri;
    }

    private String getPhotoAssetPath(int index) {
		Resources res = getResources();
		String[] photoFileNames = res.getStringArray(R.array.Gallery114927_photo_files);
		// The position indexes photo_files, while the adapter's thumbnails come from
		// photo_index_files, so the two arrays must keep the same order and length. An empty entry
		// yields "".
		return photoFileNames[index] != "" ? "Gallery114927/gallery_707472_660614_114927/" + photoFileNames[index] : "";
    }

    // Format a URI for storage of a file, making sure that it is unique
    private static String uniqueFileUri(String imageDir, String filenameBase, String filenameExtension) {
    	String filename = filenameBase + filenameExtension;
    	File file = new File(imageDir, filename);
    	int i = 0;
    	while (file.exists()) {
    		++i;
    		filename = filenameBase + i + filenameExtension;
        	file = new File(imageDir, filename);
    	}
    	return "file://" + imageDir + File.separator + filename;
    }

    // Copy asset file to new file in the local file system
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File destinationFile) throws IOException {
		InputStream bufferedInputStream = null;
		OutputStream bufferedOutputStream = null;
		try {
			// Copies in 8 KiB chunks; read returns -1 at end of stream. Only chunkSize bytes are
			// written because the last read may fill the buffer only partly.
			int bufferSize = 8 * 1024;
			byte[] buffer = new byte[bufferSize];
			int chunkSize;
			bufferedInputStream = new BufferedInputStream(assetFile.createInputStream());
			bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(destinationFile));
			while ((chunkSize=bufferedInputStream.read(buffer)) != -1) {
				bufferedOutputStream.write(buffer, 0, chunkSize);
			}
		} catch (IOException ex) {
			// The exception is logged and rethrown so exportImageUri can delete the partial file
			// and show its failure toast.
			ex.printStackTrace();
			throw ex;
		} finally {
			// Closing the buffered output flushes its remaining bytes, so an error here is
			// rethrown as well; otherwise it would hide an incomplete copy.
			try {
				if (bufferedInputStream != null) {
					bufferedInputStream.close();
				}
				if (bufferedOutputStream != null) {
					bufferedOutputStream.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}
    
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;
	    // The item id carries the adapter position set in onCreateContextMenu, and the group id
	    // selects the action. A position of -1 is passed to the superclass.
	    int itemPosition = item.getItemId();
	    if (itemPosition != -1) {
			switch (item.getGroupId()) {
			case 1:
		    	// Set as wallpaper
		    	if (wallpaperEnabled) {
					// Request code 2 matches case 2 in onRequestPermissionsResult, which finishes
					// the wallpaper action.
					storageRequestCode = 2;
		    		// Stored in a field because the permission result arrives later, in a separate
		    		// callback.
		    		pendingItemId = itemPosition;
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED)
					{
						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
						{
							// Show an explanation to the user *asynchronously* -- don't block
							// this thread waiting for the user's response! After the user
							// sees the explanation, try again to request the permission.

							String message = getString(R.string.file_save_permission_request);
							// Yes requests the permission; No does nothing, so the pending
							// wallpaper action is dropped until the user tries again.
							DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											//Yes button clicked
											ActivityCompat.requestPermissions(Gallery114927.this,
													new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
													storageRequestCode);
											break;

										case DialogInterface.BUTTON_NEGATIVE:
											//No button clicked
											break;
									}
								}
							};
							new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.yes, dialogClickListener)
									.setNegativeButton(android.R.string.no, dialogClickListener).create().show();
						} else {
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									storageRequestCode);
						}
					} else {
						// The permission is already granted, so the wallpaper is set at once.
						setAsWallpaper(pendingItemId);
					}
		    	}
				break;
			case 2:
				// Group 2 is consumed without any action and still returns true.
				break;
			case 3:
		    	// Share
			{ 
				Intent intent = null;
				if (shareEnabled) {
					// Create intent to show chooser
					intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/jpeg");
					String imageAssetUriStr = getPhotoAssetPath(itemPosition);
					if (imageAssetUriStr != "") {
						// The stream URI points at the app's content provider with the asset path
						// appended. The type stays image/jpeg whatever the asset's extension.
						intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app707472.provider.FileAssetProvider/" + imageAssetUriStr));
						// Create intent to show chooser
						intent = Intent.createChooser(intent, getString(R.string.share_using));
					} else {
						// An empty asset path leaves the intent null, so no chooser is started.
						intent = null;
					}
				}
	        	// Start activity
	        	if (intent != null) {
	        		startActivity(intent);
	        	}
			}
			break;
			default:
				// Any other group is left to the superclass, whose result is returned.
				result = super.onContextItemSelected(item);
			}
	    } else {
	    	result = super.onContextItemSelected(item);
	    }
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Allow superclass to handle onCreate processing
		super.onCreate(savedInstanceState);
		
		// Register intent receiver to respond to wallpaper intent
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so wallpaper changes are heard for the
		// whole life of the activity, including while it is paused.
		registerReceiver(wallpaperReceiver, intentFilter);

        if (this.themeResId == -1) {
    		this.themeResId = ThemeResolver.resolve(this);
        }
		initializeActivity();

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView!=null) {
			// Size the thumbnails so that whole columns fill the display width, with each
			// thumbnail no larger than a third of the smaller display dimension
			WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display d = w.getDefaultDisplay();
			// Example: on a 1000x1600 display, thumbSize = min(333, 533) = 333 and columnCount =
			// 1000/333 = 3. Since 3 < 3.003, the count rises to 4 and thumbSize becomes 1000/4 =
			// 250. On 1080x1920 it stays at 3 columns of 360.
			this.thumbSize = Math.min(d.getWidth()/3, d.getHeight()/3);
			this.columnCount = d.getWidth()/this.thumbSize;
			if (this.columnCount < (double)d.getWidth()/this.thumbSize) {
				++this.columnCount;
			}
			this.thumbSize = d.getWidth()/this.columnCount;
			// Declares that item changes never resize the RecyclerView itself.
			recyclerView.setHasFixedSize(true);
			switch (this.layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new ColumnGridLayoutManager(this, this.columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);
			// The adapter is created after thumbSize is known, so every view holder it builds gets
			// the final square size.
			adapter = new PhotoAdapter(this);
			if (this.layoutMode==1) {
				// Spacing decoration is added only for the grid layout.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}
			recyclerView.setAdapter(adapter);
		}

		AdBanner.setUp(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; the receiver must not outlive the activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	    			// Resumes the action with the position stored before the request. If the
	    			// permission is denied, nothing happens.
	    			setAsWallpaper(pendingItemId);
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// Receiver to deal with broadcasts relating to wallpaper updates
    private final class WallpaperReceiver extends BroadcastReceiver {
    	private WallpaperReceiver() {
    		super();
    	}
		@Override
		public void onReceive(Context context, Intent intent) {
			// ACTION_WALLPAPER_CHANGED arrives for any wallpaper change, so the toast appears only
			// when this activity just wrote one. The flag is then cleared, so later changes from
			// elsewhere stay silent.
			if (wallpaperSet) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSet = false;
			}
		}
    }

    /** Display each of the photos in a RecyclerView. **/
    public final class PhotoAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		int photoArrayId;
		Resources resources;
		Context context;
		String photoNames[];
		private BitmapLoader imageLoader = null;

		public PhotoAdapter(Context context) {
			this.photoArrayId = R.array.Gallery114927_photo_index_files;
			this.resources = Gallery114927.this.getResources();
			// Item count and thumbnail paths both come from the index array.
			this.photoNames = this.resources.getStringArray(this.photoArrayId);
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			imageLoader = BitmapLoader.getInstance(context);
		}

	    @Override
		public final int getItemCount() {
			return this.photoNames.length;
		}

		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			// Thumbnail image of the photo
			ImageView thumbnail = null;

			public PhotoViewHolder(View itemView) {
				super(itemView);
				// Attach a click listener to the entire row view
				itemView.setOnClickListener(this);
		    	// The long-press menu is attached only when at least one of its actions is
		    	// enabled.
		    	if (wallpaperEnabled || shareEnabled) {
		    		itemView.setOnCreateContextMenuListener(this);
		    	}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail!=null) {
					// Each thumbnail is a square of thumbSize pixels, as computed in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public final void onClick(View view) {
				// The position may be RecyclerView.NO_POSITION (-1) while the item is being
				// removed; it is passed on unchanged.
				int itemPosition = getAdapterPosition();
				try {
					String className = "com.mivorio.dev660614.app707472.Gallery114927_Content";
					// The content screen is looked up by class name at run time; if it cannot be
					// found, the tap does nothing.
					Class<?> cls = Class.forName(className);
					Intent intent = new Intent(Gallery114927.this, cls);
					// CLEAR_TOP brings an existing instance of the content screen to the top, and
					// index_position tells it which photo to show.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", itemPosition);
					ContentLauncher.start(Gallery114927.this, intent);
				} catch (ClassNotFoundException e) {}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				int itemPosition = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
		    	if (wallpaperEnabled) {
		    		// Group 1 is wallpaper and group 3 is share, matching the cases in
		    		// onContextItemSelected; the position travels as the item id.
		    		menu.add(1, itemPosition, 0, R.string.photo_context_menu_wallpaper);
		    	}
		    	if (shareEnabled) {
		    		menu.add(3, itemPosition, 0, R.string.photo_context_menu_share);
		    	}
			}
		}

	    @Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;

			// Load the thumbnail of the photo at this position
			if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
				// Uses the same asset folder prefix as getPhotoAssetPath, but with names from the
				// index array.
				String imagePath = "Gallery114927/gallery_707472_660614_114927/" + photoNames[position];
				ImageLoadTask task = new ImageLoadTask(photoViewHolder.thumbnail, imagePath);
				photoViewHolder.thumbnail.setTag(imagePath);
				// The loader either returns a cached drawable right away or returns null and keeps
				// the task. In the second case the view keeps the path as its tag; on an immediate
				// hit the tag is cleared.
				BitmapDrawable drawable = imageLoader.load(imagePath, task);
				if (drawable!=null) {
					photoViewHolder.thumbnail.setImageDrawable(drawable);
					photoViewHolder.thumbnail.setTag(null);
				}
			}
		}

		/**
		 * Inflates one grid entry per view holder without attaching it to the parent; the view
		 * type argument is not used, since all items share one layout.
		 */
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			// Create a new instance of the view
			View viewHolder = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);

			// Return the view in a ViewHolder
			return new PhotoViewHolder(viewHolder);
		}
	}
}
