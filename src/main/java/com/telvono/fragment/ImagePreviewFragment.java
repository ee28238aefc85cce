/*
 * Shows one image in a zoomable TouchImageView. Remote http or https URLs are loaded with a
 * screen-sized query appended, and anything else is loaded as a local file. Both go through an
 * image loader that is re-initialised with the screen configuration when the fragment is
 * constructed.
 */
package com.telvono.fragment;

import com.telvono.R;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvono.config.FadeInListener;
import com.telvono.config.ImageLoaderConfigs;
import com.telvono.widget.TouchImageView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImagePreviewFragment extends Fragment
{
    private String imageUrl;
    private ImageLoadingListener imageListener;
    private ImageLoaderConfigs imageLoader;
    private String filePrefix;
    private String sizeSuffix;
    
    public ImagePreviewFragment(final Context context, final String s) {
        this.imageListener = new FadeInListener();
        this.imageUrl = s;
        (this.imageLoader = new ImageLoaderConfigs(context)).imageLoader.destroy();
        this.imageLoader.imageLoader.init(this.imageLoader.screenLoaderConfig);
        this.filePrefix = "file://";
        // For a 1080 by 1920 screen, the suffix is "?imageView2/2/w/1080/h/1920/q/100".
        this.sizeSuffix = "?imageView2/2/w/" + this.imageLoader.screenWidth + "/h/" + this.imageLoader.screenHeight + "/q/100";
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_image_detail, viewGroup, false);
    }
    
    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        final TouchImageView touchImageView = (TouchImageView)this.getView().findViewById(R.id.ziv);
        if (this.imageUrl.startsWith("http://") || this.imageUrl.startsWith("https://")) {
            this.imageLoader.imageLoader.displayImage(String.valueOf(this.imageUrl) + this.sizeSuffix, touchImageView, this.imageLoader.screenOptions, this.imageListener);
        }
        else {
            this.imageLoader.imageLoader.displayImage(String.valueOf(this.filePrefix) + this.imageUrl, touchImageView, this.imageLoader.screenOptions, this.imageListener);
        }
    }
}
