/*
 * Shows the images returned by LocalImageLoader.queryImages in a grid, with a toggle on each cell.
 * The constructor reads the image list once and builds one false flag per image. getView tags each
 * cell's views with its position so the shared click and check handlers can find the image behind
 * them. Toggling updates checked and checkedPositions together and reports the new count to the
 * SelectionListener. Tapping an image opens ImageDetailActivity with its path.
 */
package com.telvono.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telvono.R;
import com.telvono.config.FadeInListener;
import com.telvono.config.ImageLoaderConfigs;
import com.telvono.media.LocalImageLoader;
import com.telvono.model.ImageModel;
import com.telvono.ui.ImageDetailActivity;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of local images with toggles. No more than maxSelect can be selected, and checkedPositions
 * keeps them in selection order.
 */
@SuppressLint("NewApi")
public class ImageGridAdapter extends BaseAdapter
implements android.view.View.OnClickListener,
CompoundButton.OnCheckedChangeListener
{
	private Context context;
	private GridView gridView;
	private List<ImageModel> images;
    /**
     * One flag per entry of images at the same index; getView restores each toggle from it when a
     * cell is rebound.
     */
    private List<Boolean> checked;
    private ImageLoadingListener loadingListener;
    private ImageLoaderConfigs imageLoader;
    private String filePrefix;
    private SelectionListener listener;
    
    /**
     * Paths in image order, used to fill the detail intent's extra.
     */
    private List<String> imagePaths;
    /**
     * One intent is reused for every tap; putExtra replaces the uri extra each time.
     */
    private Intent detailIntent;
    
    public int maxSelect;
	public List<Integer> checkedPositions;
	
	public ImageGridAdapter(Context context, GridView grid, int maxNum)
	{
		this.context = context;
		maxSelect = maxNum;
		LocalImageLoader localLoader = new LocalImageLoader(context);
		images = localLoader.queryImages();
		gridView = grid;
		
		imagePaths = new ArrayList<String>();
		
		checked = new ArrayList<Boolean>();
		checkedPositions = new ArrayList<Integer>();
		
		ImageModel imageModel;
		for (int i = 0; i < images.size(); ++i)
		{
			imageModel = images.get(i);
			imagePaths.add(imageModel.getImagePath());
			
			checked.add(false);
		}
		
		loadingListener = new FadeInListener();
		imageLoader = new ImageLoaderConfigs(context);
		// 先destroy, 再用缩略图配置重新init
        imageLoader.imageLoader.destroy();
        imageLoader.imageLoader.init(imageLoader.thumbLoaderConfig);
        filePrefix = "file://";
        detailIntent = new Intent(context, ImageDetailActivity.class);
	}
	
	public void setSelectionListener(SelectionListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public int getCount()
	{
		return images.size();
	}

	@Override
	public Object getItem(int position)
	{
		return images.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageGridHolder holder;
		String imagePath = ((ImageModel) getItem(position)).getImagePath();
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.layout_item_image_grid, null);
			holder = new ImageGridHolder(this);
			holder.container = (FrameLayout) convertView.findViewById(R.id.image_container);
			holder.image = (ImageView) convertView.findViewById(R.id.image_image);
			holder.checkBox = (ToggleButton) convertView.findViewById(R.id.image_checker);
			holder.checkContainer = (FrameLayout) convertView.findViewById(R.id.checker_container);
			convertView.setTag(holder);
		}
		else
			holder = (ImageGridHolder) convertView.getTag();
		
		// The tag must be set before setChecked. A recycled toggle still has this adapter as its
		// listener, so setChecked can fire onCheckedChanged, which reads the tag. With the new
		// position in place, the handler finds the state unchanged and returns early.
		holder.checkBox.setTag(position);
		holder.checkBox.setChecked(checked.get(position));
		holder.container.setTag(position);
		holder.checkContainer.setTag(position);
		// Keeps the toggle under a second key beside the position tag, so code holding only the
		// container can reach its toggle.
		holder.checkContainer.setTag(R.id.tag_first, holder.checkBox);
		holder.container.setOnClickListener(this);
		holder.checkBox.setOnCheckedChangeListener(this);
		holder.checkContainer.setOnClickListener(new CheckerClickListener(this, position));
		imageLoader.imageLoader.displayImage(filePrefix + imagePath, 
				holder.image, imageLoader.thumbOptions, loadingListener);
		return convertView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		Integer position = (Integer) buttonView.getTag();
		// Returns when the flag already matches. This absorbs the callbacks fired by setChecked in
		// getView and by the reset below.
		if (checked.get(position) == isChecked)
			return;
		if (isChecked)
		{
			// At the limit the toggle is switched back off, which fires this method again with
			// false; the early return ignores it because the flag was never set. Example: with
			// maxSelect 9 and 9 chosen, a tenth tap shows the toast and leaves both lists
			// unchanged.
			if (checkedPositions.size() >= maxSelect)
			{
				String hint = "你最多只能选择" + maxSelect + "张照片";
				Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
				buttonView.setChecked(false);
			}
			else
			{
				if (!checkedPositions.contains(position))
				{
					checkedPositions.add(position);
					checked.set(position, isChecked);
					// A listener must be set through setSelectionListener before the user turns
					// any toggle on or off.
					listener.onSelectionChanged(checkedPositions.size(), maxSelect);
				}
					
			}
		}
		else
		{
			// position is an Integer, so this calls List.remove(Object), removing that value
			// rather than the element at that index.
			checkedPositions.remove(position);
			checked.set(position, isChecked);
			listener.onSelectionChanged(checkedPositions.size(), maxSelect);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.image_container:
			Integer position = (Integer) v.getTag();
			detailIntent.putExtra("uri", imagePaths.get(position));
			context.startActivity(detailIntent);
			break;
		}
	}
}
