/*
 * Binds a list of image URLs to grid cells, loading each one as a thumbnail through the shared
 * image loader with a fade-in listener, and handles taps itself. Each cell records its position on
 * its image view, so onClick can open the detail screen with the full URL list and the tapped
 * index.
 */
package com.telvono.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telvono.R;
import com.telvono.config.FadeInListener;
import com.telvono.config.ImageLoaderConfigs;
import com.telvono.ui.ImageDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only grid of remote images (full URLs) shown as thumbnails. A tap opens the image detail
 * screen at that image.
 */
public class GridImageAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private List<String> urls;
	private ImageLoaderConfigs imageLoader;
	private ImageLoadingListener loadingListener = new FadeInListener();
	private String thumbSuffix;

	public GridImageAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
		imageLoader = new ImageLoaderConfigs(context);
		// Same thumbnail set-up as GridImageAdapter2.
		imageLoader.imageLoader.destroy();
		imageLoader.imageLoader.init(imageLoader.thumbLoaderConfig);
		// Appended to every URL to ask the server for a scaled copy; with thumbWidth 200 and
		// thumbHeight 150 it reads ?imageView2/2/w/200/h/150/q/100.
		thumbSuffix = "?imageView2/2/w/" + imageLoader.thumbWidth + "/h/"
				+ imageLoader.thumbHeight + "/q/100";
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.common_grid_image_item, null);
			imageView = (ImageView) convertView.findViewById(R.id.photo_view);
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}
		// Set on every bind, because a recycled cell may now show a different position.
		imageView.setTag(R.id.tag_position, position);
		imageView.setOnClickListener(this);
		imageLoader.imageLoader.displayImage(urls.get(position) + thumbSuffix, imageView,
				imageLoader.thumbOptions, loadingListener);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, ImageDetailActivity.class);
		// The detail screen gets a copy of the whole list, not only the tapped URL, and starts at
		// the tapped index.
		intent.putStringArrayListExtra("uris", new ArrayList<String>(urls));
		intent.putExtra("current_position", (Integer) v.getTag(R.id.tag_position));
		context.startActivity(intent);
	}
}
