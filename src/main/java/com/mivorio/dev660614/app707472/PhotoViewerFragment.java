/*
 * Builds one pager page from arguments set by newInstance: the photo comes from the BitmapLoader
 * cache or from an ImageLoadTask matched through the view's tag, and the title and caption are
 * plain text. The caption flag lives in the arguments, so setCaptionsVisible works with or without
 * a view and the flag survives recreation.
 */
package com.mivorio.dev660614.app707472;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, its title and its caption, which can be hidden. A long
 * press opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private BitmapLoader loader;
    private TextView captionView;

    /**
     * Pages must be made here: onCreateView and setCaptionsVisible read the arguments without a
     * null check.
     */
    public static PhotoViewerFragment newInstance(final String path, final String title, final String caption,
                                                  final boolean captionsVisible, final BitmapLoader loader) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // A loader can't be put in a Bundle, so it travels in a field instead.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_page, container, false);
        Bundle args = getArguments();

        String path = args.getString(ARG_PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // Set before load so a task that finishes later finds its path on the view.
        photo.setTag(path);
        if (loader == null) {
            // A page that the pager restores from saved state was not given a loader.
            loader = BitmapLoader.getInstance(getActivity());
        }
        BitmapDrawable drawable = loader.load(path, new ImageLoadTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // With the photo already shown, clearing the tag makes any task still running for this
            // view leave it alone.
            photo.setTag(null);
        }

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // No fade on first display; this also writes the same flag back into the arguments.
        setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);

        registerForContextMenu(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so later calls only store the flag and the old view tree can be
        // freed.
        captionView = null;
    }

    /**
     * Shows or hides the caption, fading it when withAnimation is true. A page without a view
     * keeps the flag for when it builds one.
     */
    public void setCaptionsVisible(final boolean visible, final boolean withAnimation) {
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionView != null) {
            // Alpha only, so a hidden caption still keeps its space in the layout.
            float alpha = visible ? 1f : 0f;
            if (withAnimation) {
                captionView.animate().alpha(alpha);
            } else {
                captionView.setAlpha(alpha);
            }
        }
    }
}
