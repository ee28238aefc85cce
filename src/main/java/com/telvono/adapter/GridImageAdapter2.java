/*
 * Backs a grid of image tiles: remote image keys first, then local images picked or captured on
 * the device, then an add tile that opens a bottom sheet for camera or gallery. Positions map to
 * the three kinds by index ranges over remoteUrls and localModels. Clicks read the position tags
 * set in getView to open a detail screen, show the sheet, or remove an entry. Local images handed
 * to addImages get a unique id and their own tile view, and join a queue that uploadNext walks one
 * image at a time through ApiClient. Removals go to the caller's handler as what 7, and local ones
 * are recorded so uploadNext can skip queued images that no longer exist.
 */
package com.telvono.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.config.FadeInListener;
import com.telvono.config.ImageLoaderConfigs;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.ImageModel;
import com.telvono.request.ApiClient;
import com.telvono.request.ApiConfig;
import com.telvono.ui.ChooseImageActivity;
import com.telvono.ui.ImageDetailActivity;
import com.telvono.util.BitmapUtils;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Also serves as the click and long-click listener for every tile and sheet button, dispatching on
 * view id.
 */
@SuppressLint("NewApi")
public class GridImageAdapter2 extends BaseAdapter implements View.OnClickListener,
		View.OnLongClickListener {

	private LayoutInflater inflater;

	/**
	 * Image keys on the storage host, shown first; never null after construction.
	 */
	private List<String> remoteUrls;
	/**
	 * Local images shown after the remote ones; each must have passed through addImages, since
	 * getView uses the view and holder stored on the model.
	 */
	private List<ImageModel> localModels;

	Context context;
	private Activity activity;
	private Fragment fragment;

	private boolean editMode;

	/**
	 * Passed to startActivityForResult for both the camera and the gallery picker.
	 */
	private int requestCode;

	private Dialog chooseDialog;
	/**
	 * Caller's handler; receives what 7 with a removed key or id, and what 6 with the collected
	 * upload keys.
	 */
	Handler handler;

	/**
	 * Keys and ids of removed tiles; uploadNext consumes matching local ids to skip those queued
	 * images.
	 */
	private ArrayList<String> removedPaths = new ArrayList<String>();

	private ImageLoadingListener loadingListener = new FadeInListener();

	private Intent detailIntent;

	/**
	 * URIs for the detail screen in grid order, remote ones with the image host prepended, local
	 * ones as raw paths.
	 */
	private List<String> imageUris = new ArrayList<String>();

	private ImageLoaderConfigs imageLoader;

	private String filePrefix;

	private String thumbSuffix;

	/**
	 * Progress widgets per local image, keyed by image path.
	 */
	Map<String, ProgressBar> progressBars = new HashMap<String, ProgressBar>();
	Map<String, TextView> progressTexts = new HashMap<String, TextView>();

	/**
	 * Keys gathered for the current upload run; replaced when addImages starts a new run.
	 */
	ArrayList<String> uploadKeys;

	private SharedPreferences uploadPrefs;

	private SharedPreferences.Editor uploadPrefsEditor;

	private UploadManager uploadManager;

	private Handler messageHandler;

	private ExecutorService uploadExecutor;

	protected SharedPreferences photoPrefs;

	SharedPreferences.Editor photoPrefsEditor;

	/**
	 * Incremented per added image, decremented per skipped one, reset when a run ends through the
	 * skip path.
	 */
	int pendingCount;
	int uploadProgress;

	private int viewTypeCount = 3;

	/**
	 * Type ids are also getItemViewType results and must stay below viewTypeCount for convertView
	 * recycling to work.
	 */
	private final int TYPE_REMOTE = 0;
	private final int TYPE_LOCAL = 1;
	private final int TYPE_ADD = 2;

	List<String> deletedPaths = new ArrayList<String>();

	/**
	 * When false, no add tile is shown and long presses do not enter edit mode.
	 */
	private boolean showAddButton = true;

	private final String TAG = "GridImageAdapter";
	 /**
	  * Index into imageModels of the image uploadNext handles next.
	  */
	 int currentIndex= 0;

	 /**
	  * Upload queue; the first list given to addImages while idle becomes it, not a copy, and
	  * later batches are appended to that same list.
	  */
	 List<ImageModel> imageModels;

	public GridImageAdapter2(Context context, final Activity activity,
			final Fragment fragment, final GridView imageGrid,
			List<ImageModel> localModels, int requestCode, Handler handler) {
		// Delegates with no remote images.
		this(context, activity, fragment, imageGrid, null, localModels,
				requestCode, handler);
	}

	public GridImageAdapter2(Context context, final Activity activity,
			final Fragment fragment, final GridView imageGrid,
			List<String> remoteUrls, List<ImageModel> localModels,
			int requestCode, Handler handler) {
		inflater = LayoutInflater.from(context);
		if (remoteUrls == null) {
			this.remoteUrls = new ArrayList<String>();
		} else {
			this.remoteUrls = remoteUrls;
		}
		this.context = context;
		this.activity = activity;
		this.fragment = fragment;
		this.localModels = localModels;
		this.requestCode = requestCode;
		this.handler = handler;

		initDialog();

		uploadKeys = new ArrayList<String>();
		uploadPrefs = this.context.getSharedPreferences("upload",
				Context.MODE_PRIVATE);
		photoPrefs = this.context.getSharedPreferences("photo",
				Context.MODE_PRIVATE);
		// The two editors are crossed: uploadPrefsEditor writes to "photo" and photoPrefsEditor to
		// "upload".
		uploadPrefsEditor = photoPrefs.edit();
		photoPrefsEditor = uploadPrefs.edit();
		uploadExecutor = Executors.newSingleThreadExecutor();
		uploadManager = new UploadManager(new Configuration.Builder().zone(ApiConfig.uploadZone).build());

		// Remote entries go in first, so index i here matches grid position i for remote tiles.
		for (String url : this.remoteUrls) {
			imageUris.add(new StringBuilder(String.valueOf(
					TelvonoApplication.getSysConfig().getQINIU_IMAGE_HOST()))
					.append(url).toString());
		}

		// Built once and reused by every tile click, which only changes current_position.
		detailIntent = new Intent(this.context, ImageDetailActivity.class);
		detailIntent.putStringArrayListExtra("uris", (ArrayList<String>) imageUris);

		imageLoader = new ImageLoaderConfigs(context);
		// Universal Image Loader keeps its existing config on a repeated init, so the loader is
		// destroyed first to switch to the thumbnail config.
		imageLoader.imageLoader.destroy();
		imageLoader.imageLoader.init(imageLoader.thumbLoaderConfig);
		filePrefix = "file://";
		// Qiniu imageView2 mode 2 scales to fit within the width and height box at quality 100;
		// with thumbWidth 150 and thumbHeight 150 this gives ?imageView2/2/w/150/h/150/q/100.
		thumbSuffix = new StringBuilder("?imageView2/2/w/")
				.append(imageLoader.thumbWidth).append("/h/")
				.append(imageLoader.thumbHeight).append("/q/100").toString();

		messageHandler = new MessageHandler(this);
	}

	/**
	 * The extension is everything after the last dot, matched case-insensitively. "a.b.png" yields
	 * "png", as does "x.PNG"; names without a dot return null.
	 */
	public static String getMimeType(String filename) {
		String type = null;
		if (filename.contains(".")) {
			String extension = filename.substring(filename.lastIndexOf('.') + 1)
					.toLowerCase(Locale.US);
			// Other extensions, such as webp or bmp, leave type null.
			if ("gif".equals(extension)) {
				type = "image/gif";
			} else if ("png".equals(extension)) {
				type = "image/png";
			} else if ("jpg".equals(extension) || "jpeg".equals(extension)
					|| "jpe".equals(extension) || "jpz".equals(extension)) {
				type = "image/jpeg";
			}
		}
		return type;
	}

	// Uploads the image at currentIndex, skipping images removed in the
	// meantime; reports the collected keys once the queue runs out.
	final void uploadNext() {
		// Does nothing when there is no queue or currentIndex has passed its end.
		if (imageModels != null && imageModels.size() > currentIndex) {
			ImageModel imageModel = imageModels.get(currentIndex);
			// Entries of removedPaths are consumed as they match. After a skip the iterator
			// restarts, so the next model is compared with all remaining entries.
			Iterator<String> iterator = removedPaths.iterator();
			while (iterator.hasNext()) {
				if (imageModel.getUuid().equals(iterator.next())) {
					iterator.remove();
					++currentIndex;
					--pendingCount;
					
					if(currentIndex < imageModels.size()) {
						imageModel = imageModels.get(currentIndex);
						iterator = removedPaths.iterator();
						continue;
					}
					// Reached only when the skipped image was the last one: the run ends, the
					// queue is cleared so the next addImages starts a new run, and the keys go out
					// as what 6.
					uploadProgress = 0;
					pendingCount = 0;
					imageModels.clear();
					Message msg = handler.obtainMessage();
					msg.what = 6;
					Bundle data = new Bundle();
					data.putStringArrayList("upload_keys", uploadKeys);
					msg.setData(data);
					handler.sendMessage(msg);
					return;
				}
			}
			String imagePath = imageModel.getImagePath();
			byte[] data = BitmapUtils.compressToBytes(BitmapUtils
					.loadCompressedBitmap(imagePath, 200, 200));
			// Null for unrecognized extensions; passed as the MIME type in UploadOptions.
			String mimeType = getMimeType(imagePath);
			// Completion, progress and cancel handlers each get this adapter and the image path,
			// the same key used by progressBars and progressTexts.
			ApiClient.uploadImage(uploadManager, data, imageModel, TelvonoApplication.selectedCity,
					new CompletionHandler(this, imagePath), new UploadOptions(
							null, mimeType, false, new ProgressHandler(this,
									imagePath), new CancelHandler(this,
									imagePath)));
		}
	}

	/**
	 * Built once; its three buttons route to onClick by id.
	 */
	private void initDialog() {
		chooseDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		Window dialogWindow = chooseDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		View popupView = View.inflate(context, R.layout.photo_chooser, null);
		TextView btnCapture = (TextView) popupView
				.findViewById(R.id.btn_capture);
		TextView btnChoose = (TextView) popupView.findViewById(R.id.btn_choose);
		TextView btnCancel = (TextView) popupView.findViewById(R.id.btn_cancel);
		btnCapture.setOnClickListener(this);
		btnChoose.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		chooseDialog.setContentView(popupView);
	}

	/**
	 * Wraps the image in a new list, so when idle that list becomes the queue.
	 */
	public void addImage(ImageModel imageModel) {
		List<ImageModel> imageModels = new ArrayList<ImageModel>();
		imageModels.add(imageModel);
		addImages(imageModels);
	}

	public void addImages(List<ImageModel> imageModels) {
		for (ImageModel imageModel : imageModels) {
			++pendingCount;
			// A random UUID plus a random long with every dash removed, including the minus sign
			// of a negative long, so a long of -42 contributes 42.
			imageModel.setUuid(new StringBuilder(UUID.randomUUID().toString())
					.append(new Random().nextLong()).toString().replaceAll("-",
							""));
			// Each image gets its own tile view and holder here rather than in getView, so its
			// progress widgets survive scrolling and stay reachable by path.
			View view = View.inflate(context, R.layout.selected_image_item,
					null);
			UploadHolder uploadHolder = new UploadHolder(this);
			uploadHolder.imageView = (ImageView) view
					.findViewById(R.id.photo_view);
			uploadHolder.progressBar = (ProgressBar) view
					.findViewById(R.id.pb_upload_progress);
			uploadHolder.progressText = (TextView) view
					.findViewById(R.id.tv_upload_progress);
			uploadHolder.deleteView = (ImageView) view
					.findViewById(R.id.btn_remove_image);
			uploadHolder.imageView.setOnClickListener(this);
			uploadHolder.imageView.setOnLongClickListener(this);
			uploadHolder.deleteView.setOnClickListener(this);
			uploadHolder.progressBar.setProgress(0);
			view.setTag(uploadHolder);

			progressBars.put(imageModel.getImagePath(),
					uploadHolder.progressBar);
			progressTexts.put(imageModel.getImagePath(),
					uploadHolder.progressText);
			imageModel.setView(view);
			imageModel.setViewHolder(uploadHolder);
			imageUris.add(imageModel.getImagePath());
		}
		// A run starts only when no queue is active; otherwise the batch waits behind the running
		// one. An empty queue, as left when a run ends, counts as idle.
		if (this.imageModels == null || this.imageModels.isEmpty()) {
			this.imageModels = imageModels;
			currentIndex = 0;
			uploadKeys = new ArrayList<String>();
			uploadNext();
		} else {
			this.imageModels.addAll(imageModels);
		}
	}

	/**
	 * Redraws so every delete button follows the new mode.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With 2 remote and 3 local, count is 5 plus the add tile, 6; at 9 or more images no add
		// tile is added.
		int count = remoteUrls.size() + localModels.size();
		if (showAddButton && count < 9) {
			++count;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// The add tile has no item and returns null.
		Object object = null;
		switch (getItemViewType(position)) {
		case TYPE_REMOTE:
			object = remoteUrls.get(position);
			break;
		case TYPE_LOCAL:
			object = localModels.get(position - remoteUrls.size());
			break;
		}
		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// With 2 remote and 3 local: positions 0–1 are remote, 2–4 local, 5 the add tile.
		return position < remoteUrls.size() ? TYPE_REMOTE
				: position < remoteUrls.size() + localModels.size() ? TYPE_LOCAL
						: TYPE_ADD;
	}

	@SuppressLint("CutPasteId")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		switch (getItemViewType(position)) {
		case TYPE_REMOTE:
			RemoteHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.deletable_image_brick, null);
				holder = new RemoteHolder(this);
				holder.imageView = (ImageView) view
						.findViewById(R.id.photo_view);
				holder.deleteView = (ImageView) view
						.findViewById(R.id.btn_remove_image);
				view.setTag(holder);
			} else {
				holder = (RemoteHolder) view.getTag();
			}
			// Reset on every bind because a recycled view carries the position of its previous
			// tile.
			holder.imageView.setTag(R.id.tag_position, position);
			holder.imageView.setOnClickListener(this);
			holder.imageView.setOnLongClickListener(this);
			holder.deleteView.setOnClickListener(this);
			holder.deleteView.setTag(position);
			imageLoader.imageLoader.displayImage(new StringBuilder(String.valueOf(
					TelvonoApplication.getSysConfig().getQINIU_IMAGE_HOST()))
					.append(remoteUrls.get(position)).append(thumbSuffix)
					.toString(), holder.imageView, imageLoader.thumbOptions,
					loadingListener);
			holder.deleteView.setVisibility(editMode ? View.VISIBLE
					: View.GONE);
			break;

		case TYPE_LOCAL:
			ImageModel imageModel = localModels.get(position
					- remoteUrls.size());
			UploadHolder viewHolder = (UploadHolder) imageModel
					.getViewHolder();
			String imagePath = imageModel.getImagePath();
			viewHolder.imageView.setTag(imagePath);
			viewHolder.imageView.setTag(R.id.tag_position, position);
			viewHolder.imageView.setOnClickListener(this);
			viewHolder.imageView.setOnLongClickListener(this);
			viewHolder.progressBar.setTag(imagePath);
			viewHolder.progressText.setTag(imagePath);

			String imageUri = new StringBuilder(filePrefix).append(imagePath)
					.toString();
			imageLoader.imageLoader.displayImage(imageUri,
					viewHolder.imageView, imageLoader.thumbOptions,
					loadingListener);
			viewHolder.deleteView.setTag(position);
			viewHolder.deleteView.setVisibility(editMode ? View.VISIBLE
					: View.GONE);
			viewHolder.deleteView.setOnClickListener(this);
			// convertView is ignored for local tiles; the model's prebuilt view is returned
			// instead.
			view = imageModel.getView();
			break;

		case TYPE_ADD:
			AddHolder addHolder;
			if (view == null) {
				view = inflater.inflate(R.layout.add_image_brick, null);
				addHolder = new AddHolder(this);
				addHolder.imageView = (ImageView) view
						.findViewById(R.id.photo_view);
				view.setTag(addHolder);
			} else {
				addHolder = (AddHolder) view.getTag();
			}
			addHolder.imageView.setTag(R.id.tag_position, position);
			addHolder.imageView.setOnClickListener(this);
			break;
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_view:
			// The same position indexes imageUris, since both list remote entries first.
			int position = (Integer) v.getTag(R.id.tag_position);
			switch (getItemViewType(position)) {
			case TYPE_REMOTE:
				detailIntent.putExtra("current_position", position);
				context.startActivity(detailIntent);
				break;
			case TYPE_LOCAL:
				detailIntent.putExtra("current_position", position);
				context.startActivity(detailIntent);
				break;
			case TYPE_ADD:
				chooseDialog.show();
				break;
			}
			break;
		case R.id.btn_capture:
			Intent captureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The photo target is a .jpg in the public DCIM folder named by currentTimeMillis.
			File storageDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			File image;
			image = new File(
					storageDir,
					new StringBuilder(String.valueOf(System
							.currentTimeMillis())).append(".jpg").toString());
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(image));
			// The target path is kept under "phone" in the "photo" preferences; commit writes it
			// before the camera starts.
			uploadPrefsEditor.putString("phone", image.getPath()).commit();

			// The activity takes precedence; with neither set nothing launches, though the sheet
			// still closes.
			if (activity != null) {
				activity.startActivityForResult(captureIntent, requestCode);
			} else if (fragment != null) {
				fragment.startActivityForResult(captureIntent, requestCode);
			}
			chooseDialog.dismiss();
			break;
		case R.id.btn_choose:
			Intent browseIntent = new Intent(context,
					ChooseImageActivity.class);
			// Limits the picker to the room left out of nine; 3 remote and 2 local allow 4.
			browseIntent.putExtra("max_count",
					9 - (remoteUrls.size() + localModels.size()));
			if (activity != null) {
				activity.startActivityForResult(browseIntent, requestCode);
			} else if (fragment != null) {
				fragment.startActivityForResult(browseIntent, requestCode);
			}
			chooseDialog.dismiss();
			break;
		case R.id.btn_cancel:
			chooseDialog.dismiss();
			break;
		case R.id.btn_remove_image:
			int i = (Integer) v.getTag();
			switch (getItemViewType(i)) {
			case TYPE_REMOTE:
				// Reports the key as what 7, then removes it from remoteUrls and imageUris at the
				// same index.
				removedPaths.add(remoteUrls.get(i));
				Message msg = handler.obtainMessage();
				msg.what = 7;
				msg.obj = remoteUrls.get(i);
				handler.sendMessage(msg);

				remoteUrls.remove(i);
				imageUris.remove(i);

				super.notifyDataSetChanged();

				break;
			case TYPE_LOCAL:
				// Local index is position minus the remote count; with 2 remote, position 3 is
				// localModels[1].
				ImageModel imageModel = localModels.get(i
						- remoteUrls.size());

				msg = handler.obtainMessage();
				msg.what = 7;
				msg.obj = imageModel.getUuid();
				handler.sendMessage(msg);

				// Lets uploadNext skip this image if it is still queued.
				removedPaths.add(imageModel.getUuid());

				progressBars.remove(imageModel);
				progressTexts.remove(imageModel);
				localModels
						.remove(i - remoteUrls.size());
				imageUris.remove(i);
				deletedPaths.add(imageModel.getImagePath());
				super.notifyDataSetChanged();
				break;
			}
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.photo_view:
			if (showAddButton)
				setEditMode(true);
			break;
		default:
			break;
		}
		// Returning false leaves the long press unconsumed, so the tile's click still fires on
		// release.
		return false;
	}

}
